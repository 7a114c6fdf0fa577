/*
 * Shows one recharge or withdrawal record and lets the user pay it or call customer service. The
 * record id arrives through an Intent extra, and the presenter is asked for the details from
 * initView and again on each pull-to-refresh. initializationData rebuilds the views and the
 * voucher image list from the result and keeps the record id for the pay button. Pressing pay asks
 * the presenter to make an online order; GenerateOrders then sets result 1 and hands the response
 * to PayDestoon. onRequestFinish ends the refresh spinner after each request.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.http.PayDestoon;
import com.Brirovo.DaMiYinApp.module.asset.bean.GenerateOrdersBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsBean;
import com.Brirovo.DaMiYinApp.module.asset.offline.SubmitRechargeVoucherAdapter;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 充值详情
 */
public class RechargeDetailsActivity extends BaseMvpActivity<RechargeDetailsPresenter> implements RechargeDetailsContract.IView {


    /**
     * Views marked BindClick are the ones whose taps reach onClick below.
     */
    @BindClick
    @BindView(R.id.immediate_payment)
    private Button mImmediatePayment;
    @BindView(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView mPullRefreshScrollView;
    @BindView(R.id.recharge_status)
    private TextView mRechargeStatus;
    @BindView(R.id.serial_number)
    private TextView mSerialNumber;
    @BindView(R.id.types_of_recharge)
    private TextView mTypesOfRecharge;
    @BindView(R.id.bank_card_view)
    private View mBankCardView;
    @BindView(R.id.bank_card_number)
    private TextView mBankCardNumber;
    @BindView(R.id.application_time)
    private TextView mApplicationTime;
    @BindView(R.id.time_of_arrival)
    private TextView mTimeOfArrival;
    @BindView(R.id.remarks)
    private TextView mRemarks;
    @BindView(R.id.recharge_record_amount)
    private TextView mAmount;
    @BindView(R.id.gv_ordercertificate1)
    private GridView mGridView;
    @BindClick
    @BindView(R.id.contact_service)
    private View mContactService;
    @BindView(R.id.bank_card_item_card_type)
    private TextView mBankCardItemBankType;
    @BindView(R.id.bank_card_item_icon_view)
    private ImageView mBankCardItemIconView;
    @BindView(R.id.bank_card_item_bank_name)
    private TextView mBankCardItemBankName;
    @BindView(R.id.bank_card_item_account_name)
    private TextView mBankCardItemAccountName;
    @BindView(R.id.bank_card_item_card_number)
    private TextView mBankCardItemCardNumber;
    @BindView(R.id.bank_card_item_un_know_bank_name)
    private TextView mBankCardItemUnKnowBankName;
    @BindView(R.id.bank_card_item_info_content_view)
    private View mBankCardContent_view;
    @BindView(R.id.contact_service_button)
    private View mContactServiceButton;
    @BindView(R.id.immediate_payment_button)
    private View mImmediatePaymentButton;
    @BindView(R.id.laly_voucher)
    private View mRechargeCertificate;
    /**
     * Record id taken from the latest details result and sent when pay is pressed; it is null
     * until the first result arrives.
     */
    private String accountid;


    private SubmitRechargeVoucherAdapter mSubmitRechargeVoucherAdapter;
    /**
     * Reused across loads; it is cleared and refilled in initializationData, then given to the
     * voucher adapter.
     */
    private ArrayList<String> mRechargeCertificateList = new ArrayList<>();
    public static final String UA_ID = "uaid";
    private String mUaid;


    /**
     * Returns false and starts nothing for a null or empty id. The activity is started for a
     * result with request code 0, so the caller can see result 1 after an order is generated.
     */
    public static boolean open(@NonNull Activity activity,@NonNull String uaId){
        if (TextUtils.isEmpty(uaId)){
            return false;
        }
        Intent intent = new Intent(activity,RechargeDetailsActivity.class);
        intent.putExtra(UA_ID,uaId);
        activity.startActivityForResult(intent,0);
        return true;
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            mUaid = bundle.getString(UA_ID);
        }
    }


    /**
     * The adapter is created and attached before the first request goes out, because
     * initializationData calls initDatas on it and would fail if it were still null.
     */
    @Override
    protected void initView() {
        setHeadTitle(R.string.record_details);
        mSubmitRechargeVoucherAdapter = new SubmitRechargeVoucherAdapter(this,false);
        mSubmitRechargeVoucherAdapter.setListener(this);
        // The voucher grid is read-only here, so the add-image tile is hidden.
        mSubmitRechargeVoucherAdapter.setShowAddImage(false);
        mGridView.setAdapter(mSubmitRechargeVoucherAdapter);
        mPresenter.getRechargeDetails(mUaid);
    }

