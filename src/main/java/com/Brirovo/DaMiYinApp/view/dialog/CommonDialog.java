/*
 * Reusable dialog fragment whose title, message, buttons and behaviour all come from a Builder.
 * The Builder collects settings; create attaches the Builder to a new CommonDialog, and show also
 * shows that dialog on the stored FragmentManager with tag "CommonDialog". onCreateView inflates
 * the layout and picks the message TextView, then initData copies the builder settings into the
 * views. Every close path calls the optional CommonDialogListener before dismissing. The builder
 * is read only while the view is created, so setBuilder must come before the dialog is shown.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;

/**
 * 通用的dialog
 */

public class CommonDialog extends DialogFragment {

    private TextView mTitleView;
    /**
     * Ends up pointing at the alternate message view instead of the plain content view when
     * autolink is requested.
     */
    private TextView mMessageView;
    private Button mNegativeButton;
    private Button mPositiveButton;


    private View mCloseView;
    /**
     * Holds all display settings. When it is null, initData leaves the inflated layout untouched.
     */
    private Builder mBuilder;

    /**
     * A public no-arg constructor lets the fragment be instantiated. Such an instance has no
     * builder until setBuilder is called.
     */
    public CommonDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Drops the system title bar because the layout supplies its own title view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside touches do not dismiss the dialog; only the close view and the
        // buttons do, through close().
        setCancelable(false);

        View view = inflater.inflate(R.layout.dialog_common_layout, container, false);
        mTitleView = (TextView) view.findViewById(R.id.common_dialog_title);
        mMessageView = (TextView) view.findViewById(R.id.common_dialog_content);
        // With autolink on, the plain content view is hidden and the alternate message view is
        // shown. All later message calls, including copying, go to whichever view mMessageView
        // points at.
        if(mBuilder != null && mBuilder.isNeedAutoLink) {
            mMessageView.setVisibility(View.GONE);
            mMessageView = (TextView) view.findViewById(R.id.common_dialog_message_view);
            mMessageView.setVisibility(View.VISIBLE);
        }

        mNegativeButton = (Button) view.findViewById(R.id.common_dialog_button_negative);
        mPositiveButton = (Button) view.findViewById(R.id.common_dialog_button_positive);
        mCloseView = view.findViewById(R.id.common_dialog_delete);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The close icon shows only when a builder exists and allows closing. mCloseAble defaults
        // to true.
        mCloseView.setVisibility(mBuilder != null && mBuilder.mCloseAble ? View.VISIBLE : View.GONE);

