/*
 * Shows the user's AC review status in one of three areas (broker, supplier, quality broker) and
 * sends the user back to MainActivity according to the "mark" extra. initData asks AcPresenter for
 * a fresh status, reads the cached status and user type from UserSharedPref, and redraws through
 * initAcStatus. When the server answers, the presenter calls updateAcStatus, which redraws again.
 * A successful submission is detected either by the result extra or by the application-wide walk
 * flag in onResume. Either way it refreshes the screen, sets isSuccessSubmitAc and navigates by
 * mReturnType, and onBackClick also reads both values to pick the MainActivity tab.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.SupplierCertificationActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;

/**
 * AC界面
 */

public class ACActivity extends BaseMvpActivity<AcPresenter> implements AcContract.IView {

    /**
     * Boolean result-extra key checked in onActivityResultWithData; an absent extra counts as
     * false.
     */
    public static final String AC_SUBMIT_SUCCESS_TAG = "ac_submit_success_tag";

    /**
     * 商户AC内容区域
     */
    private RelativeLayout mBrokerAcContentView;
    /**
     * 供应商AC内容区域
     */
    private RelativeLayout mSupplierAcContentView;
    /**
     * 商家AC状态图标及按钮
     */
    private TextView mBrokerStatusIconView;
    /**
     * While the status is pending it is shown disabled with the text 待审核; a rejected broker gets
     * it re-enabled with the reset text.
     */
    private TextView mBrokerAcButton;
    /**
     * Its top drawable becomes the red "no" icon only when a type "3" user is rejected.
     */
    private TextView mSupplierStatusIconView;
    private TextView mSupplierAcButton;
    private TextView mQualityBrokerAcButton;
    /**
     * Quality broker area for user type "5"; initAcStatus always hides it first, and only the
     * rejected branch restyles its icon and button.
     */
    private RelativeLayout mQualityBrokerAcContentView;
    private TextView mQualityBrokerStatusIconView;
    /**
     * 审核提示中提示信息
     */
    private TextView mAcNoticeMessageView;

    /**
     * AC类型中的名字
     */
    private TextView mAcTypeNameView;

    /**
     * Pending notice container, shown only for status "2" and only when the user type is not "3".
     */
    private LinearLayout mVerifyingNoticeMessageView;
    /**
     * Tapping it passes the service phone number and the contact-service label to
     * ContextCompat1.contextCompat.
     */
    private TextView mContactCustomerServer;

    /**
     * AC状态
     */
    private String mAcStatus;
    /**
     * 用户类型 0商家 3供应商 5优质地推人员
     */
    private String mUserType;

    /**
     * AC提交成功标识
     */
    private boolean isSuccessSubmitAc = false;

    /**
     * 返回页面 2.首页 3.返回首页 4.我的 5.返回上一个页面
     */
    private String mReturnType;

