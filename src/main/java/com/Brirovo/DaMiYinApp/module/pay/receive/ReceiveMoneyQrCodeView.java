/*
 * Shows a receive-money URL as a QR code in a dialog that only its close button can dismiss. open
 * builds the fragment, stores the URL and adds the fragment. onCreateView styles the dialog,
 * inflates the layout and draws the code. The URL lives in mQrUrl and is saved in
 * onSaveInstanceState, so a fragment recreated by the system can rebuild the same code.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;

public class ReceiveMoneyQrCodeView extends DialogFragment {

    private ImageView mQrCodeImageView;
    private View mCloseButton;

    /**
     * Set by open before the fragment is added, or restored from saved state after recreation.
     */
    private String mQrUrl;

    private static final String KEY_QR_URL = "qr_url";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_QR_URL, mQrUrl);
    }

    public static void open(FragmentManager manager, String receiveMoneyUrl) {
        ReceiveMoneyQrCodeView view = new ReceiveMoneyQrCodeView();
        view.setQrUrl(receiveMoneyUrl);
        // commitAllowingStateLoss lets this run even after the host has saved its state, where
        // commit would throw. The empty string is the fragment's tag.
        manager.beginTransaction().add(view, "").commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, and that
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With cancel turned off, the back key and taps outside the dialog no longer close it.
        setCancelable(false);

        View rootView = inflater.inflate(R.layout.receive_money_qr_code, container);
        mQrCodeImageView = rootView.findViewById(R.id.receive_money_qr_image);
        mCloseButton = rootView.findViewById(R.id.receive_money_qr_close_button);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // The code is square: 300dp converted to pixels for the current screen, used for both
        // width and height.
        int QR_WIDTH = ResourceUtil.dp2px(300);
        int QR_HEIGHT = QR_WIDTH;
        // After recreation the fragment comes back through the no-argument constructor, so mQrUrl
        // is null and is read from the saved bundle instead.
        if (mQrUrl == null && savedInstanceState != null) {
            mQrUrl = savedInstanceState.getString(KEY_QR_URL);
        }
        Bitmap bitmap = SystemUtil.generateQrBitmap(mQrUrl, QR_WIDTH, QR_HEIGHT, true, null);
        mQrCodeImageView.setImageBitmap(bitmap);

        return rootView;
    }

    public void setQrUrl(String qrUrl) {
        mQrUrl = qrUrl;
    }
}
