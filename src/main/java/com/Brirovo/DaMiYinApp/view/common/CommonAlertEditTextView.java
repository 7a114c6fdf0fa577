/*
 * A full-screen comment dialog that starts hidden and is built from an inflated layout holding a
 * title, a text input inside a scroll view, and back, cancel, close and save buttons. show() makes
 * it visible, clears the input, sets its hint, focuses it and raises the keyboard after a short
 * delay. Back, cancel and close share one handler that clears the input, tells the listener, hides
 * the view and hides the keyboard. Save passes the typed text to the listener and hides only if
 * the listener returns true. As the KeyboardLayout listener, it scrolls the content to the bottom
 * when the keyboard opens while the EditText set through setBottomEditText has focus.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;

/**
 * 通用的评论类型弹框
 */

public class CommonAlertEditTextView extends FrameLayout implements KeyboardLayout.KeyboardLayoutListener {

    private LinearLayout mRootView;
    private ScrollView mContentView;
    private View mUserContentView;
    private KeyboardLayout mKeyboardLayout;
    private TextView mCancelButton;
    private TextView mSaveButton;
    private TextView mTitleView;
    private View mCloseButton;
    private View mBackButton;
    private View mDividerView;
    private EditText mCommonInputView;
    private EditText mBottomEditText;

    public void setBottomEditText(EditText bottomEditText) {
        mBottomEditText = bottomEditText;
    }

    @Override
    public void onKeyboardStateChanged(boolean isOpen, int bottomOffset, int heightDiff) {
        // Keyboard changes are ignored unless a bottom EditText was supplied and currently holds
        // focus; only isOpen decides what happens next.
        if (mBottomEditText == null || mContentView == null || !mBottomEditText.isFocused()) {
            return;
        }

        if (isOpen) {
            // Scrolling the ScrollView to its end keeps the focused bottom field in view above the
            // opened keyboard.
            mContentView.fullScroll(View.FOCUS_DOWN);
        }
    }

    public interface CommonAlertEditTextViewListener {
        /**
         * The return value decides whether the dialog closes after save: true hides it, false
         * keeps it open, for example when the input is rejected.
         */
        boolean onSaveButtonClick(View contentView, String content);

        void onCancelButtonClick(View contentView);
    }

    private CommonAlertEditTextViewListener mListener;

    public CommonAlertEditTextView(Context context) {
        super(context);
        initView();
    }

    public CommonAlertEditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        // The view is GONE from construction, so it is invisible until show() is called.
        setVisibility(GONE);
        inflate(getContext(), R.layout.common_alert_edit_text_view, this);
        mDividerView = findViewById(R.id.common_alert_content_divider_view);
        mRootView = (LinearLayout) findViewById(R.id.common_alert_content_root_view);
        mKeyboardLayout = (KeyboardLayout) findViewById(R.id.keyboard_layout);
        // Registers this view so onKeyboardStateChanged is called when the keyboard opens or
        // closes.
        mKeyboardLayout.setKeyboardListener(this);
        mContentView = (ScrollView) findViewById(R.id.common_alert_edit_view_content);
        mCommonInputView = (EditText) findViewById(R.id.common_alert_edit_view);

