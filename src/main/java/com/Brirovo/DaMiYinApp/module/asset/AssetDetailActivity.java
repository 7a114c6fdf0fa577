/*
 * Shows the user's asset summary. initData asks AssetPresenter for the data, and initAssetData
 * fills the amount views and keeps the activity-description URL. Taps on the balance, rice-coin,
 * pending-settlement, supplier-income and activity-description rows open their detail screens. The
 * balance and rice-coin screens are started for a result with request code 0, and when one returns
 * result code 1 the data is requested again so the amounts refresh.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.agreement.AgreementActivityTest;
import com.Brirovo.DaMiYinApp.activity.BillingDetailsActivity;
import com.Brirovo.DaMiYinApp.activity.CumulativeIncomeActivity;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.balance.AccountBalanceActivity;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

//用于展示资产详情
public class AssetDetailActivity extends BaseMvpActivity<AssetPresenter> implements AssetContract.IView {
    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_asset_detail;
    }
    //将后台返回来的实体类赋值给这些显示的控件
    @BindView(R.id.tv_balance)
    private TextView mTotalAssetView;//总资产：

    @BindView(R.id.tv_text1)
    private TextView mYesterdayIncomeView;//昨日收益：

    @BindView(R.id.tv_text2)
    private TextView mTotalIncomeView;//累计收益：

    @BindView(R.id.tv_rice_currency)
    private TextView mRiceBalanceView;//米币

    @BindView(R.id.tv_balance1)
    private TextView mBalanceView;//余额

    @BindView(R.id.tv_funds_to_be_settled)
    private TextView mWaitSettlementView;//待结算资金

    //供货商收益
    @BindView(R.id.voucher_supplier)
    private LinearLayout mIncomeContentView;

    //活动说明
    @BindView(R.id.tv_title2)
    private TextView mSubTitleView;
    @BindView(R.id.re_funds_to_be_settled)
    private RelativeLayout mWaitSettlementContentView;
    @BindView(R.id.re_balance1)
    private RelativeLayout mBalanceContentView;
    @BindView(R.id.re_rice_currency)
    private RelativeLayout mRiceBalanceContentView;

    @Override
    protected AssetPresenter createPresenter() {
        return new AssetPresenter();
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.asset_detail);
        mSubTitleView.setTextColor(getResources().getColor((R.color.black)));
        mSubTitleView.setText(R.string.activity_description);
        // Every row uses this activity as its listener; onClick calls super and then dispatches on
        // the view id.
        mIncomeContentView.setOnClickListener(this);
        mSubTitleView.setOnClickListener(this);
        mWaitSettlementContentView.setOnClickListener(this);
        mBalanceContentView.setOnClickListener(this);
        mRiceBalanceContentView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getAssetDetailData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.re_balance1:
                //余额
                Intent intent1 = new Intent();
                intent1.setClass(AssetDetailActivity.this, AccountBalanceActivity.class);
                // The balance and rice-coin rows open the same AccountBalanceActivity, told apart
                // only by this extra: 1 for balance, 2 for rice coins.
                intent1.putExtra("type",1);
                // Request code 0 is what onActivityResult checks before it reloads.
                this.startActivityForResult(intent1,0);
                break;
            case R.id.re_funds_to_be_settled:
                //待结算资金
                Intent intent2 = new Intent(AssetDetailActivity.this, BillingDetailsActivity.class);
                startActivity(intent2);
                break;
            case R.id.voucher_supplier:
                //供货商收益
                Intent intent = new Intent();
                intent.setClass(AssetDetailActivity.this, CumulativeIncomeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_title2:
                //活动说明
                Intent intent3 = new Intent(AssetDetailActivity.this, AgreementActivityTest.class);
                intent3.putExtra("type", "6");
                // mActivityUrl stays null until initAssetData has run with data, so a tap before
                // the reply arrives sends a null URL.
                intent3.putExtra("activityurl", mActivityUrl);
                startActivity(intent3);
                break;
                //米币
            case R.id.re_rice_currency:
                Intent intent4 = new Intent();
                intent4.setClass(AssetDetailActivity.this, AccountBalanceActivity.class);
                intent4.putExtra("type",2);
                this.startActivityForResult(intent4,0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: request 0 from either account screen and result code 1 from that
        // screen. Any other result leaves the shown amounts unchanged.
        if ( requestCode == 0 && resultCode == 1) {
            mPresenter.getAssetDetailData();
        }
    }

    //保存这个返回来的活动地址
    private String mActivityUrl;
    //将后台返回来的准备好的数据填入到页面金额里面
    @Override
    public void initAssetData(AssetDetailDataBean data) {
        // Null data leaves every view and the stored URL as they were.
        if (data != null) {
            // Total assets, balance, pending settlement and rice coins use convertToDouble, while
            // yesterday's and total income use convertToDouble1; only balance and pending
            // settlement get the ¥ prefix.
            mTotalAssetView.setText(ConvertUtil.convertToDouble(data.getAllfund()));
            mYesterdayIncomeView.setText(ConvertUtil.convertToDouble1(data.getYprofit()));
            mTotalIncomeView.setText(ConvertUtil.convertToDouble1(data.getAllprofit()));
            mBalanceView.setText("¥" + ConvertUtil.convertToDouble(data.getUseramount()));
            mWaitSettlementView.setText("¥" + ConvertUtil.convertToDouble(data.getClearingmoney()));
            mRiceBalanceView.setText(ConvertUtil.convertToDouble(data.getRicegold()));
            // Stored for the activity-description tap, which passes it to AgreementActivityTest as
            // type "6".
            mActivityUrl = data.getActivityurl();
        }
    }
}
