/*
 * Shows a new version's number and notes from a VersionCheckBack.DataBean; update opens the stored
 * url in whatever app handles it, and both buttons close the dialog.
 */
package com.evvotra.mobile.seller.common.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.evvotra.mobile.seller.model.VersionCheckBack;

/**
 * 新版本提示：版本号、更新说明，“立即更新”用浏览器打开下载地址
 */
public class UpdateDialog extends CenterDialog {

    private TextView tv_version;
    private TextView tv_content;
    private String url;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void inflateView(View dialogContentView, Context context) {
        tv_version = dialogContentView.findViewById(R.id.tv_version);
        tv_content = dialogContentView.findViewById(R.id.tv_content);
        dialogContentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        dialogContentView.findViewById(R.id.tv_update).setOnClickListener(v -> {
            // A null or empty url skips the launch and only closes the dialog.
            if (url != null && !url.isEmpty()) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        });
    }

    public void injectData(VersionCheckBack.DataBean data) {
        // inflateView must have run first, because this writes into the views that method looks
        // up; for example, versionName 2.1.0 shows 发现新版本 V2.1.0.
        url = data.getUrl();
        tv_version.setText("发现新版本 V" + data.getVersionName());
        tv_content.setText(data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_update;
    }
}
