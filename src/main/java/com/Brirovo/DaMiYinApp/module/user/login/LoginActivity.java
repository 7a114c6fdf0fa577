/*
 * Login screen where a user signs in either with account and password or with phone number and SMS
 * code; isAccountLogin picks the mode, and since it starts false the SMS form shows first. Clicks
 * go through onClick to the LoginPresenter returned by createPresenter, which answers through
 * goMainView and onRequestFinish. A successful SMS code request starts a countdown handler, which
 * onDestroy stops. Text watchers keep the login button enabled only while the current mode's
 * fields are filled. In test builds, long-pressing the image button offers saved accounts, and
 * quick repeated taps on it open a picker for switching the server host.
 */
package com.Brirovo.DaMiYinApp.module.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.ChineseCharInputFilter;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.SmsCountDown.SmsCountDownHandler;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView3;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseMvpActivity<LoginContract.IPresenter>
        implements View.OnClickListener, LoginContract.IView, SmsCountDownHandler.ISmsCountDown {

    /**
     * Intent extra key under which open() stores whether the caller wants to return to its
     * previous position.
     */
    private static final String IS_NEED_BACK_LAST_POSITION = "is_need_back_last_position";
    /**
     * Maximum account name length; afterTextChanged cuts longer input down to this many
     * characters.
     */
    private static final int ACCOUNT_NAME_LENGTH_LIMIT = 25;

    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy only while it
     * still points at the instance being destroyed, so tearing down an older instance cannot wipe
     * a newer one's reference.
     */
    public static LoginActivity loginActivity;
    private EditText mAccountEditText;
    private TextView loginButton;
    private SmsCountDownHandler mCountDownHandler;
    private EditText mPasswordEditText;
    /**
     * True for account/password mode, false for SMS code mode; ensureLoginTypeUi and
     * checkInputEmpty both read it.
     */
    private boolean isAccountLogin;
    /**
     * Makes initEditListener attach watchers once, although onRestart and onRestoreInstanceState
     * call it again; a second set would run checkInputEmpty and the length truncation twice per
     * edit.
     */
    private boolean mEditListenerAdded;

    @BindView(R.id.login_password_content_view) private View mPasswordContentView;
    @BindView(R.id.login_sms_code_content_view) private View mSmsCodeContentView;
    @BindView(R.id.importVerification) private EditText mSmsCodeEditText;
    @BindView(R.id.bottom_divider_line) private View mBottomDividerLine;
    @BindClick @BindView(R.id.btn_GetVerification) private TextView mGetSmsCodeButton;

    @BindClick @BindView(R.id.login_back_button) private View mBackButton;
    @BindClick @BindView(R.id.tv_forget_pwd) private View mForgetPasswordButton;

    @BindClick @BindView(R.id.tv_sms_login) private TextView mSwitchLoginTypeButton;

    /**
     * Starts the screen from any context, carrying the caller's flag as an extra under
     * IS_NEED_BACK_LAST_POSITION.
     */
    public static void open(Context context, boolean isNeedBackLastPosition) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(IS_NEED_BACK_LAST_POSITION, isNeedBackLastPosition);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginContract.IPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initIntentData(Bundle intentExtras) {
        super.initIntentData(intentExtras);
    }

    @Override
    protected void initView() {
        loginActivity = this;

        HideIMEUtil.wrap(this);
        /**
         * 注册账号
         */
        TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        ImageView img_button = (ImageView) findViewById(R.id.img_button);
        img_button.setOnClickListener(this);

        mAccountEditText = findViewById(R.id.edit_name);
        // Test builds only: long-pressing the image button lists the accounts saved by goMainView
        // and fills in the chosen one.
        if (AppParams.IS_FOR_TEST) {
            img_button.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final String[] accountArray = ConfigSharedPref.getInstance().geAccountList();
                    LogUtil.Error("history_account", accountArray.toString());
                    String acc = mAccountEditText.getText().toString();
                    List<String> list = new ArrayList<>();
                    // Preselects the row matching the account already typed; with no match it
                    // stays at 0, and if the same account is stored twice the last match wins.
                    int index = 0;
                    for (int i = 0; i < accountArray.length; i++) {
                        String string = accountArray[i];
                        // Each stored entry is an account and a password joined by "#@"; the part
                        // before the separator is what the picker shows.
                        String s = string.split("#@")[0];
                        list.add(s);
                        if (s.equals(acc)) {
                            index = i;
                        }
                    }
                    OptionPicker picker = new OptionPicker(LoginActivity.this,
                            list.toArray(new String[list.size()]));
                    picker.setHalfScreen(true);
                    picker.setCanceledOnTouchOutside(false);
                    picker.setDividerRatio(0);
                    picker.setShadowColor(0xFF888888, 40);
                    picker.setSelectedIndex(index);
                    picker.setCycleDisable(true);
                    picker.setTextSize(18);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Finds the picked account among the stored entries and takes the text
                            // after "#@" as its password; with duplicates the first entry wins
                            // because of the break.
                            for (String s : accountArray) {
                                if (s.split("#@")[0].equals(item)) {
                                    String password = s.split("#@")[1];
                                    mAccountEditText.setText(item);
                                    mPasswordEditText.setText(password);
                                    break;
                                }
                            }
                        }
                    });
                    picker.show();
                    return true;
                }
            });
        }
        mPasswordEditText = findViewById(R.id.edit_password);
        // Password input goes through ChineseCharInputFilter and is capped at 16 characters.
        mPasswordEditText.setFilters(new InputFilter[] { new ChineseCharInputFilter(),
                new InputFilter.LengthFilter(16) });
        CheckBox checkBox = (CheckBox) findViewById(R.id.check_pass);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showPassword(isChecked);
            }
        });
        // Applies the starting mode's visibility and button state once all views are found.
        ensureLoginTypeUi();
    }

    /**
     * Account mode shows the password block, forgot-password link and divider; SMS mode shows only
     * the code block. The switch button is labelled with the other mode, and the enabled state is
     * recomputed because the required second field just changed.
     */
    private void ensureLoginTypeUi() {
        mForgetPasswordButton.setVisibility(isAccountLogin ? View.VISIBLE : View.GONE);
        mBottomDividerLine.setVisibility(isAccountLogin ? View.VISIBLE : View.GONE);

        mSmsCodeContentView.setVisibility(!isAccountLogin ? View.VISIBLE : View.GONE);
        mPasswordContentView.setVisibility(isAccountLogin ? View.VISIBLE : View.GONE);

        mSwitchLoginTypeButton.setText(isAccountLogin
                ? R.string.login_type_sms : R.string.login_type_account);

        checkInputEmpty();
    }

    @Override
    protected void initData() {
        // Prefills the last used account and moves focus to the password field so only the secret
        // remains to enter.
        String accountName = UserSharedPref.getInstance().getAccountName();
        if (!TextUtils.isEmpty(accountName)) {
            mAccountEditText.setText(accountName);
            mAccountEditText.setSelection(accountName.length());
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
            mPasswordEditText.requestFocus();
            mPasswordEditText.setSelection(0);
        }
        // Watchers are attached after the prefill, so the setText above does not reach them;
        // checkInputEmpty then runs by hand for the starting button state.
        initEditListener();
        checkInputEmpty();
    }

    private void initEditListener() {
        if (null == mAccountEditText || null == mPasswordEditText || mEditListenerAdded) {
            return;
        }
        mEditListenerAdded = true;
        mAccountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkInputEmpty();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("TAG", "afterTextChanged    str=" + editable.toString());
                // Truncating calls setText, which runs this watcher again; that second pass sees
                // exactly 25 characters and stops. For example, pasting 30 characters keeps the
                // first 25, moves the cursor to the end and shows a toast.
                if (editable.toString().length() > ACCOUNT_NAME_LENGTH_LIMIT) {
                    mAccountEditText.setText(
                            editable.toString().substring(0, ACCOUNT_NAME_LENGTH_LIMIT));
                    mAccountEditText
                            .setSelection(mAccountEditText.getText().length());
                    showLongToast(R.string.account_name_input_limit);
                }
            }
        });
        // One watcher serves both the password and SMS code fields, since either can be the second
        // required input depending on the mode.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInputEmpty();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mPasswordEditText.addTextChangedListener(textWatcher);
        mSmsCodeEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Views are set up again on restart and restore; initEditListener returns early after its
        // first run, so watchers are not duplicated.
        initView();
        initEditListener();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        initView();
        initEditListener();
    }

    /**
     * Enables login only when the account is non-empty and the current mode's field is non-empty.
     * Example: account and password filled while in SMS mode with an empty code leaves the button
     * disabled.
     */
    private void checkInputEmpty() {
        if (!TextUtils.isEmpty(mAccountEditText.getText().toString())
                && (isAccountLogin ? !TextUtils.isEmpty(mPasswordEditText.getText().toString())
                        : !TextUtils.isEmpty(mSmsCodeEditText.getText().toString()))) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Back and get-code buttons are matched by reference to their bound fields; all other
        // views by id.
        if (v == mBackButton) {
            onBack();
        } else if (v == mGetSmsCodeButton) {
            // Requests a code for whatever is in the account field; the countdown starts only once
            // onRequestFinish reports success.
            mPresenter.getLoginSmsCode(mAccountEditText.getText().toString());
        } else {
            switch (v.getId()) {
                case R.id.tv_top_right:
                    registerAccount();
                    break;
                case R.id.tv_forget_pwd:
                    forgetPassword();
                    break;
                case R.id.login:
                    onLoginClick();
                    break;
                case R.id.img_button:
                    modifyServerAddress();
                    break;
                case R.id.tv_sms_login:
                    // Flips the mode and redraws; text already typed in the hidden fields is kept.
                    isAccountLogin = !isAccountLogin;
                    ensureLoginTypeUi();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Register, forgot-password and SMS flows all open RegisterActivity and differ only in the
     * "mark" extra.
     */
    private void goNextView(String mark) {
        Intent intent2 = new Intent();
        intent2.setClass(LoginActivity.this, RegisterActivity.class);
        intent2.putExtra("mark", mark);
        startActivityWidthExitFlag(intent2);
    }

    /**
     * All three fields are read but only the current mode's are sent; account mode also passes the
     * login type stored in UserSharedPref.
     */
    private void onLoginClick() {
        String phoneNumber = mAccountEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        String smsCode = mSmsCodeEditText.getText().toString();
        if (isAccountLogin) {
            mPresenter.login(phoneNumber, password, UserSharedPref.getInstance().getLoginType());
        } else {
            mPresenter.smsLogin(phoneNumber, smsCode);
        }
    }

    @Override
    public void registerAccount() {
        goNextView("zhuce");
    }

    @Override
    public void forgetPassword() {
        goNextView("wangjimima");
    }

    @Override
    public void smsLogin() {
        goNextView("duanxin");
    }

    @Override
    public void showPassword(boolean isShow) {
        if (isShow) {
            mPasswordEditText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mPasswordEditText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type moves the cursor, so it is put back at the end of the text.
        mPasswordEditText.setSelection(mPasswordEditText.getText().length());
    }

    /**
     * modifyServerAddress reads the debug pair, 3 taps within 1000 ms.
     */
    private int CHANGE_HOST_CLICK_TIMES_DEBUG = 3;
    private int CHANGE_HOST_CLICK_WAIT_TIME_DEBUG = 1000;
    private int CHANGE_HOST_CLICK_TIMES_RELEASE = 8;
    private int CHANGE_HOST_CLICK_WAIT_TIME_RELEASE = 2000;
    private int mServerHostModifyClickCount = 0;
    private long mServerHostModifyClickTime = 0;

    private AlertView3 mServerHostModifyDialog;

    @Override
    public void modifyServerAddress() {
        if (!AppParams.IS_FOR_TEST) {
            return;
        }
        // Counts taps within a window opened by the first tap. Taps at 0, 400 and 800 ms reach 3
        // inside 1000 ms and open the picker; taps at 0, 600 and 1200 ms pass the limit on the
        // third tap, which resets the count to 0 and starts a new window, so that tap itself is
        // not counted.
        mServerHostModifyClickCount++;
        Log.e("sanciclick", mServerHostModifyClickCount + "");
        if (mServerHostModifyClickCount == 1) {
            mServerHostModifyClickTime = System.currentTimeMillis();
        }
        int time = CHANGE_HOST_CLICK_WAIT_TIME_DEBUG;
        int num = CHANGE_HOST_CLICK_TIMES_DEBUG;

        if (System.currentTimeMillis() - mServerHostModifyClickTime > time) {
            mServerHostModifyClickCount = 0;
            mServerHostModifyClickTime = System.currentTimeMillis();
            Log.e("sanciclick", "====超过1000ms=====");
        }

        // Both counters are cleared so the next tap sequence starts fresh.
        if (mServerHostModifyClickCount >= num) {
            mServerHostModifyClickTime = 0;
            mServerHostModifyClickCount = 0;

            String[] mHostList = ConfigSharedPref.getInstance().getHostList();

            // Preselects the host equal to ConstValue.UPDATE_URL, or the first entry if none
            // matches.
            int index = 0;
            for (int i = 0; i < mHostList.length; i++) {
                if (ConstValue.UPDATE_URL.equals(mHostList[i])) {
                    index = i;
                    break;
                }
            }

            OptionPicker picker = new OptionPicker(this, mHostList);
            picker.setHalfScreen(true);
            picker.setCanceledOnTouchOutside(false);
            picker.setDividerRatio(0);
            picker.setShadowColor(0xFF888888, 40);
            picker.setSelectedIndex(index);
            picker.setCycleDisable(true);
            picker.setTextSize(18);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    // The entry equal to the host_customize string opens an input dialog prefilled
                    // with the current host; confirming applies and persists the typed host, while
                    // any other entry is applied without being saved.
                    if (ResourceUtil.getString(R.string.host_customize).equals(item)) {
                        mServerHostModifyDialog = new AlertView3("修改测试域名",
                                ConstValue.UPDATE_URL, null, new String[] { "取消", "确认" }, null,
                                LoginActivity.this, AlertView3.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Position 0 is the cancel button and 1 the confirm
                                        // button, following the order of the button array.
                                        if (position == 0) {
                                            mServerHostModifyDialog.dismiss();
                                        } else if (position == 1) {
                                            String inputHost = mServerHostModifyDialog
                                                    .getInAnimation1();
                                            saveHost(inputHost, true);
                                        }
                                    }
                                });
                        mServerHostModifyDialog.setMarginBottom(200);
                        mServerHostModifyDialog.show();
                    } else {
                        saveHost(item, false);
                    }
                }
            });
            picker.show();
            LogUtil.Error("Test", "订单页面--供应商订单详情=" + ConstValue.SERVR_URL);
        }
    }

    /**
     * Points ConstValue and RequestApiManager at the new host so later requests go there; only
     * hand-typed hosts are written to ConfigSharedPref.
     */
    private void saveHost(String host, boolean isNeedSave) {
        ConstValue.setEalmName(host);
        if (isNeedSave) {
            ConfigSharedPref.getInstance().saveCustomizeHost(host);
        }
        RequestApiManager.getInstance().setServerHost(host);
        RequestApiManager.getInstance().setRtqUrl("");
    }

    @Override
    public void goMainView() {
        String phoneNumber = mAccountEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        // Test builds store the account and password that just worked; the long-press picker in
        // initView reads them back.
        if (AppParams.IS_FOR_TEST) {
            ConfigSharedPref.getInstance().saveAccount(phoneNumber, password);
        }
        MainActivity.open(this, "homeFragment");
        // Finishing removes the login screen so going back from the main screen does not return
        // here.
        finish();
    }

    private void onBack() {
        finish();
    }

    @Override
    protected boolean onBackClick() {
        // Finishes through onBack and returns true.
        super.onBackClick();
        onBack();
        return true;
    }

    @Override
    public TextView getSmsCodeButton() {
        return mGetSmsCodeButton;
    }

    @Override
    public void onRequestFinish(int requestType, boolean success) {
        super.onRequestFinish(requestType, success);
        // Only a successful code request starts the countdown; the handler is created once with
        // this activity and reused for later requests.
        if (requestType == LoginContract.RequestType.GetLoginSmsCode) {
            if (success) {
                if (mCountDownHandler == null) {
                    mCountDownHandler = new SmsCountDownHandler(this);
                }
                mCountDownHandler.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown together with the screen.
        if (mCountDownHandler != null) {
            mCountDownHandler.stop();
        }
        if (loginActivity == this) {
            loginActivity = null;
        }
    }
}
