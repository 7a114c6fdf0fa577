/*
 * A six-cell payment password entry that takes keys from a MonkeyKeyBoardView and shows one filled
 * dot per entered character. mCurrentIndex is the cursor into both the cell views and the stored
 * values. A key press fills the cell at the cursor, stores the value at the same position and
 * advances; a back press steps back and empties that position. When the sixth value is stored the
 * listener's onInputFinish is called, and getPassword joins the stored values in order.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.multipleClick.ICustomMultipleClick;

/**
 * 支付密码输入控件
 */
public class PayPasswordInputView extends LinearLayout implements MonkeyKeyBoardView.MonkeyKeyboardListener, ICustomMultipleClick {
    /**
     * Count of values entered, from 0 to 6, which is also the position the next value goes to.
     */
    private int mCurrentIndex;
    private SparseArray<PayPasswordItemView> mInputView;
    /**
     * Keys run without gaps from 0 up to mCurrentIndex - 1, because values are added and removed
     * only at the end.
     */
    private SparseArray<String> mInputValue;
    private PayPasswordInputListener mListener;

    public void setListener(PayPasswordInputListener listener) {
        mListener = listener;
    }

    public PayPasswordInputView(Context context) {
        super(context);
        initView();
    }

    public PayPasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        mInputView = new SparseArray<>();
        mInputValue = new SparseArray<>();
        int textSize = ResourceUtil.getDimension(R.dimen.verify_pay_password_edit_text_size);
        // The same square params serve all six cells, each one text-size dimension wide and high.
        LayoutParams layoutParams = new LayoutParams(textSize, textSize);

        PayPasswordItemView view = new PayPasswordItemView(getContext());
        view.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(view, layoutParams);
        mInputView.put(0, view);

        view = new PayPasswordItemView(getContext());
        view.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(view, layoutParams);
        mInputView.put(1, view);


        view = new PayPasswordItemView(getContext());
        view.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(view, layoutParams);
        mInputView.put(2, view);


        view = new PayPasswordItemView(getContext());
        view.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(view, layoutParams);
        mInputView.put(3, view);

        view = new PayPasswordItemView(getContext());
        view.setBackgroundResource(R.drawable.verify_pay_password_edit_bg);
        addView(view, layoutParams);
        mInputView.put(4, view);


        view = new PayPasswordItemView(getContext());
        // Only the sixth cell gets a different background.
        view.setBackgroundResource(R.drawable.verify_pay_password_edit_bg_last);
        addView(view, layoutParams);
        mInputView.put(5, view);


    }

    public void inputValue(String value) {
        // Input past the sixth cell is ignored, so onInputFinish fires once per fill, on the press
        // that moves the cursor from 5 to 6.
        if (mCurrentIndex >= 6) {
            return;
        }
        mInputView.get(mCurrentIndex).showBlack(true);
        mInputValue.put(mCurrentIndex, value);
        mCurrentIndex++;
        if (isInputFinish() && mListener != null) {
            mListener.onInputFinish();
        }
    }

    private boolean isInputFinish() {
        return mCurrentIndex >= 6;
    }

    public void deleteValue() {
        // Decrement first, then clamp: with nothing entered the cursor drops to -1, is reset to 0,
        // and nothing is removed. After entering 1, 2, 3, a delete moves the cursor to 2 and
        // removes the "3".
        mCurrentIndex--;
        if (mCurrentIndex < 0) {
            mCurrentIndex = 0;
            return;
        }
        mInputView.get(mCurrentIndex).showBlack(false);
        mInputValue.remove(mCurrentIndex);
    }

    public String getPassword() {
        StringBuilder builder = new StringBuilder();
        // Looking up by i up to size() works because the keys have no gaps; with "1" and "2"
        // stored this returns "12".
        for (int i = 0; i < mInputValue.size(); i++) {
            builder.append(mInputValue.get(i));
        }
        return builder.toString();
    }

    @Override
    public void onKeyDown(String value) {
        inputValue(value);
        if (AppParams.DEBUG) {
            Log.e("mykeyboard", "input length: " + mInputValue.size());
        }
    }

    @Override
    public void onBackPress() {
        deleteValue();
        if (AppParams.DEBUG) {
            Log.e("mykeyboard", "input length: " + mInputValue.size());
        }
    }

    /**
     * clear the input value
     */
    public void clear() {
        // Resets the cursor, the values and every dot together, without notifying the listener.
        mCurrentIndex = 0;
        mInputValue.clear();
        for (int i = 0; i < mInputView.size(); i++) {
            mInputView.get(i).showBlack(false);
        }
    }

    /**
     * bind the keyboard view
     *
     * @param view keyboard view
     */
    public void bindMonkeyKeyBoard(@NonNull MonkeyKeyBoardView view) {
        // Replaces any listener the keyboard already had, so one keyboard feeds only the input
        // view bound last.
        view.setListener(this);
    }

    public interface PayPasswordInputListener {
        /**
         * 通知已经输入完成
         */
        void onInputFinish();
    }
}
