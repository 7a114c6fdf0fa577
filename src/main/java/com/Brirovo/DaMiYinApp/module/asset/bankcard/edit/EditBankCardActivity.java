/*
 * Shows the details of one bank card and lets the user unbind it, start card authorisation, or
 * choose the card's opening province and city. The card arrives as a Parcelable extra, and
 * initData then asks the presenter to load fresh details by id. onGetBankCardInfoResult replaces
 * the shared mBankCardDataBean and reruns initView and updateBankCardInfo, so visibility and text
 * follow the newest server copy. Pull-to-refresh, returning from a screen opened here, and request
 * type 8 all reload the card the same way. A successful delete (request type 2), or a back press
 * after such a return, finishes with result 1.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Description : 银行卡详情界面
 */
public class EditBankCardActivity extends BaseMvpActivity<EditBankCardPresenter> implements EditBankCardContract.IView, AddressSelectFragment.CitySelectListener {

    /**
     * Extra key shared by open and initIntentData.
     */
    private static final String BANK_CARD_DATA_KEY = "bank_card_data_key";

    @BindView(R.id.pull_to_refresh_view)
    private PullToRefreshScrollView mScrollView;
    @BindView(R.id.bank_card_number)
    private TextView mBankCardNumberTextView;
    @BindView(R.id.bank_card_item_bank_name)
    private TextView mBankNameTextView;
    @BindView(R.id.bank_card_item_account_name)
    private TextView mAccountNameTextView;
    @BindView(R.id.bank_card_type)
    private TextView mBankCardTypeView;
    @BindView(R.id.bank_card_icon_view)
    private ImageView mBankCardIconView;
    @BindView(R.id.bank_card_status_authorisation)
    private View mBankCardAuthoritation;
    @BindView(R.id.bank_card_bind_suggest_message)
    private View mBindSuggestMessageView;
    @BindView(R.id.bank_card_un_know_bank_name)
    private View mUnKnowBankCardView;
    @BindView(R.id.user_opening_an_account_please_choose_view)    //地址
    private TextView mSetChooseToOpenAnAccount;
    @BindClick
    @BindView(R.id.user_card__opening_an_account_content_view)
    private View mChooseToOpenAnAccount;

    @BindClick
    @BindView(R.id.bind_bank_card_submit_button)
    private View mBindBankCardButton;
    @BindView(R.id.bind_bank_card_by_other_notice_message)
    private View mBindBankCardByOtherView;

    /**
     * Created in updateBankCardInfo, and only for non-credit cards.
     */
    private AddressSelectFragment mCitySelectPopupWindow;                  //地址选择的popup
    /**
     * Selection preloaded into the city picker. It is filled from the card only when the card has
     * a non-empty city id.
     */
    private AddressDataBean mSelectedAddressData = new AddressDataBean();

    /**
     * 跳转到EditBankCardActivity的方法
     *
     * @param activity context对象
     */
    public static void open(@NonNull Activity activity) {
        // Opens with no card extra, so the screen keeps an empty bean whose getId() is "".
        open(activity, null);
    }

    /**
     * 跳转到EditBankCardActivity的方法
     *
     * @param activity     context对象
     * @param bankCardData 银行卡数据
     */
    public static void open(@NonNull Activity activity, BankCardDataBean bankCardData) {
        Intent intent = new Intent(activity, EditBankCardActivity.class);
        if (bankCardData != null) {
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra(BANK_CARD_DATA_KEY, (Parcelable) bankCardData);
        }
        // Started for a result with request code 0, so the result set by finishWidthResultAction
        // reaches the calling activity.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 解决intent跳转携带数据方法
     *
     * @param intentExtras bundle数据对象
     */
    @Override
    protected void initIntentData(Bundle intentExtras) {
        super.initIntentData(intentExtras);
        if (intentExtras == null) {
            return;
        }
        // The card is replaced only when the key is present. With no extra, mBankCardDataBean
        // stays an empty card.
        if (intentExtras.containsKey(BANK_CARD_DATA_KEY)) {
            mBankCardDataBean = intentExtras.getParcelable(BANK_CARD_DATA_KEY);
        }
    }

    /**
     * 此界面bank卡详情数据表
     */
    private BankCardDataBean mBankCardDataBean = new BankCardDataBean();


    /**
     * 获取页面对应布局文件资源id方法
     *
     * @return 对应布局文件资源id
     */
    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_edit_bank_card;
    }

