/*
 * Lets a user configure a made-to-order product and place an order for it. initView reads the
 * goods id from the launching Intent and sends two requests: one for top-level categories (mode 1)
 * and one for the goods' attribute list (mode 2). processData2 turns the attribute response into
 * grid rows. Row 0 is the category, row 1 is the goods name (loaded by a mode 3 request once a
 * category is picked), and each row from 2 up maps to attribute data index row minus 2. Tapping a
 * row opens the right-hand drawer with that row's options or input boxes, and choices are stored
 * in list1, phonr and each attribute's input content. The order button validates the rows, builds
 * a spec string and an id chain, posts check_order (mode 0), and opens ConfirmOrderActivity with
 * the returned order.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.CustomizeAdaper;
import com.Brirovo.DaMiYinApp.adapter.CustomizelistAdaper;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//按需定制页面
@BindEventBus
public class CustomizeOnDemandActivity extends BaseActivity implements View.OnClickListener, OkhttpBack, KeyboardLayout.KeyboardLayoutListener {

    private TextView imgbtn_back;
    private GridView gridview;//商品属性项
    private ListView listView;//侧滑菜单中的分类列表
    /**
     * Built once, on the first successful attribute parse, over list1; later parses only call
     * notifyDataSetChanged on it.
     */
    private CustomizeAdaper customizeAdaper;

    private TextView localtextviewNumber;
    private TextView tv_title;
    /**
     * Rebuilt every time grid row 0 or 1 is tapped, over list2 or list3, so the drawer list always
     * shows the options for the row that was tapped.
     */
    private CustomizelistAdaper offerListAdaper;
    private Button offer_credentials;
    /**
     * Overwritten by each request method before it sends, so it only holds the address of the most
     * recent request.
     */
    private String url;
    /**
     * Non-null attribute entries from the attribute response, in response order; the submit and
     * required-field checks read entry i for grid row i + 2.
     */
    private List<Offer22DTO.DataBean> catnameList1 = new ArrayList<>();
    /**
     * Goods-name categories from the mode 3 response, kept in step with list3 so that a drawer
     * index picks the matching catid on submit.
     */
    private List<HomeFragmentDTO.DataBean> catnameList2 = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private String catid;

    /**
     * One map per grid row, holding goods_spec (the label), elevaluename (the chosen text) and
     * is_must; rows 0 and 1 are the two fixed category rows.
     */
    private List<Map<String, String>> list1 = new ArrayList<>();

    /**
     * Replaced by each parsed attribute response; the click and validation paths reach the open
     * row's data through index Position1 - 2.
     */
    private Offer22DTO offerflDTO = new Offer22DTO();
    /**
     * Holds only the two fixed labels used for grid rows 0 and 1.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Top-level categories from the mode 1 response, kept in step with list2; phonr.get(0) indexes
     * into it on submit to get the chosen catid.
     */
    private List<HomeFragmentDTO.DataBean> catnameList = new ArrayList<>();
    /**
     * Index of the chosen option for each grid row, aligned with list1. Every row starts at 10000,
     * and onClick skips attribute rows that still hold that value.
     */
    private List<Integer> phonr = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    /**
     * Filled only in onActivityResult, from MyApplication.getCustom().
     */
    private List<String> list4 = new ArrayList<>();
    /**
     * Grid row whose options the drawer is showing; attribute data is read at Position1 - 2, so
     * for attribute rows it must be at least 2.
     */
    private int Position1;
    /**
     * Option index most recently picked inside the drawer for row Position1.
     */
    private int Position2;
    private String result;
    private LinearLayout ll_no_order;
    private RelativeLayout rela_qurenzheng, relative;
    private String goodname;
    private String goods_spec;
    /**
     * Raw JSON text of the attribute response; onJson parses it again to read per-attribute keys
     * that Offer22DTO does not expose.
     */
    private String body1;
    private String goodsauto;
    private LinearLayout line2;
    private TextView goods_attr;
    /**
     * Set up in initView to always print two decimals with no grouping, e.g. 1234.5 becomes
     * "1234.50".
     */
    private NumberFormat nf;

    /**
     * Drawer container for one attribute's options; onSlidingMenu empties and refills it each time
     * an attribute row is opened.
     */
    @BindView(R.id.skid_layout)
    private LinearLayout mSkidLayout;

    @BindView(R.id.list_view_content_iew)
    private View mListViewContentView;

    /**
     * Marked with BindClick so its clicks reach onClick, where it is checked before the id switch;
     * it is only visible while the soft keyboard is up.
     */
    @BindClick
    @BindView(R.id.param_save_button)
    private Button mParamSaveButton;

    protected LayoutInflater mLayoutInflater, mLayoutInflater1;
    /**
     * Where the last ACTION_DOWN landed on the content view, compared with ACTION_UP to tell a tap
     * from a drag.
     */
    private float mClickX, mClickY;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout mKeyboardLayout;
    /**
     * Watcher for the most recently created input box; updatePosition acts on whichever watcher
     * this field holds at the time.
     */
    private MyTextWatcher mTextWatcher;
    /**
     * Option index of the input box last touched; the save button validates and applies that
     * option.
     */
    private int mCurrentInputItemPosition;
    private EditText mFocusEtitText;
    /**
     * Grid row currently highlighted by onTextColor; -1 means no row has been highlighted yet.
     */
    private int mChosenItem = -1;
    private String goodsid;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_offer2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        // goodsid goes into every request, goodname becomes the title, and goodsauto is sent only
        // with the attribute request.
        goodsid = intent.getStringExtra("goodsid");
        goodname = intent.getStringExtra("goodname");
        goodsauto = intent.getStringExtra("goodsauto");
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order1);
        // Stays hidden unless the attribute response has no data, reports another error value, or
        // fails.
        ll_no_order.setVisibility(View.GONE);
        tv_title.setText(goodname);
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        gridview = (GridView) findViewById(R.id.gridview);
        listView = (ListView) findViewById(R.id.v4_listview);
        drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        // Locked closed so a swipe cannot open the drawer; code opens it directly with openDrawer,
        // which the lock does not block.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //设置菜单布局是透明的，否则看不到主布局
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        // Closes the open drawer when the user taps the main content, so tapping outside the menu
        // dismisses it.
        mListViewContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mClickX = event.getX();
                        mClickY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Down and up must land on exactly the same coordinates, so any finger
                        // movement counts as a drag and leaves the drawer open. The listener
                        // returns false, so the touch still reaches the views underneath.
                        if (mClickX == event.getX() && mClickY == event.getY()
                                && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            drawerLayout.closeDrawer(Gravity.RIGHT);
                        }
                        break;
                }
                return false;
            }
        });

        offer_credentials = (Button) findViewById(R.id.offer_credentials);
        offer_credentials.setText("立即下单");
        offer_credentials.setOnClickListener(this);
        line2 = (LinearLayout) findViewById(R.id.line2);
        relative = (RelativeLayout) findViewById(R.id.relative);
        goods_attr = (TextView) findViewById(R.id.goods_attr);
        // Configures the price formatter used in SetCustomSelection, e.g. 160 prints as "160.00"
        // and 1234.567 as "1234.57".
        nf=NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);//保留两位小数
        nf.setMinimumFractionDigits(2);
        nf.setGroupingUsed(false);//不使用分组分隔符
        rela_qurenzheng = (RelativeLayout) findViewById(R.id.rela_qurenzheng);
        rela_qurenzheng.setOnClickListener(this);
        mLayoutInflater = LayoutInflater.from(this);
        mLayoutInflater1 = LayoutInflater.from(this);
        // Lets onKeyboardStateChanged swap the save and order buttons as the keyboard shows and
        // hides.
        mKeyboardLayout.setKeyboardListener(this);
        // Both requests go out back to back and their replies may arrive in either order; row 0's
        // options come from the mode 1 reply, while the grid itself is built from the mode 2
        // reply.
        assignData2();//商品分类
        assignData();//商品属性
    }

    /**
     * 商品分类
     **/
    private void assignData2() {
        // Sends catid 0 with request mode 1, and onSuccess puts that reply into list2. assignData1
        // sends the same act with a chosen catid under mode 3, which fills list3 instead.
        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "category_operation");
        params.put("catid", 0);
        params.put("goodsid", goodsid);
        new Okhttp()
                .setRequestCallBack(this)
                .OnHttps(url, this, this, params, 1);
    }

    /**
     * 商品属性列表
     **/
    private void assignData() {
        // Tagged as request mode 2, whose reply onSuccess passes to processData2.
        url = ConstValue.SERVR_URL + "goods.php";
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "goods_attribute");
        params.put("goodsid", goodsid);
        params.put("goodsauto", goodsauto);
        new Okhttp()
                .setRequestCallBack(this)
                .OnHttps(url, this, this, params, 2);
    }

    /**
     * 数据解析
     **/
    private void processData2(Response<String> response) {
        // The raw body is kept in body1 as well as parsed, because onJson later reads extra fields
        // from it by index.
        body1 = response.body();
        offerflDTO = GsonUtils.changeGsonToBean(body1, Offer22DTO.class);
        if (offerflDTO != null) {
            // Only an error value of 1 builds the grid; any other value, or null data, shows the
            // empty layout and hides line2.
            if (offerflDTO.getError() == 1) {

                if (offerflDTO.getData() != null) {
                    // Clears all four row lists together, so a repeated parse does not append
                    // duplicate rows or leave phonr out of step with list1.
                    list.clear();
                    catnameList1.clear();
                    list1.clear();
                    phonr.clear();
                    list.add("商品分类");
                    list.add("商品名称");
                    // Adds the two fixed rows for category and goods name. Both are marked
                    // required and start with no option chosen.
                    for (int i = 0; i < 2; i++) {
                        //自定义属性名称
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("goods_spec", list.get(i));
                        map.put("elevaluename", "");
                        map.put("is_must", "1");
                        list1.add(map);
                        phonr.add(10000);
                    }
                    // Null entries are skipped, so no row is added for them in list1, phonr or
                    // catnameList1.
                    for (int i = 0; i < offerflDTO.getData().size(); i++) {
                        if (offerflDTO.getData().get(i) != null) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("goods_spec", offerflDTO.getData().get(i).getGoods_spec());
                            map.put("elevaluename", "");
                            map.put("is_must", offerflDTO.getData().get(i).getIs_must());
                            catnameList1.add(offerflDTO.getData().get(i));
                            list1.add(map);
                            phonr.add(10000);
                        }
                    }
                    // The discount banner shows only when activity_percent converts to a number
                    // above 0, e.g. "0.8"; a missing or zero value hides it.
                    if (ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0.0) > 0){
                        relative.setVisibility(View.VISIBLE);
                    }else{
                        relative.setVisibility(View.GONE);
                    }
                    if (customizeAdaper == null) {
                        customizeAdaper = new CustomizeAdaper(CustomizeOnDemandActivity.this, list1);
                        gridview.setAdapter(customizeAdaper);
                    } else {
                        customizeAdaper.notifyDataSetChanged();
                    }

                    // The listener is set again on every parse, and its closures read the fields'
                    // current values when a tap happens.
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Rows from 2 up are attributes and use the drawer's custom layout;
                            // rows 0 and 1 use the plain list instead.
                            if (position > 1) {//商品属性部分
                                listView.setVisibility(View.GONE);
                                mSkidLayout.setVisibility(View.VISIBLE);
                                onSlidingMenu(offerflDTO.getData(), position);
                            } else {//商品分类部分
                                mSkidLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                List<String> Customizelist = new ArrayList<>();
                                // Reads the row's current text so the list adapter can get the
                                // current choice along with phonr.
                                View view1 = getViewByPosition(position, gridview);
                                localtextviewNumber = (TextView) view1.findViewById(R.id.goods_attr);

                                String s = localtextviewNumber.getText().toString();
                                onTextColor(position, gridview);
                                if (position == 0) {
                                    // Customizelist points at list2 or list3 itself, not at a
                                    // copy, so it shows whatever the last category reply loaded.
                                    Customizelist = list2;
                                } else if (position == 1) {
                                    Customizelist = list3;
                                }
                                // The goods-name row can only open once list3 has entries, and
                                // those arrive only from the mode 3 request sent after a category
                                // is picked.
                                if (Customizelist.size() == 0 && position == 1) {
                                    showToast("请先选择商品分类");
                                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                        drawerLayout.closeDrawer(Gravity.RIGHT);
                                    }
                                } else {//两种商品分类
                                    drawerLayout.openDrawer(Gravity.RIGHT);
                                    offerListAdaper = new CustomizelistAdaper(CustomizeOnDemandActivity.this, Customizelist, s, position, phonr);
                                    listView.setAdapter(offerListAdaper);
                                    // Copied into an effectively final local so the inner item
                                    // listener can capture it.
                                    final List<String> Customizelist1 = Customizelist;
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                            Position1 = position;
                                            Position2 = position1;
                                            // Picking a category requests that category's goods
                                            // names. It also clears row 1's text and resets
                                            // phonr[1] to 10000, so an earlier goods name is not
                                            // submitted with the new category.
                                            if (position == 0) {
                                                assignData1(catnameList.get(position1).getCatid());
                                                View view1 = getViewByPosition(1, gridview);
                                                TextView goods_attr = (TextView) view1.findViewById(R.id.goods_attr);
                                                goods_attr.setText("");
                                                goods_attr.setHint("请选择(必填)");
                                                phonr.set(1, 10000);
                                            }
                                            // The drawer is open at this point, so this toggle
                                            // closes it.
                                            showDrawerLayout();
                                            localtextviewNumber.setText(Customizelist1.get(position1));

                                            // The row's map is replaced, keeping its label and
                                            // setting the chosen name, so list1 reflects the
                                            // selection.
                                            Map<String, String> map = new HashMap<>();
                                            map.put("goods_spec", list1.get(position).get("goods_spec"));
                                            map.put("elevaluename", Customizelist1.get(position1));
                                            list1.set(position, map);
                                            // Stores the option index, e.g. picking the third
                                            // category stores 2, which onClick later uses to find
                                            // that category's catid.
                                            phonr.set(position, position1);
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    ll_no_order.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                }
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
            }
        } else {
            // Reached when the body does not parse into Offer22DTO; the error parser reports the
            // response.
            Okhttp.ParseError(this, response);
        }
    }

    /**
     * 在侧滑菜单中显示所选商品属性的各个选项
     **/
    private void onSlidingMenu(List<Offer22DTO.DataBean> data, int position) {
        // Hides the keyboard left open by a previous attribute's input box before the drawer
        // changes.
        HideIMEUtil.HideKeyboard(gridview);
        // Tapping the row already shown while the drawer is open acts as a toggle: it closes the
        // drawer and leaves the contents as they are.
        if (position == Position1 && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        mSkidLayout.removeAllViews();
        drawerLayout.openDrawer(Gravity.RIGHT);
        Position1 = position;
        // Converts the grid row to the attribute data index, e.g. row 3 reads data entry 1.
        int position2 = position - 2;
        goods_spec = data.get(position2).getGoods_spec();
        onTextColor(Position1, gridview);
        // The raw JSON entry for the same attribute supplies the keys minimum1/maximum1/long1,
        // minimum2/maximum2/long2 and so on for its input boxes.
        JSONObject jsonObject = onJson(position2);
        List<Offer22DTO.DataBean.GoodsAttrBean> goodsAttrBeans = data.get(position2).getGoods_attr();
        // Inflates one option row per attribute value, tagged with its index i, in the order the
        // server sent them.
        for (int i = 0; i < goodsAttrBeans.size(); i++) {
            View view = mLayoutInflater.inflate(R.layout.parameter_selection_item_view, null);
            view.setTag(i);
            TextView parameter = (TextView) view.findViewById(R.id.parameter);
            ImageView item_abolish = (ImageView) view.findViewById(R.id.item_abolish);
            LinearLayout customLayout = (LinearLayout) view.findViewById(R.id.custom_parameter_layout);
            View relativeLayout = view.findViewById(R.id.constraintlayout_parameter);
            mSkidLayout.addView(view);
            Offer22DTO.DataBean.GoodsAttrBean bean = goodsAttrBeans.get(i);
            // Options with no value name show the attribute's own spec name as their label.
            if (TextUtils.isEmpty(bean.getElevaluename())) {
                parameter.setText(data.get(position2).getGoods_spec());
            } else {
                parameter.setText(bean.getElevaluename());
            }

            item_abolish.setImageResource(bean.isMyChecked()
                    ? R.mipmap.icon_select_green
                    : R.mipmap.icon_set_right_arrow);
            // The arrow is hidden only for user-defined options that are not checked; checked
            // options always show the green tick.
            item_abolish.setVisibility(bean.isMyChecked() || bean.getUser_defined() != 1 ? View.VISIBLE : View.GONE);
            parameter.setTextColor(bean.isMyChecked()
                    ? AppParams.context.getResources().getColor(R.color.button)
                    : AppParams.context.getResources().getColor(R.color.text_voucher));
            customLayout.removeAllViews();
            // Input boxes are built only for user-defined options that ask for at least one input,
            // and only when onJson returned an object to read the limits from.
            if (bean.getUser_defined() == 1 && bean.getInput() > 0) {
                SparseArray<EditText> editTexts = new SparseArray<>();
                if (jsonObject != null) {
                    // One box per input, e.g. an input count of 2 gives two boxes, labelled from
                    // long1 and long2.
                    for (int j = 0; j < bean.getInput(); j++) {
                        View view1 = mLayoutInflater1.inflate(R.layout.item_validate_enter, null);
                        view1.setTag(j);
                        customLayout.addView(view1);
                        // Attributes flagged is_other use the et_validate1 box instead of
                        // et_validate.
                        EditText et_validate = view1.findViewById("1".equals(data.get(position2).getIs_other()) ? R.id.et_validate1 : R.id.et_validate);
                        et_validate.setVisibility(View.VISIBLE);
                        editTexts.put(j, et_validate);
                        //title!!
                        final TextView text = (TextView) view1.findViewById(R.id.text);
                        // Flags are tested in order: is_number gives integer input, then is_money
                        // gives decimal input with PointLengthFilter, then is_other gives
                        // multi-line text, and anything else gives plain text.
                        if ("1".equals(data.get(position2).getIs_number())) {
                            et_validate.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if ("1".equals(data.get(position2).getIs_money())) {
                            et_validate.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                            et_validate.setFilters(new InputFilter[]{
                                    new PointLengthFilter()
                            });
                        } else if ("1".equals(data.get(position2).getIs_other())) {
                            et_validate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            et_validate.setSingleLine(false);
                        } else {
                            et_validate.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // finalI is the option index i, not the box index j; the touch handler and
                        // the watcher both record it as the item whose input content is edited.
                        final int finalI = i;
                        // On finger-up, records the box and its option, so the keyboard listener
                        // can refocus it and the save button knows which option to validate.
                        et_validate.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    mFocusEtitText = et_validate;
                                    mCurrentInputItemPosition = finalI;
                                }
                                return false;
                            }
                        });
                        // updatePosition(j) works through the mTextWatcher field, so it must run
                        // after this assignment to give the box index to this box's watcher.
                        mTextWatcher = new MyTextWatcher(et_validate);
                        mTextWatcher.mItemPosition = finalI;
                        et_validate.addTextChangedListener(mTextWatcher);
                        updatePosition(j);
                        text.setVisibility(View.VISIBLE);
                        String temp;
                        // Restores text saved in the bean for box j, or an empty string if nothing
                        // was saved. The watcher is already attached, so setting the text also
                        // passes through onValueChange.
                        if (bean.getInputContent() == null
                                || TextUtils.isEmpty(bean.getInputContent().get(j))) {
                            temp = "";
                        } else {
                            temp = bean.getInputContent().get(j);
                        }

                        et_validate.setText(temp);
                        et_validate.setSelection(temp.length());
                        // JSON keys are numbered from 1, so box j = 0 reads minimum1, maximum1 and
                        // long1.
                        String minimum = jsonObject.optString("minimum" + (j + 1));
                        String maximum = jsonObject.optString("maximum" + (j + 1));
                        text.setText(jsonObject.optString("long" + (j + 1)));
                        String text1 = "";
                        // The hint depends on the bounds. With neither bound it prompts with the
                        // spec name. With both, or with only minimum, it uses the range format
                        // (maximum is empty in the second case). With only a maximum the hint
                        // stays empty.
                        if (TextUtils.isEmpty(maximum) && TextUtils.isEmpty(minimum)) {
                            text1 = String.format(AppParams.context.getString(R.string.quote_please_enter1),
                                    data.get(Position1 - 2).getGoods_spec()
                            );
                        }else if (!TextUtils.isEmpty(maximum) && !TextUtils.isEmpty(minimum)) {
                            text1 = String.format(AppParams.context.getString(R.string.please_enter_a_value_of), minimum, maximum);
                        } else if (!TextUtils.isEmpty(minimum)) {
                            text1 = String.format(AppParams.context.getString(R.string.please_enter_a_value_of), minimum, maximum);
                        }
                        et_validate.setHint(text1);
                    }
                    // Keeps the boxes on the bean, keyed by box index, so validation can clear and
                    // focus the failing one.
                    bean.setEditText(editTexts);
                }
            }
            final int finalI1 = i;
            // Picking a user-defined option first validates its inputs; other options are applied
            // immediately.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Position2 = finalI1;
                    if (bean.getUser_defined() == 1) {
                        if (doesItReachTheRequirement(bean.getInputContent(), Position2)) {
                            SetCustomSelection(Position1, finalI1);
                        }
                    } else {
                        SetCustomSelection(Position1, finalI1);
                    }

                }
            });
        }
    }

    /**
     * json数据
     **/

    private JSONObject onJson(int position) {
        // Parses body1 again and takes the data array entry at position as a JSONObject; an empty
        // entry goes through Gson.toJson before parsing. Parse failures are printed and null is
        // returned, and onSlidingMenu then skips the input boxes.
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject1 = new JSONObject(body1);
            jsonArray = jsonObject1.optJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String customize = jsonArray.optString(position);
        if (TextUtils.isEmpty(customize)) {
            customize = new Gson().toJson(customize);
        }
        try {
            jsonObject = new JSONObject(customize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 商品文字颜色改变
     **/
    private void onTextColor(int position, GridView gridview) {
        // Re-tapping the highlighted row does nothing; otherwise the new row is highlighted, the
        // previous one is returned to normal text colour, and mChosenItem moves.
        if (position == mChosenItem) {
            return;
        }
        View view = getViewByPosition(position, gridview);
        TextView textView = (TextView) view.findViewById(R.id.goods_spec);
        View viewById = view.findViewById(R.id.goods_spec_view);
        textView.setTextColor(getResources().getColor(R.color.button));
        viewById.setVisibility(View.VISIBLE);
        // The -1 start value means no earlier row exists to reset on the first highlight.
        if (mChosenItem >= 0) {
            View lastView = getViewByPosition(mChosenItem, gridview);
            TextView lastTextView = (TextView) lastView.findViewById(R.id.goods_spec);
            lastTextView.setTextColor(getResources().getColor(R.color.text_voucher));
            lastView.findViewById(R.id.goods_spec_view).setVisibility(View.GONE);
        }
        mChosenItem = position;
    }

    /**
     * Asks for the goods names under the chosen category, tagged as mode 3 so onSuccess fills
     * list3 and catnameList2.
     */
    private void assignData1(String catid) {

        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "category_operation");
        params.put("catid", catid);
        params.put("goodsid", goodsid);
        new Okhttp()
                .setRequestCallBack(this)
                .OnHttps(url, this, this, params, 3);
    }

    @Override
    public void onLoginStatusChange(boolean isLogin) {
        super.onLoginStatusChange(isLogin);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The save button validates the option whose box was last touched in row Position1 and
        // applies it if the inputs pass, then returns before the id switch.
        if (v == mParamSaveButton) {
            int mCurrentInputItemPosition = this.mCurrentInputItemPosition;
            if (doesItReachTheRequirement(
                    offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(mCurrentInputItemPosition).getInputContent(),
                    mCurrentInputItemPosition)
            ) {
                SetCustomSelection(Position1, mCurrentInputItemPosition);
            }
            return;
        }

        switch (v.getId()) {
            case R.id.offer_credentials:  //提交
                // Users who are not logged in are sent to LoginActivity; logged-in users must also
                // have order permission before anything is checked.
                if (AppParams.IS_LOGIN) {
                    if (!checkHasOrderPersmission(this)) {
                        return;
                    }
                    // Onffer shows a toast for the first required row that is empty, and the order
                    // is sent only if none are.
                    if (Onffer()) {
                        String OrderUrl = ConstValue.SERVR_URL + "order.php";
                        String goods_num = "";
                        String total_price = "";
                        List<HomeFragmentDTO.DataBean> catnameList;
                        String s = "";
                        String catids = "";
                        // Reads each row's displayed text through getViewByPosition and builds s
                        // and catids row by row.
                        for (int i = 0; i < list1.size(); i++) {
                            View view = getViewByPosition(i, gridview);
                            TextView goods_attr = (TextView) view.findViewById(R.id.goods_attr);
                            // Row 0 starts both strings, e.g. s = "商品分类:A" and catids = the catid
                            // at catnameList[phonr[0]].
                            if (i == 0) {
                                catnameList = this.catnameList;
                                s = list1.get(i).get("goods_spec") + ":" + goods_attr.getText().toString();
                                catids = catnameList.get(phonr.get(0)).getCatid();
                            } else if (i == 1) {
                                catnameList = this.catnameList2;
                                catids += "_" + catnameList.get(phonr.get(1)).getCatid();
                                s += ";" + list1.get(i).get("goods_spec") + ":" + goods_attr.getText().toString();
                            } else {
                                int position = i - 2;
                                // Quantity and money rows go into goods_num and total_price only,
                                // and add nothing to s or catids.
                                if ("1".equals(catnameList1.get(position).getIs_number()) || "1".equals(catnameList1.get(position).getIs_money())) {
                                    if ("1".equals(catnameList1.get(position).getIs_number())) {
                                        goods_num = goods_attr.getText().toString();
                                    }
                                    if ("1".equals(catnameList1.get(position).getIs_money())) {
                                        total_price = goods_attr.getText().toString();
                                    }
                                } else if (phonr.get(i) == 10000) {
                                    continue;
                                } else {
                                    // Adds the chosen option's elevalueid, e.g. "12_34" becomes
                                    // "12_34_56", and adds ";label:text" to s.
                                    catids += "_" + catnameList1.get(position).getGoods_attr().get(phonr.get(i)).getElevalueid();
                                    s += ";" + list1.get(i).get("goods_spec") + ":" + goods_attr.getText().toString();
                                }
                            }
                        }
                        // Sent as request mode 0, whose reply onSuccess turns into the
                        // confirm-order screen.
                        Map<String, Object> params = WebRequestUtil.getBaseParams();
                        params.put("act", "check_order");
                        params.put("goods_id", goodsid);
                        params.put("goods_num", goods_num);
                        params.put("total_price", total_price);
                        params.put("spec", s);
                        params.put("spec_value_is_str", catids);
                        new Okhttp()
                                .setRequestCallBack(this)
                                .OnHttps(OrderUrl, this, this, params, 0);
                    }
                } else {
                    LoginActivity.open(this, true);
                }
                break;
            case R.id.rela_qurenzheng:
                // Opens ACActivity with mark "3", the same screen the missing-permission dialog
                // leads to.
                Intent intent = new Intent();
                intent.setClass(this, ACActivity.class);
                intent.putExtra("mark", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * 判断是否认证
     */
    public static boolean checkHasOrderPersmission(@NonNull final BaseActivity context) {
        // Returns true when ConfigSharedPref reports order permission. Otherwise it shows a dialog
        // whose positive button opens ACActivity with mark "3", and returns false straight away
        // without waiting for the user.
        if (ConfigSharedPref.getInstance().hasOrderPermission()) {
            return true;
        } else {
            new CommonDialog.Builder(context.getSupportFragmentManager())
                    .setTitle(R.string.supplier_discuss_price_ok_title)
                    .setMessage(R.string.certification_not_authenticated).setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.certification_go_to_certification, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ACActivity.class);
                            intent.putExtra("mark", "3");
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.certification_temporarily_not_certified, null)
                    .show();
            return false;
        }
    }


    /**
     * 判断是否符合下单
     **/
    private boolean Onffer() {

        // Rows 0 and 1 are always required, while attribute rows are required only when their
        // is_must is "1". The first empty required row shows "请选择" plus its label and stops the
        // loop.
        for (int i = 0; i < list1.size(); i++) {
            View view = getViewByPosition(i, gridview);
            TextView goods_attr = (TextView) view.findViewById(R.id.goods_attr);
            if (i > 1) {
                if (TextUtils.isEmpty(goods_attr.getText().toString()) && "1".equals(catnameList1.get(i - 2).getIs_must())) {
                    ToastUtil.showToast(this, "请选择" + list1.get(i).get("goods_spec"));
                    return false;
                }
            } else if (TextUtils.isEmpty(goods_attr.getText().toString())) {
                ToastUtil.showToast(this, "请选择" + list1.get(i).get("goods_spec"));
                return false;
            }
        }
        return true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 1 reloads list4 from the application object.
        if (requestCode == 0 && resultCode == 1) {
            LogUtil.Error("Test", "报价返回");
            list4 = MyApplication.getApplication().getCustom();
        }
    }
    /**
     * 获取指定位置相应的View
     *
     * @param pos
     * @param gridView
     * @return
     */
    public View getViewByPosition(int pos, GridView gridView) {
        // The last visible position is first + childCount - 1, e.g. first 3 and 4 children give 6,
        // so position 5 is child index 2. Positions outside that range ask the adapter to build a
        // new view with no convertView, which is not one of the grid's children.
        final int firstListItemPosition = gridView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + gridView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return gridView.getAdapter().getView(pos, null, gridView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return gridView.getChildAt(childIndex);
        }
    }

    /**
     * Toggles the right drawer: opens it when closed, closes it when open.
     */
    private void showDrawerLayout() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onSuccess(int requestMode, Response<String> response) {
        switch (requestMode) {
            case 0://立即下单接口；
                // A normal result opens ConfirmOrderActivity with the order passed as
                // Serializable, address checking turned off, and mComeFrom set to "orderpayment";
                // otherwise the server message is shown.
                DiscussPriceOrderedServerResult resultData =
                        BaseServerResult.parseData(response.body(), DiscussPriceOrderedServerResult.class);
                if (BaseServerResult.isNormal(resultData)) {
                    DiscussPriceOrderedDataBean newQuoteData = resultData.getOrderList();
                    Intent intent = new Intent(CustomizeOnDemandActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("is_need_check_address", false);
                    intent.putExtra("response", (Serializable) newQuoteData);
                    intent.putExtra("mComeFrom", "orderpayment");
                    startActivity(intent);
                } else {
                    ToastUtil.showLongToast(CustomizeOnDemandActivity.this, resultData.getMessage());
                }
                break;
            case 1://快速下单商品分类
                // Names that are empty or contain "按需定制" are skipped from both lists together, so
                // each index in list2 still matches the same index in catnameList. Null data
                // leaves both lists unchanged.
                HomeFragmentDTO homeFragmentDTO = GsonUtils.changeGsonToBean(response.body(), HomeFragmentDTO.class);
                if (homeFragmentDTO.getData() != null) {
                    catnameList.clear();
                    list2.clear();

                    for (int i = 0; i < homeFragmentDTO.getData().size(); i++) {
                        //因为调的这个接口返回的数据其中有“按需定制”，所以在这里做特殊处理
                        if (!TextUtils.isEmpty(homeFragmentDTO.getData().get(i).getCatname()) && homeFragmentDTO.getData().get(i).getCatname().indexOf("按需定制") == -1) {
                            list2.add(homeFragmentDTO.getData().get(i).getCatname());
                            catnameList.add(homeFragmentDTO.getData().get(i));
                        }
                    }
                }
                break;
            case 2://商品属性
                processData2(response);
                break;
            case 3://所选分类下的商品名称
                // Same filtering as mode 1, but into list3 and catnameList2 for the goods-name
                // row.
                homeFragmentDTO = GsonUtils.changeGsonToBean(response.body(), HomeFragmentDTO.class);
                if (homeFragmentDTO.getData() != null) {
                    catnameList2.clear();
                    list3.clear();
                    for (int i = 0; i < homeFragmentDTO.getData().size(); i++) {
                        //因为调的这个接口返回的数据其中有“按需定制”，所以在这里做特殊处理
                        if (!TextUtils.isEmpty(homeFragmentDTO.getData().get(i).getCatname()) && homeFragmentDTO.getData().get(i).getCatname().indexOf("按需定制") == -1) {
                            list3.add(homeFragmentDTO.getData().get(i).getCatname());
                            catnameList2.add(homeFragmentDTO.getData().get(i));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int requestMode, Response<String> response) {
        // Every failed request is passed to the error parser; only a failed attribute request also
        // switches to the empty layout, because the grid cannot be built.
        Okhttp.ParseError(this, response);
        switch (requestMode) {
            case 2://商品属性
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onKeyboardStateChanged(boolean changed, int keyBoardHeight, int
            shouldParentScrollHeight) {
        // While the keyboard is up the save button replaces the order button, and focus goes back
        // to the box last touched.
        mParamSaveButton.setVisibility(changed ? View.VISIBLE : View.GONE);
        offer_credentials.setVisibility(changed ? View.GONE : View.VISIBLE);
        if (mFocusEtitText != null) mFocusEtitText.requestFocus();
    }

    /**
     * 选完属性后，更新对应项显示的文字
     **/
    public void SetCustomSelection(int position, int position2) {
        // The toggle followed by the close-if-open check leaves the drawer closed whether it
        // started open or closed.
        this.Position2 = position2;
        showDrawerLayout();
        HideIMEUtil.HideKeyboard(drawerLayout);
        Offer22DTO.DataBean.GoodsAttrBean item = offerflDTO.getData().get(position - 2).getGoods_attr().get(position2);
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        // For user-defined options the inputs are joined with "*", e.g. an empty name with inputs
        // "30" and "40" gives "30*40", and the name "尺寸" gives "尺寸*30*40".
        String elevaluename = item.getElevaluename();
        SparseArray<String> inputContent = item.getInputContent();
        if (item.getUser_defined() == 1) {
            for (int j = 0; j < inputContent.size(); j++) {
                if (TextUtils.isEmpty(elevaluename)) {
                    elevaluename = inputContent.get(j);
                } else {
                    elevaluename += "*" + inputContent.get(j);
                }
            }
        }
        // For a money attribute with a positive activity_percent, the goods_attr TextView set up
        // in initView shows the first input times the percent, e.g. "200" × "0.8" shows "¥160.00".
        if (inputContent != null && ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0.0) > 0
                && "1".equals(offerflDTO.getData().get(Position1 - 2).getIs_money())) {
            goods_attr.setText("¥" + nf.format(ConvertUtil.convertToDouble(inputContent.get(0), 0.0)
                    * ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0.0)));

        }
        // Writes the result into the grid row and records the option index in phonr, which onClick
        // later uses to look up its elevalueid.
        View view = getViewByPosition(position, gridview);
        TextView textView = (TextView) view.findViewById(R.id.goods_attr);
        textView.setText(elevaluename);
        phonr.set(Position1, Position2);
    }

    /**
     * 是否达到要求
     *
     * @param inputContent
     * @param position2
     * @return
     */
    public boolean doesItReachTheRequirement(SparseArray<String> inputContent, int position2) {
        // Checks each of the option's input boxes against minimum, maximum and multiple keys
        // numbered from 1 in the raw JSON. On the first failure it clears and focuses that box,
        // shows a prompt and returns false.
        JSONObject jsonObject = onJson(Position1 - 2);
        int input = offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position2).getInput();
        for (int i = 0; i < input; i++) {
            String minimum = jsonObject.optString("minimum" + (i + 1));
            String maximum = jsonObject.optString("maximum" + (i + 1));
            String multiple = jsonObject.optString("multiple" + (i + 1));
            String s = "请输入";
            // The spec name appears in the prompt only when there are no bounds and no multiple,
            // e.g. "请输入尺寸的值". With multiple 5, minimum 10 and maximum 100 it reads
            // "请输入5的倍数并>=10<=100的值".
            if (TextUtils.isEmpty(minimum) && TextUtils.isEmpty(maximum) && ConvertUtil.convertToDouble(multiple, 0) <= 0) {
                s += offerflDTO.getData().get(Position1 - 2).getGoods_spec();
            }
            if (ConvertUtil.convertToDouble(multiple, 0) > 0) {
                s += multiple + "的倍数并";
            }
            if (!TextUtils.isEmpty(minimum)) {
                s += ">=" + minimum;
            }
            if (!TextUtils.isEmpty(maximum)) {
                s += "<=" + maximum;
            }
            s += "的值";
            // No saved content at all fails on the first box, before any range check runs.
            if (inputContent == null || inputContent.size() == 0) {
                ToastUtil.showToast(AppParams.context, s);
                addFocusToTheInputBox(
                        offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position2).getEditText().get(i)
                );
                return false;
            }
            String s1 = inputContent.get(i);
            if (TextUtils.isEmpty(s1)) {
                addFocusToTheInputBox(
                        offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position2).getEditText().get(i)
                );
                ToastUtil.showToast(AppParams.context, s);
                return false;
            }
            // The minimum check fails when ConvertUtil.SpecificSize(s1, minimum) is false; the
            // maximum check passes the arguments the other way round.
            if (!TextUtils.isEmpty(minimum) && !ConvertUtil.SpecificSize(s1, minimum)) {
                addFocusToTheInputBox(
                        offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position2).getEditText().get(i)
                );
                ToastUtil.showToast(AppParams.context, s);
                return false;
            }
            if (!TextUtils.isEmpty(maximum) && !ConvertUtil.SpecificSize(maximum, s1)) {
                addFocusToTheInputBox(
                        offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position2).getEditText().get(i)
                );
                ToastUtil.showToast(AppParams.context, s);
                return false;
            }
            // A multiple that converts to 0 skips this check; otherwise the value must divide
            // evenly, e.g. 12 % 5 = 2 fails and 15 passes.
            if (ConvertUtil.convertToDouble(multiple, 0) != 0
                    && ConvertUtil.convertToDouble(s1, 0) % ConvertUtil.convertToDouble(multiple, 0) != 0) {
                ToastUtil.showToast(AppParams.context, s);
                addFocusToTheInputBox(
                        offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position2).getEditText().get(i)
                );
                return false;
            }
        }
        return true;
    }

    /**
     * 将相应的输入框清空并且获取焦点
     *
     * @param editText
     */
    private void addFocusToTheInputBox(EditText editText) {
        // Clears the failing box and then asks ViewUtil to focus it, so the user retypes the
        // value.
        editText.setText("");
        ViewUtil.requestFocus(editText);
    }

    /**
     * TextWatcher
     */
    class MyTextWatcher implements TextWatcher {
        /**
         * Each watcher is tied to one box. mItemPosition holds its option index and mPosition its
         * box index, and every text change writes the whole box text into that option's input
         * content.
         */
        private EditText mEvalidate;
        private int mPosition;
        private int mItemPosition;

        public MyTextWatcher(EditText mEvalidate) {
            this.mEvalidate = mEvalidate;
        }

        public void updatePosition(int position) {
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Sends the box's full current text rather than the changed span, so the stored value
            // always matches what is shown.
            onValueChange(mItemPosition, mPosition, mEvalidate.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Acts on whichever watcher was created last, so onSlidingMenu calls it right after attaching
     * each box's watcher.
     */
    public void updatePosition(int position) {
        mTextWatcher.updatePosition(position);
    }

    /**
     * Uses the option index of the last touched box, since the caller supplies only the box index.
     */
    public void onValueChange(int position, String value) {
        onValueChange(mCurrentInputItemPosition, position, value);
    }

    /**
     * Stores value under the box index in the option's input content, creating the SparseArray on
     * the first write. It does nothing unless ArrayUtil.isGetSafe accepts both indices, and
     * Position1 must already point at the open row.
     */
    private void onValueChange(int item, int position, String value) {
        List<Offer22DTO.DataBean> data = offerflDTO.getData();
        if (ArrayUtil.isGetSafe(data, Position1 - 2)
                && ArrayUtil.isGetSafe(data.get(Position1 - 2).getGoods_attr(), item)) {
            SparseArray<String> inputContent = offerflDTO.getData()
                    .get(Position1 - 2).getGoods_attr().get(item).getInputContent();
            if (inputContent == null) inputContent = new SparseArray<>();
            inputContent.put(position, value);
            offerflDTO.getData().get(Position1 - 2).getGoods_attr()
                    .get(item).setInputContent(inputContent);
        }
    }


}