        mCloseButton = findViewById(R.id.common_alert_dialog_delete);
        mCancelButton = (TextView) findViewById(R.id.common_alert_edit_view_cancel_button);
        mBackButton = findViewById(R.id.common_alert_edit_view_back_button);
        // One listener is shared by the back, cancel and close buttons, so all three clear the
        // input, notify the listener, hide the view and hide the keyboard in that order.
        View.OnClickListener cancelClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommonInputView != null) {
                    mCommonInputView.setText("");
                }
                if (mListener != null) {
                    mListener.onCancelButtonClick(mContentView);
                }
                setVisibility(GONE);
                // The cast requires the view to have been created with an Activity context; any
                // other Context throws ClassCastException here.
                HideIMEUtil.hintKbTwo((Activity) getContext());
            }
        };
        mBackButton.setOnClickListener(cancelClickListener);
        mCancelButton.setOnClickListener(cancelClickListener);
        mCloseButton.setOnClickListener(cancelClickListener);
        mSaveButton = (TextView) findViewById(R.id.common_alert_edit_view_save_button);
        mSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean canHide = true;
                if (mListener != null) {
                    // If no input view was found, an empty string is passed as the content.
                    canHide = mListener.onSaveButtonClick(mContentView, mCommonInputView == null ? "" : mCommonInputView.getText().toString());
                }
                if (canHide) {
                    setVisibility(GONE);
                    HideIMEUtil.hintKbTwo((Activity) getContext());
                }
            }
        });
        mTitleView = (TextView) findViewById(R.id.common_alert_edit_view_title);
    }

    public void setCancelButtonText(String text) {
        mCancelButton.setText(text);
    }

    public void setSaveButtonText(String text) {
        mSaveButton.setText(text);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitleTextSize(int sizeDp) {
        mTitleView.setTextSize(sizeDp);
    }

    public void setListener(CommonAlertEditTextViewListener listener) {
        mListener = listener;
    }

    public void setContentView(View contentView) {
        setContentView(contentView, false);
    }

    /**
     * With replaceRoot true, the ScrollView is taken out of the root and the given view fills the
     * root on a white background. With false, the view goes inside the ScrollView instead.
     */
    public void setContentView(View contentView, boolean replaceRoot) {
        mUserContentView = contentView;
        if (replaceRoot) {
            mRootView.removeView(mContentView);
            contentView.setBackgroundResource(R.color.white);
            mRootView.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // A ScrollView accepts only one child, so earlier content is removed before the new
            // view is added.
            mContentView.removeAllViews();
            mContentView.addView(contentView);
        }
    }

    public void setContentView(@LayoutRes int layoutRes) {
        // Inflating with a null parent means the layout_* attributes of the resource's root
        // element are not applied.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutRes, null));
    }

    public ScrollView getContentView() {
        return mContentView;
    }

    public View getUserContentView() {
        return mUserContentView;
    }

    public void show() {
        show(null);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show(String hint) {
        setVisibility(VISIBLE);
        if (mCommonInputView != null) {
            mCommonInputView.setText("");
            // A null or empty hint falls back to the default comment prompt string.
            if (TextUtils.isEmpty(hint)) {
                mCommonInputView.setHint(ResourceUtil.getString(R.string.input_comment_notice));
            } else {
                mCommonInputView.setHint(hint);
            }
            mCommonInputView.setFocusable(true);
            mCommonInputView.setFocusableInTouchMode(true);
            mCommonInputView.requestFocus();
            // The keyboard is requested 200 ms later rather than at once, which gives the view
            // that was just made visible time to take focus first.
            mCommonInputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HideIMEUtil.ShowKeyboard(mCommonInputView);
                }
            }, 200);
        }
    }

    /**
     * 设置关闭按钮可见性
     */
    public void setCloseButtonVisibility(boolean isVisible) {
        mCloseButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * 设置取消按钮可见性
     */
    public void setCancelButtonVisibility(boolean isVisible) {
        // Cancel and back are exclusive: showing one hides the other. The ...Only variants change
        // just one button.
        mCancelButton.setVisibility(isVisible ? VISIBLE : GONE);
        mBackButton.setVisibility(isVisible ? GONE : VISIBLE);
    }

    /**
     * 仅仅设置取消按钮可见
     */
    public void setCancelButtonVisibilityOnly(boolean isVisible) {
        mCancelButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * 设置返回按钮可见性
     */
    public void setBackButtonVisibility(boolean isVisible) {
        // This mirrors setCancelButtonVisibility: when the back button is shown, the cancel button
        // is hidden.
        mBackButton.setVisibility(isVisible ? VISIBLE : GONE);
        mCancelButton.setVisibility(isVisible ? GONE : VISIBLE);
    }

    /**
     * 仅仅设置返回按钮可见
     */
    public void setBackButtonVisibilityOnly(boolean isVisible) {
        mBackButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * 设置保存按钮可见
     */
    public void setSaveButtonVisibility(boolean isVisible) {
        mSaveButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * 设置横线的可见性
     */
    public void setDividerLineVisibility(boolean isVisible) {
        mDividerView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * 设置根布局顶部内边距的高度
     */
    public void setTopMaskHeight(int heightPx) {
        // Only the top padding is set; the left, right and bottom padding are reset to 0.
        mRootView.setPadding(0, heightPx, 0, 0);
    }

}
