/*
 * Loads one product's parameter sections from the server and shows them in a grid. A right-side
 * drawer lets the user pick one value per section, or type numbers for a custom value, which are
 * checked against limits taken from the raw response JSON. Relation rules from the same response
 * grey out values that conflict with the current choices, and can swap the choice in the
 * conflicting section. initView calls assignData, whose response goes through onSuccess to
 * processData2, which seeds the Select list and the default check marks. Grid taps go to
 * onSlidingMenu, value taps to SetCustomSelection, and the quote button to Onffer and then
 * offer(), which requests either a ladder price or a supplier list. The selection state lives on
 * the beans of offerflDTO, and the Select list is kept in step with them by index.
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
import com.Brirovo.DaMiYinApp.activity.Offer3Activity;
import com.Brirovo.DaMiYinApp.adapter.Offer2Adaper;
import com.Brirovo.DaMiYinApp.adapter.Offer5Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferList1Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferListAdaper;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.Offer3DTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceProductParameters;
import com.Brirovo.DaMiYinApp.module.quote.parameterSelection.ParamenterSeletionPresenter;
import com.Brirovo.DaMiYinApp.module.quote.parameterSelection.ParameterSelectionContract;
import com.Brirovo.DaMiYinApp.module.suppliers.OfferSelectingSuppliersActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVP商品参数选择界面
 */
