/*
 * Shows the user's bank cards in a pull-to-refresh list. A tapped card either opens for editing
 * or, in select mode, goes back to the caller as this activity's result. The presenter loads the
 * first page or further pages with the select flag, and its answers reach the adapter through
 * initBankCardListData and initMoreBankCardData. Every reload, after a request ends, after a child
 * screen's result or on pull-down, goes through loadInitListData. Editing a card's city takes two
 * steps: onSelectCityClick remembers the card and opens a picker, and the picker's onCitySelected
 * callback writes the ids onto that card and asks the presenter to save it.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.edit.EditBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.help.BindBankCardHelpActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 银行卡列表。
 */
public class BankCardListActivity extends BaseMvpActivity<BankCardListPresenter> implements
        BankCardListContract.IView, BankCardDataAdapter.BankCardListener, AddressSelectFragment.CitySelectListener {
    /**
     * Intent extra key for the select-mode flag; open and initIntentData must use the same key.
     */
    private static final String IS_SELECT_FLAG = "is_select_flag";
    private static final String SELECTED_ITEM_DATA_FLAG = "selected_item_data_flag";
    @BindView(R.id.bank_card_list_view)
    private PullToRefreshListView mListView;
    @BindClick
    @BindView(R.id.bank_card_helper_view)
    private View mHelpView;
    private BankCardDataAdapter mAdapter;
    /**
     * Card the caller marked as current; it is handed to the adapter and stays null when the
     * caller passed none.
     */
    private BankCardDataBean mSelectedItemData;
    /**
     * Card whose city is being picked, kept from onSelectCityClick until the picker calls
     * onCitySelected.
     */
    private BankCardDataBean mSelectAddressBankInfo;
    private AddressSelectFragment mCitySelectPopupWindow;
    /**
     * One bean shared by every picker opened here, so it keeps the last province and city unless
     * the next card has its own city id.
     */
    private AddressDataBean mSelectedAddressData = new AddressDataBean();
    /**
     * Set from the isSelect extra; true means select mode, not editing, and it is false when the
     * extra is missing.
     */
    private boolean isFromWithdrawal;

    /**
     * Manage mode with no card marked.
     */
    public static void open(@NonNull Activity activity) {
        open(activity, false, null);
    }

    /**
     * Starts for result with request code 0. The cast to Parcelable fails at run time unless
     * BankCardDataBean implements it.
     */
    public static void open(@NonNull Activity activity, boolean isSelect,
                            BankCardDataBean selectedItemData) {
        Intent intent = new Intent(activity, BankCardListActivity.class);
        // The extra is added only when a card is given, so the containsKey check in initIntentData
        // leaves mSelectedItemData null otherwise.
        if (selectedItemData != null) {
            intent.putExtra(SELECTED_ITEM_DATA_FLAG, (Parcelable) selectedItemData);
        }
        intent.putExtra(IS_SELECT_FLAG, isSelect);
        activity.startActivityForResult(intent, 0);
    }

    @Override protected void initIntentData(Bundle intent) {
        super.initIntentData(intent);
        if (intent != null) {
            if (intent.containsKey(SELECTED_ITEM_DATA_FLAG)) {
                mSelectedItemData = intent.getParcelable(SELECTED_ITEM_DATA_FLAG);
            }
            if (intent.containsKey(IS_SELECT_FLAG)) { isFromWithdrawal = intent.getBoolean(IS_SELECT_FLAG); }
        }
    }

    @Override
    protected BankCardListPresenter createPresenter() {
        return new BankCardListPresenter();
    }

    @Override protected void initView() {
        setHeadTitle(isFromWithdrawal ? R.string.my_bank_card_select : R.string.my_bank_card);
        // The help entry is shown only in manage mode.
        if (isFromWithdrawal) { mHelpView.setVisibility(View.GONE); }
        // BOTH turns on both pull-down refresh of the first page and pull-up loading of the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新数据
                mPresenter.loadInitListData(isFromWithdrawal);
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多数据
                mPresenter.loadMoreListData(isFromWithdrawal);
            }
        });
    }

    @Override protected void initData() {
        mAdapter = new BankCardDataAdapter(this);
        // The adapter gets the marked card, the mode and this activity as its listener before it
        // is attached to the list.
        mAdapter.setSelectedItemData(mSelectedItemData);
        mAdapter.setIsSelect(isFromWithdrawal);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);
        // 加载数据
        mPresenter.loadInitListData(isFromWithdrawal);
    }

    @Override
    public void initBankCardListData(List<BankCardDataBean> datas) {
        // 移除空视图
        handleEmptyView(false);
        mAdapter.initDatas(datas);
    }

    @Override public void initMoreBankCardData(List<BankCardDataBean> datas) {
        // An empty or null further page adds nothing and leaves the current rows as they are.
        if (ArrayUtil.isEmpty(datas)) {
            return;
        }
        mAdapter.addDatas(datas);
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // 完成刷新
        if (mListView != null) mListView.onRefreshComplete();
        // Type 2 reloads the list only on success, and type 8 reloads it whatever the outcome.
        // Other types only stop the indicator.
        switch (requestType) {
            case 2:
                if (isSuccess) {
                    mPresenter.loadInitListData(isFromWithdrawal);
                }
                break;
            case 8:
                mPresenter.loadInitListData(isFromWithdrawal);
                break;
        }
    }

    @Override public void onBankCardClick(int position, BankCardDataBean bankCardInfo) {
        if (isFromWithdrawal) {
            //不是合约卡并且为信用卡
            if (bankCardInfo != null && !TextUtils.isEmpty(bankCardInfo.getId()) && bankCardInfo.isCreditCard() && !bankCardInfo.isContractBankCard()) {
                showToast(R.string.credit_card_withdrawal_is_not_supported);
                return;
            }

            // A card past its limit cannot be picked either.
            if (!bankCardInfo.isCardLimitOk()) {
                showToast(R.string.bank_card_limit_full);
                return;
            }

            // The chosen card goes back to the caller under "bank_card_info_key".
            Intent intent = new Intent();
            intent.putExtra("bank_card_info_key", (Parcelable) bankCardInfo);
            finishWithDataFlag(intent);
        } else {
            EditBankCardActivity.open(this, bankCardInfo);
        }
    }

    @Override public void onBankCardLongClick(BankCardDataBean bankCardInfo) {
    }

    @Override public void onAddBankCardClick() {
        // In select mode the bind screen is told its source is BankCardTransfer; otherwise it gets
        // 0, which matches none of the AddBankCardSource constants.
        BindBankCardActivity.open(this, isFromWithdrawal ? AddBankCardSource.BankCardTransfer : 0);
    }

    @Override public void onBindBankCardClick(BankCardDataBean bankCardInfo) {
        // Opens binding for an existing card entry with source 0.
        BindBankCardActivity.open(this, bankCardInfo, 0);
    }

    @Override public void onSelectCityClick(BankCardDataBean bankInfo, TextView view) {
        mSelectAddressBankInfo = bankInfo;
        // Province and city are prefilled only when the card already has a city id; otherwise the
        // shared bean keeps the previous picker's values.
        if (!TextUtils.isEmpty(bankInfo.getCityId())) {
            mSelectedAddressData.setProvince(bankInfo.getProvinceId());
            mSelectedAddressData.setCity(bankInfo.getCityId());
        }
        //选择省市区
        mCitySelectPopupWindow = AddressSelectFragment.newInstance(view, mSelectedAddressData);
        mCitySelectPopupWindow.setBankCity(true);
        mCitySelectPopupWindow.setSelectListener(this);
        mCitySelectPopupWindow.show(getSupportFragmentManager());
    }

    @Override
    public void onCitySelected(String provinceId, String cityId, String districtId) {
        // Ignores a pick when no card was remembered; otherwise the remembered card is changed in
        // place and then saved.
        if (mSelectAddressBankInfo != null) {
            mSelectAddressBankInfo.setProvinceId(provinceId);
            mSelectAddressBankInfo.setCityId(cityId);
            mPresenter.saveBankCardCityInfo(mSelectAddressBankInfo);
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // Only the help view is handled here; other clicks are left to the base class.
        if (v == mHelpView) {
            BindBankCardHelpActivity.open(this);
        }
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // 重新加载列表
        mPresenter.loadInitListData(isFromWithdrawal);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_bank_card_list;
    }
}
