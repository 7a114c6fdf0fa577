/*
 * Submits a bargaining request for a demand order from the search screen. On success it shows a
 * fixed success toast and posts RefreshOrderListEvent on the default EventBus, so subscribed order
 * lists reload. On failure it shows the server's message when there is one.
 */
package com.Brirovo.DaMiYinApp.module.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceWebService;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 搜索界面 Presenter：需求单议价提交（demand.php add_bargaining_log），成功后刷新列表
 */
public class SearchPresenter extends BasePresenter<SearchContract.IView> implements SearchContract.IPresenter {

    private final DiscussPriceWebService mDiscussPriceWebService;

    public SearchPresenter() {
        // Passing this presenter as the callback routes the service's replies into onSuccess and
        // onError below.
        mDiscussPriceWebService = new DiscussPriceWebService(this);
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> params) {
        // The loading flag is set before the request starts.
        setNeedShowLoading(true);
        mDiscussPriceWebService.submitDiscussPrice(params);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        // Any success is treated as a finished bargain submission, since this presenter sends only
        // that one request.
        super.onSuccess(action, result);
        showToast(R.string.discuss_price_success);
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result means there is no server message, so no toast appears.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