    /**
     * 构建当前Activity对应的Presenter对象
     *
     * @return Presenter对象
     */
    @Override
    protected EditBankCardPresenter createPresenter() {
        return new EditBankCardPresenter();
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initView() {
        setHeadTitle(R.string.bank_card_detail_title);                      //设置title
        setFinishButonTextColor(Color.parseColor("#333333"));
        setFinishButonText(getString(R.string.un_bind_bank_card));         //屏幕右上角

        // Only pull-down from the top is enabled. Each refresh reloads the card by its current id.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.getBankCardInfo(mBankCardDataBean.getId());
            }
        });
        // Contract cards cannot be unbound here, so the top-right unbind button is hidden for
        // them.
        if (mBankCardDataBean.isContractBankCard()) {
            hideFinishButton();
        } else {
            showFinishButton();
        }
        // When the bank name is empty, a placeholder replaces the name and icon. INVISIBLE keeps
        // their space in the layout.
        mUnKnowBankCardView.setVisibility(mBankCardDataBean.isUnKnowBank() ? View.VISIBLE : View.GONE);
        mBankNameTextView.setVisibility(mBankCardDataBean.isUnKnowBank() ? View.INVISIBLE : View.VISIBLE);
        mBankCardIconView.setVisibility(mBankCardDataBean.isUnKnowBank() ? View.INVISIBLE : View.VISIBLE);
        // Status "2" shows the badge, while status "1" shows the button and hint. None of them
        // appear when isHideQuickOpening is true. For example, a public-account card with status
        // "1" shows neither the button nor the hint.
        mBankCardAuthoritation.setVisibility(mBankCardDataBean.isAuthoritation() && !mBankCardDataBean.isHideQuickOpening() ? View.VISIBLE : View.GONE);                 //用户选择认证状态
        mBindBankCardButton.setVisibility(mBankCardDataBean.isUnAuthoritation() && !mBankCardDataBean.isHideQuickOpening() ? View.VISIBLE : View.GONE);               //用户选择认证按钮
        mBindSuggestMessageView.setVisibility(mBankCardDataBean.isUnAuthoritation()&& !mBankCardDataBean.isHideQuickOpening() ? View.VISIBLE : View.GONE);              //用户选择认证提示消息
        // Status "3" shows the other-bind notice and greys the account name and card number text.
        mBindBankCardByOtherView.setVisibility(mBankCardDataBean.isCardFailure() ? View.VISIBLE : View.GONE);          //用户选择获取验证码失败状态
        mAccountNameTextView.setTextColor(Color.parseColor(mBankCardDataBean.isCardFailure() ? "#666666" : "#333333"));
        mBankCardNumberTextView.setTextColor(Color.parseColor(mBankCardDataBean.isCardFailure() ? "#999999" : "#333333"));
    }

    /**
     * 右上角删除按钮方法
     */
    @Override
    protected void onFinishButtonClick() {
        super.onFinishButtonClick();
        // Unbinding runs only after the user confirms. Cancel just closes the dialog.
        new CommonDialog.Builder(getSupportFragmentManager())//获得管理栈
                .setTitle(R.string.common_dialog_title)//设置标题
                .setMessage(R.string.unbind_bank_card_confirm_message)//设置消息
                .setMessageGravity(Gravity.CENTER)//设置消息文字的对其方向
                .setPositiveButton(R.string.common_dialog_ok, new View.OnClickListener() {//确定按钮
                    @Override
                    public void onClick(View v) {
                        mPresenter.deleteBankCard(mBankCardDataBean.getId());
                    }
                })
                .setNegativeButton(R.string.common_dialog_cancel, null)//取消按钮
                .show();
    }

    /**
     * 加载数据方法
     */
    @Override
    protected void initData() {
        mPresenter.getBankCardInfo(mBankCardDataBean.getId());
    }

    private boolean isNeedRefresh = false;

    /**
     * 更新显示用户银行卡信息
     */
    private void updateBankCardInfo() {
        // Hidden first, then shown again below only for a non-credit card whose address is not
        // marked correct.
        mChooseToOpenAnAccount.setVisibility(View.GONE);
        if (mBankCardDataBean != null) {
            mBankCardNumberTextView.setText(mBankCardDataBean.getFormatCardNumber());
            mBankNameTextView.setText(mBankCardDataBean.getBankName());
            mAccountNameTextView.setText(mBankCardDataBean.getAccountName());
            mBankCardTypeView.setText(mBankCardDataBean.getType());
            Glide.with(this)
                    .load(mBankCardDataBean.getIcon())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_circle)
                    .error(R.mipmap.icon_default_circle)
                    .into(mBankCardIconView);
            mBankCardDataBean.setProvinceId(mBankCardDataBean.getProvinceId());
            mBankCardDataBean.setCityId(mBankCardDataBean.getCityId());

            mChooseToOpenAnAccount.setVisibility((mBankCardDataBean.isCreditCard() || mBankCardDataBean.isAddressCorrect()) ? View.GONE : View.VISIBLE);
            // Address message priority is an empty city first, then a server-flagged error, and
            // otherwise the joined province and city names.
            if (mBankCardDataBean.isAddressEmpty()) {
                mSetChooseToOpenAnAccount.setTextColor(getResources().getColor(R.color.button));
                mSetChooseToOpenAnAccount.setText("请完善开户省市");
            } else if (mBankCardDataBean.isAddressError()) {
                mSetChooseToOpenAnAccount.setText("开户省市有误，请重选");
                mSetChooseToOpenAnAccount.setTextColor(getResources().getColor(R.color.button));
            } else {
                mSetChooseToOpenAnAccount.setText(mBankCardDataBean.getCardAddress());
                mSetChooseToOpenAnAccount.setTextColor(getResources().getColor(R.color.user_text));
            }
            // Only non-credit cards get a picker. A new fragment is built on every update, seeded
            // with the card's ids when a city id exists.
            if (!mBankCardDataBean.isCreditCard()) {
                if (!TextUtils.isEmpty(mBankCardDataBean.getCityId())) {
                    mSelectedAddressData.setProvince(mBankCardDataBean.getProvinceId());
                    mSelectedAddressData.setCity(mBankCardDataBean.getCityId());
                }
                mCitySelectPopupWindow = AddressSelectFragment.newInstance(mSetChooseToOpenAnAccount, mSelectedAddressData);
                mCitySelectPopupWindow.setBankCity(true);
                mCitySelectPopupWindow.setSelectListener(this);
            }
        }
    }

    /**
     * 控件点击事件处理方法
     *
     * @param view 控件对象
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mBindBankCardButton) {
            BindBankCardActivity.open(this, mBankCardDataBean, 1);
        }

        if (view == mChooseToOpenAnAccount) {
            // The row is made visible only by updateBankCardInfo for non-credit cards, which is
            // the same branch that creates this picker.
            mCitySelectPopupWindow.show(getSupportFragmentManager());
        }
    }

    /**
     * 处理网络请求结束后某些页面逻辑处理方法
     *
     * @param requestType 请求类型
     * @param success     是否请求成功
     */
    @Override
    public void onRequestFinish(int requestType, boolean success) {
        super.onRequestFinish(requestType, success);
        // Ends the pull-to-refresh spinner for every request type, whether or not the request
        // succeeded.
        if (mScrollView != null) {
            mScrollView.onRefreshComplete();
        }
        switch (requestType) {
            // A successful type 2 request finishes the screen with result 1.
            case 2:
                if (success) {
                    finishWidthResultAction(1);
                }
                break;
            // Type 8 reloads the card whether or not the request succeeded.
            case 8:
                mPresenter.getBankCardInfo(mBankCardDataBean.getId());
                break;
            default:
                break;
        }
    }

    //返回时如需刷新则回传结果
    @Override
    protected boolean onBackClick() {
        super.onBackClick();
        // Result 1 is sent only if a screen opened from here returned earlier. Either way, the
        // back press is reported as handled by returning true.
        if (isNeedRefresh) {
            finishWidthResultAction(1);
        }
        return true;
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // Any returned result reloads the card and sets isNeedRefresh, so a later back press
        // reports the change.
        mPresenter.getBankCardInfo(mBankCardDataBean.getId());
        isNeedRefresh = true;
    }

    /**
     * 请求用户银行卡信息结果返回方法
     *
     * @param bankCardDataBean 数据表
     */
    @Override
    public void onGetBankCardInfoResult(BankCardDataBean bankCardDataBean) {
        // Ignores responses that arrive after the activity has begun finishing. A null result
        // leaves the current card on screen.
        if (isFinishing()) {
            return;
        }
        if (bankCardDataBean != null) {
            this.mBankCardDataBean = bankCardDataBean;
            initView();
            updateBankCardInfo();
        }
    }

    /**
     * 开户地址选择
     *
     * @param provinceId 省id
     * @param cityId     市id
     * @param cityName   市名字
     */
    @Override
    public void onCitySelected(String provinceId, String cityId, String cityName) {
        // Stores the chosen ids on the card and resets the row colour, then passes the whole card
        // to the presenter for its address check.
        mBankCardDataBean.setProvinceId(provinceId);
        mBankCardDataBean.setCityId(cityId);
        mSetChooseToOpenAnAccount.setTextColor(getResources().getColor(R.color.user_text));
        mPresenter.checkBankAddressCardType(mBankCardDataBean);
    }

}
