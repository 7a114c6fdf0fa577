/*
 * Bottom navigation bar of up to five FootItemView tabs. Their visibility, labels and icons depend
 * on the user type and status read from the "config" shared preferences. resetFootView loads those
 * values into the usertype and status fields and puts every visible tab back to its unselected
 * look. Each click first calls it, then paints the tapped tab as selected, reports its index 0–4
 * to the FootCallBack and stores it in buyerFlag. perform simulates taps by position, and
 * displayNewDiscussPrice reads the usertype cached by the last reset.
 */
package com.Brirovo.DaMiYinApp.view.appbottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.BadgeView;

/**
 * 底部条目
 *
 */
public class AppFootView extends LinearLayout implements View.OnClickListener {
    private boolean recoverViewFlag = true;

    /**
     * 当前选中的tab
     */
    private int buyerFlag = 0;

    private LinearLayout ll_items_buyer, ll_items_seller;

    private FootItemView mItem1, mItem2, mItem3, mItem4, mItem5;

    private Context mContext;
    private String usertype, status;
    private BadgeView badgeView;
    private FootCallBack mFootCallBack;

    public AppFootView(Context context) {
        super(context);
        initView(context);
    }

    public AppFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public AppFootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 绑定控件
     *
     * @param context 上下文对象
     */
    private void initView(Context context) {
        mContext = context;

        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below search this bar's own tree.
        View view = inflate(context, R.layout.app_foot, this);
        ll_items_buyer = (LinearLayout) view.findViewById(R.id.ll_items_buyer);
        mItem1 = (FootItemView) view.findViewById(R.id.app_foot_item1);
        mItem2 = (FootItemView) view.findViewById(R.id.app_foot_item2);
        mItem3 = (FootItemView) view.findViewById(R.id.app_foot_item3);
        mItem4 = (FootItemView) view.findViewById(R.id.app_foot_item4);
        mItem5 = (FootItemView) view.findViewById(R.id.app_foot_item5);
        mItem1.setOnClickListener(this);
        mItem2.setOnClickListener(this);
        mItem3.setOnClickListener(this);
        mItem4.setOnClickListener(this);
        mItem5.setOnClickListener(this);
        // Sets the unselected initial state; no tab is highlighted until a click or a perform
        // call.
        resetFootView();
    }

    @SuppressLint("ResourceAsColor")
    public void resetFootView() {
        // Missing keys yield empty strings, which match none of the user type or status codes
        // compared below.
        SharedPreferences preferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        usertype = preferences.getString("usertype", "");
        status = preferences.getString("status", "");
        // 处理用户类型（优质经纪人或未登录）
        boolean isQB = UserSharedPref.getInstance().isQualityBroker() || !AppParams.IS_LOGIN;
        // Worked cases: usertype "3" shows tab 4 labelled with the discuss-price string and hides
        // tab 5. A quality broker or a logged-out user sees both tabs 4 and 5. Anyone else has
        // both hidden.
        if ("3".equals(usertype) || isQB) {
            mItem4.setVisibility(VISIBLE);
            mItem2.tabToChange(R.mipmap.icon_nav_news_1, R.color.app_foot_text_defalut);
            if (isQB || "3".equals(usertype)) {
                mItem4.setTvText(getResources().getString(R.string.discuss_price_order));
            }
            mItem4.tabToChange(R.mipmap.icon_xunjia, R.color.app_foot_text_defalut);
            if (isQB) {
                mItem5.setVisibility(VISIBLE);
            } else {
                mItem5.setVisibility(GONE);
            }
        } else {
            mItem5.setVisibility(GONE);
            mItem4.setVisibility(GONE);
            mItem2.tabToChange(R.mipmap.icon_nav_news_1, R.color.app_foot_text_defalut);
        }
        // 设置订单或审核
        if ("100".equals(usertype)) {
            // Only usertype "100" gets this label; every other value, including empty, takes the
            // else branch.
            mItem2.setTvText("审核");
        } else {
            mItem2.setTvText("订单");
        }
        mItem1.tabToChange(R.mipmap.ic_tab_home, R.color.app_foot_text_defalut);
        // Tab 5 is reset even when hidden, so it already looks unselected if a later reset makes
        // it visible.
        mItem5.tabToChange(R.mipmap.icon_nav_home_1, R.color.app_foot_text_defalut);
        //（判断认证状态并设置底部我的icon当前状态）
        if (!"3".equals(status) && "3".equals(usertype)) {
            mItem3.tabToChange(R.mipmap.icon_nav_my_1, R.color.app_foot_text_defalut);
        } else {
            mItem3.tabToChange(R.mipmap.icon_nav_my_1, R.color.app_foot_text_defalut);
        }
    }

