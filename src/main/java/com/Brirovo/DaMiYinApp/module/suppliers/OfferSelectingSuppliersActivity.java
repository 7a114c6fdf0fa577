/*
 * Shows a paged list of supplier price rows for one goods item and lets the user act on them in
 * one of two modes. In selection mode, started through open() with a qid, tapping a row that can
 * take orders sends it back to the caller. In the main mode, the first page arrives in the
 * "response" extra and rows can be multi-selected for a price discussion, ordered directly, or
 * used for a new custom quote. getSupplier builds the request for the presenter, which answers
 * through onInitSupplierList, onLoadMoreSupplier and onRequestFinish. The order flows share gs_id,
 * total_price, a_ids and the supplier name and address, which must be filled before getOrderParams
 * runs and before the order result arrives.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.activity.GenerateOrderActivity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SupplierPriceBean;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.suppliers.add.AddSupplierActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择供应商
 */
@BindEventBus
public class OfferSelectingSuppliersActivity extends BaseMvpActivity<OfferSelectingSuppliersPresenter> implements OfferSelectSuppliersContract.IView, OfferSelectingSuppliersAdaper.SelectSupplierListener {

    /**
     * Keys for the two extras that open() writes and initIntentData reads back.
     */
    private static final String IS_SELECT_SUPPLIER_VIEW = "is_select_supplier_view";
    private static final String CUSTOM_PRICE_QID        = "custom_price_qid";

    private              OfferSelectingSuppliersAdaper offerSelectingSuppliersAdaper;
    /**
     * Parsed from the all_ons JSON in initView. Entries are read by "value_id", "option", "value"
     * and "defaultSelect", and every loop over it starts at index 1, so entry 0 is never used.
     */
    private              List<Map<String, Object>>     listmap                       = new ArrayList<>();
    /**
     * Replaced by the chosen supplier's getA_ids() and passed on to ConfirmOrderActivity.
     */
    private              List<String>                  a_ids                         = new ArrayList<>();


    /**
     * goodsid, all_ons, region_id and goodsauto come from the launching intent. gs_id and
     * total_price are set only by Getselected or onOrderButtonClick, so getOrderParams sends null
     * for them until one of those has run.
     */
    private String goodsid;
    private String gs_id;
    private String all_ons;
    private String region_id;
    private String total_price;
    private String goodsauto;
    private String supplier_name, supplier_address;

    @BindClick
    @BindView(R.id.commodity_price_x)
    private View  mCloseNotLoggedIn;
    @BindView(R.id.layout_commodity_price_wa)
    private View  mNotLoggedIn;
    @BindView(R.id.bottom_button_content_view)
    private View  mBottomButtonContentView;
    @BindView(R.id.bottom_content_view)
    private View  mBottomContentView;
    @BindClick
    @BindView(R.id.select_supplier_search_button)
    private View  mSearchButton;
    @BindView(R.id.search_content_view)
    private View  mSearchContentView;
    @BindView(R.id.select_supplier_search_key_view)
    private EditText mSearchKeyView;
    /**
     * These four views are found with findViewById in initView instead of through the binding
     * annotations.
     */
    private PullToRefreshListView lv_trade_details;
    private Button                mDiscussPriceButton;
    private CheckBox              mSelectAllCheckBox;
    private TextView              mNoMoreDataNoticeView;

    /**
     * When false, the next checkbox change counts as made by code: the listener sets it back to
     * true and skips selectAllChanged. This keeps a single row tap from selecting or clearing
     * every row.
     */
    private boolean isSetCheckedByUser = true;

    /**
     * True for the selection mode. It changes the request action, the row click behaviour and
     * which bars are shown.
     */
    private boolean isSelectSupplierView = false;

    /**
     * Taken from isLastPageData() of each loaded page. It blocks pull-up loading and picks the
     * footer text.
     */
    private boolean isNoMoreData = false;


    /**
     * First page given by the launcher and shown in the main mode without a request.
     */
    private SuppliersPriceDataBean response;

