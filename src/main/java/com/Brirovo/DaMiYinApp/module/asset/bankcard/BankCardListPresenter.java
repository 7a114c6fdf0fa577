/*
 * Drives the bank card list. It keeps the next page number, sends list and city-save requests
 * through BankCardWebService, and routes each reply by its RequestType id. loadInitListData resets
 * paging to 1 and gives the view a fresh list. loadMoreListData reuses the stored page and gives
 * the view cards to append. The page moves forward only when a reply contains cards.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 银行卡列表：首页、加载更多（页码在有数据时前进）、保存开户城市
 */
public class BankCardListPresenter extends BasePresenter<BankCardListContract.IView> implements BankCardListContract.IPresenter {

    private final BankCardWebService mService;
    /**
     * Holds the page to request next, not the page last shown. Example: after page 1 returns cards
     * this becomes 2, so the next loadMoreListData asks for page 2.
     */
    private int mCurrentPage = 1;

    public BankCardListPresenter() {
        mService = new BankCardWebService(this);
    }

    @Override
    public void loadInitListData(boolean isSelect) {
        setNeedShowLoading(true);
        // Resetting here makes every reload start at page 1, however many pages were loaded
        // before.
        mCurrentPage = 1;
        mService.getBankCardList(mCurrentPage, isSelect, BankCardListContract.RequestType.LoadInitList);
    }

    @Override
    public void loadMoreListData(boolean isSelect) {
        // Uses the stored page as it is; the last non-empty reply already moved it forward.
        mService.getBankCardList(mCurrentPage, isSelect, BankCardListContract.RequestType.LoadMoreList);
    }

    @Override
    public void saveBankCardCityInfo(BankCardDataBean bankCardDataBean) {
        setNeedShowLoading(true);
        mService.saveBankCardAddress(bankCardDataBean, 0, BankCardListContract.RequestType.SaveBankCardCity);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (!isViewAttached()) return;
        switch (action) {
            case BankCardListContract.RequestType.LoadInitList: {
                List<BankCardDataBean> list = ((BankCardServerResult) result).getDataList();
                // An empty first page leaves the page at 1 but is still passed to the view, so the
                // view can show an empty list.
                if (!ArrayUtil.isEmpty(list)) mCurrentPage++;
                getView().initBankCardListData(list);
                break;
            }
            case BankCardListContract.RequestType.LoadMoreList: {
                List<BankCardDataBean> list = ((BankCardServerResult) result).getDataList();
                // An empty next page leaves both the page number and the shown list unchanged and
                // toasts the no-more-data text instead.
                if (ArrayUtil.isEmpty(list)) {
                    showToast(R.string.order_list_no_more_data);
                    return;
                }
                mCurrentPage++;
                getView().initMoreBankCardData(list);
                break;
            }
            case BankCardListContract.RequestType.SaveBankCardCity:
                // A city save only toasts the server message; any reload is up to the view.
                showToast(result.getMessage());
                break;
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result has no message to show.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
