/*
 * Declares the search screen's MVP roles, which hold a single presenter call that submits a
 * bargaining request with a caller-built parameter map.
 */
package com.Brirovo.DaMiYinApp.module.search;

import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.Map;

/**
 * 搜索界面 MVP Contract：列表由界面自己请求，这里只有需求单议价提交
 */
public class SearchContract {

    interface IView extends IMvpView {
    }

    /**
     * Package-private, so only code in the search package can use it.
     */
    interface IPresenter extends IMvpPresenter<IView> {
        /** 议价 / 供应商确认价格 */
        void submitDiscussPrice(Map<String, Object> params);
    }
}