    @Override
    protected void initData() {
        // Only a pull from the top is enabled, and each refresh fetches the same mUaid again.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.getRechargeDetails(mUaid);
            }
        });
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_recharge_details;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Two separate if checks rather than else-if; a view can match only one of them, so at
        // most one action runs.
        if (v == mContactService){
            ContextCompat1.contextCompat(this,getString(R.string.server_phone_number),getString(R.string.contact_service));
        }
        if (v == mImmediatePayment){
            // 立即充值
            mPresenter.OnlineRecharge(accountid);
        }
    }

    @Override
    protected RechargeDetailsPresenter createPresenter() {
        return new RechargeDetailsPresenter();
    }

    @Override
    public void initializationData(RechargeDetailsBean rechargeDetailsBean) {
            accountid = rechargeDetailsBean.getId();
            // Clearing first keeps vouchers from doubling when a refresh delivers the same record
            // again.
            mRechargeCertificateList.clear();
            mContactServiceButton.setVisibility(rechargeDetailsBean.idContactCustomerService()?View.VISIBLE :View.GONE);
            mImmediatePaymentButton.setVisibility(rechargeDetailsBean.isImmediatePayment()?View.VISIBLE :View.GONE);
            mRechargeCertificate.setVisibility(rechargeDetailsBean.isRechargeCertificate()?View.VISIBLE :View.GONE);
            mBankCardView.setVisibility(rechargeDetailsBean.isBankCardRecharge()?View.VISIBLE :View.GONE);
            mBankCardNumber.setText(rechargeDetailsBean.getAccountnumber());
            mSerialNumber.setText(rechargeDetailsBean.getSerialnumber());
            mAmount.setText("¥"+rechargeDetailsBean.getAmount());
            mTypesOfRecharge.setText(rechargeDetailsBean.getRechargeType());
            mApplicationTime.setText(rechargeDetailsBean.getAddtime());
            mTimeOfArrival.setText(rechargeDetailsBean.getPaidtime());
            mRechargeStatus.setText(rechargeDetailsBean.getIspaidstatus());
            mRemarks.setText(rechargeDetailsBean.getAdminnote());
            // Each portrait entry goes through Okhttp.JudgmentURL before being added to the list
            // the grid shows.
            for (String s : rechargeDetailsBean.getPortrait()) {
                mRechargeCertificateList.add(Okhttp.JudgmentURL(s));
            }
            // The bank card block is shown only for withdrawals, and its fields are filled only in
            // that case.
            mBankCardContent_view.setVisibility(rechargeDetailsBean.isWithdraw()?View.VISIBLE :View.GONE);
            if (rechargeDetailsBean.isWithdraw()) {
                mBankCardItemBankName.setText(rechargeDetailsBean.getBankinfo().getBankName());
                mBankCardItemBankType.setText(rechargeDetailsBean.getBankinfo().getType());
                mBankCardItemAccountName.setText(rechargeDetailsBean.getBankinfo().getAccountName());
                mBankCardItemCardNumber.setText(rechargeDetailsBean.getBankinfo().getFormatCardNumber());
                Glide.with(this).load(rechargeDetailsBean.getBankinfo().getIcon())
                        .centerCrop().placeholder(R.mipmap.icon_default_circle)
                        .error(R.mipmap.icon_default_circle).into(mBankCardItemIconView);
                // For an unknown bank, the type and name become INVISIBLE, so they keep their
                // space, and the icon is removed. The else branch makes all of them visible again,
                // which undoes any hiding left from an earlier load of this screen.
                if (rechargeDetailsBean.getBankinfo().isUnKnowBank()) {
                    mBankCardItemBankType.setVisibility(View.INVISIBLE);
                    mBankCardItemIconView.setVisibility(View.GONE);
                    mBankCardItemBankName.setVisibility(View.INVISIBLE);
                    mBankCardItemUnKnowBankName.setVisibility(View.VISIBLE);
                } else {
                    mBankCardItemUnKnowBankName.setVisibility(View.GONE);
                    mBankCardItemBankType.setVisibility(View.VISIBLE);
                    mBankCardItemIconView.setVisibility(View.VISIBLE);
                    mBankCardItemBankName.setVisibility(View.VISIBLE);
                }
            }
        // The adapter receives the rebuilt list only after the loop has added every voucher.
        mSubmitRechargeVoucherAdapter.initDatas(mRechargeCertificateList);
    }

    @Override
    public void GenerateOrders(GenerateOrdersBean generateOrdersBean){

        // Sets result 1 before payment starts, so the caller gets it whatever happens with the
        // payment.
        setResult(1);
        String response = generateOrdersBean.getResponse();
        // The order response from the presenter is handed to PayDestoon together with this
        // activity and 0.
        new PayDestoon(this,response,0);
    }

    @Override
    public void onRequestFinish(int id, boolean isFromCache) {
        super.onRequestFinish(id, isFromCache);
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.onRefreshComplete();
        }
    }
}