    @Override
    protected AcPresenter createPresenter() {
        return new AcPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_ac;
    }
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // Holds one of the AcReturnType codes, or null if the caller passed no "mark"; with null,
        // only isSuccessSubmitAc can trigger navigation on back.
        mReturnType = getIntent().getStringExtra("mark");
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.ac_title);
        mBrokerAcContentView = findViewById(R.id.rl_agent);
        mSupplierAcContentView = findViewById(R.id.rl_print_shop);

        //商家AC区域
        mBrokerStatusIconView = findViewById(R.id.tv_agent_state);
        mBrokerAcButton = findViewById(R.id.tv_ac_agent);
        mBrokerAcButton.setOnClickListener(this);
        //供应商AC区域
        mSupplierStatusIconView = findViewById(R.id.tv_print_state);
        mSupplierAcButton = findViewById(R.id.tv_ac_print);
        mSupplierAcButton.setOnClickListener(this);

        mAcNoticeMessageView = findViewById(R.id.text);
        mAcTypeNameView = findViewById(R.id.jingjiren);
        mVerifyingNoticeMessageView = findViewById(R.id.lin_shenhezhon);
        mContactCustomerServer = findViewById(R.id.text_phone);
        mContactCustomerServer.setOnClickListener(this);

        //优质地推人员Ac区域
        mQualityBrokerAcContentView = findViewById(R.id.rl_quality_broker);
        mQualityBrokerStatusIconView = findViewById(R.id.tv_quality_broker);
        mQualityBrokerAcButton = findViewById(R.id.tv_ac_quality_broker);
        mQualityBrokerAcButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 刷新ac状态，如果未ac，向服务器查询一遍；然后读取sharedPref中的状态
        // query ac status to server.
        if(!("1".equals(mAcStatus))) {
            // The reply comes back through AcPresenter.onSuccess, which caches a non-empty status
            // and calls updateAcStatus to redraw.
            mPresenter.getAcStatus();
        }

        // mAcStatus is assigned only here, so the check above sees the previous call's value: on
        // the first run it is null and the query is sent, and after a run that cached "1" the
        // query is skipped.
        mAcStatus = UserSharedPref.getInstance().getStatus();
        mUserType = UserSharedPref.getInstance().getUserType();

        initAcStatus();
    }

    /**
     * 初始化AC状态
     */
    @Override
    public void initAcStatus() {

        // All three content areas and the pending notice are hidden first, so each branch only
        // shows what it needs and a repeated redraw cannot leave an older state visible.
        this.mBrokerAcContentView.setVisibility(View.GONE);
        this.mSupplierAcContentView.setVisibility(View.GONE);
        this.mQualityBrokerAcContentView.setVisibility(View.GONE);
        mVerifyingNoticeMessageView.setVisibility(View.GONE);
        // Status "1" (approved) shows the broker area with the green icon and no button, and the
        // name comes from ensureAcTypeName.
        if ("1".equals(mAcStatus)) {
            // 审核通过
            this.mAcNoticeMessageView.setVisibility(View.GONE);
            this.mBrokerAcButton.setVisibility(View.GONE);
            this.mBrokerAcContentView.setVisibility(View.VISIBLE);
            this.mBrokerStatusIconView.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.mipmap.icon_vc_green), null, null);

            ensureAcTypeName(mUserType);
        } else if ("2".equals(mAcStatus)) {
            // Status "2" (pending) reuses the broker area with the waiting icon and a visible but
            // disabled button.
            this.mAcNoticeMessageView.setVisibility(View.GONE);
            this.mBrokerAcContentView.setVisibility(View.VISIBLE);
            this.mBrokerStatusIconView.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.mipmap.icon_vc_wait_red), null, null);

            //审核等待中
            this.mBrokerAcButton.setVisibility(View.VISIBLE);
            // A disabled view gets no clicks, so this button stays inert until a rejection branch
            // enables it again.
            this.mBrokerAcButton.setEnabled(false);

            //用户类型3没有审核中提示
            if(!"3".equals(mUserType)) {
                mVerifyingNoticeMessageView.setVisibility(View.VISIBLE);
            }
            this.mBrokerAcButton.setText("待审核");

            ensureAcTypeName(mUserType);
        } else if ("3".equals(mAcStatus)) {
            // 审核失败
            this.mAcNoticeMessageView.setVisibility(View.GONE);
            // Status "3" (rejected) shows the supplier area; the type checks below then put the
            // red icon and reset text on the broker, supplier or quality-broker controls. A type
            // other than "0", "3" or "5" only gets the area shown.
            this.mSupplierAcContentView.setVisibility(View.VISIBLE);
            if("0".equals(mUserType)) {
                mAcTypeNameView.setText(R.string.ac_type_name_broker);

                this.mBrokerAcButton.setText(R.string.ac_reset);
                this.mBrokerStatusIconView.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.mipmap.icon_vc_no_red), null, null);

                this.mBrokerAcButton.setEnabled(true);
            } else if("3".equals(mUserType)) {
                this.mSupplierStatusIconView
                        .setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                                .getDrawable(R.mipmap.icon_vc_no_red), null, null);
                this.mSupplierAcButton.setEnabled(true);
                this.mSupplierAcButton.setText(R.string.ac_reset);
            } else if("5".equals(mUserType)){
                this.mQualityBrokerStatusIconView
                        .setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                                .getDrawable(R.mipmap.icon_vc_no_red), null, null);
                this.mQualityBrokerAcButton.setEnabled(true);
                this.mQualityBrokerAcButton.setText(R.string.ac_reset);
            }
        } else {
            // 没有审核，显示供应商提交信息界面
            this.mAcNoticeMessageView.setVisibility(View.VISIBLE);
            // Any other status, including null or empty, shows the notice text and the supplier
            // entry so a submission can be started.
            this.mSupplierAcContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确定Ac Type Name
     */
    private void ensureAcTypeName(String userType) {
        // Only type "0" gets the broker name; every other value, including "3", "5" and null, gets
        // the supplier name.
        if ("0".equals(userType)) {
            mAcTypeNameView.setText(R.string.ac_type_name_broker);
        } else {
            mAcTypeNameView.setText(R.string.ac_type_name_supplier);
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the print-shop case sets an intent; the phone case acts inline and leaves it null,
        // so nothing is started for it.
        Intent intent = null;

        switch (view.getId()) {
            // 印店认证
            case R.id.tv_ac_print:
                intent = new Intent(this, SupplierCertificationActivity.class);
                break;
            case R.id.text_phone:
                ContextCompat1.contextCompat(this, getString(R.string.server_phone_number), getString(R.string.contact_service));
            break;
        }
        if (intent != null) {
            // Request code 0; the result is read in onActivityResultWithData, which looks for
            // AC_SUBMIT_SUCCESS_TAG.
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
        }
    }

    /**
     * Example: mark "4" after a submission opens the userInfoFragment tab. Mark "4" without a
     * submission starts nothing, because it is not "2" and the flag is false. Mark "2" always
     * opens homeFragment, and any other mark after a submission also goes home.
     */
    @Override
    protected boolean onBackClick() {

        //返回到首页，或者回到我的首页
        if(AcReturnType.MyTab.equals(mReturnType) && isSuccessSubmitAc) {
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra("ShowFragment", "userInfoFragment")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if(AcReturnType.HomeTab.equals(mReturnType) || isSuccessSubmitAc) {
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra("ShowFragment", "homeFragment")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        // The base back handling runs in every case, after any MainActivity launch.
        return super.onBackClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set walk flag is treated like a successful submission, with the same steps as
        // onActivityResultWithData; it is cleared below so a later resume does not repeat them.
        if(MyApplication.getApplication().getWalk()) {
            // initData redraws with the view fields as they stand, then initView binds the views
            // and their listeners again.
            initData();
            initView();
            // Makes onBackClick route to MainActivity from now on.
            isSuccessSubmitAc = true;
            MyApplication.getApplication().setWalk(false);
            // Mark "3" jumps to the home tab and "5" closes this screen; "2", "4" or null stay
            // here.
            if(AcReturnType.ToHomeTab.equals(mReturnType)) {
                startActivity(new Intent(this, MainActivity.class)
                        .putExtra("ShowFragment", "homeFragment")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if(AcReturnType.ToLastView.equals(mReturnType)){
                finish();
            }
        }
    }


    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);

        // A missing intent or a false flag leaves the screen unchanged.
        if (data != null && data.getBooleanExtra(AC_SUBMIT_SUCCESS_TAG, false)) {
            initData();
            initView();
            // 设置已经提交成功标识
            isSuccessSubmitAc = true;
            // Android delivers the activity result before onResume, so clearing the flag here
            // stops onResume from running the same refresh and navigation again.
            MyApplication.getApplication().setWalk(false);
            if(AcReturnType.ToHomeTab.equals(mReturnType)) {
                startActivity(new Intent(this, MainActivity.class)
                        .putExtra("ShowFragment", "homeFragment")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if(AcReturnType.ToLastView.equals(mReturnType)){
                finish();
            }
        }
    }

    @Override
    public void updateAcStatus(String status) {
        // Called by AcPresenter with a non-empty status it has already cached; mUserType is not
        // reloaded, so the redraw uses the type from the last initData.
        this.mAcStatus = status;
        initAcStatus();
    }
}
