/*
 * Shows a dialog where the user enters a hoped-for price, remarks and an expected delivery date
 * for a price negotiation, then hands the entered texts to a listener. The static show and
 * showCustomPrice factories store values in plain fields and then show the fragment. onCreateView
 * reads those fields to pick labels, hints and visible notices, and to wire the close, date and
 * submit buttons. A submission must pass three checks in order (not empty, parseable, greater than
 * zero) before the listener is called, the keyboard is hidden and the dialog is dismissed. The
 * date picker is built on the first tap and reused after that.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 议价记录弹窗编辑框
 */

public class DiscussPriceDialog extends DialogFragment {

    private EditText mHopePriceView;

    private EditText mRemarksView;

    /**
     * Inserted into the times notice, which is shown only when isLastDiscussPrice is true.
     */
    private String mMaxCount;

    /**
     * Parsed only to decide whether the source row is visible; the displayed text uses the
     * original string.
     */
    private String mSourcePrice;

    /**
     * When null, the submit button gets no click handler, so pressing it does nothing.
     */
    private DiscussPriceDialogClickListener mClickListener;

    private boolean isLastDiscussPrice;

    private TextView mDiscussDeliveryDateView;
    /**
     * Expected in yyyy-MM-dd form; it pre-fills the date view and sets the picker's first
     * selection.
     */
    private String mDeliveryDate;//期望送货时间

    private boolean isPager;//是否纸张议价

    /**
     * Has the same effect as a supplier user: it switches the title, labels, hints and the
     * empty-price and zero-price toasts to their supplier texts.
     */
    private boolean isCustomPrice;//是否是定制商品的议价

    /**
     * Every field is set before show so onCreateView can read it; isPager and isCustomPrice keep
     * their default of false.
     */
    public static DiscussPriceDialog show(FragmentManager manager, String sourcePrice, String deliveryDate, String maxCount, boolean isLastDiscussPrice, DiscussPriceDialogClickListener clickListener) {
        DiscussPriceDialog dialog = new DiscussPriceDialog();
        dialog.setSourcePrice(sourcePrice);
        dialog.setMaxCount(maxCount);
        dialog.setDeliveryDate(deliveryDate);
        dialog.setClickListener(clickListener);
        dialog.setLastDiscussPrice(isLastDiscussPrice);
        dialog.show(manager, "");
        return dialog;
    }

