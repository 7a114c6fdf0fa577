/*
 * Lets the user set each product parameter for a quote or an on-demand order, then hands the
 * selection to the presenter. Parameter data arrives in initProductParameters, and the grid shows
 * one cell per parameter. Tapping a cell fills the right-hand drawer with that parameter's values,
 * including input boxes for custom values whose limits come from the raw response JSON. The
 * current choice is kept in each value bean's checked and optional flags and in the index-aligned
 * Select list; MutualExclusion and ScavengingMutualExclusion block or re-enable values according
 * to the relation rules. On submit, Onffer flattens the checked values into mOfferProduct and
 * offer builds the request, after which presenter callbacks open the result, supplier or order
 * screen.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.activity.Offer3Activity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceProductParameters;
import com.Brirovo.DaMiYinApp.module.offerprice.OfferPriceLoadingView;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParameterValueGoodsAttrBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersRelationBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.suppliers.OfferSelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.ViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.MoneyEditTextView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数填写/自定义项
 */
public class OfferProductParametersActivity extends BaseMvpActivity<OfferProductParametersPresenter> implements
        OfferProductParametersContract.IView,KeyboardLayout.KeyboardLayoutListener {
    /**
     * Intent extra key under which open stores the DiscussPriceOrderDataBean; initIntentData reads
     * the bean back from the bundle under the same key.
     */
    public static final String  PARAM = "param";
    private GridView            gridview;
    private Button              offer_credentials;

    //菜单
    private DrawerLayout drawerLayout;

    /**
     * Two inflaters built from the same context: the first inflates drawer rows for parameters and
     * categories, the second the input-box rows nested inside custom values.
     */
    protected LayoutInflater         mLayoutInflater,mLayoutInflater1;
    private OfferProductParametersAdaper  mOfferProductParametersAdaper;
    /**
     * goodsid, goodsauto, goodname and autotype describe the goods now shown, and offerPriceGoods
     * replaces them after a category switch. A goodsauto below 2 selects the older request format.
     * listmap1 holds the last JSON made from mOfferProduct, and region_id is the most specific
     * area id from obtainEnabled.
     */
    private String goodname,              opcat_id, goodsid,goodsauto, autotype, listmap1, region_id;
    /**
     * Stored address JSON, read once in initView; setdisplayDefaultAddress parses its province,
     * city, district and address_text keys when the server sends no address.
     */
    private String storage_address;//存储地址
    /**
     * Derived from autotype. When true, offer adds region and paging parameters and passes the
     * flag on to initQuote, and getOfferPriceNum counts suppliers before quoting.
     */
    private boolean mQuotations;
    private OfferPriceLoadingView mLoadingView;
    private TextView              localtextviewNumber;
    /**
     * Checked values sent with the request, rebuilt by Onffer. Index 0 is always a map holding
     * only goods_id, which is why every loop over this list starts at 1.
     */
    private List<Map<String, Object>> mOfferProduct = new ArrayList<Map<String, Object>>();// 参数的所有选择
    /**
     * Holds the same entries as mOfferProduct plus optional custom values that were left blank;
     * only findOfferEntry reads it, to label parameters in the conflict dialog.
     */
    private List<Map<String, Object>> mOfferProduct1 = new ArrayList<Map<String, Object>>();//参数的所有选择
    /**
     * Selected value id per parameter, appended in parameter order so that MutualExclusion can
     * read Select.get(i) as the choice of parameter i. A null entry, added for a parameter with no
     * values, matches no relation.
     */
    private List<String> Select=new ArrayList<>();
    /**
     * Position1 is the grid index of the parameter open in the drawer, and Position2 the value
     * index last tapped. mSelectItem and mCumulative drive the pick-next-value counter in
     * ScavengingMutualExclusion. mChosenItem is the highlighted grid cell, -1 until one is chosen.
     */
    private int Position1,Position2,mSelectItem=0,mCumulative = 0,mChosenItem = -1;
    private OfferPriceGoodsBean offerPriceGoodsBean;
    private  List<OfferProductParametersDataBean> offerProductParametersDataBeans;
    private  List<OfferProductParametersRelationBean> offerProductParametersRelationBeans;
    /**
     * Parameters chosen earlier in the bargaining flow; when present, initReOfferPriceValue
     * preselects them instead of each parameter's first value.
     */
    private List<DiscussPriceProductParameters> mDiscussPriceProductParameters;
    //互斥相关的标志位
    boolean isPromptMutualExclusion = false; //是否提示互斥

    /**
     * Tapping this row asks the presenter for sibling goods of opcat_id. It is only visible when
     * opcat_id is non-empty and not "0".
     */
    @BindClick
    @BindView(R.id.categories_linear)
    private View mCategoriesLinear;
    @BindView(R.id.list_view_content_iew)
    private View mListViewContentView;
    @BindView(R.id.categories_name)
    private TextView mCategoriesName;
    @BindView(R.id.activity_price)
    private TextView mActivityPrice;
    /**
     * Shown only when the parameter result reports an activity percentage.
     */
    @BindView(R.id.relative)
    private View mActivityPriceView;
    @BindView(R.id.skid_layout)
    private LinearLayout mSkidLayout;
    @BindView(R.id.skid__content_layout)
    private ScrollView mScrollView;
    /**
     * Visible only while the soft keyboard is up (see onKeyboardStateChanged); pressing it
     * validates and applies the custom value being typed.
     */
    @BindClick
    @BindView(R.id.param_save_button)
    private Button mParamSaveButton;//参数保存按钮
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout mKeyboardLayout;


    /**
     * Promotion banner, shown by initWhenTherePromotion only when the threshold text is non-empty.
     */
    @BindView(R.id.discount_layout)
    private RelativeLayout mDiscountLayout;
    @BindView(R.id.discount_title)
    private TextView mDiscountTitle;
    @BindView(R.id.discount_text)
    private TextView mDiscountText;

    //填写的区域
    private RelativeLayout relative_address;
    @BindView(R.id.text_address)
    private TextView mTextAddress;
    //区域选择
    private String province = "6", city = "76", district = "693"; //设置一个默认的地址
    /**
     * Address bean shared with AddressSelectFragment; setdisplayDefaultAddress fills its ids
     * before the picker is created from it.
     */
    private AddressDataBean mEditAddressData;
    //自定义属性
    private String    mResult;
    /**
     * Input box last touched; onKeyboardStateChanged gives it focus and scrolls it into view.
     */
    private EditText mFocusEtitText;
    //输入返回焦点
    private int mCurrentInputItemPosition;

    /**
     * True between ACTION_DOWN and ACTION_UP with no ACTION_MOVE in between, so only a tap, not a
     * scroll, hides the keyboard and closes the drawer.
     */
    private boolean isClick = false;

    /**
     * On-demand mode: the submit button reads 立即下单, offer calls goOrder only after login and
     * permission checks, and custom values are sent as their bare content.
     */
    private boolean mIsCustomizedOnDemand = false;

    /**
     * Most recently created watcher. updatePosition reaches only this one, while earlier watchers
     * keep the field index they were given.
     */
    private MyTextWatcher mTextWatcher;

    /**区域选择**/
    private AddressSelectFragment mCitySelectPopupWindow;

    /**
     * Started for result with request code 1. The cast requires the bean to be Parcelable, and
     * initIntentData reads it from the bundle under PARAM.
     */
    public static void open(@NonNull Activity activity, DiscussPriceOrderDataBean param) {
        Intent intent = new Intent(activity, OfferProductParametersActivity.class);
        intent.putExtra(PARAM , (Parcelable) param);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // With a null bundle nothing is read, so goodsid and the other strings stay null.
        if(savedInstanceState != null){
            DiscussPriceOrderDataBean param = savedInstanceState.getParcelable(PARAM);
            if(param != null){
                // An empty list is not stored, so mDiscussPriceProductParameters stays null and
                // initProductParameters falls back to first-value defaults.
                if(!ArrayUtil.isEmpty(param.getParam())){
                    mDiscussPriceProductParameters = param.getParam();
                }
                goodsid      = param.getGoodsid();
                goodname     = param.getGoodsname();
                goodsauto    = param.getGoodsauto();
                autotype     = param.getAutotype();
                opcat_id     = param.getOpcat_id();
                mIsCustomizedOnDemand = param.isCustomizedOnDemand();
            }
            // mQuotations mirrors autotype here; offerPriceGoods recomputes both after a category
            // switch.
            mQuotations = ConvertUtil.convertToboolean(autotype);
        }
    }
    @Override
    protected void initView() {
        LogUtil.Error("activity","onCreate");
        setHeadTitle(goodname);
        gridview = (GridView) findViewById(R.id.gridview);
        //设置菜单
        drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        // The drawer cannot be swiped open; it opens only through the openDrawer calls in this
        // class.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //禁掉侧滑
        drawerLayout.setScrimColor( Color.TRANSPARENT ); //设置蒙板全透明
        offer_credentials = (Button) findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);
        relative_address = (RelativeLayout) findViewById(R.id.relative_address);
        relative_address.setOnClickListener(this);
        mEditAddressData = new AddressDataBean();
        mLayoutInflater = LayoutInflater.from(this);
        mLayoutInflater1 = LayoutInflater.from(this);
        storage_address = UserSharedPref.getInstance().getStorageAddress();
        mKeyboardLayout.setKeyboardListener(this);
        setEmptyDataImage(R.mipmap.goods_lave_been_removed);
        // Created up front so that onGetOfferPriceNumResult and offer can use it even before
        // getOfferPriceNum has shown it.
        mLoadingView = new OfferPriceLoadingView();
    }

    @Override
    protected void initData() {
        offer_credentials.setText(mIsCustomizedOnDemand ? "立即下单" : "立即报价");
        mCategoriesName.setText(goodname);
        // The adapter created below must exist before initProductParameters runs, since that
        // callback fills it with initDatas.
        mPresenter.getProductParameters(goodsid,goodsauto);
        if (mOfferProductParametersAdaper == null) {
            mOfferProductParametersAdaper = new OfferProductParametersAdaper(this);
            mOfferProductParametersAdaper.setIsCustomizedOnDemand(mIsCustomizedOnDemand);
            gridview.setAdapter(mOfferProductParametersAdaper);
        }
        // Shared by the content area and the drawer's scroll view. It returns false, so normal
        // scrolling and clicks still go through.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isClick = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isClick) {
                            HideIMEUtil.HideKeyboard(mCategoriesLinear);
                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {//如果右侧菜单是打开的
                                drawerLayout.closeDrawer(Gravity.RIGHT);//就收回
                            }
                        }
                        break;
                }
                return false;
            }
        };
        mListViewContentView.setOnTouchListener(touchListener);
        mScrollView.setOnTouchListener(touchListener);

        mCategoriesLinear.setVisibility(!TextUtils.isEmpty(opcat_id) && !"0".equals(opcat_id) ? View.VISIBLE : View.GONE);
        mCategoriesLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadCategoryList(opcat_id);
            }
        });
    }
    @Override
    public void initProductParameters(OfferProductParametersServerResult result,String result1) {
        // Also runs after a category switch. An empty data list shows the removed-goods empty view
        // and returns before any state is replaced.
        final List<OfferProductParametersDataBean> data = result.getData();
        final List<OfferProductParametersRelationBean> relation = result.getRelation();
        if(ArrayUtil.isEmpty(data)){
            setEmptyDataMessage(R.string.goods_lave_been_removed);
            handleEmptyView(true,false);
            return;
        }
        handleEmptyView(false);
        mActivityPriceView.setVisibility(result.isActivityPercent() ? View.VISIBLE : View.GONE);
        mActivityPrice.setText(result.getActivity_percent());//活动百分比
        // Applies the goods picked in the category drawer, if any, before defaults are built, so
        // the title, autotype and mQuotations match the new parameter list.
        offerPriceGoods();
        // mResult is replaced together with the bean list, because onJson indexes its "data" array
        // by the same grid position.
        mResult = result1;
        offerProductParametersDataBeans = data;
        offerProductParametersRelationBeans = relation;
        // Select is rebuilt from scratch, one entry per parameter.
        Select.clear();
        // Mutex flags are cleared because a fresh list starts with no conflicts. Each default
        // choice is appended to Select in parameter order.
        for(int i = 0;i < data.size();i++){
           OfferProductParametersDataBean offerProductParametersDataBean = data.get(i);
            offerProductParametersDataBean.setMutex(false);//不互斥
            if(mDiscussPriceProductParameters != null){
                initReOfferPriceValue(offerProductParametersDataBean);//议价进入的商品参数默认选择
            }else{
                initDefaultAttrValue(offerProductParametersDataBean);
            }
        }
        // Type 0 resolves conflicts among the defaults by moving a blocked choice to the next
        // value, without setting conflict flags or notifying the adapter; initDatas below shows
        // the result.
        MutualExclusion(0);
        mOfferProductParametersAdaper.initDatas(data);
        // Focus goes to the category row so that no input box or grid cell takes it when the list
        // appears.
        mCategoriesLinear.setFocusable(true);
        mCategoriesLinear.setFocusableInTouchMode(true);
        mCategoriesLinear.requestFocus();
        gridview.setFocusable(false);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The captured list is this response's list; a later category switch installs a
                // new listener with the new list.
                onSlidingMenu(data, position);
            }
        });

    }

    @Override
    public void initWhenTherePromotion(String threshold, String surplus) {
        mDiscountLayout.setVisibility(!TextUtils.isEmpty(threshold) ? View.VISIBLE : View.GONE );
        mDiscountTitle.setText(surplus);
        mDiscountText.setText(threshold);
    }

    @Override
    public void initPlatformQuoteResultsPage(OfferPlatformQuoteResultsPageDataBean response) {
        // With a null response every extra is an empty string; the two activity extras are also
        // empty strings when the response holds empty values.
        String total = "",attribute = "",activity_price = "",activity_lat_price = "";
        if(response != null){
            total = response.getTotal_price();
            attribute = response.getLadder_price();
            activity_lat_price = TextUtils.isEmpty(response.getActivity_ladder_price()) ? "" : response.getActivity_ladder_price();
            activity_price = TextUtils.isEmpty(response.getActivity_price()) ? "" :response.getActivity_price();
        }
        // The map extra is whatever offer last stored in listmap1, while all_ons is serialized
        // afresh from mOfferProduct.
        startActivity(new Intent(this,Offer3Activity.class)
                .putExtra("goodname", goodname)
                .putExtra("goods_id", goodsid)
                .putExtra("goodsauto", goodsauto)
                .putExtra("ladder_price", attribute)
                .putExtra("total_price", total)
                .putExtra("activity_price", activity_price)
                .putExtra("activity_ladder_price", activity_lat_price)
                .putExtra("map", listmap1)
                .putExtra("all_ons", GsonUtils.createGsonString(mOfferProduct).toString()));
    }

    @Override
    public void initMultiVendorQuoteResultsPage(SuppliersPriceDataBean response) {
        // A null response or an empty supplier list opens nothing.
        if(response != null && response.getSupplier_prices() != null && response.getSupplier_prices().size() != 0){
            listmap1 = GsonUtils.createGsonString(mOfferProduct).toString();
            Intent intent = new Intent(this, OfferSelectingSuppliersActivity.class);
            intent.putExtra("goodsid",goodsid);
            intent.putExtra("region_id",region_id);
            intent.putExtra("all_ons",listmap1);
            intent.putExtra("goodsauto",goodsauto);
            intent.putExtra("response",(Parcelable) response);
            startActivity(intent);
        }
    }

    @Override
    public void initOrder(DiscussPriceOrderedDataBean response) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("response", (Serializable) response);
        intent.putExtra("is_need_check_address", false);	//是否需要检查收货地址
        intent.putExtra("mComeFrom", "orderpayment");
        startActivity(intent);
    }


    //加载分类数据
    @Override
    public void initCategoryData(final  List<OfferPriceGoodsBean> data){
        // An empty list leaves the drawer as it is.
        if (ArrayUtil.isEmpty(data)) {
            return;
        }
        HideIMEUtil.HideKeyboard(mCategoriesLinear);
        // The drawer is shared with the parameter menu, so it is cleared before the category rows
        // are added.
        mSkidLayout.removeAllViews();
        drawerLayout.openDrawer(Gravity.RIGHT);
        for (int i = 0;i < data.size();i++){
            View view1 =  mLayoutInflater.inflate(R.layout.parameter_selection_item_view,null);
            view1.setTag(i);
            final TextView parameter_text = (TextView) view1.findViewById(R.id.parameter);
            final ImageView item_abolish = (ImageView) view1.findViewById(R.id.item_abolish);
            View constraintlayout_parameter = view1.findViewById(R.id.constraintlayout_parameter);
            mSkidLayout.addView(view1);
            parameter_text.setText(data.get(i).getGoodsName());
            // The goods now shown gets the green check, and every other goods gets an arrow.
            item_abolish.setImageResource(goodsid.equals(data.get(i).getGoodsId())  ?  R.mipmap.icon_select_green :  R.mipmap.icon_set_right_arrow);
            final int finalI = i;
            constraintlayout_parameter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v4) {
                    if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    // Kept so that offerPriceGoods can adopt the new goods once the parameter
                    // response arrives.
                    offerPriceGoodsBean = data.get(finalI);
                    mPresenter.getProductParameters(offerPriceGoodsBean.getGoodsId() ,offerPriceGoodsBean.getGoodsAuto());
                }
            });

        }

    }

    private void offerPriceGoods(){
        // Does nothing until a category has been picked. The bean is never cleared afterwards, so
        // each later parameter response applies it again.
        if(offerPriceGoodsBean == null){
            return;
        }
        goodsid = offerPriceGoodsBean.getGoodsId();
        goodsauto = offerPriceGoodsBean.getGoodsAuto();
        goodname = offerPriceGoodsBean.getGoodsName();
        mIsCustomizedOnDemand = offerPriceGoodsBean.isCatDemand();//是否是按需定制
        setHeadTitle(goodname);
        mCategoriesName.setText(goodname);
        autotype = offerPriceGoodsBean.getAutoType();
        mQuotations = ConvertUtil.convertToboolean(autotype);

    }

    //议价进入的商品参数默认选择
    private void initReOfferPriceValue(OfferProductParametersDataBean offerProductParametersDataBean){
        // Maps element id to the earlier value id. It is used only to test whether this parameter
        // was chosen before; the loop below matches the list directly. Duplicate element ids keep
        // the last value.
        Map<String,String>  goods_attr = new HashMap<>();
        for( int f = 0;f < mDiscussPriceProductParameters.size();f++){
            DiscussPriceProductParameters discussPriceProductParameters = mDiscussPriceProductParameters.get(f);
            goods_attr.put(discussPriceProductParameters.getElementid() ,discussPriceProductParameters.getElevalueid());
        }
        // Parameters absent from the earlier choice get the first-value default.
        if(!goods_attr.containsKey(offerProductParametersDataBean.getElement_id())){
            initDefaultAttrValue(offerProductParametersDataBean);//默认选中
        }else{
            for( int j = 0;j < mDiscussPriceProductParameters.size();j++){
                DiscussPriceProductParameters discussPriceProductParameters = mDiscussPriceProductParameters.get(j);
                if(offerProductParametersDataBean.getElement_id().equals(discussPriceProductParameters.getElementid()) && !ArrayUtil.isEmpty(offerProductParametersDataBean.getGoods_attr())){
                    // The earlier value id must still exist among this parameter's values, or the
                    // first value is used instead. Every value is made optional, and the matching
                    // one is checked and appended to Select.
                    if (offerProductParametersDataBean.getGoodsAttrIds().containsKey(discussPriceProductParameters.getElevalueid())){
                        for(int i = 0;i < offerProductParametersDataBean.getGoods_attr().size();i++){
                            if (offerProductParametersDataBean.getGoods_attr().get(i).getElevalueid().equals(discussPriceProductParameters.getElevalueid())){
                                offerProductParametersDataBean.getGoods_attr().get(i).setMyChecked(true);
                                Select.add(offerProductParametersDataBean.getGoods_attr().get(i).getElevalueid());
                            }else {
                                offerProductParametersDataBean.getGoods_attr().get(i).setMyChecked(false);
                            }
                            offerProductParametersDataBean.getGoods_attr().get(i).setItOptional(true);//不互斥
                        }
                    }else{//没有筛选到
                         initDefaultAttrValue(offerProductParametersDataBean);//默认选中
                    }
                }
            }
        }
    }

    /**
     * Checks the first value and makes every value optional; an empty value list adds a null entry
     * to Select so later entries keep their index.
     */
    private void initDefaultAttrValue(OfferProductParametersDataBean offerProductParametersDataBean){
        if(!ArrayUtil.isEmpty(offerProductParametersDataBean.getGoods_attr())){
            for(int i = 0;i < offerProductParametersDataBean.getGoods_attr().size();i++){
                if(i == 0){
                    offerProductParametersDataBean.getGoods_attr().get(i).setMyChecked(true);//选中第一个
                    Select.add(offerProductParametersDataBean.getGoods_attr().get(i).getElevalueid());
                }else{
                    offerProductParametersDataBean.getGoods_attr().get(i).setMyChecked(false);
                }
                offerProductParametersDataBean.getGoods_attr().get(i).setItOptional(true);//不互斥
            }
        }else{
            Select.add(null);
        }
    }

    @Override
    public void onGetOfferPriceNumResult(OfferPriceNumDataBean response) {
        // With no goods, or a null response, only the loading dialog is closed. Otherwise the
        // supplier count is shown on the loading dialog and offer sends the request.
        if(response != null && response.havaGoods()){
            mLoadingView.setOfficePriceNum(response.getSupplierCount());
            offer();
        }else{
            dismissLoading();
        }

    }
    @Override
    public void setdisplayDefaultAddress(String result, String province1, String city1, String district1) {
        // region_id and the picker are set up only when autotype is true; offer reads the picker
        // only when mQuotations, which comes from the same autotype, is true.
        if (!ConvertUtil.convertToboolean(autotype)){
            relative_address.setVisibility(View.GONE);
        }else {
            relative_address.setVisibility(View.VISIBLE);
            String text_address = "";
            // With no server address, the stored JSON is used if its address_text is non-empty;
            // otherwise the default label is shown with the fallback ids.
            if(TextUtils.isEmpty(result)){
                text_address = getString(R.string.offer_default_address);
                if(!TextUtils.isEmpty(storage_address)){
                    // The stored map must hold string values, since they are cast to String.
                    Map<String , Object> all_ons = GsonUtils.changeGsonToMaps(storage_address);
                    text_address = (String) all_ons.get("address_text");
                    if (!TextUtils.isEmpty(text_address)) {
                        province = (String) all_ons.get("province");
                        city = (String) all_ons.get("city");
                        district = (String) all_ons.get("district");
                    }else{
                        text_address = getString(R.string.offer_default_address);
                    }
                }
            }else {
                // A server address overrides both the stored address and the fallback ids.
                province = province1;
                city = city1;
                district = district1;
                text_address = result;
            }
            mTextAddress.setText(text_address);
            mEditAddressData.setCity(city);
            mEditAddressData.setProvince(province);
            mEditAddressData.setDistrict(district);
            // Example: with the fallback ids, district "693" is taken over city "76"; with an
            // empty district the city id would be used.
            region_id = obtainEnabled(mEditAddressData);
            // offer and onPause later read the user's choice back from this instance.
            mCitySelectPopupWindow = AddressSelectFragment.newInstance(mTextAddress, mEditAddressData);
        }
    }
    /**
     * Returns the most specific non-empty id: district, then city, then province, and the province
     * may itself be empty. It returns null only for a null bean.
     */
    private String obtainEnabled(AddressDataBean editAddressData){
        if(editAddressData == null){
            return null;
        }
        if(!TextUtils.isEmpty(editAddressData.getDistrict())){
            return  editAddressData.getDistrict();
        }else if(!TextUtils.isEmpty(editAddressData.getCity())){
            return editAddressData.getCity();
        }else{
            return editAddressData.getProvince();
        }
    }
    /**
     * Cells off screen are not children of the GridView, so the adapter builds a fresh, detached
     * view for them. Changes to that view are not displayed, and reads from it show only what the
     * adapter binds. Example: with the first visible cell at 4 and 6 children, cells 4 to 9 are on
     * screen, and pos 7 maps to child 3.
     */
    public View getViewByPosition(int pos, GridView gridView) {
        final int firstListItemPosition = gridView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + gridView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return gridView.getAdapter().getView(pos, null, gridView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return gridView.getChildAt(childIndex);
        }
    }
    /**
     * 设置菜单开始
     **/
    private void onSlidingMenu(List<OfferProductParametersDataBean> data,int position){
        // A second tap on the open parameter closes the drawer. If the drawer is closed, the menu
        // is rebuilt and reopened. Position1 starts at 0, so a first tap on cell 0 with the drawer
        // closed also rebuilds.
        if(position == Position1){ //重复点击了
            if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){//如果右侧菜单是打开的
                drawerLayout.closeDrawer(Gravity.RIGHT);//就收回
                return;
            }
        }
        HideIMEUtil.HideKeyboard(mCategoriesLinear);
        mSkidLayout.removeAllViews();
        drawerLayout.openDrawer(Gravity.RIGHT);
        // Must be set before anything below, since onTextColor, doesItReachTheRequirement,
        // SetCustomSelection and onValueChange all read Position1.
        Position1 = position;
        onTextColor(Position1,gridview);
        // Null when this parameter has no JSON object, and then no input boxes are built.
        JSONObject mPrice = onJson(position);
        final ArrayList<OfferProductParameterValueGoodsAttrBean> goods_attr = data.get(Position1).getGoods_attr();
        // A parameter without values shows the empty view inside the drawer instead of rows.
        if (ArrayUtil.isEmpty(goods_attr)) {
            handleEmptyView(R.id.goods_params_empty_view, true);
            return;
        }
        handleEmptyView(R.id.goods_params_empty_view, false);
        setEmptyDataMessage(R.id.goods_params_empty_view, R.string.offer_product_parameter_no);
        for(int i = 0;i < goods_attr.size();i++){
            // Values blocked by a relation (itOptional false) get no row at all.
            if(goods_attr.get(i).isItOptional()){
                View view = mLayoutInflater.inflate(R.layout.parameter_selection_item_view,null);
                view.setTag(i);
                final TextView parameter_text = (TextView) view.findViewById(R.id.parameter);
                final ImageView item_abolish = (ImageView) view.findViewById(R.id.item_abolish);
                final LinearLayout custom_parameter_layout = (LinearLayout) view.findViewById(R.id.custom_parameter_layout);
                View constraintlayout_parameter = view.findViewById(R.id.constraintlayout_parameter);//点击整个布局
                mSkidLayout.addView(view);
                final OfferProductParameterValueGoodsAttrBean value = data.get(Position1).getGoods_attr().get(i);
                //当参数名为空，或只有一个参数且为自定义项时，参数名使用spec
                if(TextUtils.isEmpty(value.getElevaluename()) ||  (goods_attr.size() == 1 && value.isTextDefined())){
                    parameter_text.setText(data.get(Position1).getGoods_spec());
                }else{
                    parameter_text.setText(value.getElevaluename());
                }
                item_abolish.setImageResource(value.isMyChecked() ? R.mipmap.icon_select_green :  R.mipmap.icon_set_right_arrow);
                // A non-custom value always shows its icon; a custom value shows it only when it
                // is checked and its composed text is non-empty.
                item_abolish.setVisibility(!value.isMyChecked() && value.isTextDefined() ? View.GONE
                        : (value.isTextDefined() && TextUtils.isEmpty(value.getElevaluenameCustomize())) ? View.GONE : View.VISIBLE);
                parameter_text.setTextColor(value.isMyChecked() ?   AppParams.context.getResources().getColor(R.color.button) : AppParams.context.getResources().getColor(R.color.text_voucher) );
                // The input layout is cleared before boxes are added, so only the boxes built
                // below remain in it.
                custom_parameter_layout.removeAllViews();//移除原有布局
                // Builds one box per getInput(). Box f reads minimum, maximum and long with the
                // suffix f+1 from mPrice, so the first box uses minimum1, maximum1 and long1.
                if(value.isTextDefined() && value.getInput() > 0 && mPrice != null) {//自定义项才需要填写
                    final SparseArray<EditText> editTexts = new SparseArray<>();
                    for(int  f = 0; f < value.getInput(); f++) {
                        View view2 = mLayoutInflater1.inflate(R.layout.item_validate_enter, null);
                        view2.setTag(f);
                        custom_parameter_layout.addView(view2);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view2.getLayoutParams();
                        layoutParams.setMargins(0,0,0, ResourceUtil.dp2px(10));
                        final MoneyEditTextView et_validate;
                        // isOther values use the second edit-text id in the same row layout.
                        if (value.isOther()) {
                            et_validate = (MoneyEditTextView) view2.findViewById(R.id.et_validate1);
                        } else {
                            et_validate = (MoneyEditTextView) view2.findViewById(R.id.et_validate);
                        }
                        et_validate.setHeadChar(""); //清空前缀的内容,有缓存问题
                        et_validate.setVisibility(View.VISIBLE);
                        //仅整数或者纸质
                        if(value.isPaperParam() || value.isMone()){
                            et_validate.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置只能输入小数点，数字
                            et_validate.setFilters(new InputFilter[]{new PointLengthFilter()});//限制小数输入
                        }else{

                            if(value.isTextInputBox()){
                                et_validate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE); //设置多行能输入任何
                            }else{
                                et_validate.setInputType(InputType.TYPE_CLASS_NUMBER);  //设置只能输入数字
                            }
                        }
                        // The boxes are stored on the value so that validation can clear and focus
                        // box f.
                        editTexts.put(f,et_validate);
                        final TextView my_validate = (TextView) view2.findViewById(R.id.text);
                        final int finalI = i;
                        // The touch records which box and which value are being edited. Returning
                        // false keeps the normal focus and cursor handling.
                        et_validate.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                getCurrentFocus();
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    mFocusEtitText = et_validate;
                                    mCurrentInputItemPosition = finalI;
                                }
                                return false;
                            }
                        });
                        my_validate.setVisibility(View.VISIBLE);
                        String my_input = "";
                        // Earlier input for box f is restored from the value's inputContent, with
                        // the cursor placed at its end.
                        if(value.getInputContent() != null && !TextUtils.isEmpty(value.getInputContent().get(f))){
                            my_input = value.getInputContent().get(f);
                        }
                        et_validate.setText(my_input);
                        et_validate.setSelection(my_input.length());
                        // The watcher is added after setText, so restoring the text does not write
                        // back through onValueChange.
                        mTextWatcher  = new MyTextWatcher(et_validate);
                        et_validate.addTextChangedListener(mTextWatcher);
                        // Binds box index f to the watcher just created, through the mTextWatcher
                        // field.
                        updatePosition(f);
                        String min = mPrice.optString("minimum"+(f + 1));
                        String max = mPrice.optString("maximum"+(f + 1));
                        String unit_text = mPrice.optString("long"+(f + 1));
                        // The longN text is shown as a prefix in the box.
                        et_validate.setHeadChar(unit_text);
                        et_validate.setHeadCharColor(Color.parseColor("#333333"));
                        if(value.isTextInputBox()){
                            et_validate.setHint(value.getInput_message());//设置手动输入提示消息
                        }else{
                            // With no maximum, the hint gives only the minimum. With both limits
                            // it gives the range. With only a maximum, no hint is set.
                            if(TextUtils.isEmpty(max)){
                                et_validate.setHint(String.format(AppParams.context.getString(R.string.lease_enter_not_less_than), min));
                            }else{
                                if(!TextUtils.isEmpty(min)){
                                    et_validate.setHint(String.format(AppParams.context.getString(R.string.please_enter_a_value_of), min, max));
                                }
                            }
                        }
                    }
                    value.setEditText(editTexts);
                }
                final int finalI1 = i;
                // A custom value is applied only after its inputs pass doesItReachTheRequirement;
                // any other value is applied at once.
                constraintlayout_parameter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v2) {
                        mListViewContentView.setFocusable(false);
                        mCategoriesLinear.setFocusable(false);
                        Position2 = finalI1;
                        if(value.isTextDefined()){//输出自定义项
                            if(doesItReachTheRequirement(value.getInputContent(), Position2)){

                                SetCustomSelection(Position1,finalI1);
                            }
                        }else{
                            SetCustomSelection(Position1,finalI1);
                        }
                    }
                });
            }
        }
    }
    //解析第position条参数的json
    private JSONObject onJson(int position){
        // Parses the whole response again on each call. An empty element string is turned by Gson
        // into a quoted empty JSON string, which JSONObject rejects, so the method returns null
        // rather than an empty object.
        JSONObject obj = null;
        JSONObject jb = null;
        JSONArray json = null;
        try {
            jb = new JSONObject(mResult);
            json = jb.optJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json1 = json.optString(position);
        if(TextUtils.isEmpty(json1)){
            json1 = new Gson().toJson(json1);
        }
        try {
            obj = new JSONObject(json1);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    //判断是否到达要求
    public boolean  doesItReachTheRequirement(SparseArray<String> value,int position) {
        // Validates the inputs of value position in parameter Position1 against the rules in that
        // parameter's JSON. On the first failure it shows a toast, clears and focuses the failing
        // box, and returns false. No boxes means true.
        String message = "",min="",max="",multiple = "";
        JSONObject mPrice = onJson(Position1);
        OfferProductParameterValueGoodsAttrBean offerProductParameterValueGoodsAttrBean = offerProductParametersDataBeans.get(Position1).getGoods_attr().get(position);
        int mInput = offerProductParameterValueGoodsAttrBean.getInput();
        for( int f = 0;f < mInput;f++){
            // Free-text values are accepted or rejected as a whole by isNullText on the first
            // pass, so the later boxes are never checked one by one.
            if(offerProductParameterValueGoodsAttrBean.isTextInputBox()){//手动输入
                  if(offerProductParameterValueGoodsAttrBean.isNullText(value)){
                      return true;
                  }else{
                      ToastUtil.showToast(AppParams.context,offerProductParametersDataBeans.get(Position1).getGoods_attr().get(position).getInput_message());
                      addFocusToTheInputBox(offerProductParametersDataBeans.get(Position1).getGoods_attr().get(position).getEditText().get(f));
                      return false;
                  }
            }
            min = mPrice.optString("minimum"+(f + 1));
            max = mPrice.optString("maximum"+(f + 1));
            multiple = mPrice.optString("multiple"+(f + 1));
            message = "请输入";
            // Example: min "10", max "500", multiple "5" on a non-paper-source parameter gives
            // 请输入5的倍数并>=10<=500的值. With no limits and no multiple, it reads 请输入 followed by the
            // spec and 的值.
            if(TextUtils.isEmpty( min) && TextUtils.isEmpty( max) && ConvertUtil.convertToDouble(multiple ,0) <= 0){
                message = "请输入" +  offerProductParametersDataBeans.get(Position1).getGoods_spec() ;
            }//自定义纸质倍数不显示
            if( !offerProductParametersDataBeans.get(Position1).isPaperSource()  && ConvertUtil.convertToDouble(multiple ,0) > 0 ){
                message = message +  multiple + "的倍数并" ;
            }
            if( !TextUtils.isEmpty(min)){
                message = message  +  ">=" +  min;
            }
            if( !TextUtils.isEmpty(max)){
                message = message +  "<="  +  max ;
            }
            message = message + "的值" ;
            // Missing input fails on the first box.
            if(value == null || value.size() == 0){
                ToastUtil.showToast(AppParams.context,  message);
                addFocusToTheInputBox(offerProductParametersDataBeans.get(Position1).getGoods_attr().get(position).getEditText().get(f));
                return false;
            }else{
                String endreplacenum  = value.get(f);
                if(TextUtils.isEmpty(endreplacenum)){
                    ToastUtil.showToast(AppParams.context,  message);
                    addFocusToTheInputBox(offerProductParametersDataBeans.get(Position1).getGoods_attr().get(position).getEditText().get(f));
                    return  false;
                }
                // Range checks go through ConvertUtil.SpecificSize, with the entered value first
                // for the minimum and second for the maximum.
                if(!TextUtils.isEmpty(min) && !ConvertUtil.SpecificSize(endreplacenum , min)){
                    ToastUtil.showToast(AppParams.context,  message);
                    addFocusToTheInputBox(offerProductParametersDataBeans.get(Position1).getGoods_attr().get(position).getEditText().get(f));
                    return  false;
                }
                if( !TextUtils.isEmpty(max) && !ConvertUtil.SpecificSize( max, endreplacenum)){
                    ToastUtil.showToast(AppParams.context,  message);
                    addFocusToTheInputBox(offerProductParametersDataBeans.get(Position1).getGoods_attr().get(position).getEditText().get(f));
                    return false;
                }
                // The remainder is taken on doubles: 12 with multiple 5 leaves 2 and fails, while
                // 15 passes. Paper-source parameters skip this check.
                if( !offerProductParametersDataBeans.get(Position1).isPaperSource()  && ConvertUtil.convertToDouble(multiple ,0) != 0 && ConvertUtil.convertToDouble(endreplacenum ,0) % ConvertUtil.convertToDouble(multiple ,0) !=0){
                    ToastUtil.showToast(AppParams.context,   message);
                    addFocusToTheInputBox(offerProductParametersDataBeans.get(Position1).getGoods_attr().get(position).getEditText().get(f));
                    return  false;
                }
            }
        }
        return true;
    }

    /**
     * 添加焦点到输入框
     * @param value
     */
    private void addFocusToTheInputBox(EditText value){
        // Clearing the text fires the box's watcher, so the stored input for this box becomes
        // empty as well.
        value.setText("");
        ViewUtil.requestFocus(value);
    }
    /**排除选中色**/
    private void onTextColor(int position, GridView gridView){
        // Selecting the same cell again changes nothing. An off-screen cell comes back as a
        // detached view from getViewByPosition, so its color change is not displayed.
        if (position != mChosenItem) {
            View view = getViewByPosition( position , gridView) ;
            TextView textView = (TextView) view.findViewById(R.id.goods_spec);
            View goods_spec_view = (View) view.findViewById(R.id.goods_spec_view);
            textView.setTextColor(getResources().getColor(R.color.button));
            goods_spec_view.setVisibility(View.VISIBLE);
            if (mChosenItem >= 0) {
                View oldview = getViewByPosition(mChosenItem,gridView);
                TextView oldchiler = (TextView)oldview.findViewById(R.id.goods_spec);
                oldchiler.setTextColor(getResources().getColor(R.color.text_voucher ));
                View oldgoods_spec_view = (View) oldview.findViewById(R.id.goods_spec_view);
                oldgoods_spec_view.setVisibility(View.GONE);
            }
            mChosenItem = position;
        }
    }

    /**菜单设置在这里插入**/
    public void SetCustomSelection(int MainPosition,int SlavePosition){
        // Applies value SlavePosition as the choice for the open parameter: it composes custom
        // text, updates the grid cell, clears the old choice and the blocks that choice caused,
        // and then applies the relations again.
        HideIMEUtil.HideKeyboard(drawerLayout);
        // These two value ids turn off conflict marking for the displacements that follow, through
        // isPromptMutualExclusion in ScavengingMutualExclusion.
        if(offerProductParametersDataBeans.get(MainPosition).getGoods_attr().get(SlavePosition).getElevalueid().equals("497") || offerProductParametersDataBeans.get(MainPosition).getGoods_attr().get(SlavePosition).getElevalueid().equals("498")){
            isPromptMutualExclusion = true;
        }else{
            isPromptMutualExclusion = false;
        }
        Position2 = SlavePosition;
        // Toggles the drawer; it is normally open at this point, so this closes it.
        showDrawerLayout();
        OfferProductParameterValueGoodsAttrBean goodsAttrBean = offerProductParametersDataBeans.get(MainPosition).getGoods_attr().get(SlavePosition);
        List<OfferProductParametersDataBean> data = offerProductParametersDataBeans;
        String sourcename  = goodsAttrBean.getElevaluename();
        String custom = "";//自定义项的
        // Example: name 规格 with inputs 210 and 297 gives 规格*210*297 as display text and 210*297 as
        // bare content. Keys are read as 0 to size-1, matching the box indexes stored by
        // onValueChange.
        if(goodsAttrBean.isTextDefined()){//输出自定义项
            SparseArray<String> value =  goodsAttrBean.getInputContent();
            for(int f = 0; f < value.size(); f++){
                sourcename =  sourcename  +  "*"  + value.get(f);
                if(TextUtils.isEmpty(custom)){
                    custom = value.get(f);
                }else{
                    custom = custom  +  "*"  + value.get(f);
                }
            }
            goodsAttrBean.setElevaluenameCustomize(sourcename);
            goodsAttrBean.setCustomContent(custom);
        }else{
            // Picking a fixed value wipes the composed text from this parameter's custom values.
            for(int i = 0;i < offerProductParametersDataBeans.get(MainPosition).getGoods_attr().size(); i++){
                OfferProductParameterValueGoodsAttrBean value = offerProductParametersDataBeans.get(MainPosition).getGoods_attr().get(i);
                if(value.isTextDefined()){//输出自定义项
                    value.setElevaluenameCustomize("");
                    goodsAttrBean.setCustomContent("");
                }
            }
        }
        // The cell shows the bare content in on-demand mode when there is any; otherwise it shows
        // the composed text or the plain name.
        View view5 = getViewByPosition( Position1, gridview);
        localtextviewNumber = (TextView) view5.findViewById(R.id.goods_attr);
        localtextviewNumber.setText(mIsCustomizedOnDemand && !TextUtils.isEmpty(custom) ? custom : sourcename);
        //判断有没有重复的
        for(int j = 0;j<data.get(Position1).getGoods_attr().size();j++){
            if(data.get(Position1).getGoods_attr().get(j).isMyChecked()){
                data.get(Position1).getGoods_attr().get(j).setMyChecked(false);
                mSelectItem = 0;
                ScavengingMutualExclusion(Position1,j,0);
                break;
            }
        }
        //自定义项目，不在参数状态那里改变
        data.get(Position1).setMutex(false);//恢复不互斥
        goodsAttrBean.setMyChecked(true);
        // Select must be updated before MutualExclusion(1), which reads it. Resetting mSelectItem
        // to -1 makes the next displacement start its counter at the first value.
        Select.set(Position1,goodsAttrBean.getElevalueid());
        mSelectItem = -1;
        MutualExclusion(1);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Save validates the value index recorded by the last box touch, not Position2.
        if (v == mParamSaveButton) { //点击保存
            int position = mCurrentInputItemPosition;
            if (doesItReachTheRequirement(offerProductParametersDataBeans.get(Position1).getGoods_attr().get(position).getInputContent(), position)) {
                SetCustomSelection(Position1, position);
            }
        } else {
            switch (v.getId()) {
                case R.id.offer_credentials:
                    // Onffer rebuilds the lists and checks required fields and the region. If any
                    // conflict flag is set, a dialog lists every parameter, with conflicting ones
                    // in red and their count in the title, before offer runs.
                    if (Onffer()) {
                        if(DetermineTheMutex()){
                            int i_2 = 0;
                            StringBuilder str = new StringBuilder("");
                            for(int i = 0;i < offerProductParametersDataBeans.size();i++){
                                Map<String, Object> entry = findOfferEntry(offerProductParametersDataBeans.get(i).getElement_id());
                                // The label is the submitted entry's option followed by its value,
                                // or the spec when the parameter has no entry.
                                String text = entry == null ? offerProductParametersDataBeans.get(i).getGoods_spec() : "" + entry.get("option") + entry.get("value");
                                if(offerProductParametersDataBeans.get(i).isMutex()){
                                    i_2 +=1;
                                    str.append("<font color=\"#ff0000\"  >" + text + "</font>");
                                }else{
                                    str.append(""  + text);
                                }
                                if(i < offerProductParametersDataBeans.size() - 1){
                                    str.append("<br/>");
                                }
                            }
                            Spanned message = Html.fromHtml(str.toString());
                            new CommonDialog.Builder(getSupportFragmentManager())
                                    .setTitle(i_2 + "个参数有冲突，请确认")
                                    .setMessage(message)
                                    .setNegativeButton("再看看", null)
                                    .setPositiveButton("立即报价", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            offer();
                                        }
                                    }).show();
                        }else{
                            offer();
                        }
                    }
                    break;
                case R.id.relative_address:
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {//如果右侧菜单是打开的
                        drawerLayout.closeDrawer(Gravity.RIGHT);//就收回
                    }
                    // Created here when setdisplayDefaultAddress never set it up.
                    if (mCitySelectPopupWindow == null) {//设置默认的
                        mCitySelectPopupWindow = AddressSelectFragment.newInstance(mTextAddress, mEditAddressData);
                    }
                    mCitySelectPopupWindow.show(getSupportFragmentManager());
                    break;
            }
        }
    }
    private Map<String, Object> findOfferEntry(String elementId){
        // Starts at 1 to skip the goods_id header. Entries marked defaultSelect 0, which Onffer
        // adds as paper alternatives, are skipped, so the checked entry is the one found.
        for (int j = 1; j < mOfferProduct1.size(); j++) {
            Map<String, Object> entry = mOfferProduct1.get(j);
            Object defaultSelect = entry.get("defaultSelect");
            if (elementId != null && elementId.equals(entry.get("element_id")) && (defaultSelect == null || !"0".equals(defaultSelect.toString()))) {
                return entry;
            }
        }
        return null;
    }
    //互斥判断是否有冲突
    private boolean DetermineTheMutex(){
        for(int i = 0;i < offerProductParametersDataBeans.size();i++){
            if(offerProductParametersDataBeans.get(i).isMutex()){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取报价数量
     */
    private void getOfferPriceNum(){
        // Without the region quote flag, offer runs at once with no supplier count.
        if(!mQuotations){//如果不是断点 直接进去
            offer();
            return;
        }
        if(mLoadingView == null) {
            mLoadingView = new OfferPriceLoadingView();
        }
        mLoadingView.show(getSupportFragmentManager(), "");
        listmap1 = GsonUtils.createGsonString(mOfferProduct);
        Map<String, Object> params = new HashMap<>();
        // Example for the older format: entries with value ids 12 and 34 give elevalueidstr 12_34
        // and goods_attr option:value_option:value. Newer goods send the whole list as all_ons.
        if(ConvertUtil.convertToInt(goodsauto, 0) < 2){//旧版本
            String ele = "", goods = "";
            for (int i = 1; i < mOfferProduct.size(); i++) {//从第二条开始循环
                Object defaultSelect = mOfferProduct.get(i).get("defaultSelect");
                // Entries without defaultSelect are included; those with it are filtered through
                // SpecificSize against "1".
                if (defaultSelect == null || ConvertUtil.SpecificSize(defaultSelect.toString(), "1")) { //不是的全部加起来
                    String goods_id = (String) mOfferProduct.get(i).get("value_id");
                    ele = TextUtils.isEmpty(ele) ? goods_id : ele + "_" + goods_id;
                    String goods_value = mOfferProduct.get(i).get("option") + ":" + mOfferProduct.get(i).get("value");
                    goods = TextUtils.isEmpty(goods) ? goods_value : goods + "_" + goods_value;
                }
            }
            params.put("goods_attr", goods);
            params.put("elevalueidstr", ele);
        }else{
            params.put("all_ons", listmap1);
        }
        params.put("region_id", region_id);
        params.put("goodsid", goodsid);
        // The count comes back in onGetOfferPriceNumResult, which calls offer.
        mPresenter.getOfferPriceNum(params);
    }
    private void offer() {
        // The loading dialog shows only for region quotes outside on-demand mode; dismissLoading
        // closes it when request type 3 finishes.
        if(mQuotations && !mIsCustomizedOnDemand){
            mLoadingView.show(getSupportFragmentManager(), "");
        }
        listmap1 = GsonUtils.createGsonString(mOfferProduct).toString();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsid", goodsid);
        params.put("goods_id", goodsid);
        // Uses the same two request formats as getOfferPriceNum; goodsid and goods_id both carry
        // the goods id.
        if(ConvertUtil.convertToInt(goodsauto, 0) < 2){//旧版本
            String goods = "", ele = "";
            for (int i = 1; i < mOfferProduct.size(); i++) {//从第二条开始循环
                Object defaultSelect = mOfferProduct.get(i).get("defaultSelect");
                if (defaultSelect == null || ConvertUtil.SpecificSize(defaultSelect.toString(), "1")) { //不是的全部加起来
                    String goods_id = (String) mOfferProduct.get(i).get("value_id");
                    ele = TextUtils.isEmpty(ele) ? goods_id : ele + "_" + goods_id;
                    String goods_value = mOfferProduct.get(i).get("option") + ":" + mOfferProduct.get(i).get("value");
                    goods = TextUtils.isEmpty(goods) ? goods_value : goods + "_" + goods_value;
                }
            }
            params.put("goods_attr", goods);
            params.put("elevalueidstr", ele);
        }else{
            params.put("all_ons", listmap1);
        }
        if(mQuotations){
            // The picker's current choice replaces the region from setdisplayDefaultAddress
            // whenever it yields a non-empty id.
            if (!TextUtils.isEmpty(obtainEnabled(mCitySelectPopupWindow.getSelectedAddressData()))) {
                region_id = obtainEnabled(mCitySelectPopupWindow.getSelectedAddressData());
            }
            params.put("pagesize", "20");
            params.put("page", 1);
            params.put("region_id", region_id);
        }
        if(mIsCustomizedOnDemand){//是按需定制
            // When not logged in, it opens login and sends nothing; a failed permission check also
            // sends nothing.
            if(!AppParams.IS_LOGIN){
                LoginActivity.open(this , true);
                return;
            }
            if(!CustomizeOnDemandActivity.checkHasOrderPersmission(this)){
                return;
            }
            mPresenter.goOrder(params);
        }else{
            mPresenter.initQuote(params,mQuotations);
        }

    }
    ///判断后台传回的参数值是否都有了
    private boolean Onffer() {
        // Checks required parameters by reading their grid cell text, rebuilds both lists from the
        // checked values, then checks the region. The lists are rebuilt even when the region check
        // fails.
        for (int i = 0; i < offerProductParametersDataBeans.size(); i++) {
            if (offerProductParametersDataBeans.get(i).isMandatory()) {
                View views = getViewByPosition(i, gridview);
                localtextviewNumber = (TextView) views.findViewById(R.id.goods_attr);
                // A required parameter counts as filled when its cell's goods_attr text is
                // non-empty. For an off-screen cell that text is only what the adapter binds.
                if (TextUtils.isEmpty(localtextviewNumber.getText())) {
                    ToastUtil.showToast(this, "请选择" + offerProductParametersDataBeans.get(i).getGoods_spec());
                    return false;
                }
            }
        }
        mOfferProduct.clear();
        mOfferProduct1.clear();
        Map<String, Object> all_ons = new HashMap<>();
        all_ons.put("goods_id", goodsid);
        mOfferProduct.add(0, all_ons);
        mOfferProduct1.add(0, all_ons);
        for (int i = 0; i < offerProductParametersDataBeans.size(); i++) {

           OfferProductParametersDataBean offerProductParametersDataBean  = offerProductParametersDataBeans.get(i);
            for (int j = 0; j < offerProductParametersDataBean.getGoods_attr().size(); j++) {
                OfferProductParameterValueGoodsAttrBean value = offerProductParametersDataBean.getGoods_attr().get(j);
                if (value.isMyChecked()) {
                    Map<String, Object> map_add = new HashMap<>();
                    map_add.put("element_id", offerProductParametersDataBean.getElement_id());
                    map_add.put("option", offerProductParametersDataBean.getGoods_spec());
                    map_add.put("value_id", value.getElevalueid());
                    map_add.put("ele_id", value.getElevalueid());
                    if(ConvertUtil.convertToboolean(autotype)) {
                        if(value.isTextDefined()) {
                            // In on-demand mode a custom value sends its bare content; otherwise
                            // it sends the composed name*inputs text, and fixed values send their
                            // name.
                            String v = mIsCustomizedOnDemand ? value.getCustomContent() : value.getElevaluenameCustomize();
                            map_add.put("value", v);
                            map_add.put("customValue", value.getCustomContent());//自定义数组，纯净的定制内容
                        }else {
                            map_add.put("value", value.getElevaluename());
                        }
                    }else {
                        if(value.isTextDefined()) {
                            String v = mIsCustomizedOnDemand ? value.getCustomContent() : value.getElevaluenameCustomize();
                            map_add.put("value", v );
                            map_add.put("customValue", value.getCustomContent());//自定义数组，纯净的定制内容
                        }else {
                            map_add.put("value", value.getElevaluename());
                        }
                    }
                    // An optional custom value with no composed text is left out of the request
                    // and listed only for the conflict dialog.
                    if (!offerProductParametersDataBeans.get(i).isMandatory() && value.isTextDefined() && TextUtils.isEmpty(value.getElevaluenameCustomize())) {
                        mOfferProduct1.add(map_add);
                    } else {
                       // For paper-source parameters, each value that is not a paper param is
                       // added first with defaultSelect 0, and the checked one follows with
                       // defaultSelect 1. Example: values A (paper param), B and C, with A
                       // checked, give B(0), C(0), A(1).
                       if (offerProductParametersDataBeans.get(i).isPaperSource()) {
                            map_add.put("defaultSelect", 1);
                            for (int f = 0; f < offerProductParametersDataBeans.get(i).getGoods_attr().size(); f++) {//用来增加不知道选哪个的
                                if(!offerProductParametersDataBeans.get(i).getGoods_attr().get(f).isPaperParam()) {
                                    Map<String, Object> map_add_1 = new HashMap<>();
                                    map_add_1.put("element_id", offerProductParametersDataBeans.get(i).getElement_id());
                                    map_add_1.put("option", offerProductParametersDataBeans.get(i).getGoods_spec());
                                    map_add_1.put("value_id", offerProductParametersDataBeans.get(i).getGoods_attr().get(f).getElevalueid());
                                    map_add_1.put("ele_id", offerProductParametersDataBeans.get(i).getGoods_attr().get(f).getElevalueid());
                                    map_add_1.put("value", offerProductParametersDataBeans.get(i).getGoods_attr().get(f).getElevaluename());
                                    map_add_1.put("defaultSelect", 0);
                                    mOfferProduct.add(map_add_1);
                                    mOfferProduct1.add(map_add_1);
                                }
                            }
                        }
                        mOfferProduct.add(map_add);
                        mOfferProduct1.add(map_add);
                    }
                }
            }
        }
        if (ConvertUtil.convertToboolean(autotype)) { // 判断区域
            if (TextUtils.isEmpty(mTextAddress.getText().toString())) {
                showToast("请选择区域");
                return false;
            }
        }
        return true;
    }
    /**
     * 点击选择需要互斥的（设百分百）
     **/
    private void MutualExclusion(final int type){
        // For each relation whose master element is parameter i and whose master values include
        // Select.get(i), each listed value of the vice element loses its optional flag, and a
        // checked one is unchecked and replaced. A relation with an andid other than empty or "0"
        // also needs another parameter with that element id whose selection is in andvalueid.
        if(offerProductParametersRelationBeans == null || offerProductParametersRelationBeans.size() == 0){ return;}
        for(int i = 0;i < offerProductParametersDataBeans.size();i++){
            for (int k = 0;k  < offerProductParametersRelationBeans.size();k++){
                if(offerProductParametersRelationBeans.get(k).getElemasterid().equals(offerProductParametersDataBeans.get(i).getElement_id()) && onDoesItInclude(offerProductParametersRelationBeans.get(k).getElemastervalueid(),Select.get(i))){
                    if("0".equals(offerProductParametersRelationBeans.get(k).getAndid()) || TextUtils.isEmpty(offerProductParametersRelationBeans.get(k).getAndid())){//只判断一个条件
                        for(int m = 0;m < offerProductParametersDataBeans.size(); m++){
                            if(offerProductParametersRelationBeans.get(k).getEleviceid().equals(offerProductParametersDataBeans.get(m).getElement_id())){//是次属性值
                                for(int n = 0;n < offerProductParametersDataBeans.get(m).getGoods_attr().size();n++){
                                    if(onDoesItInclude(offerProductParametersRelationBeans.get(k).getElevicevalueid(),offerProductParametersDataBeans.get(m).getGoods_attr().get(n).getElevalueid())){
                                        if(offerProductParametersDataBeans.get(m).getGoods_attr().get(n).isMyChecked()){//判断是不是选中状态
                                            offerProductParametersDataBeans.get(m).getGoods_attr().get(n).setMyChecked(false);
                                            // Type 1 (a user pick) hands the replacement to
                                            // ScavengingMutualExclusion and stops scanning this
                                            // element. Type 0 (defaults) checks the next value and
                                            // recurses, so that value is tested too. Example:
                                            // values X, Y, Z with X blocked move the check to Y,
                                            // and if Y is blocked as well, the scan at n=1 moves
                                            // it to Z. A blocked last value leaves nothing
                                            // checked.
                                            if(type != 0 ){//说明正常选中
                                                ScavengingMutualExclusion(m,n,1);
                                                break;
                                            }else{
                                                int value_m = n + 1;
                                                if(value_m < offerProductParametersDataBeans.get(m).getGoods_attr().size()){
                                                    offerProductParametersDataBeans.get(m).getGoods_attr().get(value_m).setMyChecked(true);//选中下一个
                                                   Select.set( m,offerProductParametersDataBeans.get(m).getGoods_attr().get(value_m).getElevalueid());
                                                    MutualExclusion(0);//递归
                                                }
                                            }

                                        }
                                        offerProductParametersDataBeans.get(m).getGoods_attr().get(n).setItOptional(false);
                                    }
                                }
                            }
                        }
                    }else{//要有两个条件的
                        for(int s = 0 ;s < offerProductParametersDataBeans.size(); s++) {
                            if (s != i && (offerProductParametersRelationBeans.get(k).getAndid()).equals((offerProductParametersDataBeans.get(s).getElement_id())) && onDoesItInclude(offerProductParametersRelationBeans.get(k).getAndvalueid(), Select.get(s))) {


                                for (int m = 0; m < offerProductParametersDataBeans.size(); m++) { //设置不能再选了

                                    if (offerProductParametersRelationBeans.get(k).getEleviceid().equals(offerProductParametersDataBeans.get(m).getElement_id())) {//是次属性值
                                        for (int n = 0; n < offerProductParametersDataBeans.get(m).getGoods_attr().size(); n++) {
                                            if (onDoesItInclude(offerProductParametersRelationBeans.get(k).getElevicevalueid(), offerProductParametersDataBeans.get(m).getGoods_attr().get(n).getElevalueid())) {
                                                if (offerProductParametersDataBeans.get(m).getGoods_attr().get(n).isMyChecked()) {//判断是不是选中状态
                                                    offerProductParametersDataBeans.get(m).getGoods_attr().get(n).setMyChecked(false);
                                                    if (type != 0) {//说明正常选中
                                                        ScavengingMutualExclusion(m, n, 1);
                                                        break;
                                                    } else {
                                                        int value_m = n + 1;
                                                        if (value_m < offerProductParametersDataBeans.get(m).getGoods_attr().size()) {
                                                            offerProductParametersDataBeans.get(m).getGoods_attr().get(value_m).setMyChecked(true);//选中下一个
                                                            Select.set(m, offerProductParametersDataBeans.get(m).getGoods_attr().get(value_m).getElevalueid());
                                                            MutualExclusion(0);//递归
                                                        }
                                                    }

                                                }
                                                offerProductParametersDataBeans.get(m).getGoods_attr().get(n).setItOptional(false);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        // Type 0 runs before initDatas, which displays the data anyway.
        if(type != 0){
            mOfferProductParametersAdaper.notifyDataSetChanged();
        }
    }

    /**
     * First re-enables every value of each vice element tied to value n of parameter m, either as
     * a master value or as the second condition's value. With type 1 it then checks a replacement
     * in parameter m.
     */
    private void ScavengingMutualExclusion(int m,int n,int type){
        if(offerProductParametersRelationBeans == null || offerProductParametersRelationBeans.size() == 0){ return;}
        for (int k = 0;k  < offerProductParametersRelationBeans.size();k++){
            if(onDoesItInclude(offerProductParametersRelationBeans.get(k).getElemastervalueid(),offerProductParametersDataBeans.get(m).getGoods_attr().get(n).getElevalueid())) {
                for (int i = 0; i < offerProductParametersDataBeans.size(); i++) { //恢复可选
                    if (offerProductParametersRelationBeans.get(k).getEleviceid().equals(offerProductParametersDataBeans.get(i).getElement_id())) {
                        for (int j = 0; j < offerProductParametersDataBeans.get(i).getGoods_attr().size(); j++) {
                            offerProductParametersDataBeans.get(i).getGoods_attr().get(j).setItOptional(true);
                        }
                    }
                }
            }
            if(!"0".equals(offerProductParametersRelationBeans.get(k).getAndid()) && !TextUtils.isEmpty(offerProductParametersRelationBeans.get(k).getAndid())) { //只有多个条件的时候
                if(onDoesItInclude(offerProductParametersRelationBeans.get(k).getAndvalueid(),offerProductParametersDataBeans.get(m).getGoods_attr().get(n).getElevalueid())) {
                    for (int i = 0; i < offerProductParametersDataBeans.size(); i++) { //恢复可选
                        if (offerProductParametersRelationBeans.get(k).getEleviceid().equals(offerProductParametersDataBeans.get(i).getElement_id())) {
                            for (int j = 0; j < offerProductParametersDataBeans.get(i).getGoods_attr().size(); j++) {
                                offerProductParametersDataBeans.get(i).getGoods_attr().get(j).setItOptional(true);
                            }
                        }
                    }
                }
            }
        }
        // The replacement index grows while displacements keep hitting the same parameter: the
        // first picks value 0, a repeat on m picks value 1, and so on. Once it passes the last
        // value, nothing is checked. The parameter is flagged as a conflict unless the last user
        // pick was one of the two ids tested in SetCustomSelection.
        if(type == 1){//说明正常选中
            if( mSelectItem == m){
                mCumulative++;
            }else{
                mCumulative = 0;
            }
            mSelectItem = m;
            if(mCumulative >= offerProductParametersDataBeans.get(m).getGoods_attr().size()){
                return;
            }
            offerProductParametersDataBeans.get(m).getGoods_attr().get(mCumulative).setMyChecked(true);//选中下一个，比如说百分百
            if(!isPromptMutualExclusion){
                offerProductParametersDataBeans.get(mSelectItem).setMutex(true);//设为互斥
            }else{
                offerProductParametersDataBeans.get(mSelectItem).setMutex(false);//设为不互斥
            }
            Select.set(m,offerProductParametersDataBeans.get(m).getGoods_attr().get(mCumulative).getElevalueid());
            // Applies the relations again, so a replacement that is itself blocked causes another
            // displacement and raises the counter.
            MutualExclusion(1);
        }
    }
    private void showDrawerLayout(){
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) { //如果右侧菜单是关闭的
            drawerLayout.openDrawer(Gravity.RIGHT); //就打开
        } else { //否则，就是打开的
            drawerLayout.closeDrawer(Gravity.RIGHT); //那么就收回
        }
    }
    /**检测列表中是否包含该值**/
    private boolean onDoesItInclude(List<String> data,String value){
        // A null value matches no item, so a parameter whose Select entry is null never triggers a
        // relation.
        if(data == null || data.size() == 0){
            return false;
        }
        for (String item : data){
            if(item.equals(value)){
                return true;
            }
        }
        return false;
    }
    /**
     * 设置菜单结束
     **/
     public  void onValueChange(int position, String value) {
         List<OfferProductParametersDataBean> list = offerProductParametersDataBeans;
         // Stores box position's text under the value last touched in the open parameter.
         // isGetSafe skips the write when either index is out of range. The SparseArray is set
         // back so that a newly created one is kept.
         if(ArrayUtil.isGetSafe(list, Position1) && ArrayUtil.isGetSafe(list.get(Position1).getGoods_attr(), mCurrentInputItemPosition)){
             SparseArray<String> inputContent  = list.get(Position1).getGoods_attr().get(mCurrentInputItemPosition).getInputContent();
             if(inputContent == null){
                 inputContent = new SparseArray<>();
             }
             inputContent.put(position, value);
             list.get(Position1).getGoods_attr().get(mCurrentInputItemPosition).setInputContent(inputContent);
         }
     }

    /**
     * 监听键盘
     * @param show
     * @param keyboardHeight
     * @param windowHeight
     */
    @Override
    public void onKeyboardStateChanged( boolean show,int keyboardHeight,  int windowHeight) {
        // The save button replaces the submit button while typing; INVISIBLE keeps the submit
        // button's space in the layout.
        mParamSaveButton.setVisibility(show ? View.VISIBLE : View.GONE);
        offer_credentials.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        if (mFocusEtitText != null && show) {
                mFocusEtitText.requestFocus();
                int[] p = new int[2];
                mFocusEtitText.getLocationOnScreen(p);
                // The scroll distance is the box's screen y minus the toolbar, status bar and a
                // 149dp offset, so the box ends up about that offset below the toolbar. The scroll
                // is posted so it runs on a later turn of the main thread.
                final int y = p[1] -  AppParams.COMMON_TOOL_BAR_HEIGHT - AppParams.SYSTEM_STATUS_BAR_HEIGHT - ResourceUtil.getDimension(R.dimen.dp149);
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mScrollView != null) {
                            mScrollView.scrollBy(0, y);
                        }
                    }
                }, 0);
        }
        // On hide, the box and the scroll view are made non-focusable, so focus leaves the box.
        if(mFocusEtitText != null && !show){
            mFocusEtitText.setFocusable(false);
            mScrollView.setFocusable(false);
        }
    }

    /**
     * One watcher per input box. mPosition is the box index, set through updatePosition right
     * after the watcher is created.
     */
    class MyTextWatcher implements TextWatcher{

    private EditText mEvalidate;
    private int mPosition;

    public MyTextWatcher(EditText evalidate){
        mEvalidate = evalidate;
    }
    public void updatePosition(int position){
        mPosition = position;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Sends the whole current text, not just the changed part, on every edit.
        onValueChange(mPosition, mEvalidate.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
    @Override
    protected OfferProductParametersPresenter createPresenter() {
        return new OfferProductParametersPresenter();
    }

    @Override
    protected  void onPause() {
        super.onPause();
        // Without a picker there is nothing to save.
        if(mCitySelectPopupWindow == null){
            return;
        }
        String result = mCitySelectPopupWindow.getAddressName();
        String province = mCitySelectPopupWindow.getSelectProvinceId();
        // Saved only when both a name and a province id exist. The keys match those
        // setdisplayDefaultAddress reads from the stored address, and commit writes synchronously.
        if (! TextUtils.isEmpty(result) && ! TextUtils.isEmpty(province)) {
            Map<String ,String > value  = new HashMap();
            value.put("province",province);
            value.put("city", mCitySelectPopupWindow.getSelectCityId());
            value.put("district", mCitySelectPopupWindow.getSelectDistrictId());
            value.put("address_text",result);
            SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The key is prefixed with the user id, so each user keeps a separate address.
            editor.putString(UserSharedPref.getInstance().getUserId() + "storage_address", GsonUtils.createGsonString(value).toString());
            editor.commit();
        }
    }
    /**
     * Reaches only the watcher created last, which is why onSlidingMenu calls it right after
     * creating each one.
     */
    public void updatePosition(int position) {
        mTextWatcher.updatePosition(position);
    }

    private void dismissLoading(){
        // runOnUiThread lets this run from any thread, and dismissAllowingStateLoss avoids failing
        // after the activity state has been saved.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLoadingView != null){
                    mLoadingView.dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onRequestFinish(int type, boolean success) {
        super.onRequestFinish(type, success);
        switch (type){
            // A failed type 0 request shows the empty view, and the submit button becomes visible
            // only after type 0 succeeds.
            case 0:
                if(!success){
                    handleEmptyView(true,false);
                }
                offer_credentials.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
                break;
            case 3:
                dismissLoading();
                break;
        }
    }

    @Override
    protected boolean onBackClick() {
        super.onBackClick();
        // An open drawer is closed first and false is returned; otherwise the result is true.
        if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return false;
        }
        return  true;
    }


    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_paramenter_seletion;
    }

}
