/*
 * Screen for submitting a recharge: the user picks one of two methods, enters an amount, attaches
 * voucher images and sends them through the presenter. The method code in mRechargeMethod (2 or 3)
 * decides three things. SwitchRechargeMethod uses it to set what is shown. isSelectAlipayAccount
 * uses it to decide whether saved payment accounts are loaded. isDetermineFubmitted uses it to
 * choose which keys go into the shared params map. Saved accounts come from the private "config"
 * preferences keyed by user id, and they are reloaded when the account screen returns result code
 * 2 for request 2.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.SystemUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.MyGridView;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大米充值
 */
public class SubmitRechargeVoucherActivity extends BaseMvpActivity<SubmitRechargeVoucherPresenter> implements SubmitRechargeVoucherContract.IView {

    //凭证图gv
    @BindView(R.id.activity_voucher_image_grid_view)
    private MyGridView mVoucherGridView;
    //网点户名
    @BindView(R.id.collectionnum)
    private TextView mCollectionnum;
    //网点卡号
    @BindView(R.id.collectionaccount)
    private TextView mCollectionaccount;
    //复制网点户名
    @BindClick
    @BindView(R.id.collectionnum_copy)
    private View mCollectionnumCopy;
    //复制网点卡号
    @BindClick
    @BindView(R.id.collectionaccount_copy)
    private View mCollectionaccountCopy;
    //大米专用账户视图
    @BindView(R.id.rice_printing_special_account_view)
    private View mRicePrintingSpecialAccountView;
    //提交按钮
    @BindClick
    @BindView(R.id.bank_card_charge_submit_button)
    private View mBankCardChargeSubmitButton;
    //输入金额et
    @BindView(R.id.amount_input)
    private EditText mAmountInput;
    /**
     * Adapter for the voucher grid; isDetermineFubmitted reads each entry of its getDataBeans list
     * as a file path.
     */
    private SubmitRechargeVoucherAdapter mSubmitRechargeVoucherAdapter;

    /**
     * Request parameters reused across submit attempts; isDetermineFubmitted clears and refills
     * the map before each presenter call.
     */
    private Map<String, Object> params = new HashMap<>();
    //支付账号(支付宝)
    private String mAlipayAccount;
    //支付认证名称(支付宝支付/POS刷卡)
    private String mCertificationName;
    //充值方式
    private int mRechargeMethod = 2;
    //真实姓名，为空时为手机号
    private String mUserName;
    //充值方式dialog
    @BindView(R.id.common_alert_content_view)
    private CommonAlertEditTextView mCommonAlertEditTextView;
    //选择充值方式 视图
    @BindClick
    @BindView(R.id.recharge_method_view)
    private View mRechargeMethodView;
    //选择充值方式
    @BindView(R.id.recharge_method)
    private TextView mRechargeMethodText;
    //选择充值方式 提示
    @BindView(R.id.recharge_method_prompt)
    private TextView mRechargeMethodPraompt;
    //支付账号
    @BindView(R.id.payment_account)
    private TextView mPaymentAccount;
    //支付账号 视图
    @BindClick
    @BindView(R.id.payment_account_view)
    private View mPaymentAccountView;
    /**
     * Saved payment accounts parsed from preferences, each a map whose "ed1" key holds the account
     * and "ed2" the certification name; an empty list makes the account view open the add screen
     * instead of the select screen.
     */
    private List<Map<String, Object>> mMyAlipayAccount = new ArrayList<>();
    //选中的支付账号位置
    private int position;

