/*
 * Order payment screen. It reads the order id and order number from the launch bundle, asks the
 * presenter for the amount and payment ways, and preselects the first way returned. Choosing a
 * bank-card or quick-pay way reveals a card list, which is reloaded on each such choice. The pay
 * button branches on the pay code: balance payment goes through a password check first, and
 * card-based ways need a card. Selection lives in mSelectedPaymentWay and mSelectedBankCard,
 * updated by presenter callbacks and clicks, and onPaySuccess closes the screen with
 * RESULT_CODE_PAID.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.PayDestoon;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayResultBean;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordFragment;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordType;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.util.List;

/**
 * 结算中心：订单支付。
 * 读取 "orderid"、"ordersn"，列出后台给的支付方式；
 * 余额支付先验证支付密码，后台扣款并把订单记为已付；支付宝走支付 SDK；银行卡支付需选卡（可去绑卡）。
 * 订单支付成功后以结果码 200 关闭，调用方据此刷新或标记已付。
 */
public class SettlementCenterActivity extends BaseMvpActivity<SettlementCenterPresenter> implements SettlementCenterContract.IView,
        SettlementBankCardDataAdapter.BankCardListener, VerifyPayPasswordFragment.VerifyPayPasswordListener {

    /**
     * 支付成功的结果码
     */
    public static final int RESULT_CODE_PAID = 200;
    /**
     * 去绑定银行卡时的来源（结算中心）
     */
    private static final int BIND_BANK_CARD_FROM_SETTLEMENT = 2;

    @BindView(R.id.settlement_center_order_sn)
    private TextView mOrderSnView;
    @BindView(R.id.settlement_center_order_amount)
    private TextView mOrderAmountView;
    @BindView(R.id.settlement_center_payment_way_list)
    private ListView mPaymentWayListView;
    @BindView(R.id.settlement_center_bank_card_content_view)
    private View mBankCardContentView;
    @BindView(R.id.settlement_center_bank_card_list)
    private ListView mBankCardListView;
    @BindClick
    @BindView(R.id.settlement_center_pay_button)
    private Button mPayButton;

    private String mOrderId;
    private String mOrderSn;

    private PaymentWayAdapter mPaymentWayAdapter;
    private SettlementBankCardDataAdapter mBankCardAdapter;
    /**
     * Chosen payment way. Payment ways arrive as BankCardDataBean items carrying pay code, pay id
     * and name. It stays null until a way list arrives, and the pay button checks for that.
     */
    private BankCardDataBean mSelectedPaymentWay;
    /**
     * Card whose id is sent as bid with card-based payments. It is kept across list reloads and
     * replaced by a newly bound card.
     */
    private BankCardDataBean mSelectedBankCard;
    /**
     * Created on the first balance payment and reused afterwards by showing and hiding it.
     */
    private VerifyPayPasswordFragment mVerifyPayPasswordFragment;

    @Override
    protected SettlementCenterPresenter createPresenter() {
        return new SettlementCenterPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_settlement_center;
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // Missing extras leave both ids null, and they are sent as they are with every request.
        if (bundle != null) {
            mOrderId = bundle.getString("orderid");
            mOrderSn = bundle.getString("ordersn");
        }
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.pay_order);
        mOrderSnView.setText(mOrderSn);
        mPaymentWayAdapter = new PaymentWayAdapter(this);
        mPaymentWayListView.setAdapter(mPaymentWayAdapter);
        mPaymentWayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPaymentWay(mPaymentWayAdapter.getItem(position));
            }
        });
        mBankCardAdapter = new SettlementBankCardDataAdapter(this);
        mBankCardAdapter.setListener(this);
        mBankCardListView.setAdapter(mBankCardAdapter);
        // The card section stays hidden until a card-based payment way is selected.
        mBankCardContentView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mPresenter.getPaymentWay(mOrderId, mOrderSn);
    }

    /**
     * Marks the way both in the field and in the list, then toggles the card section. Each switch
     * to a card-based way fetches the card list again, and that result keeps the current card if
     * one is chosen.
     */
    private void selectPaymentWay(BankCardDataBean way) {
        if (way == null) return;
        mSelectedPaymentWay = way;
        mPaymentWayAdapter.setSelectedPayCode(way.getPayCode());
        boolean isBankCard = SettementCenterType.BankCard.equals(way.getPayCode())
                || SettementCenterType.ALLINPAY_QUICK.equals(way.getPayCode());
        mBankCardContentView.setVisibility(isBankCard ? View.VISIBLE : View.GONE);
        if (isBankCard) {
            mPresenter.getBankCardList();
        }
    }

    @Override
    public void onPaymentWayResult(PaymentWayResultBean bean) {
        if (bean == null) return;
        mOrderAmountView.setText("¥" + ConvertUtil.formatDouble(bean.getOrderAmount()));
        List<BankCardDataBean> ways = bean.getPaymentWay();
        mPaymentWayAdapter.initDatas(ways);
        // Preselecting the first way lets the pay button work without a tap. A null or empty list
        // leaves nothing selected, so pressing pay shows the choose-a-way toast.
        if (ways != null && !ways.isEmpty()) {
            selectPaymentWay(ways.get(0));
        }
    }

    @Override
    public void onBankCardListResult(List<BankCardDataBean> list) {
        mBankCardAdapter.initDatas(list);
        // The first card becomes the default only when none is selected, so a card chosen by tap
        // or returned from binding stays selected across reloads.
        if (mSelectedBankCard == null && list != null && !list.isEmpty()) {
            mSelectedBankCard = list.get(0);
        }
        // The adapter compares by id, and its setter does not redraw, so the list is notified
        // explicitly.
        mBankCardAdapter.setSelectedItemData(mSelectedBankCard == null ? null : mSelectedBankCard.getId());
        mBankCardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBankCardClick(int position, BankCardDataBean bankCardInfo) {
        mSelectedBankCard = bankCardInfo;
        mBankCardAdapter.setSelectedItemData(bankCardInfo.getId());
        mBankCardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddBankCardClick() {
        // Opens card binding; the result comes back through onActivityResultWithData.
        BindBankCardActivity.open(this, BIND_BANK_CARD_FROM_SETTLEMENT);
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // A returned card with a non-empty id becomes the selection. In every case the list is
        // reloaded so a new card appears, and onBankCardListResult then keeps this selection.
        BankCardDataBean card = BindBankCardActivity.parseBankCardInfo(data);
        if (card != null && !TextUtils.isEmpty(card.getId())) {
            mSelectedBankCard = card;
        }
        mPresenter.getBankCardList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on the pay code. Balance payment waits for password verification, card-based
        // ways need a chosen card and send its id, and every other way pays with no card id.
        if (v == mPayButton) {
            if (mSelectedPaymentWay == null) {
                showToast("请选择支付方式");
                return;
            }
            String payCode = mSelectedPaymentWay.getPayCode();
            if (SettementCenterType.Balance.equals(payCode)) {
                showVerifyPayPassword();
            } else if (SettementCenterType.BankCard.equals(payCode) || SettementCenterType.ALLINPAY_QUICK.equals(payCode)) {
                if (mSelectedBankCard == null) {
                    showToast("请选择银行卡");
                    return;
                }
                mPresenter.pay(mOrderId, mOrderSn, mSelectedPaymentWay, mSelectedBankCard.getId());
            } else {
                mPresenter.pay(mOrderId, mOrderSn, mSelectedPaymentWay, null);
            }
        }
    }

    /**
     * 余额支付：显示支付密码输入，验证通过后再支付
     */
    private void showVerifyPayPassword() {
        // The fragment is attached to its container only once; later presses show the instance
        // that onVerifyResult hid. commitAllowingStateLoss lets the transaction run even after the
        // activity state has been saved.
        if (mVerifyPayPasswordFragment == null) {
            mVerifyPayPasswordFragment = new VerifyPayPasswordFragment();
            mVerifyPayPasswordFragment.setListener(this);
            mVerifyPayPasswordFragment.setVerityPayType(VerifyPayPasswordType.BalancePay);
            setFragment(mVerifyPayPasswordFragment, R.id.settlement_center_verify_content_view);
        } else {
            getSupportFragmentManager().beginTransaction().show(mVerifyPayPasswordFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onVerifyResult(boolean isSuccess) {
        // A failed check leaves the password view open for another try. On success the view is
        // hidden and payment goes ahead with no card id.
        if (!isSuccess) return;
        getSupportFragmentManager().beginTransaction().hide(mVerifyPayPasswordFragment).commitAllowingStateLoss();
        mPresenter.pay(mOrderId, mOrderSn, mSelectedPaymentWay, null);
    }

    @Override
    public void onAlipayOrderResult(String payInfo) {
        // 支付宝返回 9000 时以 200 关闭本页
        new PayDestoon(this, payInfo, 0);
    }

    @Override
    public void onPaySuccess() {
        // In the presenter shown, only a successful balance payment calls this. The caller
        // receives RESULT_CODE_PAID with no intent data.
        setResult(RESULT_CODE_PAID);
        finish();
    }

    /**
     * 支付方式列表：名称、余额支付时显示可用余额，选中的方式打勾
     */
    static class PaymentWayAdapter extends BaseListAdapter<BankCardDataBean, PaymentWayAdapter.ViewHolder> {

        /**
         * Pay code of the checked row; the setter redraws the list itself.
         */
        private String mSelectedPayCode;

        PaymentWayAdapter(@NonNull android.content.Context context) {
            super(context);
        }

        void setSelectedPayCode(String payCode) {
            mSelectedPayCode = payCode;
            notifyDataSetChanged();
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable BankCardDataBean data, int position) {
            if (data == null) return;
            String name = data.getPayName();
            // Only the balance row gets the formatted available amount appended in full-width
            // brackets, and only when the server sent a user balance.
            if (SettementCenterType.Balance.equals(data.getPayCode()) && !TextUtils.isEmpty(data.getUserMoney())) {
                name = name + "（可用 ¥" + ConvertUtil.formatDouble(data.getUserMoney()) + "）";
            }
            holder.mNameView.setText(name);
            // TextUtils.equals treats two nulls as equal, so a row with no pay code shows as
            // checked while nothing is selected.
            holder.mSelectedView.setVisibility(TextUtils.equals(mSelectedPayCode, data.getPayCode()) ? View.VISIBLE : View.INVISIBLE);
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
            return new ViewHolder(layoutInflater);
        }

        static class ViewHolder extends BaseListAdapter.BaseViewHolder {
            @BindView(R.id.payment_way_name)
            TextView mNameView;
            @BindView(R.id.payment_way_selected)
            ImageView mSelectedView;

            ViewHolder(@NonNull LayoutInflater inflater) {
                super(inflater, R.layout.item_payment_way);
            }
        }
    }
}
