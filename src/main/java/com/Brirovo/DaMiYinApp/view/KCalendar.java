/*
 * Month grid widget: a row of week titles above 42 day cells built once in initView and refilled
 * by showCalendar. showCalendar stores each cell's padded date string in mDayDates. Click
 * listeners and background lookups both key on that string, and setCalendarDayBgColor keeps
 * backgrounds by date so they follow a date across month changes. lastMonth and nextMonth wrap the
 * year and notify the date-changed listener.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：一行星期标题和 6 行 × 7 列的日期。不属于当前月的日期（上月末、下月初）显示为灰色，
 * 点击任一格子回调行、列和 "yyyy-MM-dd" 格式的日期。月份从 1 开始。
 */
public class KCalendar extends LinearLayout {

    /**
     * Six rows of seven days always cover a whole month: at most 6 leading days plus 31 days is 37
     * of the 42 cells.
     */
    private static final int ROW_COUNT = 6;
    private static final int COL_COUNT = 7;
    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_CURRENT_MONTH = Color.parseColor("#333333");
    private static final int COLOR_OTHER_MONTH = Color.parseColor("#BBBBBB");

    /**
     * Cell views, indexed the same way as mDayDates.
     */
    private final TextView[][] mDayViews = new TextView[ROW_COUNT][COL_COUNT];
    /**
     * 每个格子对应的日期
     */
    private final String[][] mDayDates = new String[ROW_COUNT][COL_COUNT];
    /**
     * 设置了背景的日期 → 背景资源
     */
    private final Map<String, Integer> mDayBgResources = new HashMap<>();

    /**
     * Month held 1-based, as passed to showCalendar.
     */
    private int mCalendarYear;
    private int mCalendarMonth;

    private OnCalendarClickListener mOnCalendarClickListener;
    private OnCalendarDateChangedListener mOnCalendarDateChangedListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView();
        Calendar today = Calendar.getInstance();
        showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private void initView() {
        // A 40 dp cell height converted to pixels; for example, density 2 gives 80 px.
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout titleRow = new LinearLayout(getContext());
        titleRow.setOrientation(HORIZONTAL);
        for (String weekTitle : WEEK_TITLES) {
            TextView titleView = createCell();
            titleView.setText(weekTitle);
            // Zero width with weight 1 splits the row into seven equal columns.
            titleRow.addView(titleView, new LayoutParams(0, cellHeight, 1));
        }
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < ROW_COUNT; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            for (int col = 0; col < COL_COUNT; col++) {
                // Final copies of the loop indices so each anonymous listener captures its own
                // cell position.
                final int cellRow = row;
                final int cellCol = col;
                TextView dayView = createCell();
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fires only when a listener is set; cells outside the current month also
                        // report their date.
                        if (mOnCalendarClickListener != null && mDayDates[cellRow][cellCol] != null) {
                            mOnCalendarClickListener.onCalendarClick(cellRow, cellCol, mDayDates[cellRow][cellCol]);
                        }
                    }
                });
                mDayViews[row][col] = dayView;
                rowLayout.addView(dayView, new LayoutParams(0, cellHeight, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createCell() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(COLOR_CURRENT_MONTH);
        return textView;
    }

    public int getCalendarYear() {
        return mCalendarYear;
    }

    public int getCalendarMonth() {
        return mCalendarMonth;
    }

    /**
     * 显示 year 年 month 月（month 从 1 开始）
     */
    public void showCalendar(int year, int month) {
        mCalendarYear = year;
        mCalendarMonth = month;
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields so only year, month and day matter, and Calendar months are
        // 0-based, hence month - 1. Worked example: if the 1st falls on a Friday (DAY_OF_WEEK 6),
        // the next step moves back 6 - 1 = 5 days to the Sunday; if the 1st is a Sunday it moves
        // back 0, and the grid starts on the 1st.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // 第一格是本月 1 号所在星期的星期日
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int row = 0; row < ROW_COUNT; row++) {
            for (int col = 0; col < COL_COUNT; col++) {
                int cellYear = calendar.get(Calendar.YEAR);
                int cellMonth = calendar.get(Calendar.MONTH) + 1;
                int cellDay = calendar.get(Calendar.DAY_OF_MONTH);
                TextView dayView = mDayViews[row][col];
                dayView.setText(String.valueOf(cellDay));
                // Only the month number is compared, which is enough because the 42 cells never
                // span a whole year.
                dayView.setTextColor(cellMonth == month ? COLOR_CURRENT_MONTH : COLOR_OTHER_MONTH);
                mDayDates[row][col] = formatDate(cellYear, cellMonth, cellDay);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Cells now show different dates, so backgrounds are re-applied from the date map.
        refreshBgColors();
    }

    private static String formatDate(int year, int month, int day) {
        return String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day);
    }

    /**
     * 给日期 date（yyyy-MM-dd）的格子设置背景资源
     */
    public void setCalendarDayBgColor(String date, int bgResource) {
        // Stored under the padded form so it matches the strings in mDayDates. A repeated date
        // replaces its earlier resource, and the entry stays in force across month changes.
        mDayBgResources.put(normalizeDate(date), bgResource);
        refreshBgColors();
    }

    /**
     * 清除所有格子的背景
     */
    public void removeAllBgColor() {
        mDayBgResources.clear();
        refreshBgColors();
    }

    private void refreshBgColors() {
        for (int row = 0; row < ROW_COUNT; row++) {
            for (int col = 0; col < COL_COUNT; col++) {
                // Cells with no entry are reset to transparent, clearing a background left by an
                // earlier month.
                Integer bgResource = mDayBgResources.get(mDayDates[row][col]);
                if (bgResource != null) {
                    mDayViews[row][col].setBackgroundResource(bgResource);
                } else {
                    mDayViews[row][col].setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * "2018-7-5" 这样未补零的日期统一成 "2018-07-05"
     */
    private static String normalizeDate(String date) {
        if (date == null) {
            return null;
        }
        // Input that does not split into exactly three dash-separated parts, or has a non-numeric
        // part, is stored as given; it then matches a cell only if it already equals that cell's
        // string.
        String[] parts = date.trim().split("-");
        if (parts.length != 3) {
            return date;
        }
        try {
            return formatDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return date;
        }
    }

    /**
     * 显示上一个月
     */
    public void lastMonth() {
        // January steps back to December of the previous year.
        if (mCalendarMonth == 1) {
            showCalendar(mCalendarYear - 1, 12);
        } else {
            showCalendar(mCalendarYear, mCalendarMonth - 1);
        }
        // The listener hears only lastMonth and nextMonth; a direct showCalendar call does not
        // notify it.
        notifyDateChanged();
    }

    /**
     * 显示下一个月
     */
    public void nextMonth() {
        // December steps forward to January of the next year.
        if (mCalendarMonth == 12) {
            showCalendar(mCalendarYear + 1, 1);
        } else {
            showCalendar(mCalendarYear, mCalendarMonth + 1);
        }
        notifyDateChanged();
    }

    private void notifyDateChanged() {
        if (mOnCalendarDateChangedListener != null) {
            mOnCalendarDateChangedListener.onCalendarDateChanged(mCalendarYear, mCalendarMonth);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        mOnCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        mOnCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String date);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
