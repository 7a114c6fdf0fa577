/*
 * A numeric keypad inflated from a layout holding ten digit keys, a decimal point key and a back
 * key, stacked vertically. Every key click comes to onClick, which maps the clicked view's id to a
 * call on the single registered MonkeyKeyboardListener. Digits and the point go to onKeyDown as
 * one-character strings, and the back key goes to onBackPress. The point key has no click listener
 * until setNumberPointEnable(true) wires it, so by default only digits and back are reported.
 * Clicks that arrive while no listener is set are dropped.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.view.multipleClick.MultipleClickTextView;

/**
 *
 * 自定义键盘
 *
 */
public class MonkeyKeyBoardView extends LinearLayout implements View.OnClickListener {
    /**
     * Only one listener is held: setting another replaces it, and setting null silences the
     * keyboard.
     */
    private MonkeyKeyboardListener mListener;

    public void setListener(MonkeyKeyboardListener listener) {
        mListener = listener;
    }

    public MonkeyKeyBoardView(@NonNull Context context) {
        super(context);
        initView();
    }

    private MultipleClickTextView mNumber1;
    private MultipleClickTextView mNumber2;
    private MultipleClickTextView mNumber3;
    private MultipleClickTextView mNumber4;
    private MultipleClickTextView mNumber5;
    private MultipleClickTextView mNumber6;
    private MultipleClickTextView mNumber7;
    private MultipleClickTextView mNumber8;
    private MultipleClickTextView mNumber9;
    private MultipleClickTextView mNumberPoint;
    private MultipleClickTextView mNumber0;
    private View mBackKey;


    public MonkeyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        setOrientation(VERTICAL);
        // The keys come from this layout merged into this view, so every id looked up below must
        // exist in it. Otherwise findViewById returns null and the listener setup that follows
        // fails.
        inflate(getContext(), R.layout.monkey_keyboard_layout, this);
        mNumber1 = findViewById(R.id.monkey_key_board_number_1);
        mNumber2 = findViewById(R.id.monkey_key_board_number_2);
        mNumber3 = findViewById(R.id.monkey_key_board_number_3);
        mNumber4 = findViewById(R.id.monkey_key_board_number_4);
        mNumber5 = findViewById(R.id.monkey_key_board_number_5);
        mNumber6 = findViewById(R.id.monkey_key_board_number_6);
        mNumber7 = findViewById(R.id.monkey_key_board_number_7);
        mNumber8 = findViewById(R.id.monkey_key_board_number_8);
        mNumber9 = findViewById(R.id.monkey_key_board_number_9);
        mNumber0 = findViewById(R.id.monkey_key_board_number_0);
        // Looked up but not given a click listener here; only setNumberPointEnable attaches one.
        mNumberPoint = findViewById(R.id.monkey_key_board_number_point);
        mBackKey = findViewById(R.id.monkey_key_board_number_back);
        mNumber1.setOnClickListener(this);
        mNumber2.setOnClickListener(this);
        mNumber3.setOnClickListener(this);
        mNumber4.setOnClickListener(this);
        mNumber5.setOnClickListener(this);
        mNumber6.setOnClickListener(this);
        mNumber7.setOnClickListener(this);
        mNumber8.setOnClickListener(this);
        mNumber9.setOnClickListener(this);
        mNumber0.setOnClickListener(this);
        mBackKey.setOnClickListener(this);
    }

    /**
     * Enabling attaches this view as the point key's listener and shows ".". Disabling removes the
     * listener and blanks the text, so the key neither shows a label nor reports "." to onClick.
     */
    public void setNumberPointEnable(boolean enable) {
        if (enable) {
            mNumberPoint.setOnClickListener(this);
            mNumberPoint.setText(".");
        } else {
            mNumberPoint.setOnClickListener(null);
            mNumberPoint.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Returning before the id switch means a press with no listener leaves no trace; nothing
        // is kept for a listener set later.
        if (mListener == null) {
            return;
        }
        // Each case passes the key's label, so the listener receives "0" to "9" or ".". Any other
        // id falls to the default and is ignored.
        switch (v.getId()) {
            case R.id.monkey_key_board_number_0:
                mListener.onKeyDown("0");
                break;
            case R.id.monkey_key_board_number_1:
                mListener.onKeyDown("1");

                break;
            case R.id.monkey_key_board_number_2:
                mListener.onKeyDown("2");

                break;
            case R.id.monkey_key_board_number_3:
                mListener.onKeyDown("3");

                break;
            case R.id.monkey_key_board_number_4:
                mListener.onKeyDown("4");

                break;
            case R.id.monkey_key_board_number_5:
                mListener.onKeyDown("5");

                break;
            case R.id.monkey_key_board_number_6:
                mListener.onKeyDown("6");

                break;
            case R.id.monkey_key_board_number_7:
                mListener.onKeyDown("7");

                break;
            case R.id.monkey_key_board_number_8:
                mListener.onKeyDown("8");

                break;
            case R.id.monkey_key_board_number_9:
                mListener.onKeyDown("9");

                break;
            case R.id.monkey_key_board_number_point:
                mListener.onKeyDown(".");


                break;
            case R.id.monkey_key_board_number_back:
                mListener.onBackPress();

                break;
            default:
                break;
        }
    }

    /**
     * PayPasswordInputView implements this and registers itself through bindMonkeyKeyBoard.
     * onKeyDown receives one character per press, and onBackPress asks for one character to be
     * removed.
     */
    public interface MonkeyKeyboardListener {
        void onKeyDown(String value);

        void onBackPress();
    }
}