    public static DiscussPriceDialog showCustomPrice(FragmentManager manager, String sourcePrice, String deliveryDate,
                                                     String maxCount, boolean isPager, boolean isLastDiscussPrice,
                                                     DiscussPriceDialogClickListener clickListener) {
        DiscussPriceDialog dialog = new DiscussPriceDialog();
        dialog.setSourcePrice(sourcePrice);
        dialog.setMaxCount(maxCount);
        dialog.setIsPager(isPager);
        dialog.setDeliveryDate(deliveryDate);
        dialog.setClickListener(clickListener);
        dialog.setLastDiscussPrice(isLastDiscussPrice);
        dialog.show(manager, "");
        // Set after show; show only commits a fragment transaction, so the view is still built
        // after this line runs.
        dialog.setCustomPrice(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed before any content is attached, and the transparent background
        // leaves the inflated layout to define the visible edges.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and taps outside do not dismiss the dialog; only the close and submit
        // buttons do.
        setCancelable(false);
        View root = inflater.inflate(R.layout.dialog_discuss_price, container, false);
        mHopePriceView = (EditText) root.findViewById(R.id.discuss_price_hope_edt);
        mHopePriceView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        mRemarksView = (EditText) root.findViewById(R.id.discuss_price_remarks_edt);
        TextView mMaxCountView = (TextView) root.findViewById(R.id.discuss_price_times_notice);
        if (isLastDiscussPrice) {
            mMaxCountView.setText(String.format(getString(R.string.discuss_price_times_notice), mMaxCount));
            mMaxCountView.setVisibility(View.VISIBLE);
        }
        TextView mSourcePriceView = (TextView) root.findViewById(R.id.discuss_price_source);
        // A missing or unparseable price becomes 0 and, like a zero or negative price, hides the
        // source row; for "12.5" the row shows the formatted text.
        double price = ConvertUtil.convertToDouble(mSourcePrice, 0);
        if (price <= 0) {
            mSourcePriceView.setVisibility(View.GONE);
        } else {
            mSourcePriceView.setVisibility(View.VISIBLE);
            mSourcePriceView.setText(String.format(getString(R.string.discuss_price_source), mSourcePrice));
            // Replaces the formatted text set just above with the paper per-ton wording.
            if (isPager) {
                mSourcePriceView.setText("纸张吨价:" + mSourcePrice);
            }
        }

        mDiscussDeliveryDateView = (TextView) root.findViewById(R.id.discuss_delivery_date_edt);
        mDiscussDeliveryDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatePickerDialog(mDiscussDeliveryDateView);
            }
        });
        // Keeps the layout's default text when no delivery date was given.
        if (!TextUtils.isEmpty(mDeliveryDate)) {
            mDiscussDeliveryDateView.setText(mDeliveryDate);
        }

        root.findViewById(R.id.discuss_price_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard while the view is still attached, because it needs the edit
                // text's window token; dismissAllowingStateLoss does not throw if state was
                // already saved.
                hideSoftInput();
                dismissAllowingStateLoss();
            }
        });

        // Supplier users and custom product negotiation share one set of texts, so the same
        // condition appears again in the submit toasts below.
        if (UserSharedPref.getInstance().isSupplier() || isCustomPrice) {
            ((TextView) root.findViewById(R.id.discuss_price_title)).setText(R.string.discuss_price_supplier_title);
            ((TextView) root.findViewById(R.id.discuss_price_remarks)).setText(R.string.discuss_price_supplier_remarks);
            ((TextView) root.findViewById(R.id.discuss_price_hope_text)).setText(R.string.discuss_price_supplier_title);
            mHopePriceView.setHint(R.string.discuss_price_hope_supplier_hint);
            mRemarksView.setHint(R.string.discuss_price_remarks_supplier_hint);
        }

        if (mClickListener != null)
            root.findViewById(R.id.discuss_price_submit_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops clicks that arrive before the views are bound.
                    if (mHopePriceView == null || mRemarksView == null)
                        return;
                    if (TextUtils.isEmpty(mHopePriceView.getText().toString())) {
                        if (UserSharedPref.getInstance().isSupplier() || isCustomPrice) {
                            ToastUtil.showToast(AppParams.context, R.string.discuss_price_hope_empty_supplier);
                        } else {
                            ToastUtil.showToast(AppParams.context, R.string.discuss_price_hope_empty);
                        }
                        return;
                    }
                    double hopePrice;
                    // Parsing is only a check here, and the listener still gets the raw text;
                    // input such as "abc" ends at the error toast.
                    try {
                        hopePrice = Double.parseDouble(mHopePriceView.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(AppParams.context, R.string.discuss_price_error);
                        return;
                    }
                    // Rejects "0" and "0.00" as well as negative values.
                    if (hopePrice <= 0) {
                        if (UserSharedPref.getInstance().isSupplier() || isCustomPrice) {
                            ToastUtil.showToast(AppParams.context, R.string.discuss_price_no_0_supplier);
                        } else {
                            ToastUtil.showToast(AppParams.context, R.string.discuss_price_no_0);
                        }
                        return;
                    }
                    // The delivery date is whatever the date view shows now: the initial date, a
                    // picked date or the layout's default text.
                    mClickListener.onSubmitButtonClick(mHopePriceView.getText().toString(), mRemarksView.getText().toString(), mDiscussDeliveryDateView.getText().toString());
                    hideSoftInput();
                    dismissAllowingStateLoss();
                }
            });
        return root;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips hiding when the input method is inactive or the edit text has no window token.
        if (imm.isActive() && mHopePriceView != null && mHopePriceView.getWindowToken() != null)
            imm.hideSoftInputFromWindow(mHopePriceView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private DatePicker mDatePickerDialog;

    //default DATE_TO_STRING_SHORT_PATTERN
    public static String DATE_TO_STRING_SHORT_PATTERN = "yyyy-MM-dd";

    /**
     * The picker is built only on the first call, so mDeliveryDate sets its start state once and
     * later openings keep the picker's own last selection. A date that fails to parse is logged
     * and treated as absent.
     */
    private void initDatePickerDialog(final TextView discussDeliveryDate) {
        if (mDatePickerDialog == null) {
            Date date = null;
            if (!TextUtils.isEmpty(mDeliveryDate)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TO_STRING_SHORT_PATTERN);
                try {
                    date = simpleDateFormat.parse(mDeliveryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Today's date is read before gc is moved to the delivery date, so the range starts
            // today while the default selection follows the parsed date.
            GregorianCalendar gc = new GregorianCalendar();
            int currentYear = gc.get(Calendar.YEAR);
            int currentMonth = gc.get(Calendar.MONTH);
            int currentDay = gc.get(Calendar.DATE);
            if (date != null) {
                gc.setTime(date);
            }
            int defaultYear = gc.get(Calendar.YEAR);
            int defaultMonth = gc.get(Calendar.MONTH);
            int defaultDay = gc.get(Calendar.DATE);
            mDatePickerDialog = new DatePicker(getActivity(), 0);
            int color = Color.parseColor("#000000");
            mDatePickerDialog.setTextColor(color);
            mDatePickerDialog.setCancelTextColor(color);
            mDatePickerDialog.setSubmitTextColor(color);
            mDatePickerDialog.setLabelTextColor(color);
            mDatePickerDialog.setContentPadding(ConvertUtils.toPx(getContext(), 5), 0);
            // Calendar counts months from 0, hence the +1; the allowed range runs from today to
            // the last day of the year fifty years ahead.
            mDatePickerDialog.setRangeStart(currentYear, currentMonth + 1, currentDay);//设置最小时间
            mDatePickerDialog.setRangeEnd(currentYear + 50, 12, 31);//设置最大时间
            // If setting the preselected date throws, the selection falls back to today.
            try {
                mDatePickerDialog.setSelectedItem(defaultYear, defaultMonth + 1, defaultDay);//设置默认选中的时间
            } catch (Throwable e) {
                mDatePickerDialog.setSelectedItem(currentYear, currentMonth + 1, currentDay);
            }
            mDatePickerDialog.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // Writes the picked parts, joined with dashes, into the view; mDeliveryDate
                    // itself is not updated.
                    discussDeliveryDate.setText(year + "-" + month + "-" + day);
                }
            });
        }
        mDatePickerDialog.show();
    }

    /**
     * Each setter only stores its value, which reaches the UI only if it is set before
     * onCreateView runs.
     */
    public void setMaxCount(String maxCount) {
        mMaxCount = maxCount;
    }

    public void setSourcePrice(String sourcePrice) {
        mSourcePrice = sourcePrice;
    }

    public void setClickListener(DiscussPriceDialogClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setLastDiscussPrice(boolean lastDiscussPrice) {
        isLastDiscussPrice = lastDiscussPrice;
    }

    public void setDeliveryDate(String deliveryDate) {
        mDeliveryDate = deliveryDate;
    }

    /**
     * Receives the price, remarks and delivery date as the entered text, after the price has
     * passed validation.
     */
    public interface DiscussPriceDialogClickListener {
        void onSubmitButtonClick(String price, String remarks, String discussDeliveryDate);
    }

    /**
     * 设置为纸张议价的UI
     *
     * @param isPager
     */
    public void setIsPager(boolean isPager) {
        // Read in onCreateView only to change the source price label; the title and hints stay as
        // they are.
        this.isPager = isPager;
    }

    public void setCustomPrice(boolean customPrice) {
        // Unlike isPager, this also changes the title, the hints and the validation toasts.
        isCustomPrice = customPrice;
    }
}