    /**
     * Uses request code 0 and sets only the mode flag and qid. In selection mode getSupplier sends
     * only qid and type, so the goods extras read in initView are not needed on this path.
     */
    public static void open(Activity activity, boolean isSelectSupplier, String qid) {
        Intent intent = new Intent(activity, OfferSelectingSuppliersActivity.class);
        intent.putExtra(IS_SELECT_SUPPLIER_VIEW, isSelectSupplier);
        intent.putExtra(CUSTOM_PRICE_QID, qid);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected OfferSelectingSuppliersPresenter createPresenter() {
        return new OfferSelectingSuppliersPresenter();
    }

    @Override
    protected void initIntentData(Bundle intent) {
        super.initIntentData(intent);
        if (intent != null) {
            // The flag defaults to false when the bundle lacks it, which gives the main mode.
            isSelectSupplierView = intent.getBoolean(IS_SELECT_SUPPLIER_VIEW, false);
            mQid = intent.getString(CUSTOM_PRICE_QID);
        }
    }

    /**
     * onLoginStatusChange runs this again, so each call rereads the extras, parses listmap again
     * and reapplies the login-dependent visibility.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        goodsid = intent.getStringExtra("goodsid");
        all_ons = intent.getStringExtra("all_ons");
        region_id = intent.getStringExtra("region_id");
        goodsauto = intent.getStringExtra("goodsauto");
        listmap = GsonUtils.changeGsonToListMaps(all_ons);
        response = intent.getParcelableExtra("response");
        setEmptyDataMessage(R.string.select_supplier_empty);
        setHeadTitle("选择匹配供应商");
        mDiscussPriceButton = (Button) findViewById(R.id.discuss_price_button);
        mDiscussPriceButton.setOnClickListener(this);
        rela_qurenzheng = (RelativeLayout) findViewById(R.id.rela_qurenzheng);
        rela_qurenzheng.setOnClickListener(this);
        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH enables both gestures. Pull-down reloads the first page with a loading state, and
        // pull-up asks for the next page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getSupplier(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isNoMoreData) {
                    // With nothing left to load, no request is made, so the spinner is closed
                    // here. The close is posted so it runs after this refresh callback has
                    // returned.
                    lv_trade_details.post(new Runnable() {
                        @Override
                        public void run() {
                            if (lv_trade_details != null) {
                                lv_trade_details.onRefreshComplete();
                            }
                        }
                    });
                } else {
                    getSupplier(false);
                }
            }
        });

        mSelectAllCheckBox = (CheckBox) findViewById(R.id.checkbox_select_all);
        mSelectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label changes with every state change, including changes made by code.
                mSelectAllCheckBox.setText(isChecked ? R.string.select_all_cancel : R.string.select_all);
                if (!isSetCheckedByUser) {
                    isSetCheckedByUser = true;
                } else if (offerSelectingSuppliersAdaper != null) {
                    offerSelectingSuppliersAdaper.selectAllChanged(isChecked);
                }
            }
        });
        // Select-all and the discuss-price button are made visible only for a logged-in quality
        // broker. Otherwise they keep whatever visibility the layout gives them.
        if (AppParams.IS_LOGIN && UserSharedPref.getInstance().isQualityBroker()) {
            mSelectAllCheckBox.setVisibility(View.VISIBLE);
            mDiscussPriceButton.setVisibility(View.VISIBLE);
        }
        // The not-logged-in banner shows only while logged out.
        mNotLoggedIn.setVisibility(AppParams.IS_LOGIN ? View.GONE : View.VISIBLE);
        mCloseNotLoggedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotLoggedIn.setVisibility(View.GONE);
                // Closing the banner works out again whether anything is left to show in the
                // bottom area.
                if (rela_qurenzheng.getVisibility() == View.VISIBLE || mSelectAllCheckBox.getVisibility() == View.VISIBLE || mDiscussPriceButton.getVisibility() == View.VISIBLE || mNotLoggedIn.getVisibility() == View.VISIBLE) {
                    mBottomContentView.setVisibility(View.VISIBLE);
                } else {
                    mBottomContentView.setVisibility(View.GONE);
                }
            }
        });
        if (rela_qurenzheng.getVisibility() == View.VISIBLE || mSelectAllCheckBox.getVisibility() == View.VISIBLE || mDiscussPriceButton.getVisibility() == View.VISIBLE || mNotLoggedIn.getVisibility() == View.VISIBLE) {
            mBottomContentView.setVisibility(View.VISIBLE);
        } else {
            mBottomContentView.setVisibility(View.GONE);
        }
        // This line sets the final visibility of the bottom area: it is hidden in selection mode
        // and shown otherwise, whatever the check just above decided.
        mBottomContentView.setVisibility(isSelectSupplierView ? View.GONE : View.VISIBLE);
        mSearchContentView.setVisibility(isSelectSupplierView ? View.GONE : View.VISIBLE);

        // initView can run more than once, so the footer TextView is created and added only on the
        // first call.
        if (mNoMoreDataNoticeView == null) {
            mNoMoreDataNoticeView = new TextView(this);
            mNoMoreDataNoticeView.setGravity(Gravity.CENTER);
            mNoMoreDataNoticeView.setTextColor(Color.parseColor("#333333"));
            // ensureNoDataMessage dereferences the footer view, so it may only run after the view
            // exists.
            ensureNoDataMessage();
            lv_trade_details.getListView().addFooterView(mNoMoreDataNoticeView);
        }
        // Runs after the login-based visibility changes above, so the button strip matches them.
        ensureBottomVisibility();
    }

    /**
     * The button strip is shown if the banner, select-all or the discuss button is visible. Unlike
     * the bottom-area check, rela_qurenzheng is not counted.
     */
    private void ensureBottomVisibility() {
        if (mNotLoggedIn.getVisibility() == View.VISIBLE || mSelectAllCheckBox.getVisibility() == View.VISIBLE || mDiscussPriceButton.getVisibility() == View.VISIBLE) {
            mBottomButtonContentView.setVisibility(View.VISIBLE);
        } else {
            mBottomButtonContentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The activity listens to the adapter for the per-row order and custom-price buttons.
        offerSelectingSuppliersAdaper = new OfferSelectingSuppliersAdaper(this);
        offerSelectingSuppliersAdaper.setSelectSupplierView(isSelectSupplierView);
        offerSelectingSuppliersAdaper.setListener(this);
        lv_trade_details.setAdapter(offerSelectingSuppliersAdaper);
        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is indexed with position - 1, one less than the list position passed
                // in.
                SupplierPriceBean supplierPriceBean = (SupplierPriceBean) offerSelectingSuppliersAdaper.getItem(position - 1);
                if (isSelectSupplierView) {
                    /**选择供应商 返回*/
                    if (supplierPriceBean.isDownOrder()) {
                        Intent i = new Intent();
                        i.putExtra(ConfirmOrderActivity.SELECT_SUPPLIER_DATA_KEY, (Parcelable) supplierPriceBean);
                        finishWithDataFlag(i);
                    } else {
                        showToast(R.string.select_supplier_is_down_order);
                    }
                } else {
                    // A null item only acts when position equals getCount(). It then opens login
                    // if logged out, or AddSupplierActivity if logged in.
                    if (supplierPriceBean == null) {
                        /**新增供应商*/
                        if (position == offerSelectingSuppliersAdaper.getCount()) {
                            if (!AppParams.IS_LOGIN) {
                                LoginActivity.open(OfferSelectingSuppliersActivity.this, true);
                            } else {
                                AddSupplierActivity.open(OfferSelectingSuppliersActivity.this);
                            }
                        }
                    } else {
                        // Toggles the row and updates the adapter's selected count. If the
                        // all-selected state now differs from the checkbox, the flag is cleared
                        // first so the listener skips selectAllChanged. Example: 3 rows, 2
                        // selected; tapping the third makes isSelectAll() true while the box is
                        // unchecked, so the box is checked and no rows are changed.
                        boolean selected = !supplierPriceBean.isSelected();
                        supplierPriceBean.setSelected(selected);
                        offerSelectingSuppliersAdaper.notifyDataSetChanged();
                        offerSelectingSuppliersAdaper.updateSelectCount(selected);
                        if (offerSelectingSuppliersAdaper.isSelectAll() != mSelectAllCheckBox.isChecked()) {
                            isSetCheckedByUser = false;
                            mSelectAllCheckBox.setChecked(offerSelectingSuppliersAdaper.isSelectAll());
                        }
                    }
                }
            }
        });
        // Selection mode always fetches. The main mode shows the launcher-supplied page without a
        // request.
        if (isSelectSupplierView) {
            /**选择供应商*/
            getSupplier(true);
        } else {
            /**选择供应商首页中初始赋值展现列表*/
            onInitSupplierList(response);
        }
    }

    @Override
    public void onLoginStatusChange(boolean isLogin) {
        super.onLoginStatusChange(isLogin);
        // Rebuilds the login-dependent views, then reloads the first page with a loading state.
        initView();
        getSupplier(true);
    }

    /**
     * 获取供应商列表信息
     */
    private void getSupplier(boolean isNeedLoading) {
        Map<String, Object> params = new HashMap<>();
        // The action name depends on the mode. Selection mode sends only qid and type 1 besides
        // the shared search and page-size fields.
        params.put("act", isSelectSupplierView ? "quotation_ladder_price" : "supplier_ladder_price");
        if (isSelectSupplierView) {
            /**选择供应商*/
            params.put("qid", mQid);
            params.put("type", 1);
        } else {
            params.put("goodsid", goodsid);
            params.put("goods_id", goodsid);
            // A goodsauto below 2, or one that cannot be parsed (read as 0), sends the chosen
            // attributes built from listmap; any other value sends the raw all_ons JSON. Entries
            // from index 1 count when defaultSelect is missing or passes SpecificSize against "1".
            // Example: entries with value_id 11 and 12, option Color and Size, value Red and L
            // give elevalueidstr "11_12" and goods_attr "Color:Red_Size:L".
            if (ConvertUtil.convertToInt(goodsauto, 0) < 2) {
                String elevalueidstr = "";
                String goodsattr = "";
                for (int i = 1; i < listmap.size(); i++) {
                    Object defaultSelectObj = listmap.get(i).get("defaultSelect");
                    if (defaultSelectObj == null || ConvertUtil.SpecificSize(defaultSelectObj.toString(), "1")) {
                        /**选中了*/
                        String elevalueid = (String) listmap.get(i).get("value_id");
                        if (!TextUtils.isEmpty(elevalueidstr)) {
                            elevalueid = elevalueidstr + "_" + elevalueid;
                        }
                        elevalueidstr = elevalueid;
                        String option = listmap.get(i).get("option") + "" + ":" + listmap.get(i).get("value");
                        if (!TextUtils.isEmpty(goodsattr)) {
                            option = goodsattr + "_" + option;
                        }
                        goodsattr = option;
                    }
                }
                params.put("goods_attr", goodsattr);
                params.put("elevalueidstr", elevalueidstr);
            } else {
                params.put("all_ons", all_ons);
            }
            params.put("region_id", region_id);
        }
        // The current search text is always sent, even if empty, with a page size of 5.
        params.put("search", mSearchKeyView.getText().toString());
        params.put("pagesize", 5);
        LogUtil.Error("Test", "获取供应商列表=" + params);

        if (isNeedLoading) {
            // A first-page load also unchecks select-all. If the box was checked and the flag is
            // true, the listener deselects all adapter rows as well.
            mPresenter.getSupplierList(params);
            if (mSelectAllCheckBox != null) {
                mSelectAllCheckBox.setChecked(false);
            }
        } else {
            // Which page to load next is left to the presenter. onInitSupplierList sets it to 2
            // after a first page is shown.
            mPresenter.loadMoreSupplier(params);
        }
    }

    /**
     * Joins the gs_id of each given supplier with commas. Example: ids A, B and C give "A,B,C"; an
     * empty list gives "".
     */
    private String getSupplierIds(@NonNull ArrayList<SupplierPriceBean> data) {
        StringBuilder gsIds = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            gsIds.append(data.get(i).getGs_id());
            if (i < data.size() - 1) {
                gsIds.append(",");
            }
        }
        return gsIds.toString();
    }

    private RelativeLayout rela_qurenzheng;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens ACActivity with mark "3".
            case R.id.rela_qurenzheng:
                Intent intent = new Intent();
                intent.setClass(this, ACActivity.class);
                intent.putExtra("mark", "3");
                startActivity(intent);
                break;
            case R.id.select_supplier_search_button:
                // Searching always reloads from the first page with the new key.
                getSupplier(true);
                break;
            case R.id.discuss_price_button:
                // Checks run in order: login, order permission, then Getselected. Getselected also
                // fills gs_id, total_price and the supplier fields that getOrderParams reads, so
                // it must come before the dialog.
                if (!AppParams.IS_LOGIN) {
                    LoginActivity.open(this, true);
                } else if (!CustomizeOnDemandActivity.checkHasOrderPersmission(this)) {
                } else if (!Getselected()) {
                } else {
                    if (offerSelectingSuppliersAdaper != null) {
                        ArrayList<SupplierPriceBean> data = offerSelectingSuppliersAdaper.getSelectedSupplier();
                        // The dialog starts from the first selected supplier's price, while
                        // supplierIds covers every selected supplier.
                        SupplierPriceBean supplierPriceBean = data.get(0);
                        final String supplierIds = getSupplierIds(data);
                        DiscussPriceDialog.show(getSupportFragmentManager(), supplierPriceBean.getPrice(), null, "5", false, new DiscussPriceDialog.DiscussPriceDialogClickListener() {
                            @Override
                            public void onSubmitButtonClick(String discussPrice, String content, String deliveryPeriod) {
                                if (mPresenter != null) {
                                    // The check_order parameters are extended with the user's
                                    // price, remarks and delivery period.
                                    Map<String, Object> params = getOrderParams();
                                    params.put("userprice", discussPrice);
                                    params.put("usercont", content);
                                    params.put("expectday", deliveryPeriod);
                                    params.put("supplierid", supplierIds);
                                    mPresenter.submitDiscussPrice(params);
                                }
                            }
                        });
                    }
                }

        }
    }

    /**
     * Builds the check_order request. spec and spec_value_is_str join every listmap entry from
     * index 1 with "_", ignoring defaultSelect. Example: values Red and L with ids 11 and 12 give
     * spec "Red_L" and spec_value_is_str "11_12". If listmap holds one entry or fewer, both stay
     * "".
     */
    private Map<String, Object> getOrderParams() {
        String elevalueidstr;

        String goodsattr = elevalueidstr = "";
        for (int i = 1; i < listmap.size(); i++) {
            if (i != 1) {
                goodsattr = goodsattr + "_" + listmap.get(i).get("value");
                elevalueidstr = elevalueidstr + "_" + listmap.get(i).get("value_id");
            } else {
                goodsattr = (String) listmap.get(i).get("value");
                elevalueidstr = (String) listmap.get(i).get("value_id");
            }
        }

        Map<String, Object> postmap = new HashMap<>();
        //访问参数
        postmap.put("act", "check_order");
        // Same goodsauto rule as getSupplier. Here goods_attr and elevalueidstr take every entry
        // from index 1, not only the default-selected ones.
        if (ConvertUtil.convertToInt(goodsauto, 0) < 2) {
            // 商品属性id
            String elevalueidstr1 = "";
            String goodsattr1 = "";
            // 判断有多少种节点
            for (int i = 1; i < listmap.size(); i++) {
                String elevalueid = (String) listmap.get(i).get("value_id");
                if (TextUtils.isEmpty(elevalueidstr1)) {
                    elevalueidstr1 = elevalueid;
                } else {
                    elevalueidstr1 = elevalueidstr1 + "_" + elevalueid;
                }
                String option = listmap.get(i).get("option") + "" + ":" + listmap.get(i).get("value");
                if (TextUtils.isEmpty(goodsattr1)) {
                    goodsattr1 = option;
                } else {
                    goodsattr1 = goodsattr1 + "_" + option;
                }
            }
            // 选择属性参数
            postmap.put("goods_attr", goodsattr1);
            postmap.put("elevalueidstr", elevalueidstr1);
        } else {
            postmap.put("all_ons", all_ons);
        }
        postmap.put("goodsid", goodsid);
        postmap.put("goods_id", goodsid);
        // The quantity is always "1". total_price and gs_id are whatever Getselected or
        // onOrderButtonClick last stored.
        postmap.put("goods_num", "1");
        postmap.put("total_price", total_price);
        // 规格（名称集合）
        postmap.put("spec", goodsattr);
        // 规格（值id集合）
        postmap.put("spec_value_is_str", elevalueidstr);
        // 供应商id
        postmap.put("gs_id", gs_id);
        postmap.put("region_id", region_id);
        return postmap;
    }

    /**
     * Reads the first selected supplier and copies its id, price, a_ids, name and address into the
     * shared fields. If nothing is selected, it shows a toast and returns false, which stops the
     * discuss-price flow.
     */
    private boolean Getselected() {
        ArrayList<SupplierPriceBean> data = offerSelectingSuppliersAdaper.getSelectedSupplier();
        if (!ArrayUtil.isEmpty(data)) {
            SupplierPriceBean supplierPriceBean = data.get(0);
            gs_id = supplierPriceBean.getGs_id();
            total_price = supplierPriceBean.getPrice();
            a_ids = supplierPriceBean.getA_ids();
            supplier_name = supplierPriceBean.getSupplierName();
            // Example: city "A" and district "B" give "A-B".
            supplier_address = supplierPriceBean.getArea().getCity_name() + "-" + supplierPriceBean.getArea().getDistrict_name();
            return true;
        }
        showToast(R.string.please_select_suppliers);
        return false;
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_offer_selecting_suppliers;
    }

    @Override
    public void onSubmitDiscussPriceResult(DiscussPriceSubmitServerResult serverResult) {
        // The server message is shown for any non-null result. The screen moves on only when the
        // result is normal and includes order data.
        if (serverResult != null) {
            showToast(serverResult.getMessage());
            if (BaseServerResult.isNormal(serverResult)) {
                DiscussPriceOrderDataBean responseData = serverResult.getOrderData();
                if (responseData != null) {
                    Intent intent = new Intent(OfferSelectingSuppliersActivity.this, GenerateOrderActivity.class);
                    // Starts GenerateOrderActivity with state "3", the xqid and hour from the
                    // result, and the NEW_TASK flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("xqid", responseData.getXqid());
                    intent.putExtra("state", "3");
                    intent.putExtra("mComeFrom", "orderpayment");
                    intent.putExtra("hour", responseData.getHour());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onInitSupplierList(SuppliersPriceDataBean bean) {
        // A missing result, or one with no rows, clears the adapter and shows the empty view.
        if (bean == null) {
            handleEmptyView(true);
            offerSelectingSuppliersAdaper.clear();
            return;
        }
        List<SupplierPriceBean> supplier_prices = bean.getSupplier_prices();
        if (ArrayUtil.isEmpty(supplier_prices)) {
            handleEmptyView(true);
            offerSelectingSuppliersAdaper.clear();
            return;
        }
        // Both the launcher-supplied page and a fetched first page set the presenter's current
        // page to 2 here.
        mPresenter.setCurrentPage(2);
        isNoMoreData = bean.isLastPageData();
        ensureNoDataMessage();
        handleEmptyView(false);
        // The rows replace the adapter's data, and the last-page flag updates the footer text.
        offerSelectingSuppliersAdaper.setPager(bean.isPaper());
        offerSelectingSuppliersAdaper.initDatas(supplier_prices);
    }

    private void ensureNoDataMessage() {
        // Needs mNoMoreDataNoticeView to exist, which initView ensures before its first call.
        mNoMoreDataNoticeView.setText(isNoMoreData ? R.string.order_list_no_more_data : R.string.pull_up_load_more);
    }

    @Override
    public void onLoadMoreSupplier(SuppliersPriceDataBean bean) {
        if (bean == null) {
            return;
        }
        // The last-page flag and footer are updated even when the page has no rows. Only non-empty
        // pages are appended.
        isNoMoreData = bean.isLastPageData();
        ensureNoDataMessage();
        List<SupplierPriceBean> supplier_prices = bean.getSupplier_prices();
        if (ArrayUtil.isEmpty(supplier_prices)) {
            return;
        }
        offerSelectingSuppliersAdaper.addDatas(supplier_prices);
    }

    /**
     * 选择默认供应商下单提交订单数据
     *
     * @param bean 提交订单数据对象
     */
    @Override
    public void onSubmitOrderResult(DiscussPriceOrderedDataBean bean) {
        /**直接下单 生成预交订单*/
        if (bean == null) {
            // A null order result is shown as a network error.
            showToast(R.string.net_error);
        } else {
            // Carries the a_ids and supplier name and address that onOrderButtonClick stored
            // before the request.
            Intent intent = new Intent(OfferSelectingSuppliersActivity.this, ConfirmOrderActivity.class);
            intent.putExtra("is_need_check_address", true);
            intent.putExtra("response", (Serializable) bean);
            intent.putExtra("a_ids", (ArrayList<String>) a_ids);
            intent.putExtra("supplier_name", supplier_name);
            intent.putExtra("supplier_address", supplier_address);
            intent.putExtra("mComeFrom", "orderpayment");
            startActivity(intent);
        }
    }

    /**
     * 点击定制询价单提交定制价格订单网络请求回调
     *
     * @param bean 定制价格下单数据对象
     */
    @Override
    public void onSubmitCustomPriceResult(CustomPriceOrderDataBean bean) {
        if (bean == null) {
            // A null result is shown as a network error.
            showToast(R.string.net_error);
        } else {
            CustomPriceOrderDetailActivity.open(this, bean);
            // Besides opening the detail screen, this posts RefreshOrderListEvent so subscribers
            // can reload their order lists.
            EventBus.getDefault().post(new RefreshOrderListEvent());
        }
    }

    @Override
    public void onRequestFinish(int requestSource, boolean success) {
        // Runs after every request and always ends the refresh spinner.
        super.onRequestFinish(requestSource, success);
        if (lv_trade_details != null) {
            lv_trade_details.onRefreshComplete();
        }
        // Only a failed request with source 0 clears the list and shows the empty view. Failures
        // from other sources keep the rows that are shown.
        if (requestSource == 0 && !success) {
            if (offerSelectingSuppliersAdaper != null) {
                offerSelectingSuppliersAdaper.clear();
            }
            handleEmptyView(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Set in initIntentData and sent as qid in selection mode.
     */
    private String mQid;

    /**
     * 定制价格下单
     */
    @Override
    public void onCustomButtonClick(final SupplierPriceBean bean) {
        // After the login and permission checks, a confirm dialog asks before anything is sent.
        // The request uses this row's gs_id as supplierid. The gs_id and total_price inside the
        // order parameters still come from the last Getselected or onOrderButtonClick.
        if (!AppParams.IS_LOGIN) {
            LoginActivity.open(this, true);
        } else if (!CustomizeOnDemandActivity.checkHasOrderPersmission(this)) {
        } else {
            new CommonDialog.Builder(getSupportFragmentManager()).setTitle("新建报价单").setMessage("请确认是否新建报价单？").setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> params = getOrderParams();
                    params.put("supplierid", bean.getGs_id());
                    mPresenter.submitCustomPrice(params);
                }
            }).show();
        }
    }

    /**
     * 选择供应商首页中点击选择的某个供应商下单提交订单。
     *
     * @param bean 选中提交订单的供应商对象
     */
    @Override
    public void onOrderButtonClick(SupplierPriceBean bean) {
        // A logged-out user is sent to login, and a failed permission check stops here.
        if (!AppParams.IS_LOGIN) {
            LoginActivity.open(this, true);
        } else if (!CustomizeOnDemandActivity.checkHasOrderPersmission(this)) {
        } else {
            /**直接下单*/
            gs_id = bean.getGs_id();
            total_price = bean.getPrice();
            a_ids = bean.getA_ids();
            supplier_name = bean.getSupplierName();
            supplier_address = bean.getArea().getCity_name() + "-" + bean.getArea().getDistrict_name();

            Map<String, Object> postmap = getOrderParams();
            mPresenter.submitOrder(postmap);
        }
    }
}
