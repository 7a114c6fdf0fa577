/*
 * Part of the AndroidPicker stand-in (cn.qqtheme.framework.picker): the shared dialog of
 * OptionPicker and DatePicker, a row of NumberPicker wheels with 取消/确定 buttons at the bottom.
 * Pressing 确定 hands the wheels' values to onSubmit().
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class WheelDialog {

    protected final Activity activity;
    boolean halfScreen;
    private boolean canceledOnTouchOutside = true;
    private int textColor = 0xFF000000;
    private int cancelTextColor = 0xFF000000;
    private int submitTextColor = 0xFF000000;
    private int labelTextColor = 0xFF000000;
    private int paddingHorizontal;
    private int paddingVertical;

    WheelDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setContentPadding(int horizontal, int vertical) {
        paddingHorizontal = horizontal;
        paddingVertical = vertical;
    }

    /** Builds the wheels into {@code row}; labels go between them with {@link #label}. */
    abstract void buildWheels(LinearLayout row);

    abstract void onSubmit();

    NumberPicker wheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // Below API 29 textColor is never applied, because NumberPicker.setTextColor needs API 29;
        // AndroidPicker colours its wheel text on every version.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColor);
        }
        row.addView(wheel);
        return wheel;
    }

    void label(LinearLayout row, String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(labelTextColor);
        row.addView(label);
    }

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        buildWheels(row);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        if (halfScreen && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
    }
}