        // Runs after every view lookup, because initData writes into those views.
        initData();
        return view;
    }

    private void initData() {
        if(mBuilder == null) {
            return;
        }
        setTitle(mBuilder.mTitle);
        setMessage(mBuilder.mMessage);
        setNegativeButton(mBuilder.mNegativeButtonText, mBuilder.mNegativeButtonClickListener);
        setPositiveButton(mBuilder.mPositiveButtonText, mBuilder.mPositiveButtonClickListener);
        // A long press copies the current message text and shows a toast. Returning false leaves
        // the long-press event unconsumed.
        if(mBuilder.isCanCopy) {
            mMessageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SystemUtil.copy(mMessageView.getText().toString());
                    ToastUtil.showToast(AppParams.context, R.string.copy_success);
                    return false;
                }
            });
        }
    }

    public void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }

    private void setTitle(String title) {
        mTitleView.setText(title);
    }

    private void setMessage(CharSequence message) {
        mMessageView.setText(message);
        // mMessageGravity is 0 when never set, and TextView treats 0 as top-start.
        mMessageView.setGravity(mBuilder.mMessageGravity);
    }

    private void setNegativeButton(String text, final View.OnClickListener listener) {
        // Only makes the button visible when the text is non-empty. With empty text the button
        // keeps the visibility it has in the layout.
        if(!TextUtils.isEmpty(text)) {
            mNegativeButton.setVisibility(View.VISIBLE);
        }
        mNegativeButton.setText(text);
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the dialog closes if auto-close is on
                // (the default), so the listener still sees an open dialog. For example,
                // setNegativeButton("Retry", l, false) runs l and leaves the dialog showing.
                if(listener != null) {
                    listener.onClick(v);
                }
                if(mBuilder.isNegativeButtonAutoClose) {
                    close();
                }
            }
        });
    }

    /**
     * Same rules as the negative button, using isPositiveButtonAutoClose.
     */
    private void setPositiveButton(String text, final View.OnClickListener listener) {
        if(!TextUtils.isEmpty(text)) {
            mPositiveButton.setVisibility(View.VISIBLE);
        }
        mPositiveButton.setText(text);
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
                if(mBuilder.isPositiveButtonAutoClose) {
                    close();
                }
            }
        });
    }

    /**
     * Shared by the close icon and the auto-closing buttons. The listener is notified before the
     * dismissal.
     */
    private void close() {
        if(mBuilder.mDialogListener != null) {
            mBuilder.mDialogListener.onDialogClose();
        }
        //允许在状态保存之后关闭，避免 Can not perform this action after onSaveInstanceState
        dismissAllowingStateLoss();
    }



    /**
     * Fluent settings holder in which every setter returns the builder. By default the dialog is
     * closeable, both buttons auto-close, and copy and autolink are off.
     */
    public static class Builder {

        private String mTitle;
        private boolean mCloseAble = true;
        private int mMessageGravity;
        private String mNegativeButtonText;
        private String mPositiveButtonText;

        private CharSequence mMessage;
        private View.OnClickListener mNegativeButtonClickListener;
        private View.OnClickListener mPositiveButtonClickListener;

        private CommonDialogListener mDialogListener;
        /**
         * Used only by show; create does not need it.
         */
        private FragmentManager mFragmentManager;
        private boolean isCanCopy;
        private boolean isNeedAutoLink;
        private boolean isPositiveButtonAutoClose = true;
        private boolean isNegativeButtonAutoClose = true;

        public Builder(@NonNull FragmentManager fragmentManager) {
            this.mFragmentManager = fragmentManager;
        }

        public Builder setDialogListener(CommonDialogListener listener) {
            this.mDialogListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * The int overloads resolve the resource right away through ResourceUtil, so the text is
         * fixed when the builder is filled.
         */
        public Builder setTitle(int resId) {
            mTitle = ResourceUtil.getString(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public Builder setNeedAutoLink(boolean isNeedAutoLink) {
            this.isNeedAutoLink = isNeedAutoLink;
            return this;
        }

        public Builder setMessage(@StringRes int mMessageId) {
            this.mMessage = ResourceUtil.getString(mMessageId);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.mMessageGravity = gravity;
            return this;
        }

        public Builder setCloseAble(boolean close) {
            this.mCloseAble = close;
            return this;
        }

        /**
         * @param isAutoClose 点击"取消"时，是否自动关闭弹窗，默认为true
         */
        public Builder setNegativeButton(String text, View.OnClickListener listener, boolean isAutoClose) {
            this.mNegativeButtonText = text;
            this.mNegativeButtonClickListener = listener;
            this.isNegativeButtonAutoClose = isAutoClose;
            return this;
        }

        /**
         * The overloads without a flag delegate with auto-close set to true.
         */
        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            setNegativeButton(text, listener, true);
            return this;
        }

        public Builder setNegativeButton(int text, View.OnClickListener listener, boolean isClose) {
            return setNegativeButton(ResourceUtil.getString(text), listener, isClose);
        }

        /**
         * 设置取消按钮并指定点击回调，默认点击取消将自动关闭对话框
         */
        public Builder setNegativeButton(int text, View.OnClickListener listener) {
            return setNegativeButton(ResourceUtil.getString(text), listener);
        }

        /**
         * 设置"确定"按钮并指定点击回调，默认点击确定将自动关闭对话框
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            setPositiveButton(text, listener, true);
            return this;
        }

        public Builder setPositiveButton(int text, View.OnClickListener listener) {
            return setPositiveButton(ResourceUtil.getString(text), listener);
        }

        public Builder setPositiveButton(int text, View.OnClickListener listener, boolean isClose) {
            return setPositiveButton(ResourceUtil.getString(text), listener, isClose);
        }

        /**
         * @param isAutoClose 点击"确定"时，是否自动关闭弹窗，默认为true
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener, boolean isAutoClose) {
            this.mPositiveButtonText = text;
            this.mPositiveButtonClickListener = listener;
            this.isPositiveButtonAutoClose = isAutoClose;
            return this;
        }

        public Builder setCanCopy(boolean canCopy) {
            this.isCanCopy = canCopy;
            return this;
        }

        /**
         * The dialog keeps a reference to this builder rather than a snapshot. Builder changes
         * made before the dialog's view is created are still picked up.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog();
            dialog.setBuilder(this);
            return dialog;
        }

        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show(mFragmentManager, "CommonDialog");
            return dialog;
        }
    }

    /**
     * Called from close() right before dismissal, whether triggered by the close icon or by an
     * auto-closing button.
     */
    public interface CommonDialogListener {
        void onDialogClose();
    }

}
