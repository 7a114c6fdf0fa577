/*
 * Shows the user's wallet: balances from the presenter plus two grids of entry tiles whose
 * contents depend on whether the user is a supplier. A tapped tile is dispatched by comparing its
 * copywriting string with the EntranceViewType constants, and empty placeholder tiles are ignored.
 * The withdraw button goes through a pay-password check, which may run VerifyPayPasswordActivity
 * for a result before BalanceWithdrawalActivity opens. Balances reload on pull-to-refresh, on each
 * resume after a pause, and when a screen started with request code 0 returns result 200.
 * onServerResult fills the text views, and onRequestFinish stops the refresh indicator whether or
 * not the request succeeded.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AboutUsActivity;
import com.Brirovo.DaMiYinApp.activity.DestoonFinanceCharge;
import com.Brirovo.DaMiYinApp.activity.DetailedActivity;
import com.Brirovo.DaMiYinApp.activity.OutstandingOrderActivity;
import com.Brirovo.DaMiYinApp.activity.Withdrawals1Activity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardListActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.charge.BankCardChargeActivity;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeEnteranceBean;
import com.Brirovo.DaMiYinApp.module.asset.offline.SubmitRechargeVoucherActivity;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.BalanceWithdrawalActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordActivity;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.dialog.PayNoticeDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：账户余额界面
 */

public class AccountBalanceActivity extends BaseMvpActivity<AccountBalancePresenter> implements AccountBalanceConstract.IView {
    @BindView(R.id.voucher_supplier)
    private LinearLayout mDetailInfoView;
    @BindView(R.id.pull_to_refresh_view)
    private PullToRefreshScrollView mPullToRefreshView;
    @BindView(R.id.my_balance_view)
    private TextView mValueTitleView;        //第一个TextView
    @BindView(R.id.my_balance_text)
    private TextView mBalanceTextView;      //可提现余额
    @BindView(R.id.rice_coin_text)
    private TextView mRiceValueView;
    @BindView(R.id.recharge_amount)
    private TextView mRechargeValueView;    //可充值余额
    @BindView(R.id.recharge_entrance_view)
    private GridView mRechargeEntranceGridView;
    @BindView(R.id.bank_card_view)
    private View mBankCard;
    @BindClick
    @BindView(R.id.tv_title2)
    private TextView mDetailView;
    @BindView(R.id.bank_card_grid)
    private GridView mBankCardGrid;
    @BindClick
    @BindView(R.id.recharge_and_payment_instructions)
    private TextView mIntroView;
    @BindClick
    @BindView(R.id.frozen_amount)
    private TextView mFrozenAmount;
    @BindClick
    @BindView(R.id.withdraw)
    private TextView mWithdraw;
    /**
     * This view only has its visibility set here, hidden for suppliers.
     */
    @BindView(R.id.recharge)
    private TextView mRecharge;
    /**
     * Backs the top grid with mEnteranceList, while mBalanceAdapter backs the bank card grid with
     * the local list built in initView.
     */
    private AccountBalanceAdapter mAccountBalanceAdapter;
    private AccountBalanceAdapter mBalanceAdapter;

    /**
     * Taken from the launching intent's "type" extra, falling back to RechargeCentre when it is
     * absent.
     */
    private int mViewType = BalanceViewType.RechargeCentre;
    /**
     * Grid positions index straight into this list in the click handler, so it must hold the same
     * entries in the same order as the adapter data.
     */
    private List<RechargeEnteranceBean> mEnteranceList = new ArrayList<>();

