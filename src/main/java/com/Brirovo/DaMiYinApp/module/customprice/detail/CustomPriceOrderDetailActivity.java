/*
 * Shows one custom-price quotation order and lets the user act on it. The bean passed through
 * open() is read in initIntentData, then initData asks the presenter for fresh data by its qId;
 * this also runs on pull-to-refresh and on each RefreshOrderListEvent. onRequestOrderInfoResult
 * replaces mOrderDataBean and redraws the views from its status and share id, and
 * ensureDiscussPriceInfo fills the price-negotiation panel. Clicks either open other screens or
 * call presenter actions, most of them after a confirm dialog. onRequestFinish stops the refresh
 * spinner and posts RefreshOrderListEvent after certain successful requests.
 */
package com.Brirovo.DaMiYinApp.module.customprice.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.CustomOrderShareActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.history.ShareHistoryActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.module.discussprice.history.DiscussPriceHistoryActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.DateTimeUtil;
import com.Brirovo.DaMiYinApp.util.pro.ImageLoaderUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CustomPriceOrderDetailActivity extends BaseMvpActivity<CustomPriceOrderPresenter> implements CustomPriceOrderContract.IView {

    /**
     * Intent extra key written by open() and read back by initIntentData, so both must use this
     * same constant.
     */
    private static final String CUSTOM_PRICE_ORDER_DATA = "custom_price_order_data";

    /**
     * 启动 自定义 详情页面
     */
    public static void open(Context context, CustomPriceOrderDataBean orderDataBean) {
        Intent intent = new Intent(context, CustomPriceOrderDetailActivity.class);
        // The cast means the bean must implement Parcelable, or the cast throws at runtime; it is
        // read back with getParcelable.
        intent.putExtra(CUSTOM_PRICE_ORDER_DATA, (Parcelable) orderDataBean);
        context.startActivity(intent);
    }

    @BindView(R.id.custom_price_order_detail_scroll_view)
    private PullToRefreshScrollView mScrollView;

    @BindView(R.id.custom_price_order_detail_status_view)
    private TextView mStatusView;

    @BindView(R.id.custom_price_order_detail_supplier_name_view)
    private TextView mSupplierNameView;

    @BindView(R.id.custom_price_order_detail_goods_image_view)
    private ImageView mGoodsImageView;

    @BindView(R.id.custom_price_order_detail_goods_name_view)
    private TextView mGoodsNameView;

    @BindView(R.id.custom_price_order_detail_special_flag_view)
    private TextView mSpecialPriceFlagView;

    @BindView(R.id.custom_price_order_detail_plat_price_view)
    private TextView mPlatPriceView;

    @BindView(R.id.custom_price_order_detail_supplier_price_view)
    private TextView mSupplierPriceView;

    @BindView(R.id.custom_price_order_detail_number_view)
    private TextView mGoodsNumView;

    @BindView(R.id.custom_price_order_detail_goods_params_content_view)
    private LinearLayout mParamsContentView;

    @BindView(R.id.custom_price_order_detail_order_id_view)
    private TextView mOrderIdView;

    @BindView(R.id.custom_price_order_detail_create_time_view)
    private TextView mCreateTimeView;

    /**
     * Holds the close, delete, share and submit buttons; it is hidden as a whole unless the status
     * is "0" or "1".
     */
    @BindView(R.id.custom_price_order_detail_bottom_content)
    private View mButtonContentView;

    @BindClick
    @BindView(R.id.custom_price_order_detail_button_close)
    private Button mCloseButton;

    @BindClick
    @BindView(R.id.custom_price_order_detail_button_delete)
    private Button mDeleteButton;

    @BindClick
    @BindView(R.id.custom_price_order_detail_button_share)
    private Button mShareButton;

    @BindClick
    @BindView(R.id.custom_price_order_detail_button_submit_order)
    private Button mSubmitButton;

    @BindView(R.id.select_supplier_item_suggest_view)
    @BindClick
    private View mShareHistoryButton;

    @BindView(R.id.custom_price_order_submit_create_time_view)
    private TextView mSubmitOrderDateTimeView;

    @BindView(R.id.custom_price_order_submit_order_id_view)
    private TextView mSubmmitOrderIdView;

    /**
     * Panel for the order created from this quotation; shown only for status "2", and tapping it
     * opens that order's detail page.
     */
    @BindClick
    @BindView(R.id.custom_price_order_submit_order_info)
    private View mSubmitOrderInfoContentView;

    @BindView(R.id.custom_price_discuss_info)
    private View mDiscussPriceInfoContentView;

    @BindView(R.id.custom_price_discuss_status)
    private TextView mDiscussPriceStatusView;

    @BindView(R.id.custom_price_discuss_supper_price)
    private TextView mDiscussPriceSupplierPriceView;

    @BindView(R.id.custom_price_discuss_describe)
    private TextView mDiscussPriceSupplierRemarksView;

    @BindView(R.id.custom_price_discuss_date_time)
    private TextView mDiscussPriceSupplierDateView;

    @BindView(R.id.custom_price_discuss_my_price)
    private TextView mDiscussPriceMyPriceView;

    @BindView(R.id.custom_price_my_discuss_describe)
    private TextView mDiscussPriceMyRemarksView;

    @BindView(R.id.custom_price_discuss_my_date_time)
    private TextView mDiscussPriceMyDateView;

    @BindView(R.id.custom_price_discuss_my_date_time_title)
    private TextView mDiscussPriceMyDateTitleView;

    @BindView(R.id.custom_price_discuss_reject_button)
    @BindClick
    private Button mDiscussPriceRejectButton;

    @BindView(R.id.custom_price_discuss_history_button)
    @BindClick
    private Button mDiscussPriceHistoryButton;

    @BindView(R.id.agent_discuss_price_info)
    private View mAgentDiscussPriceInfoView;

    @BindView(R.id.my_discuss_price_info)
    private View mUserDiscussPriceInfoView;

    @BindView(R.id.custom_price_discuss_submit_button)
    @BindClick
    private Button mDiscussPriceSubmitButton;

    @BindView(R.id.custom_price_discuss_offer_price_button)
    @BindClick
    private Button mDiscussPriceOfferPriceButton;

    /**
     * Starts as the bean from the intent and is replaced by each successful load; every click
     * handler reads the latest one.
     */
    private CustomPriceOrderDataBean mOrderDataBean;

    @Override
    protected void initIntentData(Bundle intentData) {
        super.initIntentData(intentData);
        // Only open() is known to set this extra; without it the field stays null and initData and
        // onBackClick would dereference null.
        mOrderDataBean = intentData.getParcelable(CUSTOM_PRICE_ORDER_DATA);
    }

    @Override
    protected CustomPriceOrderPresenter createPresenter() {
        return new CustomPriceOrderPresenter();
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.custom_price_order_detail_title);

        // Only pull-down from the top is enabled; the spinner started here is stopped in
        // onRequestFinish when the request ends.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Every reload goes through here, keyed by the current bean's qId; the result arrives in
        // onRequestOrderInfoResult.
        mPresenter.getCustomPriceOrderInfo(mOrderDataBean.getqId());
    }

    @Override
    protected boolean onBackClick() {
        if (!mOrderDataBean.isFromListOpen()) {
            // 不是从列表进入时，返回的时候跳转到主页面
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("ShowFragment", "homeFragment");
            startActivity(mainIntent);
        }
        // The base back handling still runs in both cases, after MainActivity has been started
        // when needed.
        return super.onBackClick();
    }

    @Override
    public void onRequestOrderInfoResult(CustomPriceOrderDataBean orderDataBean) {
        // On a failed load the previous bean and views stay as they were; only a toast is shown.
        if (orderDataBean == null) {
            showToast(R.string.net_error);
            return;
        }
        // Carries the entry-point flag over to the reloaded bean, so onBackClick behaves the same
        // after every refresh.
        orderDataBean.setIsFromListOpen(mOrderDataBean.isFromListOpen());
        mOrderDataBean = orderDataBean;

        mStatusView.setText(orderDataBean.getStatusText());
        mSupplierNameView.setText(orderDataBean.getSupplierName());
        ImageLoaderUtil.load(mGoodsImageView, Okhttp.JudgmentURL(orderDataBean.getGoodsImg()));
        mGoodsNameView.setText(orderDataBean.getGoodsName());
        mSpecialPriceFlagView.setVisibility(orderDataBean.isPlatFavourable() ? View.VISIBLE : View
                .GONE);
        mPlatPriceView.setText(ConvertUtil.addMoneyCharacter(orderDataBean.getPlantPrice()));
        if (orderDataBean.isNeedShowSupplierPrice()) {
            // setFlags replaces all paint flags, so anti-aliasing is set again together with
            // strike-through, to show the supplier price as a crossed-out old price.
            mSupplierPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Shows the raw supplier price with a "¥ " prefix, unlike the platform price, which
            // goes through ConvertUtil.addMoneyCharacter.
            mSupplierPriceView.setText("¥ " + orderDataBean.getSupplierPrice());
            mSupplierPriceView.setVisibility(View.VISIBLE);
        } else {
            mSupplierPriceView.setVisibility(View.GONE);
        }
        mGoodsNumView.setText("x" + orderDataBean.getGoodsNumber());
        mOrderIdView.setText("报价单号：" + orderDataBean.getQuotationOrderSn());
        mCreateTimeView.setText("创建时间：" + orderDataBean.getCreateTime());

        String goodsParams = orderDataBean.getGoodsAttrFormat();
        // Clears old content first so that repeated loads do not stack up several parameter text
        // views.
        mParamsContentView.removeAllViews();
        TextView paramsTextView = new TextView(this);
        // Adds the dimension resource as extra line spacing, with a multiplier of 1, so the normal
        // line height is kept.
        paramsTextView.setLineSpacing(ResourceUtil.getDimension(R.dimen
                .goods_params_line_extra_space), 1);
        paramsTextView.setText(goodsParams);
        paramsTextView.setTextColor(Color.parseColor("#666666"));
        paramsTextView.setTextSize(13);
        mParamsContentView.addView(paramsTextView);

        // Status and share id pick the visible parts. For example, status "0" with an empty sid
        // hides the status label, shows close, share and delete, hides submit, and labels share
        // 创建分享. Status "1" with sid "S1" shows the label, close, share and submit, hides delete,
        // and labels share 重新分享.
        String statusId = mOrderDataBean.getStatus();
        String sid = mOrderDataBean.getSid();
        if (TextUtils.isEmpty(sid)) {
            mShareButton.setText("创建分享");
        } else {
            mShareButton.setText("重新分享");
        }
        mStatusView.setVisibility("0".equals(statusId) && TextUtils.isEmpty(sid) ? View.GONE :
                View.VISIBLE);
        mSubmitOrderInfoContentView.setVisibility(View.GONE);
        if ("2".equals(statusId)) {
            OrderInfoBean orderInfoBean = mOrderDataBean.getOrderInfo();
            mSubmitOrderInfoContentView.setVisibility(View.VISIBLE);
            // With status "2" but no order info, the panel is still shown, but its texts are not
            // updated.
            if (orderInfoBean != null) {
                mSubmmitOrderIdView.setText("订单编号：" + orderInfoBean.getOrderSn());
                mSubmitOrderDateTimeView.setText("创建时间：" + orderInfoBean.getAddtime());
            }
        }

        if ("0".equals(statusId) || "1".equals(statusId)) {
            mButtonContentView.setVisibility(View.VISIBLE);
            mCloseButton.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
            // Delete is offered only while the quotation has no share id.
            mDeleteButton.setVisibility(TextUtils.isEmpty(sid) ? View.VISIBLE : View.GONE);
            if ("1".equals(statusId)) {
                mSubmitButton.setVisibility(View.VISIBLE);
            } else {
                mSubmitButton.setVisibility(View.GONE);
            }
        } else {
            mButtonContentView.setVisibility(View.GONE);
        }
        // This line decides the panel's final visibility from status "2" alone, whatever was set
        // above.
        mSubmitOrderInfoContentView.setVisibility("2".equals(statusId) ? View.VISIBLE : View.GONE);

        // The bean passed in here is the same object just stored in mOrderDataBean.
        ensureDiscussPriceInfo(orderDataBean.getDiscussPriceData());
    }

    /**
     * 确保 议价信息视图 正确显示
     *
     * @param recordBean 议价记录
     */
    private void ensureDiscussPriceInfo(DiscussPriceRecordBean recordBean) {
        // Without a record, or with an empty yjid, the whole negotiation panel is hidden and
        // nothing else is filled.
        if (recordBean == null || TextUtils.isEmpty(recordBean.getYjid())) {
            mDiscussPriceInfoContentView.setVisibility(View.GONE);
            return;
        }

        // 根据议价次数，来设置对应的按钮名称
        mDiscussPriceOfferPriceButton.setText(ConvertUtil.convertToDouble(recordBean.getYjcount(), 0) >= 1 ? "重新报价" : "报价");


        mDiscussPriceInfoContentView.setVisibility(View.VISIBLE);
        mDiscussPriceStatusView.setText(recordBean.getStatusName());
        // Paper goods (isPager) get the per-ton unit 元/吨; other goods get plain 元. The same rule
        // is used for the user's price below.
        mDiscussPriceSupplierPriceView.setText(ConvertUtil.formatDouble(recordBean.getAgentPrice()) + (mOrderDataBean.isPager() ? "元/吨" : "元"));
        mDiscussPriceSupplierRemarksView.setText(recordBean.getAgentRemarks());
        mDiscussPriceSupplierDateView.setText(recordBean.getAgentExpectDay());

        mDiscussPriceMyPriceView.setText(ConvertUtil.formatDouble(recordBean.getUserprice()) + (mOrderDataBean.isPager() ? "元/吨" : "元"));
        mDiscussPriceMyRemarksView.setText(recordBean.getUsercont());
        // When the formatted expected day is empty, the date and its title are both hidden.
        String deliverTime = DateTimeUtil.formatPhpData(recordBean.getUserexpectday());
        mDiscussPriceMyDateView.setText(deliverTime);
        mDiscussPriceMyDateView.setVisibility(TextUtils.isEmpty(deliverTime) ? View.GONE : View.VISIBLE);
        mDiscussPriceMyDateTitleView.setVisibility(TextUtils.isEmpty(deliverTime) ? View.GONE : View.VISIBLE);

        // All four buttons are reset to hidden before the status check, so no button stays visible
        // from an earlier load. The user block is always shown and the agent block is always
        // hidden.
        mDiscussPriceRejectButton.setVisibility(View.GONE);
        mDiscussPriceHistoryButton.setVisibility(View.GONE);
        mDiscussPriceOfferPriceButton.setVisibility(View.GONE);
        mDiscussPriceSubmitButton.setVisibility(View.GONE);
        mUserDiscussPriceInfoView.setVisibility(View.VISIBLE);
        mAgentDiscussPriceInfoView.setVisibility(View.GONE);
        // With yjstatus "0", reject, history, offer and agree are all shown; with any other value,
        // only history is shown.
        if ("0".equals(recordBean.getYjstatus())) {
            mDiscussPriceRejectButton.setVisibility(View.VISIBLE);
            mDiscussPriceHistoryButton.setVisibility(View.VISIBLE);
            mDiscussPriceOfferPriceButton.setVisibility(View.VISIBLE);
            mDiscussPriceSubmitButton.setVisibility(View.VISIBLE);
        } else {
            mDiscussPriceHistoryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSubmitOrderResult(DiscussPriceOrderedDataBean orderedDataBean, String msg) {
        // A null result means submission failed. The message is shown and the order is reloaded so
        // the screen matches the server state.
        if (orderedDataBean == null) {
            showToast(msg);
            initData();
            return;
        }

        Intent intent = new Intent(this,ConfirmOrderActivity.class);
        // The result is passed as Serializable, so the bean must implement Serializable, or the
        // cast throws.
        intent.putExtra("response", (Serializable) orderedDataBean);
        // Marks the confirm screen as opened from a custom-price order and asks it to check the
        // delivery address.
        intent.putExtra("mComeFrom",ConfirmOrderActivity.CUSTOM_PRICE_ORDER);
        intent.putExtra("is_need_check_address", true);
        startActivity(intent);

    }

    @Override
    public void onRequestFinish(int requestCode, boolean isSuccess) {
        super.onRequestFinish(requestCode, isSuccess);
        // The spinner is stopped only when the view has been bound; this runs for every request,
        // successful or not.
        if (mScrollView != null) {
            mScrollView.onRefreshComplete();
        }
        switch (requestCode) {
            // After a successful request with code 11, 12, 13 or 100, a RefreshOrderListEvent is
            // posted so order lists reload. This activity's onMessageEvent also reloads when it
            // receives the event.
            case 12:
            case 11:
                if (isSuccess) {
                    // 刷新订单列表
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                }
                break;
            case 13:
            case 100:
                if (isSuccess) {
                    // 发送一个事件
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        initData();
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; each branch below then matches at most one of this
        // screen's views.
        super.onClick(v);
        if (v == mSubmitOrderInfoContentView) {
            // Does nothing when the loaded bean has no order info, so no detail page opens without
            // an order id.
            OrderInfoBean orderInfoBean = mOrderDataBean.getOrderInfo();
            if (orderInfoBean == null) {
                return;
            }
            OrderDetailsActivity.open(this, orderInfoBean.getOrderId());
            return;
        }
        if (v == mCloseButton) {   // 关闭
            // Close and delete call the presenter only from the dialog's positive button; cancel
            // just dismisses the dialog.
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle(R.string.custom_price_button_close_title)
                    .setMessage(R.string.custom_price_button_close_content)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.common_dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.closeCustomPriceOrder(mOrderDataBean.getqId());
                        }
                    }).setNegativeButton(R.string.common_dialog_cancel, null).show();
        } else if (v == mDeleteButton) {    // 删除
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle(R.string.custom_price_button_delete_title)
                    .setMessage(R.string.custom_price_button_delete_content)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.common_dialog_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.deleteCustomPriceOrder(mOrderDataBean.getqId());
                        }
                    }).setNegativeButton(R.string.common_dialog_cancel, null).show();
        } else if (v == mShareButton) { // 创建分享
            mOrderDataBean.getSid();
            // Passes the whole current bean, whose sid, if present, marks an existing share.
            CustomOrderShareActivity.open(this, mOrderDataBean);
        } else if (v == mSubmitButton) {
            // Submitting needs both the quotation qId and the supplier id; the result comes back
            // in onSubmitOrderResult.
            mPresenter.submitCustomPriceOrder(mOrderDataBean.getqId(), mOrderDataBean.getSupplierId());
        } else if (v == mShareHistoryButton) {
            // 查看操作记录
            ShareHistoryActivity.open(this, mOrderDataBean.getqId());
        } else {
            // Every negotiation action below needs a record, so a click returns early when it is
            // missing. The record is final so that the dialog listeners can capture it.
            final DiscussPriceRecordBean discussPriceRecord = mOrderDataBean.getDiscussPriceData();
            if (discussPriceRecord == null) {
                return;
            }
            //  报价 ///重新报价
            if (v == mDiscussPriceOfferPriceButton) {
                // The dialog starts from the pager price for paper goods and from the platform
                // price otherwise. It also gets the expected day, max count, unit choice and the
                // last-round flag. The values the user enters are sent with the record's yjid.
                DiscussPriceDialog.showCustomPrice(getSupportFragmentManager(),
                        mOrderDataBean.isPager() ? mOrderDataBean.getPagerPrice() : mOrderDataBean.getPlantPrice(),
                        discussPriceRecord.getUserexpectday(),
                        discussPriceRecord.getMaxcount(),
                        mOrderDataBean.isPager(),
                        discussPriceRecord.isLastDiscussPrice(), new DiscussPriceDialog.DiscussPriceDialogClickListener() {
                            @Override
                            public void onSubmitButtonClick(String price, String content, String expectTime) {
                                mPresenter.submitCustomPriceDiscuss(discussPriceRecord.getYjid(),
                                        price, content, expectTime);
                            }
                        });
            } else if (v == mDiscussPriceSubmitButton) {
                // 提交
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle("提示")
                        .setMessageGravity(Gravity.CENTER)
                        .setMessage("请确认同意客户的期望价格？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.confirmCustomPriceDiscuss(discussPriceRecord.getYjid());
                            }
                        }).setNegativeButton("取消", null).show();
            }
            // A second, separate if chain; since a click comes from one view only, at most one
            // branch runs across both chains.
            if (v == mDiscussPriceHistoryButton) {
                // 查看议价记录
                DiscussPriceHistoryActivity.openCustomPrice(this, mOrderDataBean.getqId()
                        );
            } else if (v == mDiscussPriceRejectButton) {
                //拒绝
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle("提示")
                        .setMessageGravity(Gravity.CENTER)
                        .setMessage("确定拒绝报价？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.cancelCustomPriceDiscuss(discussPriceRecord.getYjid());
                            }
                        }).setNegativeButton("取消", null).show();
            }
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        // The fields marked with @BindView refer to view ids in this layout.
        return R.layout.custom_price_order_detail_activity;
    }
}
