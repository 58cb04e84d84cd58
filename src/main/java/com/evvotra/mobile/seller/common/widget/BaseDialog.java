/*
 * Base for dialogs whose content comes from a layout resource: every constructor calls init, which
 * inflates the layout from getLayoutID into the dialog and then passes the inflated view to
 * inflateView for wiring.
 */
package com.evvotra.mobile.seller.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog extends Dialog {

    private Context mContext;
    private View dialogContentView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * Runs inside the base constructor, before any subclass constructor body, so overrides of
     * getLayoutID and inflateView cannot rely on subclass fields set in a constructor. A layout ID
     * of 0 inflates nothing, and inflateView then receives null.
     */
    private void init() {
        if (getLayoutID() != 0) {
            dialogContentView = LayoutInflater.from(mContext).inflate(getLayoutID(), null);
            setContentView(dialogContentView);
        }
        inflateView(dialogContentView, mContext);
    }

    /**
     * 加载布局文件
     */
    public abstract int getLayoutID();

    /**
     * 对布局文件初始化等一系列操作
     */
    public abstract void inflateView(View dialogContentView, Context context);
}
