/*
 * Hosts VerifyPayPasswordFragment for checking, first setting or changing the pay password. The
 * static open methods put the mode into extras, along with an optional password from the first
 * entry and an optional follow-up Intent. initIntentData reads these back, and initView hands them
 * to the fragment and picks the title. The fragment calls onVerifyResult, which on success starts
 * the follow-up Intent and returns a success flag to the caller. In set and modify modes, going
 * back first asks for confirmation.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;

public class VerifyPayPasswordActivity extends BaseActivity implements VerifyPayPasswordFragment.VerifyPayPasswordListener {

    public static final String VERITY_PAY_PASSWORD_TYPE = "verity_pay_password_type";
    public static final String USER_SET_PASSWORD_KEY = "user_set_password_key";
    /**
     * Extra key for the boolean true that onVerifyResult puts in the result Intent.
     */
    public static final String IS_VERIFY_SUCCESS_KEY = "is_verify_success_key";
    /**
     * Stays at VerifyPayPassword when no bundle arrives. getInt also returns 0, which is
     * VerifyPayPassword, when the key is missing.
     */
    int mVerityPayType = VerifyPayPasswordType.VerifyPayPassword;

    private static final String NEXT_INTENT_KEY = "next_intent_key";
    /**
     * Another screen to start once verification succeeds; null means nothing extra is started.
     */
    private Intent mNextIntent;

    /**
     * The password typed in the first set or modify step, kept so the confirm step can compare
     * against it.
     */
    private String mUserSetPayPassword;

    /**
     * 验证支付密码 requestCode
     */
    public static void openVerify(Activity activity, int requestCode) {
        // Starts the screen with the activity as context so the caller gets the result under its
        // own requestCode.
        Intent intent = new Intent(activity, VerifyPayPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(VERITY_PAY_PASSWORD_TYPE, VerifyPayPasswordType.VerifyPayPassword);

        intent.putExtras(bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment calls this after the first entry, passing SetConfirmPayPassword or
     * ModifyConfirmPayPassword and the typed password, and then finishes its own screen.
     */
    public static void openConfirmPassword(final BaseActivity currentActivity, final int confirmType, final String userSettingPayPassword) {
        Intent intent = new Intent(AppParams.context, VerifyPayPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(VERITY_PAY_PASSWORD_TYPE, confirmType);
        bundle.putString(USER_SET_PASSWORD_KEY, userSettingPayPassword);

        intent.putExtras(bundle);

        currentActivity.startActivityWidthExitFlag(intent);
    }

    public static void open(Activity activity, int type) {
        open(activity, type, null);
    }

    /**
     * The request code is fixed at 0, so a caller's onActivityResult sees 0 whichever type was
     * used.
     */
    public static void open(Activity activity, int type, Intent intent) {
        Intent verifyIntent = new Intent(AppParams.context, VerifyPayPasswordActivity.class);
        Bundle bundle = new Bundle();
        // The follow-up Intent is only stored when one is given; otherwise reading NEXT_INTENT_KEY
        // later yields null.
        if (intent != null) {
            bundle.putParcelable(NEXT_INTENT_KEY, intent);
        }
        bundle.putInt(VERITY_PAY_PASSWORD_TYPE, type);

        verifyIntent.putExtras(bundle);

        activity.startActivityForResult(verifyIntent, 0);
    }


    @Override
    protected void initIntentData(Bundle savedInstance) {
        super.initIntentData(savedInstance);
        // With no bundle, all three fields keep their defaults: verify mode, no follow-up Intent
        // and no first password.
        if (savedInstance == null) {
            return;
        }

        mNextIntent = savedInstance.getParcelable(NEXT_INTENT_KEY);
        mVerityPayType = savedInstance.getInt(VERITY_PAY_PASSWORD_TYPE);
        mUserSetPayPassword = savedInstance.getString(USER_SET_PASSWORD_KEY);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The mode, listener and first password are set on the fragment before it is attached, so
        // they are already in place when the fragment builds its view.
        mFragment = new VerifyPayPasswordFragment();

        ((VerifyPayPasswordFragment) mFragment).setListener(this);
        ((VerifyPayPasswordFragment) mFragment).setVerityPayType(mVerityPayType);
        ((VerifyPayPasswordFragment) mFragment).setUserSetPayPassword(mUserSetPayPassword);
        setFragment(mFragment, R.id.activity_verify_password_content_view);

        // BalancePay and unknown modes fall through, so the title set here is left unchanged.
        switch (mVerityPayType) {
            case VerifyPayPasswordType.VerifyPayPassword:
                setHeadTitle(R.string.verify_pay_password_title);
                break;
            case VerifyPayPasswordType.SetPayPassword:
            case VerifyPayPasswordType.SetConfirmPayPassword:
            case VerifyPayPasswordType.ModifyPayPassword:
            case VerifyPayPasswordType.ModifyConfirmPayPassword:
                setHeadTitle(R.string.setting_pay_password_title);
                break;
            default:
                break;
        }

    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_verify_password;
    }

    @Override
    protected boolean onBackClick() {
        // Plain verification and unknown modes use the base back handling. The four set and modify
        // modes show a yes/no dialog and return false, and only the "yes" button closes the
        // screen.
        switch (mVerityPayType) {
            case VerifyPayPasswordType.VerifyPayPassword:
                return super.onBackClick();
            case VerifyPayPasswordType.SetPayPassword:
            case VerifyPayPasswordType.SetConfirmPayPassword:
            case VerifyPayPasswordType.ModifyPayPassword:
            case VerifyPayPasswordType.ModifyConfirmPayPassword:
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setMessage(getBackMessageResource())
                        .setNegativeButton(R.string.common_dialog_no, null)
                        .setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(R.string.common_dialog_yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm step of a first set closes through
                                // finishWidthExitFlag; every other mode that reaches this dialog
                                // uses plain finish.
                                if (mVerityPayType == VerifyPayPasswordType.SetConfirmPayPassword) {
                                    finishWidthExitFlag();
                                } else {
                                    finish();
                                }
                            }
                        }).show();
                return false;
            default:
                return super.onBackClick();

        }

    }

    /**
     * For example, ModifyPayPassword or ModifyConfirmPayPassword gives the modify cancel text, and
     * SetPayPassword or SetConfirmPayPassword gives the set cancel text.
     */
    private int getBackMessageResource() {
        return mVerityPayType == VerifyPayPasswordType.ModifyPayPassword ||
                VerifyPayPasswordType.ModifyConfirmPayPassword == mVerityPayType ?
                R.string.modify_pay_password_cancel : R.string.setting_pay_password_cancel;
    }

    @Override
    public void onVerifyResult(boolean isSuccess) {
        // A failed check does nothing here, so the screen stays open for another try. On success
        // the follow-up Intent starts first, then this screen finishes with the success flag.
        if (isSuccess) {
            if (mNextIntent != null) {
                startActivity(mNextIntent);
            }

            Intent result = new Intent();
            result.putExtra(IS_VERIFY_SUCCESS_KEY, true);
            finishWithDataFlag(result);
        }
    }
}
