/*
 * Runs the settings screen: it shows the app version and account rows, sends each row click
 * through onClick to a screen or dialog, and drives a pay-password on/off switch. Switch changes
 * go to the presenter, which posts them through SettingWebService, and onRequestFinish copies the
 * switch state into SettingSharedPref when that request succeeds. onResume reads the stored flag
 * back into the switch with isUserClick lowered, so the listener ignores that change. Closing or
 * modifying the pay password first opens a verification screen, whose result comes back through
 * onActivityResultWithData keyed by the two request codes. Logout clears stored login data through
 * clearLoginInfo and reopens login.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AboutUsActivity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.LoginEvent;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordActivity;
import com.Brirovo.DaMiYinApp.module.user.address.AddressActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.module.user.setting.SettingCashWithdrawalActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseMvpActivity<SettingContact.IPresenter> implements SettingContact.IView {
    @BindClick
    @BindView(R.id.setting_cash_withdrawal)
    private TextView mSettingCashWithdrawal;
    @BindView(R.id.about_us1)
    private TextView mAppVersionView;
    @BindView(R.id.tv_setting)
    private Button mLogoutButton;
    @BindView(R.id.setting_contact_service)
    private View mContactService;
    @BindView(R.id.setting_my_address)
    private View mMyAddress;
    @BindView(R.id.setting_open_pay_password_switch)
    private Switch mOpenPayPasswordSwitch;

    @BindView(R.id.setting_pay_password_open_notice)
    private TextView mOpenPayPasswordNoticeView;
    @BindView(R.id.setting_pay_password_layout)
    private ConstraintLayout mSettingPayPasswordLayout;
    /**
     * Request codes passed to VerifyPayPasswordActivity.openVerify; onActivityResultWithData uses
     * them to decide whether a passed verification closes the pay password or goes on to changing
     * it.
     */
    private static final int REQUEST_CODE_CLOSE_PAY_PASSWORD = 1;
    private static final int REQUEST_CODE_MODIFY_PAY_PASSWORD = 2;

    @Override
    protected SettingContact.IPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.setting);
        // Both pay-password rows are hidden when the stored user type is the string "6" and shown
        // for any other value, including the empty one left by clearLoginInfo.
        mModifyPayPasswordView.setVisibility("6".equals(UserSharedPref.getInstance().getUserType()) ? View.GONE : View.VISIBLE);
        mSettingPayPasswordLayout.setVisibility("6".equals(UserSharedPref.getInstance().getUserType()) ? View.GONE : View.VISIBLE);

        // Shown only when the user is a supplier and isAcStatusPass is true; either check being
        // false hides the row.
        mSettingCashWithdrawal.setVisibility(UserSharedPref.getInstance().isSupplier() && UserSharedPref.getInstance().isAcStatusPass() ? View.VISIBLE : View.GONE);//非供应商不显示该项

        mMyAddress.setOnClickListener(this);
        // A long press on the title opens a copyable dialog with WebRequestUtil's base request
        // parameters, labelled as the test or formal package according to AppParams.DEBUG.
        mTitleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle("基本信息(" + (AppParams.DEBUG ? "测试包" : "正式包") + ")")
                        .setMessage(WebRequestUtil.getBaseParamsInfo())
                        .setNegativeButton("关闭", null)
                        .setCanCopy(true)
                        .show();
                return false;
            }
        });
    }

    @BindView(R.id.about_us)
    private TextView mAboutUsView;

    @Override
    protected void initData() {
        mModifyPasswordView.setOnClickListener(this);
        mAboutUsView.setOnClickListener(this);
        mLogoutButton.setOnClickListener(this);
        mModifyPayPasswordView.setOnClickListener(this);
        mContactService.setOnClickListener(this);
        mOpenPayPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onResume lowers isUserClick before setting the switch from storage, so a
                // programmatic change lands here, restores the flag and skips every side effect;
                // reopening the screen therefore never sends a request or opens verification.
                if (!isUserClick) {//如果不是用户点击引起的变化 此处不做变化
                    isUserClick = true;
                    return;
                }
                if (isChecked) {
                    // Turning on with no pay password set sends the user to RegisterActivity in
                    // PayPasswordVerify mode; the switch only stays checked until the next
                    // onResume re-reads the stored flag, which is still false.
                    if (!SettingSharedPref.getInstance().isSetPayPassword()) {
                        //跳转至注册界面
                        RegisterActivity.open(SettingActivity.this, "PayPasswordVerify");
                    } else {
                        // The stored flag is not written here; onRequestFinish saves the switch
                        // state once the request succeeds, while the notice text swaps to the
                        // close-notice at once.
                        mPresenter.setPayPasswordOpen(true);
                        mOpenPayPasswordNoticeView.setText(R.string.setting_pay_password_close_notice);
                        showToast(R.string.balance_pay_open_notice);
                    }
                } else {
                    // Turning off needs the pay password verified first; if verification does not
                    // pass, the stored flag stays true and onResume checks the switch again.
                    VerifyPayPasswordActivity.openVerify(SettingActivity.this, REQUEST_CODE_CLOSE_PAY_PASSWORD);
                }
            }
        });

        mAppVersionView.setText(mPresenter.getAppVersion());
    }

    @BindView(R.id.tv_title)
    private TextView mTitleView;
    @BindView(R.id.identity_switch)
    private TextView mModifyPasswordView;
    @BindView(R.id.setting_modify_pay_password)
    private TextView mModifyPayPasswordView;

    /**
     * False only while onResume syncs the switch; the checked-change listener also sets it back to
     * true when it finds it false.
     */
    private boolean isUserClick = true;

    @Override
    protected void onResume() {
        super.onResume();
        isUserClick = false;//初始化不算用户点击
        ensurePayPasswordSwitch();
        // Reset here as well because setChecked calls the listener only when the state changes;
        // with no change the listener never restores the flag.
        isUserClick = true;
    }

    /**
     * Copies the stored open flag into the switch and picks the notice: the open-notice while the
     * pay password is off, the close-notice while it is on.
     */
    private void ensurePayPasswordSwitch() {
        boolean isOpenPayPassword = SettingSharedPref.getInstance().isPayPasswordOpen();
        mOpenPayPasswordSwitch.setChecked(isOpenPayPassword);
        mOpenPayPasswordNoticeView.setText(!isOpenPayPassword ? R.string.setting_pay_password_open_notice : R.string.setting_pay_password_close_notice);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.identity_switch: {
                onClickModifyPassword();
                break;
            }
            case R.id.about_us:
                onClickAboutUs();
                break;
            case R.id.setting_contact_service: {
                // Passes the service phone number and the contact label string to
                // ContextCompat1.contextCompat.
                ContextCompat1.contextCompat(this, getString(R.string.server_phone_number), getString(R.string.contact_service));
                break;
            }
            case R.id.tv_setting: {
                // Logout asks for confirmation first: only the positive button calls the
                // presenter's logout, and cancel just dismisses the dialog.
                CommonDialog.Builder builder = new CommonDialog.Builder(getSupportFragmentManager());
                builder.setTitle(getString(R.string.dialog_tile_notice))
                        .setMessage(getString(R.string.dialog_content_logout))
                        .setMessageGravity(Gravity.CENTER)
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.logout();
                            }
                        })
                        .show();
                break;
            }
            case R.id.setting_my_address: {//我的地址
                startActivity(new Intent(this, AddressActivity.class));
                break;
            }

            case R.id.setting_modify_pay_password: {//修改支付密码
                onClickModifyPayPassword();
                break;
            }

            case R.id.setting_cash_withdrawal: {//申请提现
                onClickCashWothdrawal();
                break;
            }
        }
    }

    private void onClickCashWothdrawal() {
        SettingCashWithdrawalActivity.open(this, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to UMShareAPI, so the Umeng share SDK receives the
        // results of the flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        //验证支付密码成功通信结果
        boolean isVerifySuccess = data != null && data.getBooleanExtra("is_verify_success_key", false);
        if (requestCode == REQUEST_CODE_CLOSE_PAY_PASSWORD) {//关闭支付密码
            if (isVerifySuccess) {//验证成功,关闭支付
                // The flag is cleared locally at once and the server is told as well;
                // onRequestFinish later writes the unchecked switch state, which agrees with it.
                SettingSharedPref.getInstance().setPayPasswordOpen(false);
                mPresenter.setPayPasswordOpen(false);
                showToast(R.string.balance_pay_close_notice);
            }
        } else if (requestCode == REQUEST_CODE_MODIFY_PAY_PASSWORD) {//修改支付密码
            if (isVerifySuccess) {//通知修改密码
                // Verification passed, so the pay-password screen opens with the value 3.
                VerifyPayPasswordActivity.open(this, 3);
            }
        }
    }

    @Override
    public void onClickModifyPassword() {
        // Reuses RegisterActivity with mark "genggaimima" and fills phone with the stored account
        // name.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("mark", "genggaimima");
        intent.putExtra("phone", UserSharedPref.getInstance().getAccountName());
        startActivity(intent);
    }

    @Override
    public void onClickAboutUs() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        intent.putExtra("mComeFrom", "string");
        startActivity(intent);
    }

    @Override
    public void onLogoutFinish() {
        // Marks the user logged out, wipes the account too, posts LoginEvent(false) on the default
        // EventBus for its subscribers, then opens login and closes this screen.
        AppParams.IS_LOGIN = false;
        clearLoginInfo(true);
        EventBus.getDefault().post(new LoginEvent(false));
        LoginActivity.open(this, true);
        finish();
    }

    //清理数据
    public static void clearLoginInfo(boolean clearAccount) {
        /** 清除用户信息 start */
        UserSharedPref userSharedPref = UserSharedPref.getInstance();
        // Static, so it can run without an activity instance.
        userSharedPref.setUserId("");
        // With clearAccount false, the account name, password and SMS certificate password are
        // kept and the other user fields are still cleared.
        if (clearAccount) {
            userSharedPref.setAccountName("");
            userSharedPref.setPassword("");
            userSharedPref.setSmsCertificatePassword("");
        }
        userSharedPref.setUserMoney("");
        userSharedPref.setNickName("");
        userSharedPref.setUserType("");
        userSharedPref.setStatus("");
        userSharedPref.setRealName("");
        userSharedPref.setMobilePhone("");
        userSharedPref.setEmail("");
        userSharedPref.setQq("");
        userSharedPref.setBirthday("");
        userSharedPref.setHeadImg("");
        userSharedPref.setNatureReg(false);
        userSharedPref.setHeadImgNew("");
        MyApplication.getApplication().setUsertype("");

        ConfigSharedPref.getInstance().setCertificate("");
        // Agent resets to "0" rather than to an empty string, and the download-order flag resets
        // to false.
        ConfigSharedPref.getInstance().setAgent("0");
        ConfigSharedPref.getInstance().setDownOrder(false);
        ConfigSharedPref.getInstance().saveOcrInfo("");

        ConfigSharedPref.getInstance().saveOssAuthUrl("");
        ConfigSharedPref.getInstance().saveOssBucketName("");
        ConfigSharedPref.getInstance().saveOssEndPoint("");
        ConfigSharedPref.getInstance().saveOssFileName("");
        // Both pay-password flags reset, so the next login starts with the switch off, and turning
        // it on leads to RegisterActivity until the flags are set again.
        SettingSharedPref.getInstance().setPayPasswordOpen(false);
        SettingSharedPref.getInstance().setIsSetPayPassword(false);
    }

    @Override
    public void onClickModifyPayPassword() {
        // With no pay password set, modify leads to setting one; otherwise the current one is
        // verified first, and onActivityResultWithData continues under
        // REQUEST_CODE_MODIFY_PAY_PASSWORD.
        if (!SettingSharedPref.getInstance().isSetPayPassword()) {
            RegisterActivity.open(this, "PayPasswordVerify");
        } else {
            VerifyPayPasswordActivity.openVerify(SettingActivity.this, REQUEST_CODE_MODIFY_PAY_PASSWORD);
        }
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        if (requestType == SettingContact.RequestType.SetPayPasswordOpen) {
            // The stored flag follows the switch's current checked state once this request
            // finishes successfully.
            if (isSuccess) {
                SettingSharedPref.getInstance().setPayPasswordOpen(mOpenPayPasswordSwitch.isChecked());
            }
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.app_settings;
    }

}
