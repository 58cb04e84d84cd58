/*
 * Centred confirmation dialog built from dialog_special_location. The no button dismisses it; the
 * yes button runs the caller's ConfirmClickHelper, opens the system Bluetooth settings and
 * dismisses it. showLoading can also display a spinning KProgressHUD.
 */
package com.evvotra.mobile.seller.common.widget;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.seller.R;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SpecialDialogLocation extends CenterDialog {

    private TextView title;

    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Stays null until the first showLoading call, and the user can cancel it once shown.
     */
    public KProgressHUD hud = null;

    public interface ConfirmClickHelper {
        void clickIt();
    }

    /**
     * Assigned after the super constructor has already wired the buttons. The yes listener reads
     * it only when clicked, so it sees this value.
     */
    private ConfirmClickHelper clickHelper;

    public SpecialDialogLocation(Context context, ConfirmClickHelper clickHelper) {
        super(context);
        this.clickHelper = clickHelper;
    }

    @Override
    public void inflateView(View dialogContentView, Context context) {
        title = dialogContentView.findViewById(R.id.title);

        dialogContentView.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        dialogContentView.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null clickHelper the yes button does nothing. Otherwise the helper is told
                // of the choice and Bluetooth settings open.
                if (clickHelper != null) {
                    clickHelper.clickIt();
                    getContext().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    dismiss();
                }
            }
        });
    }


    public void showLoading(Context context, String st) {
        try {
            // The HUD is built once, with the first context passed in, and reused on later calls,
            // which only change its label. Any exception while building or showing it is printed
            // and swallowed.
            if (hud == null) {
                hud = KProgressHUD.create(context)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(true);
            }
            hud.setLabel(st);
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_special_location;
    }
}
