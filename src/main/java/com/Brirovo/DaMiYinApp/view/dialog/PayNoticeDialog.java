/*
 * Non-cancelable notice dialog in which the phone string from resources, wherever it appears in
 * the content text, is made a tappable, underlined span. Tapping the span dismisses the dialog and
 * passes a fixed number and the contact-service label to ContextCompat1. The close view dismisses
 * through onClick. The underlined cancel text gets whatever listener setButtonClickListener
 * stored, and that listener is read only in onCreateView, so it must be set before the dialog is
 * shown.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;

public class PayNoticeDialog extends DialogFragment implements View.OnClickListener {
    private TextView mButtonView;
    /**
     * Attached to the cancel view when the view is created; if it is still null then, that view
     * gets no click handler.
     */
    private View.OnClickListener mClickListener;

    public PayNoticeDialog() {
    }

    public static PayNoticeDialog newInstance() {
        PayNoticeDialog fragment = new PayNoticeDialog();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not dismiss this dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.fragment_pay_notice_dialog, container);
        view.findViewById(R.id.pay_notice_dialog_close).setOnClickListener(this);
        TextView contentView = (TextView) view.findViewById(R.id.pay_notice_dialog_content);
        String phone = ResourceUtil.getString(R.string.pay_notice_dialog_phone);
        // The plain string is used only to find the phone's offset. The SpannableString copies the
        // same text, so offsets found in one apply to the other.
        String content = contentView.getText().toString();
        SpannableString spannableString = new SpannableString(contentView.getText());
        // 内容中的电话号码可点击，点击后联系客服
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                PayNoticeDialog.this.dismiss();
                ContextCompat1.contextCompat(getActivity(), "4000000000", getString(R.string.contact_service));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is added. Because the default link styling is not applied,
                // the span keeps the surrounding text colour.
                ds.setUnderlineText(true);
            }
        };
        // The span covers the phone text from its start offset for its length. For example, a
        // match at offset 10 with length 12 spans characters 10 to 22.
        int index = content.indexOf(phone);
        spannableString.setSpan(clickableSpan, index, index + phone.length(), Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent highlight
        // hides the pressed-span background.
        contentView.setMovementMethod(new LinkMovementMethod());
        contentView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        contentView.setText(spannableString);
        mButtonView = (TextView) view.findViewById(R.id.pay_notice_dialog_cancel);
        // Adds the underline flag while keeping the paint's existing flags.
        mButtonView.getPaint().setFlags(mButtonView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mButtonView.setOnClickListener(mClickListener);
        return view;
    }

    /**
     * Handles the close view; any click routed here dismisses the dialog, whatever the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
        dismiss();
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public PayNoticeDialog setButtonClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }
}
