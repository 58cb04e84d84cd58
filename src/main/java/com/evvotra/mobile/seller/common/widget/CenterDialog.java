/*
 * Dialog base with the CenterDialogStyle theme that, on each show, centres its window and
 * stretches it to the display's full pixel width. Its package-private constructor limits
 * subclasses to this package.
 */
package com.evvotra.mobile.seller.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evvotra.mobile.seller.R;

/**
 * 居中弹出的Dialog，宽度为屏幕宽度
 *
 */
public abstract class CenterDialog extends BaseDialog {


    CenterDialog(Context context) {
        super(context, R.style.CenterDialogStyle);
    }


    @Override
    public void show() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wlp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        onWindowAttributesChanged(wlp);
        window.setAttributes(wlp);
        super.show();
    }

}
