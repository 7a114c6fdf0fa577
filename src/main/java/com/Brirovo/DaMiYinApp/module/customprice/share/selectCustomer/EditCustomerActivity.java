/*
 * Adds a new customer or edits an existing one; which mode applies depends on whether a customer
 * bean arrived in the intent. The screen reuses the supplier-selection presenter. Once the finish
 * button passes validation, it calls editMyCustomer with the name, the phone and, when editing,
 * the existing customer id. The presenter reports back through onRequestFinish, where the request
 * code decides between returning the entered name and phone to the caller and finishing with a
 * result action.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectCustomer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.EditText;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.ShareSelectSupplierPresenter;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;
import com.Brirovo.DaMiYinApp.util.Utils;

/**
 * 添加/修改客户信息
 */

public class EditCustomerActivity extends BaseMvpActivity<ShareSelectSupplierPresenter> {

    private static final String CUSTOMER_INFO_DATA  = "customer_info_data";

    @BindView(R.id.edit_customer_name) // 客户姓名
    private EditText mNameView;

    @BindView(R.id.edit_customer_phone) // 客户电话
    private EditText mPhoneNumberView;

    @BindView(R.id.edit_customer_phone_submit) // 客户电话 确认
    private EditText mSubmitPhoneView;

    /**
     * Null means add mode. Both the title in initView and the id passed to the presenter depend on
     * this, so it must be read from the intent before those run.
     */
    private ShareSelectSupplierDataBean mInfoData;

    public static void open(BaseActivity activity, ShareSelectSupplierDataBean infoData) {
        Intent intent = new Intent(activity, EditCustomerActivity.class);
        intent.putExtra(CUSTOMER_INFO_DATA, (Parcelable) infoData);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        mInfoData = bundle.getParcelable(CUSTOMER_INFO_DATA);
    }

    @Override
    protected ShareSelectSupplierPresenter createPresenter() {
        return new ShareSelectSupplierPresenter();
    }

    @Override
    protected void initView() {
        setHeadTitle(mInfoData == null ? R.string.add_new_customer_title : R.string.edit_new_customer_title);
        setRightToolbarButtonText(R.string.finish);
    }

    @Override
    protected void initData() {
        if(mInfoData != null) {
            mNameView.setText(mInfoData.getCustomerName());
            mPhoneNumberView.setText(mInfoData.getCustomerPhone());
            // Both phone fields are prefilled, so an edit that leaves the phone unchanged passes
            // the match check.
            mSubmitPhoneView.setText(mInfoData.getCustomerPhone());
        }
    }

    @Override
    protected void onRightToolbarButtonClick() {
        super.onRightToolbarButtonClick();
        String name = mNameView.getText().toString();
        String phone = mPhoneNumberView.getText().toString();
        String submitPhone = mSubmitPhoneView.getText().toString();

        // The checks run in this order and stop at the first failure; each shows a message and
        // moves focus to the field at fault. All three fields are tested for emptiness before the
        // phone format and the match. For example, a malformed phone with an empty confirmation
        // reports the empty confirmation first.
        if(TextUtils.isEmpty(name)) {
            showToast(R.string.customer_name_not_empty);
            mNameView.requestFocus();
            return;
        }

        if(TextUtils.isEmpty(phone)) {
            showToast(R.string.customer_phone_not_empty);
            mPhoneNumberView.requestFocus();
            return;
        }

        if(TextUtils.isEmpty(submitPhone)) {
            showToast(R.string.customer_submit_phone_not_empty);
            mSubmitPhoneView.requestFocus();
            return;
        }

        // Only the first phone is format-checked. The confirmation only has to equal it exactly as
        // a string.
        if(!Utils.isMobile(phone)) {
            showToast(R.string.phone_number_error);
            mPhoneNumberView.requestFocus();
            return;
        }

        if(!phone.equals(submitPhone)) {
            showToast(R.string.customer_submit_phone_error);
            mSubmitPhoneView.requestFocus();
            return;
        }

        // Passes a null id in add mode and the existing customer id in edit mode.
        mPresenter.editMyCustomer(name, phone, mInfoData == null ? null : mInfoData.getCustomerId());
    }

    @Override
    public void onRequestFinish(int requestCode, boolean isSuccess) {
        super.onRequestFinish(requestCode, isSuccess);
        // Only request codes 8 and 10 lead to an action here; any other code stops after the base
        // handling.
        switch (requestCode) {
            case 8: {
                // 返回给上级界面
                Intent intent = new Intent();
                // The returned bean is built fresh from the field text, so only the name and phone
                // are set and the id from mInfoData is not carried over.
                ShareSelectSupplierDataBean dataBean = new ShareSelectSupplierDataBean();
                dataBean.setCustomerName(mNameView.getText().toString());
                dataBean.setCustomerPhone(mPhoneNumberView.getText().toString());
                intent.putExtra("share_select_customer_data", (Parcelable) dataBean);
                finishWithDataFlag(intent);
            } break;
            case 10: {
                finishWidthResultAction(1);
            } break;
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.edit_customer_info_activity;
    }
}
