/*
 * Stand-in for AndroidPicker (cn.qqtheme.framework.picker.OptionPicker), written from the app's
 * calls: a dialog with one wheel of the given options; 确定 hands the chosen index and text to the
 * OnOptionPickListener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker extends WheelDialog {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selectedIndex;
    private boolean cycleDisable;
    private int textSize;
    private float dividerRatio = -1;
    private int shadowColor;
    private OnOptionPickListener listener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    /** true: the dialog sits at the bottom of the screen, full width. */
    public void setHalfScreen(boolean halfScreen) {
        this.halfScreen = halfScreen;
    }

    /** 0 hides the wheel's selection dividers. */
    public void setDividerRatio(float ratio) {
        dividerRatio = ratio;
    }

    /** Colour (with the given alpha, 0-255) behind the wheel. */
    public void setShadowColor(int color, int alpha) {
        shadowColor = (alpha << 24) | (color & 0x00FFFFFF);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Text size of the wheel, in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    void buildWheels(LinearLayout row) {
        wheel = wheel(row);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.length - 1));
        wheel.setDisplayedValues(items.length == 0 ? null : items);
        wheel.setValue(Math.max(0, Math.min(selectedIndex, items.length - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setBackgroundColor(shadowColor);
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            if (textSize > 0) {
                wheel.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
            }
            if (dividerRatio == 0) {
                wheel.setSelectionDividerHeight(0);
            }
        }
    }

    @Override
    void onSubmit() {
        if (items.length == 0) {
            return;
        }
        selectedIndex = wheel.getValue();
        if (listener != null) {
            listener.onOptionPicked(selectedIndex, items[selectedIndex]);
        }
    }
}
