/*
 * Builds the whole dialog once in the constructor, so show and dismiss only toggle an existing
 * Dialog. The alert_view layout supplies title, message, input field and a button container; the
 * withInput flag picks whether msg fills the message line or the editable field. Each button click
 * reports this object and the button's position to the listener and only then closes the dialog,
 * so the listener can still read getInputText.
 */
package com.Brirovo.DaMiYinApp.view.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AlertView 系列对话框的公共部分：标题、内容（或输入框）和一组按钮。
 * 按钮顺序为 cancel、destructive、others；点击后回调 position（cancel 为 -1，其余从 0 开始按
 * destructive 再 others 的顺序编号），然后关闭对话框。
 */
abstract class BaseAlertView {

    /**
     * cancel 按钮的 position
     */
    static final int CANCEL_POSITION = -1;

    /**
     * Created once per instance and reused across show and dismiss calls.
     */
    private final Dialog mDialog;
    private final View mContentView;
    private final EditText mInputView;
    private final OnItemClickListener mListener;

    /**
     * @param withInput 为 true 时内容显示为可编辑的输入框，初始内容为 msg
     */
    BaseAlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                  Context context, boolean withInput, OnItemClickListener listener) {
        mListener = listener;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.alert_view);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Back presses and outside taps do not close it; only a button or an explicit dismiss
        // does.
        mDialog.setCancelable(false);

        mContentView = mDialog.findViewById(R.id.alert_view_content);
        TextView titleView = (TextView) mDialog.findViewById(R.id.alert_view_title);
        TextView messageView = (TextView) mDialog.findViewById(R.id.alert_view_message);
        mInputView = (EditText) mDialog.findViewById(R.id.alert_view_input);
        LinearLayout buttonLayout = (LinearLayout) mDialog.findViewById(R.id.alert_view_buttons);

        titleView.setText(title);
        // A null or empty title hides the title row instead of leaving a blank gap.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (withInput) {
            messageView.setVisibility(View.GONE);
            mInputView.setVisibility(View.VISIBLE);
            mInputView.setText(msg);
            // Places the cursor after the prefilled text; skipped for null, which leaves the field
            // empty.
            if (msg != null) {
                mInputView.setSelection(msg.length());
            }
        } else {
            mInputView.setVisibility(View.GONE);
            messageView.setText(msg);
            messageView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }

        // Destructive labels are numbered before others: destructive {"Delete"} and others
        // {"Copy", "Share"} give Delete 0, Copy 1, Share 2.
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        // Example: cancel plus one label makes 2 buttons, placed side by side; cancel plus two
        // labels makes 3, stacked.
        int buttonCount = items.size() + (cancel == null ? 0 : 1);
        // 两个以内的按钮横排，多于两个竖排
        buttonLayout.setOrientation(buttonCount <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (cancel != null) {
            // Added first, so cancel is leftmost or topmost.
            addButton(context, buttonLayout, cancel, CANCEL_POSITION, buttonCount <= 2);
        }
        for (int i = 0; i < items.size(); i++) {
            addButton(context, buttonLayout, items.get(i), i, buttonCount <= 2);
        }
    }

    private void addButton(Context context, LinearLayout buttonLayout, String text, final int position, boolean horizontal) {
        Button button = new Button(context);
        button.setText(text);
        // In a row each button gets width 0 and weight 1 so they share the width equally; stacked
        // buttons take the full width.
        LinearLayout.LayoutParams params = horizontal
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(BaseAlertView.this, position);
                }
                dismiss();
            }
        });
        buttonLayout.addView(button);
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            // Any exception from closing is printed rather than thrown.
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * 输入框中的内容
     */
    String getInputText() {
        return mInputView.getText().toString();
    }

    /**
     * 对话框内容区离底部的距离（像素），输入时避开软键盘
     */
    void setContentMarginBottom(int marginBottom) {
        // The content view's layout params must be FrameLayout params, or this cast throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        params.bottomMargin = marginBottom;
        mContentView.setLayoutParams(params);
    }
}
