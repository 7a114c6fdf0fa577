/*
 * Provides one form screen for both adding an address and editing the address passed under
 * "address_data_key". initView fills the fields from the passed address, if there is one, and
 * wires up the default switch, the area picker and the save button. On save, checkUserInput
 * validates the input. Then a new AddressDataBean is built from the fields and from the picker's
 * selected region ids, and the presenter sends it. When request type 4 succeeds, the screen
 * finishes. The mIsDefaultAddress field tracks the switch and supplies the default flag that is
 * sent.
 */
package com.Brirovo.DaMiYinApp.module.user.address.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.Validation;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;

/**
 * 新增地址 / 编辑地址
 */
public class AddressEditingActivity extends BaseMvpActivity<AddressEditPresenter>
        implements AddressEditContract.IView {

    /**
     * Follows the switch. In edit mode it starts from the edited address's default flag.
     */
    private boolean mIsDefaultAddress = false;
    private EditText mConsigneeEditText;
    private EditText mTelephoneEditText;
    private TextView mAreaEditText;
    private EditText mDetailAddressEditText;
    private Switch mDefaultAddressSwitch;
    /**
     * This area picker provides the province, city and district ids that go into a save.
     */
    private AddressSelectFragment mCitySelectPopupWindow;
    private TextView mSaveButton;

    /**
     * Null in add mode. When set, it changes the title, fills the fields and supplies the
     * address_id that is sent on save.
     */
    private AddressDataBean mEditAddressData;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_address_editing;
    }

    @Override
    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter();
    }

    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        // A missing key leaves this field null, which puts the screen in add mode.
        mEditAddressData = extras.getParcelable("address_data_key");
    }

    @Override
    protected void initView() {
        HideIMEUtil.wrap(this);

        setHeadTitle(R.string.view_title_add_address);
        mSaveButton = (TextView) findViewById(R.id.tv_title2);
        mSaveButton.setText(R.string.edit_address_button_save);
        // The activity handles clicks for both the save button and the area field; onClick tells
        // them apart by view id.
        mSaveButton.setOnClickListener(this);

        mConsigneeEditText = (EditText) findViewById(R.id.ed_text1);

        mTelephoneEditText = (EditText) findViewById(R.id.ed_text2);

        mAreaEditText = (TextView) findViewById(R.id.ed_text3);
        // The area field is not for typing: tapping it opens the picker.
        mAreaEditText.setOnClickListener(this);

        mDetailAddressEditText = (EditText) findViewById(R.id.ed_text4);

        mDefaultAddressSwitch = (Switch) findViewById(R.id.text_switch);

        if (null != mEditAddressData) {
            setHeadTitle(R.string.view_title_edit_address);
            mConsigneeEditText.setText(mEditAddressData.getConsignee());
            mTelephoneEditText.setText(mEditAddressData.getMobile());

            // Joins the three names with single spaces, giving text like "P C D". This text is
            // only for display, since the saved ids come from the picker.
            String area = mEditAddressData.getProvinceName()
                    + " " + mEditAddressData.getCityName()
                    + " " + mEditAddressData.getDistrictName();
            mAreaEditText.setText(area);
            mDetailAddressEditText.setText(mEditAddressData.getAddress());

            mDefaultAddressSwitch.setChecked(mEditAddressData.isDefaultAddress());
            mIsDefaultAddress = mEditAddressData.isDefaultAddress();
        }

        mDefaultAddressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle updates the flag, so the latest switch position is always the value
                // saved.
                mIsDefaultAddress = isChecked;
                if (isChecked) {
                    mDefaultAddressSwitch.setButtonDrawable(R.color.button);
                    mDefaultAddressSwitch.setTextColor(getResources().getColor(R.color.button));

                } else {
                    mDefaultAddressSwitch.setTextColor(getResources().getColor(R.color.text_voucher));
                }
            }
        });

        // Created once the area view exists. It receives that view and the edited address, which
        // is null when adding.
        mCitySelectPopupWindow = AddressSelectFragment.newInstance(mAreaEditText, mEditAddressData);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs first so it still handles any clicks of its own.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_title2: {
                if(checkUserInput()){
                    // A new bean is built instead of changing mEditAddressData, so the request
                    // carries only the values set here.
                    AddressDataBean addressData = new AddressDataBean();
                    addressData.setIsDefaultAddress(mIsDefaultAddress);
                    addressData.setMobile(mTelephoneEditText.getText().toString());
                    addressData.setConsignee(mConsigneeEditText.getText().toString());
                    addressData.setAddress(mDetailAddressEditText.getText().toString());
                    if (null != mEditAddressData) {
                        addressData.setAddressId(mEditAddressData.getAddressId());
                    }
                    // Region ids always come from the picker, never from the displayed area text.
                    addressData.setProvince(mCitySelectPopupWindow.getSelectProvinceId());
                    addressData.setCity(mCitySelectPopupWindow.getSelectCityId());
                    addressData.setDistrict(mCitySelectPopupWindow.getSelectDistrictId());
                    mPresenter.saveAddress(addressData);
                }
            }
            break;

            case R.id.ed_text3: {
                mCitySelectPopupWindow.show(getSupportFragmentManager());
            }
            break;
        }
    }

    @Override
    protected boolean onBackClick() {
        // If the picker is open, back only hides it and returns false. The base back handling runs
        // only when the picker is not showing.
        if(mCitySelectPopupWindow != null && mCitySelectPopupWindow.isShowing()){
            mCitySelectPopupWindow.hide(getSupportFragmentManager());
        }else {
            return super.onBackClick();
        }
        return false;
    }

    @Override
    public boolean checkUserInput() {
        // The checks run in order and stop at the first failure with its own toast. Empty fields
        // are checked before the phone format and the length rule.
        if (TextUtils.isEmpty(mConsigneeEditText.getText().toString())) {
            showToast(R.string.consignee_not_empty_notice);
            return false;
        }

        if (TextUtils.isEmpty(mTelephoneEditText.getText().toString())) {
            showToast(R.string.telephone_not_empty_notice);
            return false;
        }

        // Only the displayed text is checked here. In edit mode the filled-in area text passes
        // even if the picker was never opened.
        if (TextUtils.isEmpty(mAreaEditText.getText().toString())) {
            showToast(R.string.area_not_empty_notice);
            return false;
        }

        if (TextUtils.isEmpty(mDetailAddressEditText.getText().toString())) {
            showToast(R.string.detail_address_notice);
            return false;
        }

        // A number is rejected only when both validators reject it; passing either one is enough.
        if(!Utils.isMobile(mTelephoneEditText.getText().toString())
                && !Validation.isPhone(mTelephoneEditText.getText().toString())){
            showToast(R.string.telephone_error_notice);
            return false;
        }

        // Accepts 3 to 120 characters inclusive, counted without trimming. For example, "ab" is
        // rejected and "abc" passes, and spaces count as characters.
        if(!(mDetailAddressEditText.length() >= 3 && mDetailAddressEditText.length() <= 120)){
            showToast(R.string.detail_address_rule_notice);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // 4: save address request
        if(requestType == 4 && isSuccess){
            // Only a successful save closes the screen. A failure or any other request type leaves
            // the form open, and the presenter shows any server message as a toast.
            finishWithDataFlag(null);
        }
    }
}