    @Override
    protected AccountBalancePresenter createPresenter() {
        return new AccountBalancePresenter();
    }


    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        mViewType = getIntent().getIntExtra("type", BalanceViewType.RechargeCentre);
    }

    @Override
    protected void initView() {
        mDetailView.setTextColor(getResources().getColor(R.color.text_voucher));
        mIntroView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mIntroView.getPaint().setAntiAlias(true);
        mValueTitleView.setText(R.string.my_balance);
        mDetailView.setText(R.string.withdrawal_of_bank_card_bill);
        // Suppliers lose the recharge button and the bank card section; they get a MyBankCard tile
        // in the top grid instead.
        mRecharge.setVisibility(UserSharedPref.getInstance().isSupplier() ? View.GONE : View.VISIBLE);
        mBankCard.setVisibility(UserSharedPref.getInstance().isSupplier() ? View.GONE : View.VISIBLE);
        // This local list is captured by the bank card grid's click listener below.
        List<RechargeEnteranceBean> mBankCardList = new ArrayList<>();
        setHeadTitle(R.string.my_purse);
        mDetailInfoView.setVisibility(View.VISIBLE);
        // Each list is padded with null-title placeholders to three entries; supplier: rice coins,
        // bank card, blank; non-supplier with online pay: online, bank card, offline; without it:
        // bank card, offline, blank.
        if (UserSharedPref.getInstance().isSupplier()) {
            mEnteranceList.add(initEntry(EntranceViewType.ExchangeOfRiceCoins, R.mipmap.icon_dmb, false));
            mEnteranceList.add(initEntry(EntranceViewType.MyBankCard, R.mipmap.icon_my_bank_card, false));
            // A placeholder has a null title and icon -1; both click handlers return early for it
            // because TextUtils.isEmpty(null) is true.
            mEnteranceList.add(initEntry(null, -1, false));
        } else {
            if (AppParams.isShowOnlinePay) {
                mEnteranceList.add(initEntry(EntranceViewType.OnlineRecharge, R.mipmap.icon_online_recharge, false));
            }
            // Bank card recharge is the only entry created with the recommend flag set.
            mEnteranceList.add(initEntry(EntranceViewType.BankCardRecharge, R.mipmap.icon_bank_card_recharge, true));
            mEnteranceList.add(initEntry(EntranceViewType.OfflineRecharge, R.mipmap.icon_offline_recharge, false));
            // This fills the slot the missing online-pay entry would have taken, so the grid still
            // gets three tiles.
            if (!AppParams.isShowOnlinePay) {
                mEnteranceList.add(initEntry(null, -1, false));
            }
            mBankCardList.add(initEntry(EntranceViewType.MyBankCard, R.mipmap.icon_my_bank_card, false));
            mBankCardList.add(initEntry(null, -1, false));
            mBankCardList.add(initEntry(null, -1, false));
        }
        // The adapters are created only once, so a repeated initView call reuses them and just
        // passes the new list through initDatas.
        if (mAccountBalanceAdapter == null) {
            mAccountBalanceAdapter = new AccountBalanceAdapter(AccountBalanceActivity.this);
            mRechargeEntranceGridView.setAdapter(mAccountBalanceAdapter);
        }
        mAccountBalanceAdapter.initDatas(mEnteranceList);
        if (mBalanceAdapter == null) {
            mBalanceAdapter = new AccountBalanceAdapter(AccountBalanceActivity.this);
            mBankCardGrid.setAdapter(mBalanceAdapter);
        }
        mBalanceAdapter.initDatas(mBankCardList);
        mBankCardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(mBankCardList.get(position).getCopywriting())) {
                    return;
                }
                // MyBankCard is the only non-empty title in this list, so it is the only tap that
                // navigates.
                if (EntranceViewType.MyBankCard.equals(mBankCardList.get(position).getCopywriting())) {
                    //进入我的银行卡列表
                    BankCardListActivity.open(AccountBalanceActivity.this);
                }
            }
        });
    }

    /**
     * Builds one tile; the title doubles as the key the click handlers compare against
     * EntranceViewType.
     */
    private RechargeEnteranceBean initEntry(String title, int drawableResId, boolean isRecommend) {
        RechargeEnteranceBean entry = new RechargeEnteranceBean();
        entry.setCopywriting(title);
        entry.setIcon(drawableResId);
        entry.setRecommend(isRecommend);
        return entry;
    }

    @Override
    protected void initData() {
        // The first load and pull-to-refresh pass true, while reloads after returning or resuming
        // pass false.
        mPresenter.getAccountBalanceData(true);
        // Only pulling down from the top triggers a refresh.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.getAccountBalanceData(true);
            }
        });
        mRechargeEntranceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This guard is required: a Java switch on a null String throws
                // NullPointerException, and placeholders have null titles.
                if (TextUtils.isEmpty(mEnteranceList.get(position).getCopywriting())) {
                    return;
                }
                switch (mEnteranceList.get(position).getCopywriting()) {
                    case EntranceViewType.OfflineRecharge: //提交线下充值凭证
                        Intent intentToDmb = new Intent(AccountBalanceActivity.this, SubmitRechargeVoucherActivity.class);
                        startActivity(intentToDmb);
                        break;
                    case EntranceViewType.OnlineRecharge:   //支付宝充值
                        Intent intent = new Intent(AccountBalanceActivity.this, DestoonFinanceCharge.class);
                        intent.putExtra("destoon", "0");
                        // Request code 0 is what onActivityResult checks before reloading the
                        // balance; the rice coin exchange below uses it too.
                        startActivityForResult(intent, 0);
                        break;
                    case EntranceViewType.Withdraw: //提现
                        Intent intent1 = new Intent(AccountBalanceActivity.this, BalanceWithdrawalActivity.class);
                        startActivity(intent1);
                        break;
                    case EntranceViewType.BankCardRecharge: //银行卡充值
                        BankCardChargeActivity.open(AccountBalanceActivity.this);
                        break;
                    case EntranceViewType.MyBankCard:   //我的银行卡
                        BankCardListActivity.open(AccountBalanceActivity.this);
                        break;
                    case EntranceViewType.ExchangeOfRiceCoins:    //兑换大米币
                        Intent intentToDmb1 = new Intent(AccountBalanceActivity.this, Withdrawals1Activity.class);
                        intentToDmb1.putExtra("type", 1);
                        startActivityForResult(intentToDmb1, 0);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Withdraw flow: a verified flag goes straight to withdrawal; with no pay password set,
        // the user is sent to set one; otherwise verification runs for a result handled in
        // onActivityResultWithData.
        if (v == mWithdraw) {
            // Being static, this flag outlives the activity instance, so a later visit in the same
            // process can skip verification.
            if (isVerifyPayPasswordSuccess){
                startActivity(new Intent(this,BalanceWithdrawalActivity.class));
            } else {
                if (!SettingSharedPref.getInstance().isSetPayPassword()){
                    RegisterActivity.open(this, "PayPasswordVerify");
                } else {
                    VerifyPayPasswordActivity.openVerify(this, REQUEST_CODE_VERIFY_PAY_PASSWORD);
                }
            }
        }
        // The frozen amount first shows a notice dialog, and its button dismisses the dialog and
        // opens the outstanding orders list.
        if (v == mFrozenAmount) {           //待结算订单
            final PayNoticeDialog payNoticeDialog = PayNoticeDialog.newInstance();
            payNoticeDialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payNoticeDialog.dismiss();
                    Intent intent = new Intent( AccountBalanceActivity.this, OutstandingOrderActivity.class);
                    startActivity(intent);
                }
            }).show(getSupportFragmentManager(), "");
        }
        // The two views above are matched by reference; the remaining two clickable views are
        // matched here by id.
        switch (v.getId()) {
        case R.id.tv_title2:            //底部提现列表
            startActivity(new Intent(AccountBalanceActivity.this, DetailedActivity.class));
            break;
        case R.id.recharge_and_payment_instructions://支付充值入口提醒
            Intent intent = new Intent(AccountBalanceActivity.this, AboutUsActivity.class);
            intent.putExtra("mComeFrom", "vouchcenter");
            startActivity(intent);
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the online recharge and the rice coin exchange screens are started with code 0, so
        // either returning 200 reloads the balance and reports result 1 to this screen's caller.
        if (requestCode == 0 && resultCode == 200) {
            mPresenter.getAccountBalanceData(false);
            setResult(1);
        }
    }

    @Override
    public void onServerResult(AssetDetailDataBean bean) {
        // A null result is ignored, leaving the previously shown values.
        if (null == bean) {
            return;
        }
        // Each amount goes through ConvertUtil.formatDouble; the withdrawable and rechargeable
        // amounts are shown with a "¥ " prefix and the rice coins without one.
        String balance = ConvertUtil.formatDouble(bean.getUseramount());
        bean.getRechargeamount();
        String riceCoin = ConvertUtil.formatDouble(bean.getRicegold());
        mBalanceTextView.setText("¥ " + balance);
        String chargble1 = "¥ " + ConvertUtil.formatDouble(bean.getUsablemoney());
        mRechargeValueView.setText(chargble1);
        String frozenamount = ConvertUtil.formatDouble(bean.getFronzenmoney());
        // R.string.frozen_amount is used as a format string that receives the formatted frozen
        // amount.
        mFrozenAmount.setText(String.format(getString(R.string.frozen_amount), frozenamount));
        mRiceValueView.setText(riceCoin);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_account_balance;
    }

    /**
     * It starts false so the first onResume after creation does not repeat the load initData
     * already started.
     */
    private boolean isNeedRefresh = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, so each later resume reloads the balance without the pull-to-refresh
        // flag.
        isNeedRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            mPresenter.getAccountBalanceData(false);
        }
    }

    //请求结束的回调,无论成功失败都调用
    @Override
    public void onRequestFinish(int requestCode,boolean success) {
        super.onRequestFinish(requestCode, success);
        // The view is null-checked because this callback may arrive when the bound view is not
        // available.
        if(mPullToRefreshView!=null){
            mPullToRefreshView.onRefreshComplete();
        }
    }

    /**
     * Written only from the verification result; read by the withdraw button.
     */
    public static boolean isVerifyPayPasswordSuccess;
    /**
     * Kept distinct from request code 0 so verification results are not mistaken for recharge
     * results.
     */
    private static final int REQUEST_CODE_VERIFY_PAY_PASSWORD = 100;

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        boolean isVerifyedSuccess = false;
        if (null != data) {
            isVerifyedSuccess = data.getBooleanExtra("is_verify_success_key", false);
        }
        switch (requestCode) {
            case REQUEST_CODE_VERIFY_PAY_PASSWORD:
                // Every result overwrites the flag, so a failed verification clears an earlier
                // success.
                isVerifyPayPasswordSuccess = isVerifyedSuccess;
                if (isVerifyPayPasswordSuccess) {
                    startActivity(new Intent(this, BalanceWithdrawalActivity.class));
                }
                break;
        }
    }
}