public class Offer22Activity extends BaseMvpActivity<ParamenterSeletionPresenter> implements ParameterSelectionContract.IView, View.OnClickListener,
        OkhttpBack, KeyboardLayout.KeyboardLayoutListener {
    private GridView gridview;
    private String storage_address;
    private LinearLayout line2;
    private @BindView(R.id.skid_layout)
    LinearLayout mSkidLayout;
    private Button offer_credentials;
    private DrawerLayout drawerLayout;
    final List<String> list = new ArrayList<String>();
    private OfferList1Adaper offerList1Adaper;
    private OfferListAdaper offerListAdaper;
    private String goods_spec, certificate;
    private String usertype, status, autotype;
    private String userid, element_id, label_id, goodsid, addresslist, city, district, province, region_id;
    private String city5, district5;
    private String goodsauto;
    private String goodname;
    private TextView localtextviewNumber, tv_title, imgbtn_back;
    List<String> list3 = new ArrayList<String>();
    final List<Objects> list2 = new ArrayList<Objects>();
    private Offer2Adaper offer2Adaper;
    private Offer5Adaper offer4Adaper;
    private List<Offer2DTO.DataBean> catnameList = new ArrayList<>();
    private List<Offer22DTO.DataBean> catnameList1 = new ArrayList<>();
    private Map<String, Object> map2 = new HashMap<>();
    private List<Map<String, Object>> list1 = new ArrayList<>();
    /**
     * Request parameter list rebuilt by Onffer: index 0 holds only goods_id, then one map per
     * checked value in section order, with extra defaultSelect 0 entries placed before a
     * paper-source section's own entry.
     */
    private List<Map<String, Object>> listmap = new ArrayList<>();
    private List<Integer> phonr = new ArrayList<>();
    private Map<String, Object> map5 = new HashMap<>();
    /**
     * Chosen value id per section, indexed like offerflDTO.getData(); a section without values
     * holds null. MutualExclusion reads it by index, so initialisation must append entries in
     * section order.
     */
    private List<String> Select = new ArrayList<>();
    private List<Offer22DTO.DataBean.GoodsAttrBean> offerfl = new ArrayList<>();
    private Map<String, Object> addresslist1 = new HashMap<>();
    private ArrayList<String> options1Items = new ArrayList<>();
    private Map<String, String> mapProvince = new HashMap<>();
    private Map<String, String> mapCity = new HashMap<>();
    private Map<String, String> mapCounty = new HashMap<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OptionsPopupWindow pwOptions;
    private ArrayList<ArrayList<String>> options2Items2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items3 = new ArrayList<>();
    private RelativeLayout relative_address;
    private TextView text_address, text_address1;
    private ArrayList<String> options1Items1 = new ArrayList<>();
    private int cityint = 0, provinceint = 0, districtint = 0;
    private List<DiscussPriceProductParameters> discussPriceProductParameters;
    protected LayoutInflater mLayoutInflater, mLayoutInflater1;
    /**
     * Parsed attribute response; check marks, optional flags, mutex flags and typed input are all
     * stored on its beans, so the adapter reflects them after notifyDataSetChanged.
     */
    private Offer22DTO offerflDTO;
    private @BindView(R.id.list_view_content_iew)
    View mListViewContentView;
    /**
     * Cursor state for ScavengingMutualExclusion: mSelectItem is the section last given a
     * replacement value and mCumulative is the index of the replacement tried in it.
     */
    private int mSelectItem = 0, mCumulative = 0;
    /**
     * Holds only the watcher created most recently; updatePosition goes to that one.
     */
    private MyTextWatcher mTextWatcher;
    /**
     * Raw response text, kept so onJson can read per-section limit keys that the DTO does not
     * expose.
     */
    private String listmap1, body1;
    /**
     * Touch-down coordinates on the content view, compared on touch-up to detect a tap.
     */
    private float mClickX, mClickY;
    private @BindClick
    @BindView(R.id.param_save_button)
    Button mParamSaveButton; // 参数保存按钮
    private @BindView(R.id.keyboard_layout)
    KeyboardLayout mKeyboardLayout;
    private @BindView(R.id.skid__content_layout)
    ScrollView mScrollView;

    private boolean downorder;
    /**
     * Input box the user last touched, refocused after the keyboard appears.
     */
    private EditText mFocusEtitText;
    /**
     * Bundle keys read back by initIntentData when no PARAM parcel is given.
     */
    public final static String PARAM = "param";
    public final static String GOODS_ID = "goodsid";
    public final static String GOOD_SAUTO = "goodsauto";
    public final static String AUTO_TYPE = "autotype";
    public final static String GOOD_NAME = "goodname";
    private RelativeLayout mDiscountLayout;
    private TextView mDiscountTitle;
    private TextView mDiscountText;
    private LinearLayout ll_no_order;
    private AddressSelectFragment mCitySelectPopupWindow;
    private AddressDataBean mEditAddressData;
    /**
     * Grid position shown in the highlighted style; -1 means none, so the first highlight has
     * nothing to reset.
     */
    private int mChosenItem = -1;

    /**
     * View-contract callback that shows the given text as the region label.
     */
    @Override
    public void setdisplayDefaultAddress(String add) {
        text_address.setText(add);
    }

    /**
     * Request code 1 is used for the result. Extras are read by initIntentData either as a PARAM
     * parcel or as separate string keys.
     */
    public static void open(@NonNull Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, Offer22Activity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Forwards to the newest watcher only; onSlidingMenu calls it right after creating each box's
     * watcher, so each watcher keeps its own box index.
     */
    public void updatePosition(int position) {
        mTextWatcher.updatePosition(position);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            DiscussPriceOrderDataBean discussPriceOrderDataBean = bundle.getParcelable(PARAM);
            if (discussPriceOrderDataBean != null) {
                discussPriceProductParameters = discussPriceOrderDataBean.getParam();
                goodsid = discussPriceOrderDataBean.getGoodsid();
                goodname = discussPriceOrderDataBean.getGoodsname();
                goodsauto = discussPriceOrderDataBean.getGoodsauto();
                autotype = discussPriceOrderDataBean.getAutotype();
            } else {
                getIntent();
                goodsid = bundle.getString(GOODS_ID);
                goodname = bundle.getString(GOOD_NAME);
                goodsauto = bundle.getString(GOOD_SAUTO);
                autotype = bundle.getString(AUTO_TYPE);
            }
        }
    }

    @Override
    protected ParamenterSeletionPresenter createPresenter() {
        return new ParamenterSeletionPresenter();
    }

    @Override
    protected void initData() {

    }

    /**
     * Reads the stored credentials before assignData, because the request sends them; the title
     * relies on goodname having been set by initIntentData first.
     */
    @Override
    protected void initView() {
        LogUtil.Error("activity", "onCreate");

        UserSharedPref userSharedPref = UserSharedPref.getInstance();
        ConfigSharedPref instance = ConfigSharedPref.getInstance();
        certificate = instance.getCertificate();
        status = userSharedPref.getStatus();
        userid = userSharedPref.getUserId();
        usertype = userSharedPref.getUserType();
        downorder = ConfigSharedPref.getInstance().isDownOrder();

        tv_title = findViewById(R.id.tv_title);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order1);
        ll_no_order.setVisibility(View.GONE);
        tv_title.setText(goodname);
        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        gridview = findViewById(R.id.gridview);
        drawerLayout = findViewById(R.id.v4_drawerlayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);// 设置右面的布局不可滑动
        drawerLayout.setScrimColor(Color.TRANSPARENT);// 设置背景透明
        // A touch counts as a tap only when down and up coordinates are exactly equal, so any
        // finger movement does not close the drawer.
        mListViewContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mClickX = event.getX();
                        mClickY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        if (mClickX == event.getX() && mClickY == event.getY()) {
                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                drawerLayout.closeDrawer(Gravity.RIGHT);
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed so the content view still scrolls
                // and handles it.
                return false;
            }
        });
        offer_credentials = findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);
        relative_address = findViewById(R.id.relative_address);
        relative_address.setOnClickListener(this);
        text_address = findViewById(R.id.text_address);
        text_address1 = findViewById(R.id.text_address1);
        offer_credentials.setText("立即报价");
        mEditAddressData = new AddressDataBean();
        mLayoutInflater = LayoutInflater.from(this);
        mLayoutInflater1 = LayoutInflater.from(this);
        // Stored region JSON, used by processData2 only when the server response has no usable
        // province.
        storage_address = UserSharedPref.getInstance().getStorageAddress();
        // The same autotype flag later makes offer() ask for a supplier price list with a region
        // instead of a ladder price.
        if (ConvertUtil.convertToboolean(autotype)) {
            relative_address.setVisibility(View.VISIBLE);
        }
        line2 = (LinearLayout) findViewById(R.id.line2);
        mDiscountLayout = $(R.id.discount_layout);
        mDiscountTitle = $(R.id.discount_title);
        mDiscountText = $(R.id.discount_text);
        // Only the request is started here; the grid and the region are filled in when the
        // response arrives.
        assignData();
        // The keyboard listener swaps the save button and the quote button in
        // onKeyboardStateChanged.
        mKeyboardLayout.setKeyboardListener(this);
    }

    /**
     * Endpoint shared by assignData and offer, overwritten by each request.
     */
    private String url;

    /**
     * Posts the attribute request with flag 0; onSuccess routes that flag to processData2. A
     * usertype of "100" adds salesmanid as well.
     */
    private void assignData() {
        url = ConstValue.SERVR_URL + "goods.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "goods_attribute");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("goodsid", goodsid);
        map.put("goodsauto", goodsauto);
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, map, 0);
    }


    /**
     * 根据Position 获取View
     *
     * @param pos
     * @return
     */
    public View getViewByPosition(int pos, GridView gridView) {
        // Visible positions return the live grid child; any other position gets a new view from
        // the adapter that is not attached to the grid, so edits to it are not shown. Example:
        // first visible 4 and 6 children cover 4..9, and position 6 maps to child index 2.
        final int firstListItemPosition = gridView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + gridView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            View view = gridView.getAdapter().getView(pos, null, gridView);
            return view;
        } else {
            final int childIndex = pos - firstListItemPosition;
            return gridView.getChildAt(childIndex);
        }
    }

    /**
     * Builds the screen from the attribute response: an error value of 1 is treated as success.
     * The region is chosen as the server's province, else the stored address, else fixed fallback
     * ids, and region_id becomes its most specific level.
     */
    private void processData2(Response<String> result) {
        body1 = result.body();
        offerflDTO = GsonUtils.changeGsonToBean(body1, Offer22DTO.class);
        if (offerflDTO != null) {
            if (offerflDTO.getError() == 1) {
                if (offerflDTO.getData() != null) {
                    //如果当前没有默认的地区
                    if (TextUtils.isEmpty(offerflDTO.getProvince())
                            || ConvertUtil.convertToDouble(offerflDTO.getProvince(), 0) == 0) {
                        //如果全局存储的地区不为空，则使用保存的地区，否则使用默认地区广州
                        if (!TextUtils.isEmpty(storage_address)) {
                            // Expects the JSON keys province, city, district and address_text, the
                            // same keys onPause writes.
                            Map map = GsonUtils.changeGsonToMaps(storage_address);
                            String address_text = (String) map.get("address_text");
                            if (TextUtils.isEmpty(address_text)) {
                                // Fixed fallback ids paired with fixed display text; both must be
                                // changed together or the label will not match the ids sent.
                                province = "6";
                                city = "76";
                                district = "693";
                                mEditAddressData.setCity(city);
                                mEditAddressData.setProvince(province);
                                mEditAddressData.setDistrict(district);
                                region_id = obtainEnabled(mEditAddressData);
                                text_address.setText("广东省 广州 天河区");
                            } else {
                                text_address.setText(address_text);
                                province = (String) map.get("province");
                                city = (String) map.get("city");
                                district = (String) map.get("district");
                                mEditAddressData.setCity(city);
                                mEditAddressData.setProvince(province);
                                mEditAddressData.setDistrict(district);
                                region_id = obtainEnabled(mEditAddressData);
                            }
                        } else {
                            province = "6";
                            city = "76";
                            district = "693";
                            mEditAddressData.setCity(city);
                            mEditAddressData.setProvince(province);
                            mEditAddressData.setDistrict(district);
                            region_id = obtainEnabled(mEditAddressData);
                            text_address.setText("广东省 广州 天河区");
                        }
                    } else {
                        province = offerflDTO.getProvince();
                        city = offerflDTO.getCity();
                        district = offerflDTO.getDistrict();
                        mEditAddressData.setCity(city);
                        mEditAddressData.setProvince(province);
                        mEditAddressData.setDistrict(district);
                        region_id = obtainEnabled(mEditAddressData);
                        // Here the label is not set directly; the presenter is asked to resolve
                        // the names for these ids.
                        mPresenter.initAddressName(province, city, district);
                    }
                    // The picker shares text_address and mEditAddressData; offer() later reads the
                    // chosen region back from it.
                    mCitySelectPopupWindow = AddressSelectFragment.newInstance(text_address, mEditAddressData);
                    int visibility = offerflDTO.isNoActivityPrice() ? View.VISIBLE : View.GONE;
                    mDiscountLayout.setVisibility(visibility);
                    mDiscountLayout.setFocusable(true);
                    mDiscountLayout.setFocusableInTouchMode(true);
                    mDiscountLayout.requestFocus();
                    mDiscountTitle.setText(offerflDTO.getActivitytitle());
                    mDiscountText.setText(offerflDTO.getActivitydesc());
                    final List<Offer22DTO.DataBean> dataBeans = offerflDTO.getData();
                    // Order matters: defaults fill Select first, MutualExclusion(0) then reads
                    // Select to resolve conflicts, and only afterwards the adapter shows the
                    // resulting state.
                    initAttrDefaultValue(dataBeans);
                    MutualExclusion(0);
                    // The adapter is created once and later responses only notify it.
                    if (offer4Adaper == null) {
                        offer4Adaper = new Offer5Adaper(Offer22Activity.this, offerflDTO);
                        gridview.setAdapter(offer4Adaper);
                    } else {
                        offer4Adaper.notifyDataSetChanged();
                    }
                    // The listener captures this response's data list, so drawer rows come from
                    // these beans.
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            onSlidingMenu(dataBeans, position);
                        }
                    });
                } else {
                    // Error 1 without data, or any other error value below, shows the empty view
                    // and hides the grid area.
                    ll_no_order.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                }

            } else {
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
            }

        } else {
            // A body that fails to parse is handed to the shared error handler.
            Okhttp.OkgoError(this, result);
        }
    }

    /**
     * Position1 is the section open in the drawer; Position2 is the value row last clicked in it.
     */
    private int Position1, Position2, Position3;
    private String json, edit1;

    /**
     * Rebuilds the drawer for one section. Only values still optional get a row; a custom value
     * with input > 0 gets that many number boxes, with hints and units from JSON keys numbered
     * from 1. Example: input 2 builds boxes 0 and 1, reading minimum1/maximum1/long1 and
     * minimum2/maximum2/long2.
     */
    private void onSlidingMenu(List<Offer22DTO.DataBean> dataBeans, int position) {
        HideIMEUtil.HideKeyboard(gridview);
        mSkidLayout.removeAllViews();
        drawerLayout.openDrawer(Gravity.RIGHT);//  右面的布局
        Position1 = position;
        goods_spec = dataBeans.get(position).getGoods_spec();
        // Highlights the tapped cell before the rows are built.
        onTextColor(Position1, gridview);
        // Per-section raw JSON holding the numbered limit keys; when it is null no input boxes are
        // built.
        final JSONObject jsonObject = onJson(position);

        List<Offer22DTO.DataBean.GoodsAttrBean> gA = dataBeans.get(Position1).getGoods_attr();
        for (int i = 0; i < gA.size(); i++) {
            if (gA.get(i).isItOptional()) {
                View inflate = mLayoutInflater.inflate(R.layout.parameter_selection_item_view, null);
                // The tag is the value's index within the section, not the row's index among shown
                // rows.
                inflate.setTag(i);
                TextView parameter = (TextView) inflate.findViewById(R.id.parameter);//标题
                ImageView iv_imgnumber = (ImageView) inflate.findViewById(R.id.item_abolish);//参数图片
                LinearLayout custom_parameter_layout = (LinearLayout) inflate.findViewById(R.id.custom_parameter_layout);// 自定义的view布局
                View constraintlayout_parameter = inflate.findViewById(R.id.constraintlayout_parameter);
                mSkidLayout.addView(inflate);
                final Offer22DTO.DataBean.GoodsAttrBean attrBean = gA.get(i);
                if (attrBean.isItOptional()) {
                    parameter.setText(attrBean.getElevaluename());
                } else {
                    parameter.setText(attrBean.getElevaluename() + "（不可选）");
                }
                iv_imgnumber.setImageResource(attrBean.isMyChecked() ? R.mipmap.icon_select_green : R.mipmap.icon_set_right_arrow);
                // The icon is hidden for a custom value that is not selected, or that has no
                // composed text yet.
                iv_imgnumber.setVisibility((!attrBean.isMyChecked() && attrBean.getUser_defined() == 1) || (attrBean.getUser_defined() == 1 && TextUtils.isEmpty(attrBean.getElevaluename1())) ? View.GONE : View.VISIBLE);
                parameter.setTextColor(attrBean.isMyChecked() ? AppParams.context.getResources().getColor(R.color.button) : AppParams.context.getResources().getColor(R.color.text_voucher));
                custom_parameter_layout.removeAllViews();
                if (attrBean.getUser_defined() == 1) {
                    if (attrBean.getInput() > 0) {
                        if (jsonObject != null) {
                            /*存放EditText的集合*/
                            SparseArray<EditText> editTexts = new SparseArray<>();
                            for (int i1 = 0; i1 < attrBean.getInput(); i1++) {
                                View item_validate_enter = mLayoutInflater1.inflate(R.layout.item_validate_enter, null);
                                item_validate_enter.setTag(i1);
                                custom_parameter_layout.addView(item_validate_enter);
                                final EditText et_validate = (EditText) item_validate_enter.findViewById(R.id.et_validate);//连接属性值
                                // Paper parameters accept decimals through PointLengthFilter; all
                                // other values accept whole numbers only.
                                if (attrBean.isPaperParam()) {
                                    et_validate.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);//设置输入类型为数字
                                    et_validate.setFilters(new InputFilter[]{new PointLengthFilter()});
                                } else {
                                    et_validate.setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入类型为数字
                                }
                                editTexts.put(i1, et_validate);
                                final int pos = i1;

                                final TextView com_tv_validate_unit = (TextView) item_validate_enter.findViewById(R.id.text);//单位
                                final int finalI = i;
                                // On touch-up, records the box and the value row being edited;
                                // onValueChange and the save button use mCurrentInputItemPosition
                                // to know which value the text belongs to.
                                et_validate.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {
                                        getCurrentFocus();
                                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                            mFocusEtitText = et_validate;
                                            mCurrentInputItemPosition = finalI;
                                        }
                                        return false;
                                    }
                                });
                                mTextWatcher = new MyTextWatcher(et_validate);
                                et_validate.addTextChangedListener(mTextWatcher);
                                String getnunber;
                                updatePosition(pos);
                                com_tv_validate_unit.setVisibility(View.VISIBLE);
                                // Restores text typed earlier from the bean's stored input, keyed
                                // by box index.
                                if (attrBean.getInputContent() != null && !TextUtils.isEmpty(attrBean.getInputContent().get(pos))) {
                                    getnunber = attrBean.getInputContent().get(pos);
                                } else {
                                    getnunber = "";
                                }
                                // setText fires the watcher, which writes into the value at
                                // mCurrentInputItemPosition; pointing it at this value for the
                                // call stores the restored text back into its own inputContent,
                                // and the touched index is then put back.
                                int touchedPosition = mCurrentInputItemPosition;
                                mCurrentInputItemPosition = i;
                                et_validate.setText(getnunber);
                                mCurrentInputItemPosition = touchedPosition;
                                // Puts the cursor after the restored text.
                                et_validate.setSelection(getnunber.length());
                                int pos1 = pos + 1;
                                String min = jsonObject.optString("minimum" + pos1);
                                String max = jsonObject.optString("maximum" + pos1);
                                String goodString = jsonObject.optString("long" + pos1);
                                com_tv_validate_unit.setText(goodString);
                                // With no maximum the "not less than" hint is used, with both
                                // bounds the range hint; a maximum without a minimum leaves no
                                // hint.
                                if (TextUtils.isEmpty(max)) {
                                    et_validate.setHint(String.format(AppParams.context.getString(R.string.lease_enter_not_less_than), min));
                                } else if (!TextUtils.isEmpty(min)) {
                                    et_validate.setHint(String.format(AppParams.context.getString(R.string.please_enter_a_value_of), min, max));
                                }

                            }
                            attrBean.setEditText(editTexts);
                        }
                    }
                }
                final int finalI = i;
                // A custom value must pass validation of its typed numbers before it is selected;
                // a plain value is selected at once.
                constraintlayout_parameter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Position2 = finalI;
                        if (attrBean.getUser_defined() == 1) {
                            //处理自定义属性
                            //如果满足条件
                            if (doesItReachTheRequirement(attrBean.getInputContent(), Position2)) {
                                SetCustomSelection(Position1, finalI);
                            }
                        } else {
                            //处理非自定义属性
                            SetCustomSelection(Position1, finalI);
                        }
                    }
                });
            }
        }
    }

    /**
     * 解析
     */
    private JSONObject onJson(int position) {
        // Parses body1 again on every call and returns data[position] as an object. It needs body1
        // to hold a data array; a missing index gives an empty string, which Gson turns into a
        // quoted string that is not an object, so the result is null.
        JSONArray js = null;
        JSONObject rdObj = null;
        try {
            JSONObject chaptersJson = new JSONObject(body1);
            js = chaptersJson.optJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = js.optString(position);
        if (TextUtils.isEmpty(json)) {
            json = new Gson().toJson(json);
        }
        try {
            rdObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rdObj;
    }

    /**
     * Checks each input box i of the value against limits read with key suffix i+1. It fails on
     * empty text, a bound miss or a non-multiple, shows a toast, clears and focuses that box, and
     * returns false. Example: minimum 100, maximum 500, multiple 10, not paper source gives the
     * tip "请输入10的倍数并>=100<=500的值", and 255 fails because 255 % 10 is 5.
     */
    public boolean doesItReachTheRequirement(SparseArray<String> editTexts, int position) {

        JSONObject rdObj = onJson(Position1);
        String minimum, maximum, multiple, getnunber;
        int input = offerflDTO.getData().get(Position1).getGoods_attr().get(position).getInput();
        for (int i = 0; i < input; i++) {
            int pos = i;
            pos++;
            minimum = rdObj.optString("minimum" + pos);
            maximum = rdObj.optString("maximum" + pos);
            multiple = rdObj.optString("multiple" + pos);
            String tip = "请输入";
            // With no bounds and no positive multiple, the tip names the section instead of
            // listing limits.
            if (TextUtils.isEmpty(minimum) && TextUtils.isEmpty(maximum) && ConvertUtil.convertToDouble(multiple, 0) <= 0) {
                tip = "请输入" + offerflDTO.getData().get(Position1).getGoods_spec();
            }
            if (!offerflDTO.getData().get(Position1).isPaperSource() && ConvertUtil.convertToDouble(multiple, 0) > 0) {
                tip += multiple + "的倍数并";
            }
            if (!TextUtils.isEmpty(minimum)) {
                tip += ">=" + minimum;
            }
            if (!TextUtils.isEmpty(maximum)) {
                tip += "<=" + maximum;
            }
            tip += "的值";
            // No stored input at all fails on the first box.
            if (editTexts == null || editTexts.size() == 0) {
                ToastUtil.showToast(AppParams.context, tip);
                addFocusToTheInputBox((EditText) offerflDTO.getData().get(Position1).getGoods_attr().get(position).getEditText().get(i));
                return false;
            }
            String s = editTexts.get(i);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showToast(AppParams.context, tip);
                addFocusToTheInputBox((EditText) offerflDTO.getData().get(Position1).getGoods_attr().get(position).getEditText().get(i));
                return false;
            }
            if (!TextUtils.isEmpty(minimum)) {
                // Both bound checks use ConvertUtil.SpecificSize, with the typed value first for
                // the minimum and the bound first for the maximum.
                boolean isRdInput = ConvertUtil.SpecificSize(s, minimum);
                if (!isRdInput) {
                    ToastUtil.showToast(AppParams.context, tip);
                    addFocusToTheInputBox((EditText) offerflDTO.getData().get(Position1).getGoods_attr().get(position).getEditText().get(i));
                    return false;
                }
            }
            if (!TextUtils.isEmpty(maximum)) {
                boolean isRdInput = ConvertUtil.SpecificSize(maximum, s);
                if (!isRdInput) {
                    ToastUtil.showToast(AppParams.context, tip);
                    addFocusToTheInputBox((EditText) offerflDTO.getData().get(Position1).getGoods_attr().get(position).getEditText().get(i));
                    return false;
                }
            }
            // Paper-source sections skip the multiple rule, even when a multiple is given.
            if (!offerflDTO.getData().get(Position1).isPaperSource() && ConvertUtil.convertToDouble(multiple, 0) != 0) {
                if (ConvertUtil.convertToDouble(s, 0) % ConvertUtil.convertToDouble(multiple, 0) != 0) {
                    ToastUtil.showToast(AppParams.context, tip);
                    addFocusToTheInputBox((EditText) offerflDTO.getData().get(Position1).getGoods_attr().get(position).getEditText().get(i));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 输入校验错误加焦点
     */
    private void addFocusToTheInputBox(EditText editText) {
        // Clearing the text fires the box's watcher, so the stored input for the value at
        // mCurrentInputItemPosition is set to an empty string too.
        editText.setText("");
        ViewUtil.requestFocus(editText);
    }

    /**
     * 字体颜色变绿
     *
     * @param gridView
     */
    private void onTextColor(int position, GridView gridView) {
        // Tapping the already highlighted cell does nothing. Otherwise the new cell is highlighted
        // and the previous one reset; either view may be a detached copy from getViewByPosition
        // when it is off screen.
        if (position == mChosenItem) {
            return;
        }
        View view1 = getViewByPosition(position, gridView);
        TextView goods_spec = (TextView) view1.findViewById(R.id.goods_spec);
        View goods_spec_view = (View) view1.findViewById(R.id.goods_spec_view);
        goods_spec.setTextColor(getResources().getColor(R.color.button));
        goods_spec_view.setVisibility(View.VISIBLE);
        if (mChosenItem >= 0) {
            View view = getViewByPosition(mChosenItem, gridView);
            TextView goods_specc = (TextView) view.findViewById(R.id.goods_spec);
            goods_specc.setTextColor(getResources().getColor(R.color.text_voucher));
            View goods_spec_viewc = (View) view.findViewById(R.id.goods_spec_view);
            goods_spec_viewc.setVisibility(View.GONE);
        }
        mChosenItem = position;
    }

    /**
     * Set by SetCustomSelection when the chosen value id matches one of two fixed ids; while set,
     * ScavengingMutualExclusion clears the mutex flag it would otherwise raise.
     */
    private String Param;
    boolean isPromptMutualExclusion = false;

    /**
     * Makes value position2 the choice of section position1; callers pass Position1, which is also
     * used for the grid cell. Toggling the drawer closes it, since it is open when this runs. The
     * old choice is unchecked and the values it excluded are re-enabled, then the rules are
     * applied again in mode 1, which refreshes the grid.
     */
    public void SetCustomSelection(int position1, int position2) {
        if (offerflDTO.getData().get(position1).getGoods_attr().get(position2)
                .getElevalueid().equals("497") || offerflDTO.getData().get(position1).getGoods_attr().get(position2)
                .getElevalueid().equals("498")) {
            isPromptMutualExclusion = true;
        } else {
            isPromptMutualExclusion = false;
        }
        Position2 = position2;
        showDrawerLayout();
        Offer22DTO.DataBean.GoodsAttrBean attrBean = offerflDTO.getData().get(position1).getGoods_attr().get(position2);
        List<Offer22DTO.DataBean> dataBeans = offerflDTO.getData();
        String GoodsAttr = attrBean.getElevaluename();
        // Custom values build their label from the stored input in key order. Example: name "尺寸"
        // with inputs "210" and "297" shows "尺寸*210*297" and keeps "210*297" as the custom value.
        // Validation runs first, so keys 0..input-1 are filled.
        if (attrBean.getUser_defined() == 1) {
            String param = "";
            SparseArray<String> editTexts = attrBean.getInputContent();
            for (int i = 0; i < editTexts.size(); i++) {
                GoodsAttr += "*" + editTexts.get(i);
                if (TextUtils.isEmpty(param)) {
                    param = editTexts.get(i);
                } else {
                    param += "*" + editTexts.get(i);
                }
            }
            attrBean.setElevaluename1(GoodsAttr);
            attrBean.setElevaluename2(param);
        } else {
            // Choosing a plain value clears the composed label of every custom value in the
            // section.
            for (int i = 0; i < offerflDTO.getData().get(position1).getGoods_attr().size(); i++) {
                Offer22DTO.DataBean.GoodsAttrBean dataBean = offerflDTO.getData().get(position1).getGoods_attr().get(i);
                if (dataBean.getUser_defined() == 1) {
                    dataBean.setElevaluename1("");
                    attrBean.setElevaluename2("");
                }
            }
        }
        View view = getViewByPosition(Position1, gridview);
        localtextviewNumber = (TextView) view.findViewById(R.id.goods_attr);
        localtextviewNumber.setText(GoodsAttr);

        //取消之前选中的属性并清除其互斥
        for (int i = 0; i < dataBeans.get(Position1).getGoods_attr().size(); i++) {
            // Only the first checked value is handled; ScavengingMutualExclusion with type 0 only
            // re-enables, it does not pick a replacement.
            if (dataBeans.get(Position1).getGoods_attr().get(i).isMyChecked()) {
                dataBeans.get(Position1).getGoods_attr().get(i).setMyChecked(false);
                mSelectItem = 0;
                ScavengingMutualExclusion(Position1, i, 0);
                break;
            }
        }
        dataBeans.get(Position1).setMutex(false);
        attrBean.setMyChecked(true);
        Select.set(Position1, attrBean.getElevalueid());
        // -1 matches no section, so the next cascade restarts its replacement counter at the
        // section's first value.
        mSelectItem = -1;
        MutualExclusion(1);
        HideIMEUtil.HideKeyboard(drawerLayout);
    }

    /**
     * 初始化属性默认值
     */
    private void initAttrDefaultValue(List<Offer22DTO.DataBean> dataList) {
        // Clears every section's mutex flag and seeds check marks and Select: from the previous
        // parameters when re-quoting, otherwise with defaults.
        for (int i = 0; i < dataList.size(); i++) {
            Offer22DTO.DataBean dataBean = dataList.get(i);
            dataBean.setMutex(false);
            if (discussPriceProductParameters != null) {
                initReOfferPriceValue(dataBean);
            } else {
                initDefaultAttrValue(dataBean);
            }
        }
    }

    /**
     * Checks the first attr, marks all attrs optional and adds exactly one id to Select. A section
     * with no attrs adds null.
     */
    private void initDefaultAttrValue(Offer22DTO.DataBean dataBean) {
        if (!ArrayUtil.isEmpty(dataBean.getGoods_attr())) {
            for (int j = 0; j < dataBean.getGoods_attr().size(); j++) {
                if (j == 0) {
                    dataBean.getGoods_attr().get(j).setMyChecked(true);
                    Select.add(dataBean.getGoods_attr().get(j).getElevalueid());
                } else {
                    dataBean.getGoods_attr().get(j).setMyChecked(false);
                }
                dataBean.getGoods_attr().get(j).setItOptional(true);
            }
        } else {
            Select.add(null);
        }
    }

    /**
     * For a section whose element appears in the previous parameters, checks the earlier value
     * when the section still offers it and marks every value optional; otherwise it falls back to
     * the defaults. Select gets one entry for each matching parameter entry, or null for a section
     * without values.
     */
    private void initReOfferPriceValue(Offer22DTO.DataBean dataBean) {
        Map<String, String> elementIdMaps = new HashMap<>();
        for (DiscussPriceProductParameters discussPriceProductParameter : discussPriceProductParameters) {
            elementIdMaps.put(discussPriceProductParameter.getElementid(), discussPriceProductParameter.getElevalueid());
        }
        if (elementIdMaps.containsKey(dataBean.getElement_id())) {
            for (int j = 0; j < discussPriceProductParameters.size(); j++) {
                if (dataBean.getElement_id().equals(discussPriceProductParameters.get(j).getElementid())) {
                    if (!ArrayUtil.isEmpty(dataBean.getGoods_attr())) {
                        if (dataBean.getGoodsAttrIds().containsKey(discussPriceProductParameters.get(j).getElevalueid())) {
                            for (int k = 0; k < dataBean.getGoods_attr().size(); k++) {
                                if (dataBean.getGoods_attr().get(k).getElevalueid().equals(discussPriceProductParameters.get(j).getElevalueid())) {
                                    dataBean.getGoods_attr().get(k).setMyChecked(true);
                                    Select.add(dataBean.getGoods_attr().get(k).getElevalueid());
                                } else {
                                    dataBean.getGoods_attr().get(k).setMyChecked(false);
                                }
                                dataBean.getGoods_attr().get(k).setItOptional(true);
                            }
                        } else {
                            initDefaultAttrValue(dataBean);
                        }
                    } else {
                        Select.add(null);
                    }
                }
            }
        } else {
            initDefaultAttrValue(dataBean);
        }
    }

    /**
     * The save button, shown only while the keyboard is up, validates and selects the value whose
     * boxes were last touched, as tapping its row would.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mParamSaveButton) {
            // 保存参数按钮绑在这里处理
            int position = mCurrentInputItemPosition;
            if (doesItReachTheRequirement(offerflDTO.getData().get(Position1).getGoods_attr().get(position).getInputContent(), position)) {
                SetCustomSelection(Position1, position);
            }
        } else {
            switch (v.getId()) {
                case R.id.imgbtn_back: //返回
                    finish();
                    break;
                case R.id.offer_credentials: //立即报价
                    // Onffer checks that every section has a label and rebuilds listmap; if any
                    // section carries a mutex flag, the user must confirm before the request is
                    // sent.
                    if (Onffer()) {
                        if (DetermineTheMutex()) {
                            StringBuilder contents = new StringBuilder("");
                            int size = 0;
                            int k = 0;
                            // k walks listmap past index 0 and past defaultSelect 0 entries to
                            // each section's own entry. Example: [goods, A, p(0), p(0), B] gives A
                            // for section 0, then skips to index 4 and gives B for section 1.
                            for (int i = 0; i < offerflDTO.getData().size(); i++) {
                                k++;
                                while (Integer.valueOf(0).equals(listmap.get(k).get("defaultSelect"))) {
                                    k++;
                                }
                                if (offerflDTO.getData().get(i).isMutex()) {
                                    size++;
                                    // Index 0 of listmap holds the goods_id entry, and extra paper
                                    // entries (marked 0) are skipped to reach section i's entry.
                                    contents.append("<font color=\"#ff0000\"  >" + listmap.get(k).get("option") + listmap.get(k).get("value") + "</font>");
                                } else {
                                    contents.append("" + listmap.get(k).get("option") + listmap.get(k).get("value"));
                                }
                                // Sections are separated by line breaks, with none after the last.
                                if (i < offerflDTO.getData().size() - 1) {
                                    contents.append("<br/>");
                                }
                            }
                            // Html.fromHtml turns the font tags into red spans, and size counts
                            // the flagged sections for the title.
                            Spanned spanned = Html.fromHtml(contents.toString());
                            new CommonDialog.Builder(getSupportFragmentManager())
                                    .setTitle(size + "个参数有冲突，请确认")
                                    .setMessage(spanned)
                                    .setNegativeButton("再看看", null)
                                    .setPositiveButton("立即报价", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            offer();
                                        }
                                    })
                                    .show();
                        } else {
                            offer();
                        }
                    }
                    break;
                case R.id.relative_address:// 点击更改地址
                    // Closes the drawer first, and creates the picker if processData2 has not
                    // built one yet.
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    if (mCitySelectPopupWindow == null) {
                        mCitySelectPopupWindow = AddressSelectFragment.newInstance(text_address, mEditAddressData);
                    }
                    mCitySelectPopupWindow.show(getSupportFragmentManager());
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * True when any section was flagged by a forced replacement in ScavengingMutualExclusion.
     */
    private boolean DetermineTheMutex() {
        for (int i = 0; i < offerflDTO.getData().size(); i++) {
            if (offerflDTO.getData().get(i).isMutex()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the chosen parameters: goodsauto below 2 sends joined strings, otherwise the whole
     * listmap JSON as all_ons. autotype selects the supplier endpoint, with flag 2, page 1 and
     * size 20, or the ladder price endpoint with flag 4. onSuccess routes each flag.
     */
    private void offer() {
        listmap1 = GsonUtils.createGsonString(listmap).toString();
        url = ConstValue.SERVR_URL + (ConvertUtil.convertToboolean(autotype) ? "supplier_price.php" : "goods.php");
        Map<String, Object> bmap = new HashMap<>();
        bmap.put("act", (ConvertUtil.convertToboolean(autotype) ? "supplier_ladder_price" : "ladder_price"));
        if ("100".equals(usertype)) {
            bmap.put("salesmanid", userid);
        }
        bmap.put("userid", userid);
        bmap.put("certificate", certificate);
        bmap.put("goodsid", goodsid);
        bmap.put("goods_id", goodsid);
        bmap.put("userType", usertype);
        bmap.put("froms", "Android");

        // Entries after goods_id count when defaultSelect is null or passes SpecificSize against
        // "1". Example: two plain sections (颜色, 红, id 11) and (尺寸, A4, id 22) give elevalueidstr
        // "11_22" and goods_attr "颜色:红_尺寸:A4".
        if (ConvertUtil.convertToInt(goodsauto, 0) < 2) {
            String goods_attr = "", elevalueidstr = "";
            for (int i = 1; i < listmap.size(); i++) {
                Object defaultSelect = listmap.get(i).get("defaultSelect");
                if (defaultSelect == null || ConvertUtil.SpecificSize(defaultSelect.toString(), "1")) {
                    String value_id = (String) listmap.get(i).get("value_id");
                    elevalueidstr = TextUtils.isEmpty(elevalueidstr) ? value_id : elevalueidstr + "_" + value_id;
                    String tag = listmap.get(i).get("option") + ":" + listmap.get(i).get("value");
                    goods_attr = TextUtils.isEmpty(goods_attr) ? tag : goods_attr + "_" + tag;
                }
            }
            bmap.put("goods_attr", goods_attr);
            bmap.put("elevalueidstr", elevalueidstr);
        } else {
            bmap.put("all_ons", listmap1);
        }
        if (ConvertUtil.convertToboolean(autotype)) {
            // A region chosen in the picker overrides the one set by processData2; this needs the
            // picker that processData2 created.
            if (!TextUtils.isEmpty(obtainEnabled(mCitySelectPopupWindow.getSelectedAddressData()))) {
                region_id = obtainEnabled(mCitySelectPopupWindow.getSelectedAddressData());
            }
            bmap.put("pagesize", "20");
            bmap.put("page", 1);
            bmap.put("region_id", region_id);
            new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, bmap, 2);
        } else {
            new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, bmap, 4);
        }
    }

    /**
     * Returns the most specific non-empty level: district, else city, else province, which may
     * itself be empty or null. Example: empty district with city "c" returns "c".
     */
    private String obtainEnabled(AddressDataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        if (!TextUtils.isEmpty(dataBean.getDistrict())) {
            return dataBean.getDistrict();
        }
        if (!TextUtils.isEmpty(dataBean.getCity())) {
            return dataBean.getCity();
        }
        return dataBean.getProvince();
    }

    /**
     * Requires a non-empty label in every grid cell, read through getViewByPosition, then rebuilds
     * listmap from the checked beans. When autotype is set, the region label must also be filled.
     */
    private boolean Onffer() {
        for (int i = 0; i < offerflDTO.getData().size(); i++) {
            View view = getViewByPosition(i, gridview);
            localtextviewNumber = (TextView) view.findViewById(R.id.goods_attr);
            if (TextUtils.isEmpty(localtextviewNumber.getText())) {
                ToastUtil.showToast(Offer22Activity.this, "请选择" + offerflDTO.getData().get(i).getGoods_spec());
                return false;
            }
        }
        listmap.clear();
        Map<String, Object> m = new HashMap<>();
        m.put("goods_id", goodsid);
        listmap.add(0, m);
        for (int i = 0; i < offerflDTO.getData().size(); i++) {
            Offer22DTO.DataBean data = offerflDTO.getData().get(i);
            for (int j = 0; j < data.getGoods_attr().size(); j++) {
                Offer22DTO.DataBean.GoodsAttrBean goodsAttrBean = data.getGoods_attr().get(j);
                if (goodsAttrBean.isMyChecked()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("element_id", data.getElement_id());
                    map.put("option", data.getGoods_spec());
                    map.put("value_id", goodsAttrBean.getElevalueid());
                    map.put("ele_id", goodsAttrBean.getElevalueid());

                    if (ConvertUtil.convertToboolean(autotype)) {
                        if (goodsAttrBean.getUser_defined() == 1) {
                            map.put("value", goodsAttrBean.getElevaluename1());
                            map.put("customValue", goodsAttrBean.getElevaluename2());
                        } else {
                            map.put("value", goodsAttrBean.getElevaluename());
                        }
                    } else {
                        if (goodsAttrBean.getUser_defined() == 1) {
                            map.put("value", goodsAttrBean.getElevaluename1());
                            map.put("customValue", goodsAttrBean.getElevaluename2());
                        } else {
                            map.put("value", goodsAttrBean.getElevaluename());
                        }
                    }
                    // A paper-source section first adds one defaultSelect 0 entry for each value
                    // that is not a paper parameter, then its own entry with defaultSelect 1; the
                    // conflict dialog relies on this order.
                    if (data.isPaperSource()) {
                        map.put("defaultSelect", 1);
                        for (int i1 = 0; i1 < data.getGoods_attr().size(); i1++) {
                            if (!data.getGoods_attr().get(i1).isPaperParam()) {
                                Map<String, Object> m1 = new HashMap<>();
                                m1.put("element_id", data.getElement_id());
                                m1.put("option", data.getGoods_spec());
                                m1.put("value_id", data.getGoods_attr().get(i1).getElevalueid());
                                m1.put("ele_id", data.getGoods_attr().get(i1).getElevalueid());
                                m1.put("value", data.getGoods_attr().get(i1).getElevaluename());
                                m1.put("defaultSelect", 0);
                                listmap.add(m1);
                            }
                        }
                    }
                    listmap.add(map);
                }
            }
        }

        if (ConvertUtil.convertToboolean(autotype)) {
            if (TextUtils.isEmpty(text_address.getText().toString())) {
                showToast("请选择区域");
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * @param pdListType 0初始化状态，1非初始化状态
     */
    private void MutualExclusion(int pdListType) {
        // For each section and each relation whose master element is that section and whose master
        // values contain its Select entry, every listed value of the slave section is marked not
        // optional. A checked one is replaced as well. Example: master value a chosen makes slave
        // value x unselectable, and in mode 0 a checked x passes the check to the next value.
        if (offerflDTO.getRelation() == null || offerflDTO.getRelation().size() == 0) {
            return;
        }
        for (int i = 0; i < offerflDTO.getData().size(); i++) {
            for (int i1 = 0; i1 < offerflDTO.getRelation().size(); i1++) {
                if (offerflDTO.getRelation().get(i1).getElemasterid().equals(offerflDTO.getData().get(i).getElement_id())) {
                    if (onDoesItInclude(offerflDTO.getRelation().get(i1).getElemastervalueid(), Select.get(i))) {
                        //如果 第二参数之类 为空
                        if ("0".equals(offerflDTO.getRelation().get(i1).getAndid()) || TextUtils.isEmpty(offerflDTO.getRelation().get(i1).getAndid())) {
                            for (int i2 = 0; i2 < offerflDTO.getData().size(); i2++) {
                                if (offerflDTO.getRelation().get(i1).getEleviceid().equals(offerflDTO.getData().get(i2).getElement_id())) {
                                    for (int i3 = 0; i3 < offerflDTO.getData().get(i2).getGoods_attr().size(); i3++) {
                                        //如果发现和跟当前参数冲突的参数值
                                        if (onDoesItInclude(offerflDTO.getRelation().get(i1).getElevicevalueid(), offerflDTO.getData().get(i2).getGoods_attr().get(i3).getElevalueid())) {
                                            //如果当前被选中
                                            if (offerflDTO.getData().get(i2).getGoods_attr().get(i3).isMyChecked()) {
                                                offerflDTO.getData().get(i2).getGoods_attr().get(i3).setMyChecked(false);
                                                if (pdListType == 0) {
                                                    // In mode 0 the next value in the section is checked
                                                    // and the rules are run again; when the conflicting
                                                    // value is last in its section, the section is left
                                                    // with nothing checked.
                                                    if (i3 + 1 < offerflDTO.getData().get(i2).getGoods_attr().size()) {
                                                        offerflDTO.getData().get(i2).getGoods_attr().get(i3 + 1).setMyChecked(true);
                                                        Select.set(i2, offerflDTO.getData().get(i2).getGoods_attr().get(i3 + 1).getElevalueid());
                                                        MutualExclusion(0);
                                                    }
                                                } else {
                                                    // In mode 1 the replacement comes from
                                                    // ScavengingMutualExclusion, and the loop stops, so
                                                    // that value keeps its optional flag.
                                                    ScavengingMutualExclusion(i2, i3, 1);
                                                    break;
                                                }
                                            }
                                            offerflDTO.getData().get(i2).getGoods_attr().get(i3).setItOptional(false);
                                        }
                                    }
                                }
                            }
                        } else {
                            //第二参数也须满足条件
                            for (int i2 = 0; i2 < offerflDTO.getData().size(); i2++) {
                                // The second condition needs a different section whose element is
                                // andid and whose Select entry is among the and-values.
                                if (i2 != i && offerflDTO.getRelation().get(i1).getAndid().equals(offerflDTO.getData().get(i2).getElement_id())
                                        && onDoesItInclude(offerflDTO.getRelation().get(i1).getAndvalueid(), Select.get(i2))) {
                                    for (int i3 = 0; i3 < offerflDTO.getData().size(); i3++) {
                                        if (offerflDTO.getRelation().get(i1).getEleviceid().equals(offerflDTO.getData().get(i3).getElement_id())) {
                                            for (int i4 = 0; i4 < offerflDTO.getData().get(i3).getGoods_attr().size(); i4++) {
                                                //如果发现和跟当前参数冲突的参数值
                                                if (onDoesItInclude(offerflDTO.getRelation().get(i1).getElevicevalueid(), offerflDTO.getData().get(i3).getGoods_attr().get(i4).getElevalueid())) {
                                                    if (offerflDTO.getData().get(i3).getGoods_attr().get(i4).isMyChecked()) {
                                                        offerflDTO.getData().get(i3).getGoods_attr().get(i4).setMyChecked(false);
                                                        if (pdListType == 0) {
                                                            if (i4 + 1 < offerflDTO.getData().get(i3).getGoods_attr().size()) {
                                                                offerflDTO.getData().get(i3).getGoods_attr().get(i4 + 1).setMyChecked(true);
                                                                Select.set(i3, offerflDTO.getData().get(i3).getGoods_attr().get(i4 + 1).getElevalueid());
                                                                MutualExclusion(0);
                                                            }
                                                        } else {
                                                            ScavengingMutualExclusion(i3, i4, 1);
                                                            break;
                                                        }
                                                    }
                                                    offerflDTO.getData().get(i3).getGoods_attr().get(i4).setItOptional(false);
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
        }
        // Mode 0 runs before the adapter exists, so only mode 1 refreshes the grid.
        if (pdListType != 0) {
            offer4Adaper.notifyDataSetChanged();
        }
    }

    /**
     * 清除互斥
     */
    private void ScavengingMutualExclusion(int position, int position1, int type) {
        // Re-enables every value of each slave section whose relation lists the given value as
        // master value or as and-value. This is broad, so the MutualExclusion(1) that follows must
        // disable what is still in conflict.
        if (offerflDTO.getRelation() == null || offerflDTO.getRelation().size() == 0) {
            return;
        }
        for (int i1 = 0; i1 < offerflDTO.getRelation().size(); i1++) {
            if (onDoesItInclude(offerflDTO.getRelation().get(i1).getElemastervalueid(), offerflDTO.getData().get(position).getGoods_attr().get(position1).getElevalueid())) {
                for (int i = 0; i < offerflDTO.getData().size(); i++) {
                    if (offerflDTO.getRelation().get(i1).getEleviceid().equals(offerflDTO.getData().get(i).getElement_id())) {
                        for (int i2 = 0; i2 < offerflDTO.getData().get(i).getGoods_attr().size(); i2++) {
                            offerflDTO.getData().get(i).getGoods_attr().get(i2).setItOptional(true);
                        }
                    }
                }
            }
            if (!"0".equals(offerflDTO.getRelation().get(i1).getAndid())
                    && !TextUtils.isEmpty(offerflDTO.getRelation().get(i1).getAndid())) {
                if (onDoesItInclude(offerflDTO.getRelation().get(i1).getAndvalueid(), offerflDTO.getData().get(position).getGoods_attr().get(position1).getElevalueid())) {
                    for (int i = 0; i < offerflDTO.getData().size(); i++) {
                        if (offerflDTO.getRelation().get(i1).getEleviceid().equals(offerflDTO.getData().get(i).getElement_id())) {
                            for (int i2 = 0; i2 < offerflDTO.getData().get(i).getGoods_attr().size(); i2++) {
                                offerflDTO.getData().get(i).getGoods_attr().get(i2).setItOptional(true);
                            }
                        }
                    }
                }
            }
        }

        // Type 1 picks a replacement: repeated cascades into the same section advance mCumulative,
        // and a new section starts at 0. Example: a section with 3 values tries values 0, 1 and 2,
        // and a fourth cascade returns with nothing checked.
        if (type == 1) {
            if (mSelectItem == position) {
                mCumulative++;
            } else {
                mCumulative = 0;
            }
            mSelectItem = position;
            if (mCumulative >= offerflDTO.getData().get(position).getGoods_attr().size()) {
                return;
            }
            offerflDTO.getData().get(position).getGoods_attr().get(mCumulative).setMyChecked(true);
            // The section gets a mutex flag, which drives the quote confirmation dialog, unless
            // the choice matched the ids checked in SetCustomSelection.
            if (!isPromptMutualExclusion) {
                offerflDTO.getData().get(mSelectItem).setMutex(true);
            } else {
                offerflDTO.getData().get(mSelectItem).setMutex(false);
            }
            Select.set(position, offerflDTO.getData().get(position).getGoods_attr().get(mCumulative).getElevalueid());
            MutualExclusion(1);
        }
    }

    /**
     * Handles the ladder price response (flag 4): empty activity prices become empty strings
     * before Offer3Activity is opened. "map" carries the snapshot taken in offer(), and "all_ons"
     * carries listmap serialised again.
     */
    private void processData1(Response<String> result) {
        Offer3DTO gsonBean = GsonUtils.changeGsonToBean(result.body(), Offer3DTO.class);
        if (gsonBean != null) {
            if (gsonBean.getError() == 1) {
                String total_price = gsonBean.getData().getTotal_price();
                String ladder_price = gsonBean.getData().getLadder_price();
                String activity_ladder_price = "";
                if (!TextUtils.isEmpty(gsonBean.getData().getActivity_ladder_price())) {
                    activity_ladder_price = gsonBean.getData().getActivity_ladder_price();
                }

                String activity_price = "";
                if (!TextUtils.isEmpty(gsonBean.getData().getActivity_price())) {
                    activity_price = gsonBean.getData().getActivity_price();
                }

                Intent intent = new Intent(Offer22Activity.this, Offer3Activity.class);

                intent.putExtra("goodname", goodname);
                intent.putExtra("goods_id", goodsid);
                intent.putExtra("goodsauto", goodsauto);
                intent.putExtra("ladder_price", ladder_price);
                intent.putExtra("total_price", total_price);
                intent.putExtra("activity_price", activity_price);
                intent.putExtra("activity_ladder_price", activity_ladder_price);
                intent.putExtra("map", listmap1);
                intent.putExtra("all_ons", GsonUtils.createGsonString(listmap).toString());
                startActivity(intent);
            } else {
                showToast(gsonBean.getMessage());
            }
        } else {
            Okhttp.OkgoError(this, result);
        }
    }

    /**
     * Toggles the drawer; SetCustomSelection runs while it is open, so there it closes it.
     */
    private void showDrawerLayout() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT) == false) {
            drawerLayout.openDrawer(Gravity.RIGHT);//  右面的布局
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * The flag is the one passed to OnHttps: 0 for the attribute load, 2 for the supplier list and
     * 4 for the ladder price. Flag 1 keeps the body in addresslist and runs processData2 again.
     */
    @Override
    public void onSuccess(int flag, Response<String> result) {
        switch (flag) {
            case 0: // 界面加载
                LogUtil.Error("Test", "报价三级=" + result.body());
                processData2(result);
                break;
            case 1: // 地区
                addresslist = result.body();
                processData2(result);
                break;
            case 2: // 获取供应商列表
                LogUtil.Error("Test", "获取供应商列表=" + result.body());
                String body = result.body();

                SelectingSuppliersServerResult dataBeans = BaseServerResult.parseData(body, SelectingSuppliersServerResult.class);
                if (BaseServerResult.isNormal(dataBeans)) {
                    SuppliersPriceDataBean data = dataBeans.getData();
                    // The supplier screen opens only when at least one supplier price came back;
                    // otherwise the server message is shown.
                    if (data != null && data.getSupplier_prices() != null && data.getSupplier_prices().size() != 0) {
                        listmap1 = GsonUtils.createGsonString(listmap).toString();

                        Intent intent = new Intent(this, OfferSelectingSuppliersActivity.class);
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("region_id", region_id);
                        intent.putExtra("all_ons", listmap1);
                        intent.putExtra("goodsauto", goodsauto);
                        // The cast needs SuppliersPriceDataBean to implement Parcelable.
                        intent.putExtra("response", (Parcelable) data);
                        startActivity(intent);
                    } else {
                        showToast(dataBeans.getMessage());
                    }
                } else {
                    if (dataBeans != null) {
                        showToast(dataBeans.getMessage());
                    } else {
                        showToast(R.string.server_data_error);
                    }
                }
                break;
            case 4: //立即报价
                processData1(result);
                break;
            default:
                break;
        }
    }

    /**
     * Any failed request goes to the shared parser, and a failed initial load (flag 0) also shows
     * the empty view.
     */
    @Override
    public void onError(int flag, Response<String> result) {
        Okhttp.ParseError(this, result);
        if (flag == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        }
    }

    /**
     * 嵌套集合是否包含
     */

    private boolean onDoesItInclude(List<String> elemastervalueid, String elevalueid) {
        // A null or empty list contains nothing. A null id, such as the Select entry of a section
        // without values, matches no element.
        if (elemastervalueid == null || elemastervalueid.size() == 0) {
            return false;
        }

        for (String s : elemastervalueid) {
            if (s.equals(elevalueid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // An open options popup is dismissed before back leaves the screen.
        if (pwOptions != null && pwOptions.isShowing()) {
            pwOptions.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 自定义数量EditText值改变
     *
     * @param position
     * @param contents
     */
    public void onValueChange(int position, String contents) {
        // Stores the text under the box index in the inputContent of value
        // mCurrentInputItemPosition in section Position1, creating the array on first use. The
        // value index comes from that field, not from the watcher, so callers must set it before
        // changing text.
        List<Offer22DTO.DataBean> dataBeans = offerflDTO.getData();
        if (ArrayUtil.isGetSafe(dataBeans, Position1)
                && ArrayUtil.isGetSafe(dataBeans.get(Position1).getGoods_attr(), mCurrentInputItemPosition)) {
            SparseArray<String> inputContent = dataBeans.get(Position1).getGoods_attr().get(mCurrentInputItemPosition).getInputContent();
            if (inputContent == null) {
                inputContent = new SparseArray<>();
            }
            inputContent.put(position, contents);
            dataBeans.get(Position1).getGoods_attr().get(mCurrentInputItemPosition).setInputContent(inputContent);
        }
    }

    /**
     * While the keyboard is shown, the save button replaces the quote button; the view then
     * scrolls to the bottom and the last touched box gets focus again.
     */
    @Override
    public void onKeyboardStateChanged(boolean isShow, int rectHeight, int rectWidth) {
        mParamSaveButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        offer_credentials.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        if (mFocusEtitText != null) {
            mFocusEtitText.requestFocus();
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_paramenter_seletion;
    }

    /**
     * Index, within section Position1, of the value whose input boxes were last touched; it starts
     * at 0.
     */
    private int mCurrentInputItemPosition;


    /**
     * One watcher per input box, bound to that box and its index; every change reports the box's
     * full text, not just the changed part.
     */
    class MyTextWatcher implements TextWatcher {

        private int mPosition;

        private EditText mEvalidate;

        public MyTextWatcher(EditText validate) {
            mEvalidate = validate;
        }

        public void updatePosition(int position) {
            mPosition = position;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onValueChange(mPosition, mEvalidate.getText().toString());
        }

    }

    /**
     * Saves the picked region as JSON to the "config" preferences under userid plus
     * "storage_address", using a synchronous commit. Nothing is written without a picker, an
     * address name and a province id.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mCitySelectPopupWindow == null) return;
        String addressName = mCitySelectPopupWindow.getAddressName();
        String selectProvinceId = mCitySelectPopupWindow.getSelectProvinceId();
        if (TextUtils.isEmpty(addressName) || TextUtils.isEmpty(selectProvinceId)) return;
        Map<String, String> addrMap = new HashMap<>();
        addrMap.put("province", selectProvinceId);
        addrMap.put("city", mCitySelectPopupWindow.getSelectCityId());
        addrMap.put("district", mCitySelectPopupWindow.getSelectDistrictId());
        addrMap.put("address_text", addressName); // 用于显示
        // 更新到本地设置
        SharedPreferences sharedPreferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(userid + "storage_address", GsonUtils.createGsonString(addrMap).toString());
        editor.commit();
    }
}
