/*
 * Builds one history row from two DiscussPriceHistoryItemView bubbles and fills them from a
 * DiscussPriceRecordBean. initView sets each bubble's side and title mode, and their vertical
 * order, from the stored user type, the supplier flag and the custom-price flag. setData then
 * chooses which record fields go into which bubble. The custom flag is fixed at construction, so a
 * row keeps its layout when the adapter reuses it.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.util.pro.DateTimeUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

public class DiscussPriceHistoryItemContentView extends LinearLayout {

    private DiscussPriceHistoryItemView mLeftRecordView;
    private DiscussPriceHistoryItemView mRightRecordView;
    /**
     * True when the stored user type equals "5"; it is read once in initView and selects the
     * branch in setData.
     */
    private boolean isBrokeUserType; //是经纪人用户,
    private boolean isCustomPrice;

    public DiscussPriceHistoryItemContentView(Context context,boolean isCustomPrice) {
        super(context);
        this.isCustomPrice=isCustomPrice;
        initView();
    }

    /**
     * Inflation from XML leaves isCustomPrice false, so such a row always uses order mode.
     */
    public DiscussPriceHistoryItemContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        isBrokeUserType = "5".equals(UserSharedPref.getInstance().getUserType());
        mRightRecordView = new DiscussPriceHistoryItemView(getContext());
        // The right bubble uses broker titles only outside custom mode; the left one uses them in
        // custom mode or for this user type.
        mRightRecordView.setIsBroker(!isCustomPrice&&isBrokeUserType);
        mRightRecordView.setLeftRecord(false);
        mLeftRecordView = new DiscussPriceHistoryItemView(getContext());
        mLeftRecordView.setLeftRecord(true);
        mLeftRecordView.setIsBroker(isCustomPrice||isBrokeUserType);
        // This is set after setLeftRecord and setIsBroker have already run update. The customer
        // head label therefore appears on the next update, which setData triggers through setTime.
        mLeftRecordView.setIsCustomPrice(isCustomPrice);
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_padding);
        setPadding(0, padding, 0, padding);
        int marginTop = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_margin_top);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Suppliers and custom-price rows show the right bubble on top with the left one below it
        // after a top margin; all other users get the reverse order.
        if (UserSharedPref.getInstance().isSupplier()||isCustomPrice) {//供应商
            addView(mRightRecordView, lp2);
            layoutParams.setMargins(0, marginTop, 0, 0);
            addView(mLeftRecordView, layoutParams);

        } else {
            addView(mLeftRecordView, layoutParams);
            lp2.setMargins(0, marginTop, 0, 0);
            addView(mRightRecordView, lp2);
        }
    }

    public void setData(DiscussPriceRecordBean recordBean) {
        // Broker branch: in custom mode the right bubble holds the agent fields and the left holds
        // the user fields; otherwise the right holds the user's request and the left the
        // supplier's quotation.
        if (isBrokeUserType) {

            mRightRecordView.setTime(isCustomPrice?DateTimeUtil.formatPhpDataTime(recordBean.getQuotationtime()):recordBean.getCreatetime());

            mRightRecordView.setHopePrice((isCustomPrice?recordBean.getAgentPrice():recordBean.getUserprice()), recordBean.isPager());

            mRightRecordView.setRemarks(isCustomPrice?recordBean.getAgentRemarks():recordBean.getUsercont());
            mRightRecordView.setDeliveryDate(isCustomPrice?recordBean.getAgentExpectDay():recordBean.getUserexpectday());
            // A custom row whose agent price converts to 0 or less is hidden only when the agent
            // remarks are also empty; for example, price "0" with remark text stays visible.
            if(isCustomPrice&&ConvertUtil.convertToDouble(recordBean.getAgentPrice(),0.0)<=0.0){
                if(TextUtils.isEmpty(recordBean.getAgentRemarks())) {
                    mRightRecordView.setVisibility(GONE);
                }else {
                    mRightRecordView.setVisibility(VISIBLE);
                }
            }else {
                mRightRecordView.setVisibility(VISIBLE);
            }


            // Custom mode formats the raw createtime with DateTimeUtil.formatPhpDataTime, while
            // order mode shows quotationtime as received.
            mLeftRecordView.setTime(isCustomPrice?DateTimeUtil.formatPhpDataTime(recordBean.getCreatetime()):recordBean.getQuotationtime());
            // Visibility is set on both paths, so a reused row never keeps GONE from its previous
            // record; in custom mode the left bubble is always shown.
            if (!isCustomPrice&&ConvertUtil.convertToDouble(recordBean.getSupplierprice(), 0) <= 0) {
                //供应商价格为0 则不显示
                mLeftRecordView.setVisibility(GONE);
            } else {
                mLeftRecordView.setVisibility(VISIBLE);
                mLeftRecordView.setHopePrice((isCustomPrice?recordBean.getUserprice():recordBean.getSupplierprice()), recordBean.isPager());
            }

            mLeftRecordView.setRemarks(isCustomPrice?recordBean.getUsercont():recordBean.getSuppliercont());
            mLeftRecordView.setDeliveryDate(isCustomPrice?recordBean.getUserexpectday():recordBean.getSupplierexpectday());
        } else {
            // Non-broker branch: the left bubble is always the user's request and the right the
            // supplier's reply, which is hidden outside custom mode when the supplier price is 0
            // or less.
            mLeftRecordView.setTime(recordBean.getCreatetime());
            mLeftRecordView.setHopePrice(recordBean.getUserprice(), recordBean.isPager());
            mLeftRecordView.setRemarks(recordBean.getUsercont());
            mLeftRecordView.setDeliveryDate(recordBean.getUserexpectday());

            mRightRecordView.setTime(recordBean.getQuotationtime());
            if (!isCustomPrice&&ConvertUtil.convertToDouble(recordBean.getSupplierprice(), 0) <= 0) {
                //供应商价格为0 则不显示
                mRightRecordView.setVisibility(GONE);
            } else {
                mRightRecordView.setVisibility(VISIBLE);
                mRightRecordView.setHopePrice(recordBean.getSupplierprice(), recordBean.isPager());
            }
            mRightRecordView.setRemarks(recordBean.getSuppliercont());
            mRightRecordView.setDeliveryDate(recordBean.getSupplierexpectday());
        }
    }


}
