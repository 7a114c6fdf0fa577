/*
 * Runs a recharge-voucher screen with three tabs, each backed by its own fragment that is shown or
 * hidden in one container. On start it requests the user's collection accounts and shows tab 0.
 * The response sorts each account entry into bank-card, second-channel or POS fields. The
 * bank-card values are pushed to fragment 0 at once, while the other values are handed to
 * fragments 1 and 2 only when their tab is opened, so a tab opened before the response arrives
 * gets the still-empty fields. A click sets the tab index, restyles the tab headers through
 * showAttentionProduct, and then swaps fragments through onItemClick.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.fragment.SubmitCredentialsFragment;
import com.Brirovo.DaMiYinApp.fragment.SubmitCredentialsFragment1;
import com.Brirovo.DaMiYinApp.fragment.SubmitCredentialsFragment2;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SubmitCredentialsActivity1 extends BaseActivity implements View.OnClickListener,OkhttpBack {
    private TextView imgbtnBack;
    private RelativeLayout pruduct_layout;
    private LinearLayout company_layout;
    /**
     * This field is not assigned by findViewById in this class, so it has to be filled from the
     * annotation before assView sets its click listener.
     */
    @BindView(R.id.pos_card)
    private LinearLayout mPosCard;
    @BindView(R.id.pos_card_view)
    private View mPosCardView;
    @BindView(R.id.pos_card_text)
    private TextView mPosCardText;
    private View LeftLine;
    private View rightLine;
    private TextView tv_recharge_record;
    private TextView tv_sum_of_consumption;
    private FragmentTransaction transaction;
    private SubmitCredentialsFragment submitCredentialsFragment;
    private SubmitCredentialsFragment1 submitCredentialsFragment1;
    private SubmitCredentialsFragment2 submitCredentialsFragment2;
    /**
     * This is the index of the visible tab: 0 bank card, 1 second channel, 2 POS terminal.
     */
    private int page = 0;
    private TextView tv_title;
    // 收款账号
    private String mCollectionAccount;
    //收款账号编号
    private String mCollectionNum;

    //    支付宝账号 姓名
    private String mAliPayAccount;

    private String mAliPayAccountName;
    //   Pos终端账号 姓名
    private String mPosAccount;

    /**
     * This is the POS terminal number. If the response had no POS entry, onItemClick falls back to
     * the bank-card number.
     */
    private String mPosNum;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_submit_credentials;
    }

    /**
     * Left empty, because the setup runs in initView.
     */
    @Override
    protected void initData() {
            }

    /**
     * The account request is sent before the views are wired. Its answer arrives later through
     * onSuccess, after tab 0 has already been added.
     */
    @Override
    protected void initView() {
        HideIMEUtil.wrap(this);
        setHeadTitle("提交充值凭证");

        offlineCharge();//获取渠道信息
        assView();


    }




    /**
     * This sends act=account_info with type 0 on top of the shared base parameters, using request
     * code 1.
     */
    private void offlineCharge() {

        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "account_info");
        map.put("type", 0);
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, map, 1);
    }


    private void assView() {
        tv_recharge_record = (TextView) findViewById(R.id.tv_recharge_record);
        tv_sum_of_consumption = (TextView) findViewById(R.id.tv_sum_of_consumption);
        pruduct_layout = (RelativeLayout) findViewById(R.id.pruduct_layout);
        pruduct_layout.setOnClickListener(this);
        company_layout = (LinearLayout) findViewById(R.id.company_layout);
        company_layout.setOnClickListener(this);

        mPosCard.setOnClickListener(this);


        LeftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);

        // The initial tab is shown without calling showAttentionProduct, so the header styling
        // stays as the layout defines it until the first click.
        onItemClick(page);


    }

    /**
     * A fragment is looked up by tag only while its field is null. This reuses fragments the
     * FragmentManager restored after recreation instead of adding duplicates to the container.
     */
    private void onItemClick(int currentIndex) {
        transaction = getSupportFragmentManager().beginTransaction();

        if (submitCredentialsFragment == null) {
            submitCredentialsFragment = (SubmitCredentialsFragment) getSupportFragmentManager().findFragmentByTag("submitCredentialsFragment");
        }
        if (submitCredentialsFragment1 == null) {
            submitCredentialsFragment1 = (SubmitCredentialsFragment1) getSupportFragmentManager().findFragmentByTag("submitCredentialsFragment1");
        }
        if (submitCredentialsFragment2 == null) {
            submitCredentialsFragment2 = (SubmitCredentialsFragment2) getSupportFragmentManager().findFragmentByTag("submitCredentialsFragment2");
        }

        // Every known fragment is hidden first, so only the selected one stays visible when the
        // transaction commits.
        hideFragments(transaction);

        switch (currentIndex) {
            case 0:
                if (submitCredentialsFragment == null) {
                    submitCredentialsFragment = new SubmitCredentialsFragment();
                    transaction.add(R.id.content11, submitCredentialsFragment, "submitCredentialsFragment");
                } else {
                    transaction.show(submitCredentialsFragment);
                }

                break;
            case 1:
                if (submitCredentialsFragment1 == null) {
                    submitCredentialsFragment1 = new SubmitCredentialsFragment1();
                    transaction.add(R.id.content11, submitCredentialsFragment1, "submitCredentialsFragment1");
                } else {
                    transaction.show(submitCredentialsFragment1);
                }
                // The second-channel values are null here if the account response has not arrived
                // or had no such entry.
                submitCredentialsFragment1.setCollectionAccount(mAliPayAccount, mAliPayAccountName);
                break;

            case 2:
                if (submitCredentialsFragment2 == null) {
                    submitCredentialsFragment2 = new SubmitCredentialsFragment2();
                    transaction.add(R.id.content11, submitCredentialsFragment2, "submitCredentialsFragment2");
                } else {
                    transaction.show(submitCredentialsFragment2);
                }
                // Without a POS entry, the bank-card values are copied in and kept for later
                // openings of this tab. For example, an empty mPosAccount takes
                // mCollectionAccount.
                if (TextUtils.isEmpty(mPosAccount)) {
                    mPosAccount= mCollectionAccount;
                }
                if (TextUtils.isEmpty(mPosNum)) {
                    mPosNum= mCollectionNum;
                }
                submitCredentialsFragment2.setCollectionAccount(mPosNum, mPosAccount);
                break;
        }
        // This variant commits without throwing if the activity state has already been saved, at
        // the cost of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragments that were never created are skipped, because their fields are still null.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (submitCredentialsFragment1 != null) {
            transaction.hide(submitCredentialsFragment1);
        }

        if (submitCredentialsFragment != null) {
            transaction.hide(submitCredentialsFragment);
        }

        if (submitCredentialsFragment2 != null) {
            transaction.hide(submitCredentialsFragment2);
        }
    }


    /**
     * The base class handles the click first. Then each header sets the tab index, restyles the
     * headers and swaps the fragment, in that order.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pruduct_layout:

                page = 0;
                showAttentionProduct("1");
                onItemClick(page);
                break;
            case R.id.company_layout:
                page = 1;
                showAttentionProduct("2");
                onItemClick(page);
                break;
            case R.id.pos_card:
                page = 2;
                showAttentionProduct("3");
                onItemClick(page);
                break;
        }

    }

    /**
     * The underline padding assumes each tab is half the screen wide and uses the first header's
     * width for all three tabs. For example, 1080 px screen and 200 px text gives (540 - 200) / 2
     * = 170 px on each side.
     */
    private void showAttentionProduct(String goods) {
        int[] location = new int[2];
        //获取屏幕总宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        //获取在当前窗口内的绝对坐标

        tv_recharge_record.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int width = tv_recharge_record.getRight() - tv_recharge_record.getLeft();
        int padding = (mScreenWidth / 2 - width) / 2;

        if ("1".equals(goods)) {
            LeftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
            mPosCardView.setVisibility(View.GONE);
            LeftLine.setPadding(padding, 0, padding, 0);
            LeftLine.setBackgroundColor(getResources().getColor(R.color.button));
            tv_recharge_record.setTextColor(getResources().getColor(R.color.button));
            tv_sum_of_consumption.setTextColor(getResources().getColor(R.color.text_voucher));
            mPosCardText.setTextColor(getResources().getColor(R.color.text_voucher));

        } else  if ("2".equals(goods)) {
            rightLine.setVisibility(View.VISIBLE);
            LeftLine.setVisibility(View.GONE);
            mPosCardView.setVisibility(View.GONE);
            rightLine.setPadding(padding, 0, padding, 0);
            rightLine.setBackgroundColor(getResources().getColor(R.color.button));
            tv_recharge_record.setTextColor(getResources().getColor(R.color.text_voucher));
            mPosCardText.setTextColor(getResources().getColor(R.color.text_voucher));
            tv_sum_of_consumption.setTextColor(getResources().getColor(R.color.button));
        } else {
            mPosCardView.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
            LeftLine.setVisibility(View.GONE);
            mPosCardView.setPadding(padding, 0, padding, 0);
            mPosCardView.setBackgroundColor(getResources().getColor(R.color.button));
            tv_sum_of_consumption.setTextColor(getResources().getColor(R.color.text_voucher));
            tv_recharge_record.setTextColor(getResources().getColor(R.color.text_voucher));
            mPosCardText.setTextColor(getResources().getColor(R.color.button));

        }


    }

    /**
     * The request code is not checked, because this activity sends only the account request (code
     * 1).
     */
    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        String json = response.body();
        BankCardInformationResult result = BaseServerResult.parseData(response.body(), BankCardInformationResult.class);
        if (BaseServerResult.isNormal(result)) {
            // With no entries, all account fields stay null and tabs 1 and 2 receive nulls.
            if (result.getBankCardInformationBean() != null && result.getBankCardInformationBean().size() > 0) {
                for (int j = 0; j < result.getBankCardInformationBean().size(); j++) {

                    BankCardInformationBean bean = (BankCardInformationBean) result.getBankCardInformationBean().get(j);
                    // The entry types are checked in order: bank card, then second channel, then
                    // POS. For the second channel, getCollectionnum is stored as the account and
                    // getCollectionaccount as the name.
                    if (bean.IsItBankCard()) {
                        mCollectionAccount = bean.getCollectionaccount();
                        mCollectionNum = bean.getCollectionnum();
                        // Only the bank-card values are pushed right away, and only if fragment 0
                        // already exists. The other two are applied when their tab is opened.
                        if (submitCredentialsFragment != null) {
                            submitCredentialsFragment.setCollectionAccount(mCollectionNum, mCollectionAccount);
                        }
                    } else  if (bean.IsAlipay()) {
                        mAliPayAccount = bean.getCollectionnum();
                        mAliPayAccountName = bean.getCollectionaccount();

                    } else if(bean.IsPos()) {
                        mPosAccount = bean.getCollectionaccount();
                        mPosNum = bean.getCollectionnum();
                    }
                }
            }
        }


    }

    /**
     * A failed request leaves every account field null, so the tabs receive no account values.
     */
    @Override
    public void onError(int requestCode, Response<String> response) {

    }
}
