/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch is released over that icon. It registers itself as
 * its own focus listener and text watcher, so focus changes and edits both update the icon through
 * setClearIconVisible. A focus listener set from outside is kept aside and called after the icon
 * update.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;

/**
 * 自定义EditText,具有清除功能。
 */

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable; // 删除按钮图片

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Index 2 is the right drawable: one set in the layout is reused as the icon, otherwise
        // R.mipmap.abolish is loaded.
        mClearDrawable = compoundDrawables[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.abolish);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
        // intrinsic size here or the icon would not appear.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private View.OnFocusChangeListener mUserOnFocusChangeListener;

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        // Only this view itself is passed to super; any other listener, including null, replaces
        // the stored outside listener, so the icon logic stays registered.
        if (focusChangeListener == this) {
            super.setOnFocusChangeListener(focusChangeListener);
        } else {
            mUserOnFocusChangeListener = focusChangeListener;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Slot 2 is non-null only while the icon is shown, so a tap can clear the text only
            // then.
            if (getCompoundDrawables()[2] != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int clearIconHeight = getCompoundDrawables()[2].getBounds().height();
                int deviationY = (getHeight() - clearIconHeight) / 2;
                // Hit area: x strictly between width - totalPaddingRight and width - paddingRight,
                // y inside a vertically centred band of the icon's height. With width 300,
                // paddingRight 10, totalPaddingRight 50, height 100 and icon height 40, that is x
                // 251 to 289 and y 31 to 69.
                boolean touchable = (x > (getWidth() - getTotalPaddingRight())) && (x < (getWidth()
                        - getPaddingRight()));
                touchable = touchable && ((y > deviationY) && (y < deviationY + clearIconHeight));

                if (touchable) {
                    // Emptying the text fires onTextChanged, which hides the icon; the event is
                    // still passed on to super afterwards.
                    setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Last focus state seen in onFocusChange; onTextChanged uses it so that text set while
     * unfocused does not show the icon.
     */
    private boolean hasFoucs;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hasFoucs = hasFocus;

        if (hasFocus) {
            boolean enabled = getText().length() > 0;
            setClearIconVisible(enabled);
        } else {
            setClearIconVisible(false);
        }

        if (mUserOnFocusChangeListener != null) {
            mUserOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        Drawable rightDrawable = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
