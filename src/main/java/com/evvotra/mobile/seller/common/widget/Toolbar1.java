/*
 * FrameLayout wrapper around the app's toolbar layout, set up from Toolbar1 XML attributes: title,
 * colour type, back button, custom back icon and whether to install the toolbar as the activity's
 * action bar. The action-bar and back-button code casts the context to BaseActivity or
 * AppCompatActivity, so the context must be one of those.
 */
package com.evvotra.mobile.seller.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.common.ui.BaseActivity;

public class Toolbar1 extends FrameLayout {
    private Toolbar toolbar;
    private TextView toolbar_title;
    private int icon;
    private int type = 0;//0金风  1白风 2透白色(白字) 3透白色(深灰)
    private Context context;

    public Toolbar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        inflate(context, R.layout.toolbar, this);
        this.context = context;
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.Toolbar1);
        String text = a.getString(R.styleable.Toolbar1_title);
        // Type 4 gives a white background with the ToolbarThemeWhiteMenuBlack theme; any value
        // outside 0 to 4 leaves the layout's own background and theme.
        type = a.getInt(R.styleable.Toolbar1_toolbarType, 0);
        boolean showActionBar = a.getBoolean(R.styleable.Toolbar1_showActionBar, false);
        boolean shadow = a.getBoolean(R.styleable.Toolbar1_shadow, false);//阴影
        a.getBoolean(R.styleable.Toolbar1_isCollapsing, false);//折叠
        icon = a.getResourceId(R.styleable.Toolbar1_icon, 0);
        a.recycle();

        if (text == null)
            text = "";
        setText(text);

        if (type == 0) {
            toolbar.setBackgroundResource(R.color.accent_color);
            toolbar.getContext().setTheme(R.style.ToolbarTheme);
        } else if (type == 1) {
            toolbar.setBackgroundResource(R.color.white);
            toolbar.getContext().setTheme(R.style.ToolbarThemeWhite);
        } else if (type == 2) {
            toolbar.setBackgroundResource(R.color.transparent);
            toolbar.getContext().setTheme(R.style.ToolbarThemeWhite);
        } else if (type == 3) {
            toolbar.setBackgroundResource(R.color.transparent);
            toolbar.getContext().setTheme(R.style.ToolbarTheme);
        } else if (type == 4) {
            toolbar.setBackgroundResource(R.color.white);
            toolbar.getContext().setTheme(R.style.ToolbarThemeWhiteMenuBlack);
        }

        setShowBack(showActionBar);
        // The toolbar is installed as the support action bar only when shadow is false. The
        // BaseActivity cast is tried first; if it throws, the AppCompatActivity cast is used, and
        // a failure there escapes the constructor.
        if (!shadow) {
            try {
                ((BaseActivity) context).setSupportActionBar(toolbar);
            } catch (Exception e) {
                e.printStackTrace();
                ((AppCompatActivity) context).setSupportActionBar(toolbar);
            }
        }


    }

    /**
     * 是否显示返回按钮
     */
    public void setShowBack(boolean show) {
        // back button
        if (show) {
            // A missing icon attribute falls back to the grey back arrow, and that default stays
            // in the field for later calls.
            if (icon == 0)
                icon = R.mipmap.icon_back_grey;
            toolbar.setNavigationIcon(icon);
            // Back clicks go to the context's onBackPressed, with the same order of casts:
            // BaseActivity first, then AppCompatActivity.
            toolbar.setNavigationOnClickListener(v -> {
                try {
                    ((BaseActivity) context).onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                    ((AppCompatActivity) context).onBackPressed();
                }

            });
        } else
            toolbar.setNavigationIcon(null);
    }

    // 文字
    public void setText(String text) {
        // A null title leaves the current one in place; init turns a missing title attribute into
        // an empty string.
        if (text == null)
            return;
        toolbar_title.setText(text);
    }

    public String getText() {
        return toolbar_title.getText().toString();
    }

    // toolbar
    public Toolbar getToolbar() {
        return toolbar;
    }


}