    @Override
    protected SubmitRechargeVoucherPresenter createPresenter() {
        return new SubmitRechargeVoucherPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_submit_recharge_voucher;
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.submit_recharge_voucher);
        mSubmitRechargeVoucherAdapter = new SubmitRechargeVoucherAdapter(this, true);
        mSubmitRechargeVoucherAdapter.setListener(this);
        mVoucherGridView.setAdapter(mSubmitRechargeVoucherAdapter);
        // The method dialog gets the inflated option layout and shows only its close button, so a
        // choice is made by tapping an option, and initData makes that tap hide the dialog.
        View view = View.inflate(this, R.layout.icon_recharge_method, null);
        mCommonAlertEditTextView.setContentView(view, true);
        mCommonAlertEditTextView.setTitle(getString(R.string.recharge_method));
        mCommonAlertEditTextView.setCancelButtonVisibility(false);
        mCommonAlertEditTextView.setSaveButtonVisibility(false);
        mCommonAlertEditTextView.setCloseButtonVisibility(true);
        mCommonAlertEditTextView.setDividerLineVisibility(false);
        mPresenter.getaAlipayAccount();
    }

    /**
     * 初始化金额输入、用户名和充值方式选择
     */
    @Override
    protected void initData() {
        // A decimal number keyboard plus PointLengthFilter limit what can be typed, but
        // isDetermineFubmitted still parses the text and rejects values under 50.
        mAmountInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        mAmountInput.setFilters(new InputFilter[]{new PointLengthFilter()});
        String realName = UserSharedPref.getInstance().getRealName();
        // This name is sent as comalicardname for method 3; it falls back to the stored mobile
        // phone when no real name is saved.
        mUserName = TextUtils.isEmpty(realName) ? UserSharedPref.getInstance().getMobilePhone() : realName;
        // Runs while mRechargeMethod still holds its default of 2, so saved accounts are shown on
        // first open.
        isSelectAlipayAccount();
        // The option views are looked up inside the dialog content view, so they exist only after
        // initView has installed that layout.
        final TextView iconAlipayTransfer = (TextView) mCommonAlertEditTextView.getUserContentView().findViewById(R.id.icon_alipay_transfer);
        final TextView iconPosCard = (TextView) mCommonAlertEditTextView.getUserContentView().findViewById(R.id.icon_pos_card);
        iconAlipayTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets the method and closes the dialog; tapping the option already
                // selected just applies the same state again.
                SwitchRechargeMethod(iconAlipayTransfer, iconPosCard, 2);
                mCommonAlertEditTextView.hide();
            }
        });
        iconPosCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchRechargeMethod(iconAlipayTransfer, iconPosCard, 3);
                mCommonAlertEditTextView.hide();
            }
        });
    }

    //切换充值方式：2 支付宝转账，3 POS刷卡
    private void SwitchRechargeMethod(TextView iconAlipayTransfer, TextView iconPosCard, int rechargeType) {
        // Any value other than 2 takes the method 3 branch: the special account view and payment
        // account view are hidden, and the prompt and label switch. One checkmark drawable is
        // placed at the right of the selected option and removed from the other, with the button
        // color marking the selection.
        mRechargeMethod = rechargeType;
        boolean isAlipay = mRechargeMethod == 2;
        mRicePrintingSpecialAccountView.setVisibility(isAlipay ? View.VISIBLE : View.GONE);
        mRechargeMethodPraompt.setText(isAlipay ? R.string.alipay_recharge_method_prompt : R.string.pos_card_prompt);
        mPaymentAccountView.setVisibility(isAlipay ? View.VISIBLE : View.GONE);
        mRechargeMethodText.setText(isAlipay ? R.string.icon_alipay_transfer : R.string.icon_pos_card);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_address_xz);
        int selectedColor = getResources().getColor(R.color.button);
        int unselectedColor = getResources().getColor(R.color.user_text);
        iconAlipayTransfer.setTextColor(isAlipay ? selectedColor : unselectedColor);
        iconAlipayTransfer.setCompoundDrawablesWithIntrinsicBounds(null, null, isAlipay ? drawable : null, null);
        iconPosCard.setTextColor(isAlipay ? unselectedColor : selectedColor);
        iconPosCard.setCompoundDrawablesWithIntrinsicBounds(null, null, isAlipay ? null : drawable, null);
    }

    /**
     * 读取本地保存的支付宝账号
     */
    protected void isSelectAlipayAccount() {
        // Only method 2 uses saved accounts; on method 3 the label and account fields keep
        // whatever they held before.
        if (mRechargeMethod != 2)
            return;
        String useId = UserSharedPref.getInstance().getUserId();
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        // The account list JSON and the last chosen index are both stored per user, under the user
        // id followed by a fixed suffix; a missing key gives an empty string.
        String jsonStr = sharedPreferences.getString(useId + "bank_card1", "");
        String result = sharedPreferences.getString(useId + "bank_card1_position", "");
        mMyAlipayAccount = GsonUtils.changeGsonToListMaps(jsonStr);
        //本地存储的position超出账号列表时使用第一条
        position = !TextUtils.isEmpty(result) && mMyAlipayAccount.size() > ConvertUtil.convertToDouble(result, 0.0) ? Integer.parseInt(result) : 0;
        // The list is checked before indexing, so index 0 is never read from an empty list; in
        // that case the label is just blanked.
        if (!ArrayUtil.isEmpty(mMyAlipayAccount)) {
            mCertificationName = (String) mMyAlipayAccount.get(position).get("ed2");
            mAlipayAccount = (String) mMyAlipayAccount.get(position).get("ed1");
            // The label shows the certification name on one line and the account on the next.
            mPaymentAccount.setText(mCertificationName + "\n" + mAlipayAccount);
        } else mPaymentAccount.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used when opening the add or select screen; only result code 2
        // from it reloads the account list and index from preferences.
        if (requestCode == 2 && resultCode == 2) {
            isSelectAlipayAccount();
        }
    }

    @Override
    protected void onSelectImageResult(ArrayList<String> data) {
        super.onSelectImageResult(data);
        mSubmitRechargeVoucherAdapter.checkNeedDeleteImage(data);
    }

    /**
     * 初始化收款账号信息
     */
    @Override
    public void initializeBankCardInformation(BankCardInformationBean bankCardInformation) {
        // A null bean returns early, leaving the collection details shown before unchanged.
        if (null == bankCardInformation) return;
        mCollectionnum.setText(bankCardInformation.getCollectionaccount());
        mCollectionaccount.setText(bankCardInformation.getCollectionnum());
    }


    @Override
    public void onClick(View v) {
        // The checks are separate ifs, each against a different bound view, so only the branch for
        // the clicked view runs.
        super.onClick(v);
        if (v == mCollectionaccountCopy) {
            // Copies the text currently on screen, which is empty until
            // initializeBankCardInformation has filled it.
            SystemUtil.copy(mCollectionaccount.getText().toString());
            showToast(R.string.copy_success);
        }
        if (v == mCollectionnumCopy) {
            SystemUtil.copy(mCollectionnum.getText().toString());
            showToast(R.string.copy_success);
        }
        if (v == mPaymentAccountView) {
            Intent intent = new Intent();
            // With no saved accounts the user goes to the add screen; otherwise the select screen
            // opens with the current index. Both routes pass type "2" and request code 2, which
            // onActivityResult checks.
            if (ArrayUtil.isEmpty(mMyAlipayAccount)) {
                intent.setClass(this, AddBankCardActivity.class);
            } else {
                intent.setClass(this, SelectBankCardActivity.class);
                intent.putExtra("position", position);
            }
            intent.putExtra("type", "2");
            startActivityForResult(intent, 2);
        }
        if (v == mBankCardChargeSubmitButton) {
            // Validation also builds params, so the presenter is called only with a fully filled
            // map together with the method code.
            if (isDetermineFubmitted()) {
                mPresenter.rechargeSubmission(params, mRechargeMethod);
            }
        }
        if (v == mRechargeMethodView) {
            // Hides the soft keyboard left open by the amount field before the method dialog is
            // shown.
            HideIMEUtil.HideKeyboard(mRechargeMethodView);
            mCommonAlertEditTextView.show();
        }
    }

    /**
     * 判断提交表单内容
     */
    private boolean isDetermineFubmitted() {
        /**支付宝方式*/
        params.clear();
        // Clearing first drops keys from an earlier attempt, such as accountnumber after a switch
        // to method 3, or extra paymentfile entries after images were removed. A failed check
        // returns with the map half filled, which the next call clears again. On method 2 a
        // missing account stops submission.
        if (mRechargeMethod == 2) {
            if (TextUtils.isEmpty(mAlipayAccount)) {
                showToast("\u8bf7\u9009\u62e9\u652f\u4ed8\u5b9d\u8d26\u53f7");
                return false;
            }
            params.put("accountnumber", mAlipayAccount);
            params.put("comalicardname", mCertificationName);
        } else params.put("comalicardname", mUserName);
        /**输入金额*/
        if (TextUtils.isEmpty(mAmountInput.getText())) {
            showToast("\u8bf7\u8f93\u5165\u5927\u4e8e50\u7684\u91d1\u989d");
            return false;
        }
        // Text that cannot be parsed converts to 0.0 and is rejected as well; under the < 50 test
        // "49.99" fails while "50" passes.
        if (ConvertUtil.convertToDouble(mAmountInput.getText().toString(), 0.0) < 50) {
            showToast("\u8bf7\u8f93\u5165\u5927\u4e8e50\u7684\u91d1\u989d");
            return false;
        }
        /**选择图片*/
        if (ArrayUtil.isEmpty(mSubmitRechargeVoucherAdapter.getDataBeans())) {
            showToast("\u8bf7\u9009\u62e9\u652f\u4ed8\u51ed\u8bc1\u56fe\u7247");
            return false;
        }
        // Each image path becomes a File under its list position, so two images give the keys
        // paymentfile0 and paymentfile1.
        for (int i = 0; i < mSubmitRechargeVoucherAdapter.getDataBeans().size(); i++) {
            File file = new File((String) mSubmitRechargeVoucherAdapter.getDataBeans().get(i));
            params.put("paymentfile" + i, file);
        }
        // The amount is sent as the raw typed text, not as the parsed number.
        params.put("amount", mAmountInput.getText().toString());
        return true;
    }

    /**
     * 请求回调
     */
    @Override
    public void onRequestFinish(int requestId, boolean success) {
        super.onRequestFinish(requestId, success);
        // Request ids 2 and 3 equal the two method codes passed to rechargeSubmission; the screen
        // closes only on success, and other ids or failures leave it open.
        switch (requestId) {
            case 2:
            case 3:
                if (success) finish();
                break;
        }
    }
}