    /**
     * Shows or hides the new-item dot on tab 4, but only for usertype "5" or "3" as cached by the
     * most recent resetFootView. For other types the call is ignored.
     */
    public void displayNewDiscussPrice(boolean displayPoint) {
        if (mItem4 == null) return;

        if ("5".equals(usertype) || "3".equals(usertype)) {
            mItem4.displayPoint(displayPoint);
        }
    }

    public void setOnItemClickListener(FootCallBack mFootCallBack) {
        this.mFootCallBack = mFootCallBack;
    }

    /**
     * Triggers the same path as a user tap for positions 0 to 3, including the callback. Any other
     * position, including 4, does nothing.
     */
    public void perform(int position) {
        switch (position) {
            case 0:// 首页
                mItem1.performClick();
                break;
            case 1:
                mItem2.performClick();
                break;
            case 2:// 我的
                mItem3.performClick();
                break;
            case 3:
                mItem4.performClick();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Without a callback the whole click is ignored, so the tab highlight stays unchanged.
        if (mFootCallBack != null) {
            switch (v.getId()) {
                case R.id.app_foot_item1:// 首页
                    // Reset comes before highlighting so that only the tapped tab ends up
                    // selected. It also refreshes usertype and status from preferences before they
                    // are tested.
                    resetFootView();
                    if ("3".equals(status)) {
                        mItem1.tabToChange(R.mipmap.ic_tab_home_select, R.color.app_foot_text_checked);
                    } else if ("3".equals(usertype)) {
                        mItem1.tabToChange(R.mipmap.ic_tab_home_select, R.color.app_foot_text_checked);
                    } else {
                        mItem1.tabToChange(R.mipmap.ic_tab_home_select, R.color.app_foot_text_checked);
                    }
                    mFootCallBack.onItemClick(0);
                    buyerFlag = 0;
                    break;
                case R.id.app_foot_item2:
                    resetFootView();
                    if ("3".equals(usertype) || "5".equals(usertype)) {
                        mItem2.tabToChange(R.mipmap.icon_nav_news_2, R.color.app_foot_text_checked);
                    } else {
                        mItem2.tabToChange(R.mipmap.icon_nav_news_2, R.color.app_foot_text_checked);
                    }
                    mFootCallBack.onItemClick(1);
                    buyerFlag = 1;
                    break;
                case R.id.app_foot_item3:
                    // Logged-out users are sent to LoginActivity instead; the selection, the
                    // callback and buyerFlag stay as they were.
                    if (AppParams.IS_LOGIN) {
                        resetFootView();
                        if (!"3".equals(status) && "3".equals(usertype)) {
                            mItem3.tabToChange(R.mipmap.icon_nav_my_2, R.color.app_foot_text_checked);
                        } else {
                            mItem3.tabToChange(R.mipmap.icon_nav_my_2, R.color.app_foot_text_checked);
                        }
                        mFootCallBack.onItemClick(2);
                        buyerFlag = 2;
                    } else {
                        LoginActivity.open(getContext(), true);
                    }
                    break;
                case R.id.app_foot_item4:
                    resetFootView();
                    // Tab 4 is highlighted only in these cases, but the callback fires and
                    // buyerFlag becomes 3 either way.
                    if ("3".equals(usertype) || "5".equals(usertype) || !AppParams.IS_LOGIN) {
                        mItem4.tabToChange(R.mipmap.icon_xunjia2, R.color.app_foot_text_checked);
                    }
                    mFootCallBack.onItemClick(3);
                    buyerFlag = 3;
                    break;
                case R.id.app_foot_item5:
                    resetFootView();
                    mItem5.tabToChange(R.mipmap.icon_nav_home_2, R.color.app_foot_text_checked);
                    mFootCallBack.onItemClick(4);
                    buyerFlag = 4;
                    break;
            }
        }
    }

    /**
     * Implemented by the owner to switch content. item runs from 0 for the first tab to 4 for the
     * fifth, matching the order in onClick.
     */
    public interface FootCallBack {
        void onItemClick(int item);
    }
}
