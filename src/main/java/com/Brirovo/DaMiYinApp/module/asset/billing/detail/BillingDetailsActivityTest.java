/*
 * Shows the details of one billing order across nine text views. The order id comes in through an
 * Intent extra and is saved in initIntentData. initData then asks the presenter for the details,
 * and the presenter's callback initOrderInfo fills the views. open is the entry point that builds
 * that Intent.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.util.KeywordUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

/**
 * 计费中心详情
 */
public class BillingDetailsActivityTest extends BaseMvpActivity<BillingDetailsPresenter> implements BillingDetailsContract.IView {
    @BindView(R.id.text1)
    private TextView text1;
    @BindView(R.id.text2)
    private TextView text2;
    @BindView(R.id.text3)
    private TextView text3;
    @BindView(R.id.text4)
    private TextView text4;
    @BindView(R.id.text5)
    private TextView text5;
    @BindView(R.id.text6)
    private TextView text6;
    @BindView(R.id.text7)
    private TextView text7;
    @BindView(R.id.text8)
    private TextView text8;
    @BindView(R.id.text9)
    private TextView text9;
    /**
     * The same key is written by open and read by initIntentData, so both must keep using this
     * constant.
     */
    private static final String ORDER_ID_KEY = "orderid";


    private String mOrderId;

    @Override
    protected BillingDetailsPresenter createPresenter() {
        return new BillingDetailsPresenter();
    }

    /**
     * A null or empty id returns without starting anything, so the screen is never opened with no
     * order id.
     */
    public static void open(Context context, @NonNull String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Intent intent = new Intent(context, BillingDetailsActivityTest.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // When there are no extras, mOrderId stays null and initData passes null to the presenter.
        if (bundle == null) {
            return;
        }
        mOrderId = bundle.getString(ORDER_ID_KEY);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_view_details3;
    }

    @Override
    protected void initData() {
        // Depends on initIntentData having already stored mOrderId; the lookup uses whatever value
        // is there.
        mPresenter.getOrderDetails(mOrderId);
    }

    @Override
    protected void initView() {
        setHeadTitle("订单详情");
    }


    @Override
    public void initOrderInfo(final BillingDetailDataBean orderDetailsDataBean) {
        if (orderDetailsDataBean == null) {
            return;
        }
        // text1 passes the goods amount, an orange colour and the yen sign to
        // KeywordUtil.matcherSearchTitle; text9 below shows the same amount as plain text.
        text1.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#e27303"),orderDetailsDataBean.getGoodsamount(),"¥"));
        text2.setText(orderDetailsDataBean.getFinancecheckstauts());
        // TextUtils.isEmpty covers both null and "", so either case shows "--" in place of the pay
        // serial number.
        if (TextUtils.isEmpty(orderDetailsDataBean.getPaysn())) {
            text3.setText("--");
        } else {
            text3.setText(orderDetailsDataBean.getPaysn());
        }
        text4.setText(orderDetailsDataBean.getOrdersn());
        text5.setText(orderDetailsDataBean.getOrderstatus());
        text6.setText(orderDetailsDataBean.getGoodsname());
        // The goodsattr string goes through ConvertUtil.convertToDouble2 before it is shown, not
        // straight from the bean.
        text7.setText(ConvertUtil.convertToDouble2(orderDetailsDataBean.getGoodsattr()));
        text8.setText(orderDetailsDataBean.getGoodsnumber());
        text9.setText(orderDetailsDataBean.getGoodsamount());
    }


}
