/*
 * Shows up to three NumberPicker columns in a popup, filled from nested lists. setPicker stores
 * the lists and fills the columns from left to right; with linkage on, each column's items come
 * from the list at the indexes chosen before it, and changes to the first or second column refill
 * the ones after it. Submit passes the three selected indexes to the listener and dismisses, and
 * any dismissal resets the Activity window's alpha to 1.
 */
package com.Brirovo.DaMiYinApp.view.CityPicker.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;

import java.util.ArrayList;

/**
 * 底部弹出的两级或三级联动选择器（省 / 市 / 区）。点 "确定" 回调选中的三个位置，没有第三级时第三个为 0。
 * 关闭时恢复 {@link #backgroundAlpha(Activity, float)} 调暗的窗口。
 */
public class OptionsPopupWindow extends PopupWindow {

    private final Context mContext;
    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private final NumberPicker mPicker3;
    private final TextView mLabel1;
    private final TextView mLabel2;
    private final TextView mLabel3;

    private ArrayList<String> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;
    /**
     * 是否联动：为 true 时第二、三级随上一级的选中项变化
     */
    private boolean isLinkage;

    private OnOptionsSelectListener mOptionsSelectListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pw_options, null);
        mPicker1 = (NumberPicker) rootView.findViewById(R.id.pw_options_picker1);
        mPicker2 = (NumberPicker) rootView.findViewById(R.id.pw_options_picker2);
        mPicker3 = (NumberPicker) rootView.findViewById(R.id.pw_options_picker3);
        mLabel1 = (TextView) rootView.findViewById(R.id.pw_options_label1);
        mLabel2 = (TextView) rootView.findViewById(R.id.pw_options_label2);
        mLabel3 = (TextView) rootView.findViewById(R.id.pw_options_label3);
        // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so
        // values are chosen by scrolling rather than typed.
        mPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPicker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPicker3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        rootView.findViewById(R.id.pw_options_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.pw_options_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptionsSelectListener != null) {
                    // With no third level the third index is reported as 0 whatever that hidden
                    // picker holds.
                    int option3 = mOptions3Items == null ? 0 : mPicker3.getValue();
                    mOptionsSelectListener.onOptionsSelect(mPicker1.getValue(), mPicker2.getValue(), option3);
                }
                dismiss();
            }
        });
        mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Changing column one refills column two from its new sublist and resets both
                // later columns to their first item.
                if (isLinkage) {
                    updatePicker2(0);
                    updatePicker3(0);
                }
            }
        });
        mPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (isLinkage) {
                    updatePicker3(0);
                }
            }
        });

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the popup take key events such as Back, and outside touches dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from backgroundAlpha on every dismissal, including cancel,
                // submit and outside touch; with a non-Activity context nothing is restored.
                if (mContext instanceof Activity) {
                    backgroundAlpha((Activity) mContext, 1f);
                }
            }
        });
    }

    /**
     * 调整 Activity 窗口的透明度，弹出时调暗背景
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        // Alpha applies to the whole Activity window, e.g. 0.5 to dim it behind the popup and 1 to
        // restore it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 两级选择
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * 三级选择，options3Items 为 null 时只有两级
     */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        isLinkage = linkage;
        // Column one is filled first because updatePicker2 and updatePicker3 read its current
        // value when linkage is on.
        setValues(mPicker1, options1Items, 0);
        updatePicker2(0);
        // The third column and its label are hidden when no third-level lists are given;
        // updatePicker3 then leaves that column untouched.
        mPicker3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        mLabel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        updatePicker3(0);
    }

    /**
     * 各级后面显示的单位文字
     */
    public void setLabels(String label1, String label2) {
        mLabel1.setText(label1);
        mLabel2.setText(label2);
    }

    public void setLabels(String label1, String label2, String label3) {
        setLabels(label1, label2);
        mLabel3.setText(label3);
    }

    /**
     * 默认选中的位置
     */
    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Clamped to the current range, so setPicker must already have run: with three first-level
        // items, 5 becomes 2. Columns two and three are then refilled and their selections clamped
        // the same way.
        mPicker1.setValue(clamp(option1, mPicker1));
        updatePicker2(option2);
        updatePicker3(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        mOptionsSelectListener = optionsSelectListener;
    }

    private void updatePicker2(int select) {
        // Without linkage the second column always shows the sublist at index 0, whatever column
        // one shows.
        int index1 = isLinkage ? mPicker1.getValue() : 0;
        setValues(mPicker2, getSafe(mOptions2Items, index1), select);
    }

    private void updatePicker3(int select) {
        if (mOptions3Items == null) {
            return;
        }
        int index1 = isLinkage ? mPicker1.getValue() : 0;
        int index2 = isLinkage ? mPicker2.getValue() : 0;
        // A missing sublist at either level yields null, which setValues shows as one blank item.
        setValues(mPicker3, getSafe(getSafe(mOptions3Items, index1), index2), select);
    }

    private static <T> T getSafe(ArrayList<T> list, int index) {
        // Out-of-range or null lookups return null instead of throwing, so uneven nested lists
        // don't crash the picker.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private static int clamp(int value, NumberPicker picker) {
        // Bounds a value to the picker's min and max: with range 0 to 4, -1 becomes 0 and 9
        // becomes 4.
        return Math.max(picker.getMinValue(), Math.min(value, picker.getMaxValue()));
    }

    /**
     * 换掉一列的内容。没有内容时显示一个空项。
     */
    private static void setValues(NumberPicker picker, ArrayList<String> items, int select) {
        // An empty or null list becomes one blank entry so the maximum stays at 0 and never drops
        // below the minimum.
        String[] values = (items == null || items.isEmpty()) ? new String[]{""} : items.toArray(new String[0]);
        // 先清掉旧的显示值，否则新的最大值超出旧数组长度时会越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Wrapping is turned off so the wheel stops at the first and last item.
        picker.setWrapSelectorWheel(false);
        picker.setValue(clamp(select, picker));
    }

    /**
     * Receives the zero-based indexes chosen in each column, with 0 for an absent third level.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
