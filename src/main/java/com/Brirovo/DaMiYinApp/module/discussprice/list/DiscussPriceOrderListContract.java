package com.Brirovo.DaMiYinApp.module.discussprice.list;

import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Map;

/**
 * Groups the list screen's view, presenter and model contracts with the load-type codes they
 * share.
 */
public class DiscussPriceOrderListContract {

    /** 询价订单分类状态  ：取消/已确认/未确认/已提交 */
    @StringDef(value = {LOAD_TYPE_CANCELED, LOAD_TYPE_DISCUSS_PRICE, LOAD_TYPE_CONFIRMED, LOAD_TYPE_UNCONFIRMED, LOAD_TYPE_SUBMITTED, LOAD_TYPE_ALL})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadType {}
    /**
     * These codes are passed unchanged as the model's type argument. LoadType has SOURCE
     * retention, so only lint checks the six values and any string passes at runtime.
     */
    static final String LOAD_TYPE_ALL = "0";
    /** 未确认 */
    static final String LOAD_TYPE_UNCONFIRMED = "1";
    /** 已确认 */
    static final String LOAD_TYPE_CONFIRMED = "2";
    /** 已提交 */
    static final String LOAD_TYPE_SUBMITTED = "3";
    /** 取消 */
    static final String LOAD_TYPE_CANCELED = "4";
    /** 询价 */
    static final String LOAD_TYPE_DISCUSS_PRICE = "5";


    /**
     * These are the request codes the presenter switches on in onSuccess/onError. Any other code
     * falls into the list-or-submit branch (a submit is told apart by its code on failure), so a
     * new request kind needs its own value here.
     */
    public interface RequestType{
        int HandlerOrder = 0;
        int BuyNow = 1;
        int SubmitDiscussPrice = 2;
    }

    interface IView extends IMvpView {

        /** 开始刷新列表 */
        void refreshListData();
        /** 获取listview 的type */
        String getLoadType();
        /** 刷新列表数据 */
        void updateListView(boolean isRefresh, @NonNull ArrayList<DiscussPriceOrderDataBean> datas);
        /** 数据暂无 */
        void onDataError();

        /** buynow result */
        void onBuyNowResult(DiscussPriceOrderedServerResult result);
        /** failed 供应商已抢 OrderFailed */
        void OrderFailed(DiscussPriceOrderedDataBean data);

    }

    /**
     * isRefresh true restarts paging at page 1; false asks for the next page after the last one
     * requested.
     */
    interface IPresenter extends IMvpPresenter<IView> {
        /** 获取询价订单的数据
         * @param LoadType 分类状态
         * @param isRefresh 是否 刷新
         * @param keyword 搜索关键字*/
        void loadOrderListData(@NonNull String LoadType, boolean isRefresh, String keyword);

        /** 询价提交报价 */
        void submitDiscussPrice(Map<String, Object> requestParams);
        /** 询价订单处理*/
        void handleOrder(String orderId, int type);
        /** 报价 根据订单id 询价单id  */
        void buyNow(String orderid, String xqid);
    }

    /**
     * page is 1-based, because the presenter starts and resets it at 1.
     */
    public  interface IModel extends IMvpModel{
        /** 获取询价列表数据 */
        void getDiscussPriceOrderList(@NonNull String type, int page, String keyword);

        /** 询价提交报价 */
        void submitDiscussPrice(Map<String, Object> requestParams);
        /** 询价订单处理 */
        void handleOrder(String orderId, int type);
        /** 报价 */
        void buyNow(String orderid, String xqid);
    }
}
