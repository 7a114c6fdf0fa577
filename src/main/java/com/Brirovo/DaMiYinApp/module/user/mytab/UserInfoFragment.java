/*
 * Builds the user-center tab. It reads the signed-in user's profile and flags from UserSharedPref
 * and ConfigSharedPref, shows or hides menu entries by the user-type code, and sends taps on those
 * entries to other screens. The presenter from createPresenter loads tab info, the unread count
 * and supplier statistics, then calls back into the ensure*, show* and initSupplierStaticData
 * methods to fill the views. initDefaultData depends on mUserType, which initData loads, so
 * initData runs it again after loading the type. A checkbox masks or shows the money figures, and
 * its state is saved to UserSharedPref.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.BillingDetailsActivity;
import com.Brirovo.DaMiYinApp.activity.InvitingFriendsActivity;
import com.Brirovo.DaMiYinApp.module.main.IMainTabType;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.activity.Spread1Activity;
import com.Brirovo.DaMiYinApp.activity.SpreadActivity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.asset.AssetDetailActivity;
import com.Brirovo.DaMiYinApp.module.asset.balance.AccountBalanceActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.CustomerListActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.visitlog.DailyRecordVisitActivity;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticDataBean;
import com.Brirovo.DaMiYinApp.module.message.MessageCenterActivity;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.shopshare.ShopShareActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.client.MyClientListActivity;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.PerformanceAnalysisActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.SalesmanPerformanceActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.bumptech.glide.Glide;

@BindEventBus
public class UserInfoFragment extends BaseMvpFragment<MyTabContract.IPresenter> implements MyTabContract.IView {
    /**
     * Written only when AppParams.IS_FOR_TEST is set, and then with ConstValue.UPDATE_URL;
     * otherwise it keeps its layout text.
     */
    @BindView(R.id.tv_balance1)
    private TextView mServerHostView; // 搭建的服务器地址

    /**
     * Holds whichever drawable ensureCertificationStatus picked last.
     */
    private Drawable mAcStatusIcon; // 认证状态
    /**
     * Read from ConfigSharedPref in initData and consulted by onClickSpread.
     */
    private boolean mIsAgent; // 是否是经纪人
    private String mUserName;
    private String mRealName;
    /**
     * User-type code string from UserSharedPref that drives initDefaultData and ensureMoneyInfo;
     * it is null until initData runs, and every comparison puts the literal first, so null simply
     * matches no code.
     */
    private String mUserType;
    /**
     * Replaced in ensureUserInfo with the URL actually handed to Glide.
     */
    private String mHeadImage;
    private String mHeadImgNew;
    /**
     * Starts true, then is replaced by the stored preference in initData.
     */
    private boolean mIsShowUserMoney = true; // 是否显示用户余额等数值
    /**
     * Raw yprofit string kept so the checkbox can restore income without reloading; when empty,
     * masking leaves the income view alone.
     */
    private String mIncomeValue; // 收益数值
    /**
     * Kept already formatted by convertToDouble, so the checkbox handler sets it directly.
     */
    private String mAssetsValue; // 资产数值

    /**
     * Starts true so the first onResume loads tab info; onHiddenChanged keeps it in step with hide
     * and show.
     */
    private boolean isFragmentVisible = true; // 是否显示在屏幕上

    // 修改用户资料
    @BindView(R.id.imageView)
    private ImageView mUserHeadImage;
    @BindView(R.id.tv_username)
    private TextView mUserNameTextView;
    @BindView(R.id.tv_username1)
    private TextView mUserTypeView;
    @BindView(R.id.tv_username2)
    private TextView mAcFlagIcon;
    @BindView(R.id.text_editdata)
    private RelativeLayout mEditUserInfoView; // 修改用户资料

    // 收益
    @BindView(R.id.linear_shouyi)
    private View mIncomeContentView;
    @BindView(R.id.text_shouyi)
    private TextView mIncomeTextView;

    // 待结算
    @BindView(R.id.text_daijiesuan)
    private TextView mWaitSettledTextView;
    // 资产
    @BindView(R.id.text_zichan)
    private TextView mAssetsTextView;
    @BindView(R.id.text_yue)
    private TextView mBalanceTextView;
    @BindView(R.id.tv_balance)
    private TextView mBalanceMoneyView;

    // 账户中心
    @BindView(R.id.tv_ac_cgdd)
    private TextView mPurchaseOrderView; // 采购订单
    @BindView(R.id.tv_ac_zhmx)
    private TextView mAccountCenterView;
    /**
     * Shown only for type codes "5" and "3".
     */
    @BindView(R.id.text_tu)
    private TextView mUserInfoRightFlag;

    @BindView(R.id.user_info_customer_manager)
    private View mCustomerManagerView; // 客户管理

    // 推广 (已废弃)
    @BindView(R.id.tv_spread)
    private TextView mSpreadView;
    // 邀请好友
    @BindView(R.id.tv_inviting_friends)
    private TextView mInvitingFriendsView;
    // 绩效管理
    @BindView(R.id.tv_pm_red1)
    private TextView mPerformanceManagerView;
    // 充值中心
    @BindView(R.id.tv_vouchercenter)
    private TextView mRechargeCenterView;
    /**
     * Hidden by default, then shown for every type except "100" and "6".
     */
    @BindView(R.id.recycler)
    private RelativeLayout mRechargeCenterContentView;

    // 定点打印
    @BindView(R.id.specified_printing)
    private RelativeLayout mSpecifiedPrinting;


    // 设置
    @BindView(R.id.tv_setting_red)
    private RelativeLayout mSettingView;
    // 分享店铺
    @BindView(R.id.tv_setting_shop_share)
    private View mShopShareView;

    /**
     * Its checked state, not mIsShowUserMoney, decides masking when amounts arrive in
     * ensureMoneyInfo.
     */
    @BindView(R.id.check_pass)
    private CheckBox mShowUserMoneyCheckBox;

    // 消息中心
    @BindClick
    @BindView(R.id.user_info_message_center)
    private View mMessageCenter;
    /**
     * Unread badge driven by ensureMessageNum.
     */
    @BindView(R.id.user_info_message_num)
    private TextView mMessageNumTextView;

    /*-------------------------------------------------CRM-------------------------------------------------------*/
    // 进入CRM中心
    @BindView(R.id.user_center_crm)
    private View mCrmCenterView;

    // 记录日志(工作)
    @BindView(R.id.user_daily_record_work_crm)
    private TextView mUserDailyRecordWorkCrm;
    // 客户拜访记录
    @BindView(R.id.user_customer_visit_record_crm)
    private TextView mUserCustomerVisitRecordCrm;


    /*-------------------------------------------------供应商 数据统计-------------------------------------------------*/
    // 今日订单成交量
    @BindView(R.id.text_today_order)
    private TextView mTodayOrderTextView;
    // 今日成交额(元)
    @BindView(R.id.text_today_transaction_volume)
    private TextView mTodayTransactionVolumeTextView;
    // 月订单成交量
    @BindView(R.id.text_month_order)
    private TextView mMonthOrderCountTextView;
    // 月成交额(元)
    @BindView(R.id.text_month_transaction_volume)
    private TextView mMonthTransactionVolumeTextView;


    @Override
    protected MyTabContract.IPresenter createPresenter() {
        return new MyTabPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_user_info;
    }

    /**
     * While the fragment is hidden, skips the refresh; onHiddenChanged reloads tab info and
     * statistics when it is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isFragmentVisible) {
            mPresenter.getMyTabInfo();
        }
    }
    
    /**
     * Also re-run by onLoginStatusChange; setOnClickListener holds a single listener, so repeat
     * calls replace the listeners instead of stacking them.
     */
    @Override
    protected void initView() {
        setToolbarBgColor(R.color.button);
        setToolbarTitleColor(R.color.white);
        hideBackButton();
        setHeadTitle(R.string.user_center);

        // The message center entry appears only for suppliers or quality brokers.
        if (!UserSharedPref.getInstance().isSupplier() && !UserSharedPref.getInstance().isQualityBroker()) {
            mMessageCenter.setVisibility(View.GONE);
        } else {
            mMessageCenter.setVisibility(View.VISIBLE);
        }

        mCrmCenterView.setOnClickListener(this);
        mEditUserInfoView.setOnClickListener(this);
        mAccountCenterView.setOnClickListener(this);
        mSpreadView.setOnClickListener(this);
        mSpecifiedPrinting.setOnClickListener(this);
        mRechargeCenterView.setOnClickListener(this);
        mPerformanceManagerView.setOnClickListener(this);
        mSettingView.setOnClickListener(this);

        if (AppParams.IS_FOR_TEST) {
            mServerHostView.setText(ConstValue.UPDATE_URL);
        }

        mInvitingFriendsView.setOnClickListener(this);
        mRechargeCenterView.setOnClickListener(this);
        mPerformanceManagerView.setOnClickListener(this);
        mPurchaseOrderView.setOnClickListener(this);

        // 显示用户金额
        mShowUserMoneyCheckBox.setChecked(mIsShowUserMoney);
        // Registering after the setChecked call above keeps that initial set from running this
        // handler on the first pass.
        mShowUserMoneyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Reads the box itself, which equals isChecked here, then shows the stored figures
                // or masks them with "****".
                if (mShowUserMoneyCheckBox.isChecked()) {
                    mAssetsTextView.setText(mAssetsValue);
                    // Income is formatted on display with convertToDouble1, while mAssetsValue is
                    // already formatted.
                    mIncomeTextView.setText(ConvertUtil.convertToDouble1(mIncomeValue));

                    // CompoundButton ignores setChecked when the state does not change, so this
                    // call does not trigger the handler again.
                    mShowUserMoneyCheckBox.setChecked(true);
                } else {
                    mAssetsTextView.setText("****");

                    mShowUserMoneyCheckBox.setChecked(false);
                    // Income is masked only if a value has arrived, so a view that never got data
                    // keeps its text.
                    if (!TextUtils.isEmpty(mIncomeValue)) {
                        mIncomeTextView.setText("****");
                    }
                }

                // Persisting the choice lets initData restore it on the next load.
                UserSharedPref.getInstance().setIsShowUserMoney(isChecked);
            }
        });

        mShopShareView.setOnClickListener(this);


        // 日志
        mUserDailyRecordWorkCrm.setOnClickListener(this);

        // With mUserType still null, this takes the final else branch and shows the broker label;
        // initData applies the defaults again once the type is loaded.
        initDefaultData();
    }

    /**
     * Loads the cached profile into fields, syncs the checkbox, re-applies type-based visibility
     * and then requests supplier statistics.
     */
    @Override
    protected void initData() {
        String realName = UserSharedPref.getInstance().getRealName();
        // Falls back to the mobile number when no real name is stored.
        mUserName = TextUtils.isEmpty(realName) ? UserSharedPref.getInstance().getMobilePhone() : realName;
        mIsAgent = ConfigSharedPref.getInstance().isAgent();
        mRealName = UserSharedPref.getInstance().getRealName();
        mUserType = UserSharedPref.getInstance().getUserType();
        mHeadImage = UserSharedPref.getInstance().getHeadImg();
        mHeadImgNew = UserSharedPref.getInstance().getHeadImgNew();
        mIsShowUserMoney = UserSharedPref.getInstance().isShowUserMoney();
        // If the stored value differs from the box, this fires the change listener, which writes
        // the same value back and updates the amount views before the server figures arrive.
        mShowUserMoneyCheckBox.setChecked(mIsShowUserMoney);
        initDefaultData();
        mPresenter.loadSupplierStatisticData(); // 请求供应商统计数据
    }

    /**
     * After a login the whole setup runs again so views match the new account; a logout changes
     * nothing here.
     */
    @Override
    public void onLoginStatusChange(boolean isLogin) {
        super.onLoginStatusChange(isLogin);
        if (isLogin) {
            initView();
            initData();
        }
    }

    /**
     * 设置默认值
     */
    private void initDefaultData() {
        // Hides every type-dependent entry first, so switching accounts cannot leave entries from
        // the previous type visible.
        mPerformanceManagerView.setVisibility(View.GONE);
        mCustomerManagerView.setVisibility(View.GONE);
        mRechargeCenterContentView.setVisibility(View.GONE);
        mAccountCenterView.setVisibility(View.GONE);
        mSpreadView.setVisibility(View.GONE);
        mSpreadView.setVisibility(View.GONE);
        mPurchaseOrderView.setVisibility(View.GONE);
        mSpecifiedPrinting.setVisibility(View.GONE);
        mIncomeContentView.setVisibility(View.GONE);
        mUserInfoRightFlag.setVisibility(View.GONE);
        mUserDailyRecordWorkCrm.setVisibility(View.GONE);
        mCrmCenterView.setVisibility(View.GONE);
        // The visit-record and customer-manager views get their click handlers here rather than in
        // initView.
        mUserCustomerVisitRecordCrm.setOnClickListener(this);
        mCustomerManagerView.setOnClickListener(this);
        
        // The customer visit record is shown only to type "6" users who are also department
        // managers.
        mUserCustomerVisitRecordCrm.setVisibility("6".equals(mUserType) && UserSharedPref.getInstance().isDepartmentManager() ? View.VISIBLE : View.GONE);

        // Example: "100" or "6" shows performance, customer management and the CRM entries; "4"
        // shows performance and recharge; "5" shows recharge and the flag; "3" also shows the
        // income block; any other code, null included, shows recharge and the broker label.
        if ("100".equals(mUserType) || "6".equals(mUserType)) {
            mPerformanceManagerView.setVisibility(View.VISIBLE);
            mCustomerManagerView.setVisibility(View.VISIBLE);
            mUserTypeView.setText(getString(R.string.salesman));

            // crm
            mUserDailyRecordWorkCrm.setVisibility(View.VISIBLE);
            mCrmCenterView.setVisibility(View.VISIBLE);
        } else if ("4".equals(mUserType)) {
            mPerformanceManagerView.setVisibility(View.VISIBLE);
            mRechargeCenterContentView.setVisibility(View.VISIBLE);
            mUserTypeView.setText(getString(R.string.broker_partner));
        } else if ("5".equals(mUserType)) {
            mRechargeCenterContentView.setVisibility(View.VISIBLE);
            mIncomeContentView.setVisibility(View.GONE);
            mUserInfoRightFlag.setVisibility(View.VISIBLE);
            mUserTypeView.setText(getString(R.string.quality_broker));
        } else if ("3".equals(mUserType)) {
            mRechargeCenterContentView.setVisibility(View.VISIBLE);
            mIncomeContentView.setVisibility(View.VISIBLE);
            // Only type "3" makes the income block clickable, so the linear_shouyi case in onClick
            // opens AssetDetailActivity only for this type.
            mIncomeContentView.setOnClickListener(this);
            mUserInfoRightFlag.setVisibility(View.VISIBLE);
            mUserTypeView.setText(getString(R.string.supplier));
        } else {
            mRechargeCenterContentView.setVisibility(View.VISIBLE);
            mUserTypeView.setText(getString(R.string.broker));
        }

        if ("3".equals(mUserType)) {
            mUserTypeView.setText(getString(R.string.supplier));
        }

        // Finishes by refreshing the name, avatar and certification icon.
        ensureUserInfo();
    }

    /**
     * 设置用户信息
     */
    @Override
    public void ensureUserInfo() {
        // Reads the name from the preference again instead of trusting mUserName, so a changed
        // profile shows up when this is called.
        String realName = UserSharedPref.getInstance().getRealName();
        mUserName = TextUtils.isEmpty(realName) ? UserSharedPref.getInstance().getMobilePhone() : realName;
        mUserNameTextView.setText(mUserName);

        // A non-empty mHeadImgNew is used as-is; otherwise the stored path goes through
        // Okhttp.JudgmentURL.
        if (TextUtils.isEmpty(mHeadImgNew)) {
            mHeadImage = Okhttp.JudgmentURL(mHeadImage);
        } else {
            mHeadImage = mHeadImgNew;
        }

        // Loading through the application context ties the Glide request to the application rather
        // than to this fragment; the placeholder shows until the image loads and stays if it
        // fails.
        Glide.with(MyApplication.getApplication())
                .load(mHeadImage).fitCenter()
                .placeholder(R.mipmap.icon_mine_head)
                .into(mUserHeadImage);

        ensureCertificationStatus(UserSharedPref.getInstance().getStatus());
    }

    /**
     * Routes taps by view id after the base handler runs; both the inviting-friends entry and the
     * shop-share entry open ShopShareActivity.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.linear_shouyi:
                onClickAssetDetail();
                break;
            case R.id.text_editdata:
                onClickUserInfo();
                break;
            case R.id.tv_ac_cgdd:
                onClickPurchaseOrders();
                break;
            case R.id.tv_ac_zhmx:
                onClickBillingDetails();
                break;
            case R.id.tv_inviting_friends: // 邀请好友
                onClickShareShop();
                break;
            case R.id.tv_pm_red1:
                onClickPerformanceManagement();
                break;
            case R.id.tv_setting_red: // 设置
                onClickSetting();
                break;
            case R.id.tv_setting_shop_share: // 分享店铺
                onClickShareShop();
                break;
            case R.id.tv_spread: // 推荐、推广(已废弃)
                onClickSpread();
                break;
            case R.id.tv_vouchercenter: // 充值中心
                onClickRechargeCenter();
                break;
            case R.id.user_center_crm: // 进入CRM中心
                startActivity(new Intent(mContext, CustomerListActivity.class));
                break;
            case R.id.user_customer_visit_record_crm: // 客户拜访记录
                onClickVisit();
                break;
            case R.id.user_daily_record_work_crm: // 日志
                onClickJumpLogs();
                break;
            case R.id.user_info_customer_manager: // 客户管理
                startActivity(new Intent(getActivity(), MyClientListActivity.class));
                break;
            case R.id.user_info_message_center: // 消息中心
                startActivity(new Intent(mContext, MessageCenterActivity.class));
                break;
        }
    }

    /**
     * The mContentView check keeps the presenter from being asked for data before the view exists;
     * each show reloads both tab info and supplier statistics.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isFragmentVisible = !hidden;
        if (mContentView != null && !hidden) {
            mPresenter.getMyTabInfo();

            mPresenter.loadSupplierStatisticData();
        }
    }

    /**
     * Status "1", "2" and "3" each choose their own icon, and any other value, null included, gets
     * icon_text1; the finishing check stops a late callback from touching resources after the
     * activity closes.
     */
    @Override
    public void ensureCertificationStatus(String certification) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if ("1".equals(certification)) {
            mAcStatusIcon = getResources().getDrawable(R.mipmap.icon_text3);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first or the icon would not show at its size.
            mAcStatusIcon.setBounds(0, 0, mAcStatusIcon.getMinimumWidth(), mAcStatusIcon.getMinimumHeight());
            mAcFlagIcon.setCompoundDrawables(null, null, mAcStatusIcon, null);
        } else if ("2".equals(certification)) {
            mAcStatusIcon = getResources().getDrawable(R.mipmap.icon_text2);
            mAcStatusIcon.setBounds(0, 0, mAcStatusIcon.getMinimumWidth(), mAcStatusIcon.getMinimumHeight());
            mAcFlagIcon.setCompoundDrawables(null, null, mAcStatusIcon, null);
        } else if ("3".equals(certification)) {
            mAcStatusIcon = getResources().getDrawable(R.mipmap.icon_text4);
            mAcStatusIcon.setBounds(0, 0, mAcStatusIcon.getMinimumWidth(), mAcStatusIcon.getMinimumHeight());
            mAcFlagIcon.setCompoundDrawables(null, null, mAcStatusIcon, null);
        } else {
            mAcStatusIcon = getResources().getDrawable(R.mipmap.icon_text1);
            mAcStatusIcon.setBounds(0, 0, mAcStatusIcon.getMinimumWidth(), mAcStatusIcon.getMinimumHeight());
            mAcFlagIcon.setCompoundDrawables(null, null, mAcStatusIcon, null);
        }
    }

    /**
     * Only type "3" fills the settlement, asset, balance and income views, while every type gets
     * the balance title.
     */
    @Override
    public void ensureMoneyInfo(MyTabInfoDataBean data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }


        if ("3".equals(mUserType)) {
            mWaitSettledTextView.setText(ConvertUtil.convertToDouble(data.getClearingmoney()));
            mAssetsValue = ConvertUtil.convertToDouble(data.getAllfund());
            mBalanceTextView.setText(ConvertUtil.formatDouble(data.getUseramount()));
            // Stored raw so the checkbox handler can reformat it later.
            mIncomeValue = data.getYprofit();
            // Example: with the box cleared, assets show "****" and income is masked only if
            // yprofit was non-empty.
            if (mShowUserMoneyCheckBox.isChecked()) {
                mIncomeTextView.setText(ConvertUtil.convertToDouble1(data.getYprofit()));
                mAssetsTextView.setText(ConvertUtil.convertToDouble(data.getAllfund()));
            } else {
                mAssetsTextView.setText("****");
                if (!TextUtils.isEmpty(mIncomeValue)) {
                    mIncomeTextView.setText("****");
                }
            }
        }

        // The localized label followed by useramount as formatted by ConvertUtil.formatDouble.
        String balanceMoneyTitle = getString(R.string.balance_money) + ConvertUtil.formatDouble(data.getUseramount());
        mBalanceMoneyView.setText(balanceMoneyTitle);
    }

    /**
     * Examples: 0 or less hides the badge; 5 shows "5" at 11; 99 shows "99"; 100 or more shows
     * "99+" at 8.
     */
    @Override
    public void ensureMessageNum(int unreadNum) {
        if (unreadNum <= 0) {
            mMessageNumTextView.setVisibility(View.GONE);
            return;
        }

        String unreadNumStr = unreadNum + "";

        // Size is reset on every call so the smaller "99+" size does not carry over to a later
        // two-digit count.
        mMessageNumTextView.setTextSize(11.0F);

        if (unreadNum >= 100) {
            unreadNumStr = "99+";
            mMessageNumTextView.setTextSize(8.0F);
        }

        mMessageNumTextView.setText(unreadNumStr);
        mMessageNumTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShareShop(boolean isShow) {
        mShopShareView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showShareFriends(boolean isShow) {
        mInvitingFriendsView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickRechargeCenter() {
        Intent intent = new Intent();
        intent.setClass(mContext, AccountBalanceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClickSetting() {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClickAcCenter() {
        Intent intent = new Intent();
        intent.setClass(mContext, ACActivity.class);
        startActivity(intent);
    }

    /**
     * Reached only through the tv_spread entry, which initDefaultData hides and nothing in this
     * class shows again.
     */
    @Deprecated
    @Override
    public void onClickSpread() {
        Intent intent = new Intent();

        if ("2".equals(mIsAgent)) {
            intent.setClass(mContext, SpreadActivity.class);
        } else {
            intent.setClass(mContext, Spread1Activity.class);
        }

        startActivity(intent);
    }

    @Override
    public void onClickInvitingFriends() {
        Intent intent = new Intent();
        intent.setClass(mContext, InvitingFriendsActivity.class);
        startActivity(intent);
    }

    /**
     * Department managers get PerformanceAnalysisActivity, since the second setClass replaces the
     * salesman screen picked first.
     */
    @Override
    public void onClickPerformanceManagement() {
        Intent intent = new Intent();
        intent.setClass(mContext, SalesmanPerformanceActivity.class);

        if (UserSharedPref.getInstance().isDepartmentManager()) {
            intent.setClass(mContext, PerformanceAnalysisActivity.class);
        }

        startActivity(intent);
    }

    @Override
    public void onClickJumpLogs() {
        Intent intent = new Intent();
        intent.setClass(mContext, DailyRecordListActivity.class);
        startActivity(intent);
    }

    /**
     * Private and reached only from onClick for the customer visit record entry.
     */
    private void onClickVisit() {
        Intent intent = new Intent();
        intent.setClass(mContext, DailyRecordVisitActivity.class);
        startActivity(intent);
    }

    /**
     * Opens ACActivity with the extra "mark" set to "4"; onClickAcCenter opens the same screen
     * without that extra.
     */
    @Override
    public void onClickUserInfo() {
        Intent intent = new Intent();
        intent.setClass(mContext, ACActivity.class);
        intent.putExtra("mark", "4");
        startActivity(intent);
    }

    @Override
    public void onClickBillingDetails() {
        startActivity(new Intent(mContext, BillingDetailsActivity.class));
    }

    @Override
    public void onClickPurchaseOrders() {
        // The purchase orders are listed on the main screen's order tab (OrderDetailed1Activity is
        // a Fragment, not an Activity).
        MainActivity.open(mContext, IMainTabType.OrderSupplier);
    }

    @Override
    public void onClickAssetDetail() {
        startActivity(new Intent(mContext, AssetDetailActivity.class));
    }

    @Override
    public void onClickShareShop() {
        startActivity(new Intent(getContext(), ShopShareActivity.class));
    }

    /**
     * A null bean is ignored, so the previous statistics stay on screen; otherwise each of the
     * four values goes straight to its view.
     */
    @Override
    public void initSupplierStaticData(HomeSupplierStaticDataBean data) {
        if (data == null) {
            return;
        }

        mTodayOrderTextView.setText(data.getTodayOrderFinishedCount());
        mTodayTransactionVolumeTextView.setText(data.getTodayOrderFinishedAmount());

        mMonthOrderCountTextView.setText(data.getMonthOrderFinishedCount());
        mMonthTransactionVolumeTextView.setText(data.getMonthOrderFinishedAmount());
    }
}
