/*
 * Runs the quote screen for one printed product: the user picks a category, a sub-category and
 * each specification, and the choices are packed into order parameters. The host activity supplies
 * the goods ids on attach; initView then loads the login values and requests the category list and
 * the specification list through Okhttp, and every reply returns to onSuccess or onError under its
 * request code. A grid shows one row per choice, and a right drawer lists that row's options or
 * input boxes. The selected indexes in phonr and the grid texts together drive both validation in
 * Onffer and the parameters built by onSpec.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.Brirovo.DaMiYinApp.activity.DesignationActivity;
import com.Brirovo.DaMiYinApp.activity.OfferCustom1Activity;
import com.Brirovo.DaMiYinApp.adapter.CustomizeAdaper;
import com.Brirovo.DaMiYinApp.adapter.CustomizelistAdaper;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseProFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ViewUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.MoneyEditTextView;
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

/**
 * Acts as the Okhttp callback for its own requests, so each request code must have a case in
 * onSuccess and, where needed, in onError. It also listens for keyboard changes to swap the drawer
 * save button with the host activity's submit button.
 */
public class PrintingFragment extends BaseProFragment implements OkhttpBack, KeyboardLayout.KeyboardLayoutListener {
    private GridView gridview;
    private ListView listView;
    private DrawerLayout drawerLayout;
    /**
     * Set in onAttach from the host activity, before initView sends any request that includes it.
     */
    private String goodsid;//商品id
    private String goodsauto;//商品自动id
    private String url;//请求地址
    private String certificate;//用户凭证
    private String status;
    private String userid;//用户id
    private String usertype;//用户类型
    private String result;//接受解析数据

    private CustomizeAdaper customizeAdaper;
    private CustomizelistAdaper offerListAdaper;
    private TextView localtextviewNumber;//当前选择的属性
    private TextView goods_attr;
    private String catid;
    private NumberFormat nf;
    private int Position1, Position2;

    /**
     * Holds the non-null specification groups from the last attribute reply, in reply order; grid
     * row i from 2 upward is read from entry i - 2.
     */
    private List<Offer22DTO.DataBean> catnameList1 = new ArrayList<>();
    /**
     * Sub-categories kept after filtering, index-aligned with list3, so the index stored in
     * phonr[1] picks the catid here.
     */
    private List<HomeFragmentDTO.DataBean> catnameList2 = new ArrayList<>();
    /**
     * Backs the grid adapter: two fixed rows for category and product name, then one row per
     * specification group. Each map holds the row title under goods_spec, the chosen text under
     * elevaluename and the required flag under is_must.
     */
    private List<Map<String, String>> list1 = new ArrayList<>();//属性
    private List<String> list = new ArrayList<>();//固定的前两项属性名称
    /**
     * Top-level categories kept after filtering, index-aligned with list2, so phonr[0] picks the
     * catid used for the sub-category request and in onSpec.
     */
    private List<HomeFragmentDTO.DataBean> catnameList = new ArrayList<>();//商品分类
    /**
     * One entry per grid row, seeded with 10000 and then overwritten with the index of the option
     * chosen in that row's drawer list.
     */
    private List<Integer> phonr = new ArrayList<>();//各属性选中的索引
    /**
     * Category names shown in the drawer list for grid row 0.
     */
    private List<String> list2 = new ArrayList<>();//商品分类
    /**
     * Sub-category names shown in the drawer list for grid row 1; it stays empty until a category
     * has been picked and its reply has arrived.
     */
    private List<String> list3 = new ArrayList<>();//商品分类详情
    private List<String> list4 = new ArrayList<>();
    /**
     * Replaced by each attribute reply; its beans also carry the user's typed values and the
     * EditText references for each user-defined option.
     */
    private Offer22DTO offerflDTO = new Offer22DTO();
    /**
     * Raw attribute reply, kept so onJson can read keys such as minimum1 or long1 straight from
     * the JSON.
     */
    private String body1;

    /**
     * Touch-down coordinates, compared on touch-up so that only a tap without movement closes the
     * drawer.
     */
    private float mClickX;
    private float mClickY;
    private String goods_spec;//属性类别

    @BindView(R.id.skid_layout)
    private LinearLayout mSkidLayout;//菜单属性布局
    @BindClick
    @BindView(R.id.param_save_button)
    private Button mParamSaveButton;// 侧拉规格保存按钮
    private TextView imgbtn_back;
    private TextView tv_title;
    protected LayoutInflater mLayoutInflater;
    protected LayoutInflater mLayoutInflater1;
    private RelativeLayout relative;
    /**
     * Index of the option whose input box was last touched; onValueChange and the save button both
     * use it with Position1 to find the bean being edited.
     */
    private int mCurrentInputItemPosition;//用于存储用户输入内容的数组索引存储

    /**
     * Request codes handed to Okhttp and returned to onSuccess and onError to select how the reply
     * is handled.
     */
    private static final int OFFER = 1;//请求规格属性
    private static final int CATGORY2 = 2;//请求商品子分类
    private static final int CATGORY3 = 3;//请求商品分类
    /**
     * A reply under this code opens the order confirmation screen.
     */
    private static final int CATGORY4 = 0;//报价下单返回
    private LinearLayout ll_no_order;
    /**
     * Grid row currently highlighted by onTextColor; -1 means no row has been highlighted yet.
     */
    private int mChosenItem = -1;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout mKeyboardLayout;// 键盘
    @BindView(R.id.list_view_content_iew)
    private View mListViewContentView;// 填写内容布局
    /**
     * Only the watcher created last is kept here, so updatePosition changes the index of the most
     * recently built input box.
     */
    private MyTextWatcher mTextWatcher;
    /**
     * Set when the user lifts a finger on an input box, so that box can take focus back after the
     * keyboard state changes.
     */
    private EditText mFocusEtitText;// 用户输入框

    @Override
    protected void initView() {
        // The empty-state layout starts hidden and is shown only when the attribute reply is
        // missing, unsuccessful or fails.
        ll_no_order = (LinearLayout) mContentView.findViewById(R.id.ll_no_order1);
        ll_no_order.setVisibility(View.GONE);
        gridview = (GridView) mContentView.findViewById(R.id.gridview);
        listView = (ListView) mContentView.findViewById(R.id.v4_listview);
        drawerLayout = (DrawerLayout) mContentView.findViewById(R.id.v4_drawerlayout);
        // The drawer cannot be swiped open; only code opens it, from grid clicks.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止手势打开
        drawerLayout.setScrimColor(Color.TRANSPARENT);//去除菜单打开后 周围黑乎乎的透明颜色
        // Returns false so the content area still receives its normal touch handling; only an
        // exact same-position down and up closes an open drawer.
        mListViewContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                return false;
            }
        });
        relative = (RelativeLayout) mContentView.findViewById(R.id.relative);
        goods_attr = (TextView) mContentView.findViewById(R.id.goods_attr);
        // Money values derived from a discount are always shown with exactly two decimals and no
        // grouping, e.g. 1234.5 becomes 1234.50.
        nf = NumberFormat.getInstance();// 生成一个格式器
        nf.setMaximumFractionDigits(2);// 设置最多两位小数
        nf.setMinimumFractionDigits(2);// 设置最少两位小数
        nf.setGroupingUsed(false);// 关闭数值的分组功能
        mLayoutInflater = LayoutInflater.from(mContext);
        mLayoutInflater1 = LayoutInflater.from(mContext);
        mKeyboardLayout.setKeyboardListener(this);
        // Must run first: besides sending the category request, it loads certificate, userid and
        // usertype from preferences, and assignData uses those fields as it builds its own
        // request.
        assignData2();//请求商品分类
        assignData();//请求规格属性
    }

    @Override
    protected void initData() {
        // The save button appears only while the keyboard is up, and it validates the option being
        // typed into before saving it, the same way a click on the option row does.
        mParamSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mCurrentInputItemPosition;
                // Position1 - 2 turns the grid row of the open group into its index in the reply
                // data; the typed values are kept on the option bean.
                SparseArray<String> array = offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position).getInputContent();
                if (doesItReachTheRequirement(array, position)) {
                    SetCustomSelection(Position1, position);
                }
            }
        });
    }

    /**
     * 请求商品分类
     */
    private void assignData2() {
        // Login values come from the private config preferences and default to empty strings when
        // absent.
        SharedPreferences reference = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = reference.getString("certificate", "");
        status = reference.getString("status", "");
        userid = reference.getString("userid", "");
        usertype = reference.getString("usertype", "");
        // A catid of 0 asks for the top-level categories; the reply is handled under CATGORY3.
        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> parem = new HashMap<>();
        parem.put("act", "category_operation");
        parem.put("catid", 0);
        parem.put("certificate", certificate);
        parem.put("userType", usertype);
        parem.put("userid", userid);
        parem.put("goodsid", goodsid);
        parem.put("froms", "Android");
        new Okhttp()
                .setRequestCallBack(this)
                .OnHttps(url, getActivity(), getActivity(), parem, CATGORY3);
    }

    /**
     * 规格属性
     */
    private void assignData() {
        // Reply arrives under OFFER and is handled by processData2; the goods ids come from the
        // host activity.
        url = ConstValue.SERVR_URL + "goods.php";
        Map<String, Object> parem = new HashMap<>();
        parem.put("act", "goods_attribute");
        parem.put("userid", userid);
        parem.put("certificate", certificate);
        parem.put("goodsid", goodsid);
        parem.put("goodsauto", goodsauto);
        parem.put("isdemand", 1);
        // userid is always sent; for user type 100 the same value is sent again as salesmanid.
        if ("100".equals(usertype)) {
            //用户类型为100时传salesmanid  登录人的id
            parem.put("salesmanid", userid);
        } else {
            parem.put("userid", userid);
        }
        parem.put("userType", usertype);
        parem.put("froms", "Android");
        new Okhttp()
                .setRequestCallBack(this)
                .OnHttps(url, getActivity(), getActivity(), parem, OFFER);
    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void processData2(Response<String> response) {
        // The raw body is kept for onJson before it is mapped to Offer22DTO.
        body1 = response.body();
        offerflDTO = GsonUtils.changeGsonToBean(body1, Offer22DTO.class);
        if (offerflDTO != null) {
            // An error value of 1 is the success case here; any other value, or missing data,
            // shows the empty-state layout.
            if (offerflDTO.getError() == 1) {
                if (offerflDTO.getData() != null) {
                    list.clear();
                    catnameList1.clear();
                    list1.clear();
                    phonr.clear();
                    list.add("商品分类");
                    list.add("商品名称");
                    // Rebuilds the adapter's lists in place so the existing grid adapter keeps the
                    // same list objects and notifyDataSetChanged is enough on a later reply.
                    for (int i = 0; i < 2; i++) {
                        Map<String, String> map = new HashMap<>();//将spec信息装入
                        map.put("goods_spec", list.get(i));
                        map.put("elevaluename", "");
                        map.put("is_must", "1");
                        list1.add(map);
                        // Every row, fixed or not, starts with the same seed value in phonr so
                        // list1 and phonr stay the same length.
                        phonr.add(10000);
                    }
                    // Null groups are skipped, so only non-null groups produce grid rows and
                    // entries in catnameList1.
                    for (int i = 0; i < offerflDTO.getData().size(); i++) {
                        if (offerflDTO.getData().get(i) != null) {
                            Map<String, String> map = new HashMap<>();//将spec信息装入
                            map.put("goods_spec", offerflDTO.getData().get(i).getGoods_spec());
                            map.put("elevaluename", "");
                            map.put("is_must", offerflDTO.getData().get(i).getIs_must());
                            catnameList1.add(offerflDTO.getData().get(i));
                            list1.add(map);
                            phonr.add(10000);
                        }
                    }
                    // The discount area is shown only when activity_percent parses to a value
                    // above 0; a value that cannot be parsed counts as 0.
                    relative.setVisibility(View.GONE);
                    double activity_percent = ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0);
                    if (activity_percent > 0) {
                        relative.setVisibility(View.VISIBLE);
                    } else {
                        relative.setVisibility(View.GONE);
                    }
                    // The adapter is built once and bound to list1; later replies only notify it.
                    if (customizeAdaper == null) {
                        customizeAdaper = new CustomizeAdaper(mContext, list1);
                        gridview.setAdapter(customizeAdaper);
                    } else {
                        customizeAdaper.notifyDataSetChanged();
                    }
                    // Rows 0 and 1 open a plain list of category or sub-category names in the
                    // drawer, and rows from 2 upward open the specification layout built by
                    // onSlidingMenu.
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//监听属性菜单具体的操作
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 1) {
                                listView.setVisibility(View.GONE);
                                mSkidLayout.setVisibility(View.VISIBLE);
                                onSlidingMenu(offerflDTO.getData(),position);
                            } else {
                                mSkidLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                List<String> customizelist = new ArrayList<>();
                                // Takes the tapped cell's current text so the list adapter can
                                // mark the option already chosen.
                                View viewByPosition = getViewByPosition(position, gridview);
                                localtextviewNumber = (TextView) viewByPosition.findViewById(R.id.goods_attr);
                                String content = localtextviewNumber.getText().toString();
                                onTextColor(position, gridview);

                                // Row 0 lists list2 and row 1 lists list3; both are the live lists
                                // that the category replies refill.
                                if (position == 0) {
                                    customizelist = list2;
                                } else if (position == 1) {
                                    customizelist = list3;
                                }
                                // Sub-categories are filled only by the reply to a category pick,
                                // so row 1 cannot open before row 0 has been chosen.
                                if (customizelist.size() == 0 && position == 1) {
                                    showToast("请先选择商品分类");
                                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                        drawerLayout.closeDrawer(Gravity.RIGHT);
                                    }
                                } else {
                                    drawerLayout.openDrawer(Gravity.RIGHT);
                                    // A new adapter is created on every open, using the cell's
                                    // current text and the phonr indexes.
                                    offerListAdaper = new CustomizelistAdaper(mContext, customizelist, content, position, phonr);
                                    LogUtil.Error("Test", "指定印刷--报价选择=" + content);
                                    listView.setAdapter(offerListAdaper);
                                    // Captured so the item click reads the list that was shown
                                    // when the drawer opened.
                                    final List<String> finalCustomizelist = customizelist;
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//监听自定义属性
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                                            // Position1 and Position2 remember the grid row and
                                            // the option picked, for onActivityResult and
                                            // SetCustomSelection.
                                            Position1 = position;
                                            Position2 = position2;
                                            // Picking a category requests its sub-categories and
                                            // clears row 1's text and index, so a sub-category
                                            // from an earlier category cannot be kept.
                                            if (position == 0) {
                                                assignData1(catnameList.get(position2).getCatid());
                                                View viewByPosition = getViewByPosition(1, gridview);
                                                TextView itemText = (TextView) viewByPosition.findViewById(R.id.goods_attr);
                                                itemText.setText("");
                                                itemText.setHint("请选择(必填)");
                                                phonr.set(1, 10000);
                                            }
                                            //判断如果==1 就是需要自定义输入参数 就不用去除侧拉了，跳出去自定义输入界面
                                            if (position > 1 && offerflDTO.getData().get(position - 2).getGoods_attr().get(position2).getUser_defined() == 1) {
                                                // Closes the drawer before leaving for the custom
                                                // input screen; the result comes back in
                                                // onActivityResult under request code 0.
                                                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                                    drawerLayout.closeDrawer(Gravity.RIGHT);
                                                }
                                                String wenan = localtextviewNumber.getText().toString();
                                                Intent intent = new Intent(mContext, OfferCustom1Activity.class);
                                                intent.putExtra("goods_spec", goods_spec);
                                                intent.putExtra("spec", (Serializable) offerflDTO.getData().get(position - 2));
                                                intent.putExtra("wenan", wenan);
                                                intent.putExtra("position1", position2 + "");
                                                startActivityForResult(intent, 0);
                                            } else {
                                                // The drawer is open at this point, so this toggle
                                                // closes it.
                                                showDrawerLayout();
                                                localtextviewNumber.setText(finalCustomizelist.get(position2));
                                                // Replaces the row map with a new one holding the
                                                // title and the chosen name.
                                                Map<String, String> map = new HashMap<>();//将spec信息装入
                                                map.put("goods_spec", list1.get(position).get("goods_spec"));
                                                map.put("elevaluename", finalCustomizelist.get(position2));
                                                list1.set(position, map);
                                                // Stores the list index; onSpec later uses it to
                                                // look up the catid in catnameList or catnameList2.
                                                phonr.set(position, position2);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    ll_no_order.setVisibility(View.VISIBLE);
                }
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
            }
        } else {
            Okhttp.ParseError(mContext, response);
        }
    }

    /**
     * 请求商品子分类
     */
    private void assignData1(String catid) {
        // Reply arrives under CATGORY2 and refills list3 and catnameList2 for grid row 1.
        url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> parem = new HashMap<>();
        parem.put("act", "category_operation");
        parem.put("certificate", certificate);
        parem.put("catid", catid);
        parem.put("userid", userid);
        // As in assignData, userid is always sent and user type 100 also sends it as salesmanid.
        if ("100".equals(usertype)) {
            //用户类型为100时传salesmanid  登录人的id
            parem.put("salesmanid", userid);
        } else {
            parem.put("userid", userid);
        }
        parem.put("userType", usertype);
        parem.put("goodsid", goodsid);
        parem.put("froms", "Android");
        new Okhttp()
                .setRequestCallBack(this)
                .OnHttps(url, getActivity(), getActivity(), parem, CATGORY2);
    }

    /**
     * 返回拼接参数
     */
    public Map<String, Object> onSpec() {
        // When any required row is empty, Onffer shows a message and an empty map is returned
        // instead of parameters.
        if (Onffer()) {
            String count = "";//数量
            String acount = "";//金额
            Map<String, Object> map = new HashMap<>();
            String key1s = "";//拼接Id
            String appointh = "";//拼接文案
            // Reads each row's text from its grid cell; rows with empty text add nothing, so
            // optional empty specifications are skipped.
            for (int i = 0; i < list1.size(); i++) {
                View viewByPosition = getViewByPosition(i, gridview);
                TextView textView = (TextView) viewByPosition.findViewById(R.id.goods_attr);
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    // The spec string is built as title:value pairs joined by semicolons; with
                    // category Flyers and name A4 it starts Flyers-title:Flyers;name-title:A4.
                    if (i == 0) {
                        appointh = list1.get(i).get("goods_spec") + ":" + textView.getText().toString();
                        // spec_value_is_str joins ids with underscores: category catid 12,
                        // sub-category catid 34 and a specification value id 56 give 12_34_56.
                        key1s = catnameList.get(phonr.get(0)).getCatid();
                    } else if (i == 1) {
                        // Relies on row 0 having set key1s first, which Onffer makes sure of by
                        // requiring rows 0 and 1.
                        key1s += "_" + catnameList2.get(phonr.get(1)).getCatid();
                        appointh += ";" + list1.get(i).get("goods_spec") + ":" + textView.getText().toString();
                    } else {
                        // A group flagged as number supplies goods_num, and one flagged as money
                        // supplies total_price; these text values are not added to the id or spec
                        // strings.
                        if ("1".equals(catnameList1.get(i - 2).getIs_number())) {//如果是数量
                            count = textView.getText().toString();
                        }
                        if ("1".equals(catnameList1.get(i - 2).getIs_money())) {//如果是金额
                            acount = textView.getText().toString();
                        }
                        // Only groups that are neither number nor money add their option id,
                        // chosen through phonr[i], plus a spec pair and an entry keyed by the
                        // group's specname.
                        if (!"1".equals(catnameList1.get(i - 2).getIs_number()) && !"1".equals(catnameList1.get(i - 2).getIs_money())) {
                            key1s += "_" + catnameList1.get(i - 2).getGoods_attr().get(phonr.get(i)).getElevalueid();
                            appointh += ";" + list1.get(i).get("goods_spec") + ":" + textView.getText().toString();
                            map.put(catnameList1.get(i - 2).getSpecname(), catnameList1.get(i - 2).getGoods_spec() + ":" + textView.getText().toString());
                        }
                    }
                }
            }
            // Keys with empty values are still put, so the map always holds goods_id, total_price,
            // spec, goods_num and spec_value_is_str.
            map.put("goods_id", goodsid);
            map.put("total_price", acount);
            map.put("spec", appointh); //规格属性
            map.put("goods_num", count);//数量
            map.put("total_price", acount);//总金额
            map.put("spec_value_is_str", key1s);// 规格属性Id拼接成的字符串
            LogUtil.Error("Test","报价订单参数="+appointh);
            return map;
        }
        return new HashMap<>();
    }

    /**
     * 判断是否都填写了
     *
     * @return
     */
    private boolean Onffer() {
        // Stops at the first empty row in grid order and names it in the toast; rows 0 and 1 are
        // always required, and later rows only when is_must is 1.
        for (int i = 0; i < list1.size(); i++) {
            View viewByPosition = getViewByPosition(i, gridview);
            TextView textView = (TextView) viewByPosition.findViewById(R.id.goods_attr);
            if (TextUtils.isEmpty(textView.getText().toString())) {
                if (i > 1) {
                    String is_must = catnameList1.get(i - 2).getIs_must();
                    if ("1".equals(is_must)) {
                        ToastUtil.showToast(mContext, "请选择" + list1.get(i).get("goods_spec"));
                        return false;
                    }
                } else {
                    ToastUtil.showToast(mContext, "请选择" + list1.get(i).get("goods_spec"));
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the custom input screen opened from the option list; only result code
        // 1 is handled.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    //报价
                    LogUtil.Error("Test", "报价返回");
                    // The typed values are read from the application object rather than from the
                    // Intent.
                    list4 = MyApplication.getApplication().getCustom();
                    String accont = "";
                    // Joins the values with an asterisk, e.g. 90 and 54 become 90*54.
                    for (int i = 0; i < list4.size(); i++) {
                        if (i == 0) {
                            accont = list4.get(i);
                        } else {
                            accont += "*" + list4.get(i);
                        }
                    }
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    // For a money group with a discount, the first value times activity_percent is
                    // shown, e.g. 100 with 0.8 shows ¥80.00.
                    double activity_percent = ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0);
                    if (activity_percent > 0 && "1".equals(offerflDTO.getData().get(Position1 - 2).getIs_money())) {
                        goods_attr.setText("¥" + nf.format(ConvertUtil.convertToDouble(list4.get(0), 0) * ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0)));
                    }
                    localtextviewNumber.setText(accont);
                    // Records the custom choice for the grid row that opened the screen.
                    phonr.set(Position1, Position2);
                }
                break;
            case 1:
                LogUtil.Error("Test", "报价返回32154");
                break;
        }
    }

    public View getViewByPosition(int position, GridView gridview1) {
        // Visible cells are the children from the first visible position onward, e.g. first
        // visible 3 with 4 children covers positions 3 to 6.
        final int firstListItemPosition = gridview1.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + gridview1.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            // A cell outside that range is built by the adapter with no recycled view; it is not a
            // child of the grid, so changes made to it do not show on screen.
            return gridview1.getAdapter().getView(position, null, gridview1);
        } else {
            // Position 5 with first visible 3 maps to child index 2.
            final int childIndex = position - firstListItemPosition;
            return gridview1.getChildAt(childIndex);
        }
    }

    private void showDrawerLayout() {
        // Toggles the right drawer: it opens when closed and closes when open.
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }



    /**
     * Each request code has its own parser; a body that cannot be parsed for the category codes
     * only shows a toast and leaves the lists unchanged.
     */
    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        switch (requestCode) {
            case OFFER:
                processData2(response);
                break;
            case CATGORY2:
                // Sub-category reply for the category picked in row 0.
                HomeFragmentDTO catgoryDTO = GsonUtils.changeGsonToBean(response.body(), HomeFragmentDTO.class);
                if (catgoryDTO == null) {
                    ToastUtil.showToast(mContext, "数据格式错误");
                    break;
                }
                if (catgoryDTO.getData() != null) {
                    // Both lists are cleared and refilled together so a list index also picks the
                    // matching bean.
                    catnameList2.clear();
                    list3.clear();
                    for (int i = 0; i < catgoryDTO.getData().size(); i++) {
                        // Names that are empty or contain 按需定制 are dropped, so they never appear
                        // as options.
                        if (!TextUtils.isEmpty(catgoryDTO.getData().get(i).getCatname())) {
                            if (catgoryDTO.getData().get(i).getCatname().indexOf("按需定制") == -1) {
                                list3.add(catgoryDTO.getData().get(i).getCatname());
                                catnameList2.add(catgoryDTO.getData().get(i));
                            }
                        }
                    }
                }

                break;
            case CATGORY3:
                // Top-level category reply from initView.
                HomeFragmentDTO catgoryDTO1 = GsonUtils.changeGsonToBean(response.body(), HomeFragmentDTO.class);
                if (catgoryDTO1 == null) {
                    ToastUtil.showToast(mContext, "数据格式错误");
                    break;
                }
                if (catgoryDTO1.getData() != null) {
                    // Same pairing as the sub-category case, so phonr[0] indexes both list2 and
                    // catnameList.
                    catnameList.clear();
                    list2.clear();
                    for (int i = 0; i < catgoryDTO1.getData().size(); i++) {
                        if (!TextUtils.isEmpty(catgoryDTO1.getData().get(i).getCatname()) && !TextUtils.isEmpty(catgoryDTO1.getData().get(i).getCatname())) {
                            // The check on the name is repeated with the same condition; besides
                            // 按需定制, names containing 纸张 are also left out.
                            if (catgoryDTO1.getData().get(i).getCatname().indexOf("按需定制") == -1 && catgoryDTO1.getData().get(i).getCatname().indexOf("纸张") == -1) {//排除纸张类型
                                list2.add(catgoryDTO1.getData().get(i).getCatname());
                                catnameList.add(catgoryDTO1.getData().get(i));
                            }
                        }
                    }
                }
                break;
            // A normal result opens order confirmation with the returned order and no address
            // check; otherwise the server message, or a format error text, is shown.
            case CATGORY4:
                DiscussPriceOrderedServerResult serverResult = BaseServerResult.parseData(response.body(), DiscussPriceOrderedServerResult.class);
                if (BaseServerResult.isNormal(serverResult)) {
                    DiscussPriceOrderedDataBean response1 = serverResult.getOrderList();
                    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                    intent.putExtra("response", (Serializable) response1);
                    intent.putExtra("mComeFrom", "orderpayment");
                    intent.putExtra("is_need_check_address", false);
                    startActivity(intent);
                } else {
                    // serverResult may be null when parsing fails, so the fallback text is used in
                    // that case.
                    ToastUtil.showLongToast(mContext, serverResult != null ? serverResult.getMessage() : "数据格式错误");
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Only the attribute failure shows the empty-state layout; category failures only show the
        // parsed error.
        switch (requestCode) {
            case OFFER:
                Okhttp.ParseError(mContext, response);
                ll_no_order.setVisibility(View.VISIBLE);
                break;
            case CATGORY2:
                Okhttp.ParseError(mContext, response);
                break;
            case CATGORY3:
                Okhttp.ParseError(mContext, response);
                break;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_printing;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DesignationActivity, or this cast throws; the ids are read here so
        // they are ready before initView sends its requests.
        DesignationActivity activity1 = (DesignationActivity) activity;
        goodsid = activity1.getGoodsid();
        goodsauto = activity1.getGoodsauto();
    }

    // 键盘弹出或关闭监听
    @Override
    public void onKeyboardStateChanged(boolean isShowKeyboard, int keyboardHeight, int layoutHeight) {
        //当软键盘弹出时候，显示侧拉规格保存按钮
        mParamSaveButton.setVisibility(isShowKeyboard ? View.VISIBLE : View.GONE);
        // 软键盘弹出时，隐藏规格选择界面下面提交所有规格按钮
        Button listViewContainerButton = (Button) (((DesignationActivity) getActivity()).findViewById(R.id.offer_credentials));
        // Looks up the submit button in the host activity and hides it while the keyboard is up,
        // so it cannot be pressed in the middle of typing.
        listViewContainerButton.setVisibility(isShowKeyboard ? View.GONE : View.VISIBLE);
        // Focus is given back to the last touched input box, since the layout change can move
        // focus away from it.
        if (mFocusEtitText != null) {
            mFocusEtitText.requestFocus();  // 让用户输入框重新获取焦点
        }
    }

    /**
     * 选择属性保存到gridview条目和提交的集合参数里面
     *
     * @param groupPosition        侧拉类型标题
     * @param itemPosition         侧拉类型标题下列表数组索引
     */
    public void SetCustomSelection(int groupPosition, int itemPosition) {
        // Records the picked option index for the phonr update below.
        Position2 = itemPosition;
        // If the drawer was already closed, this toggle opens it, and the check below closes it
        // again, so the drawer ends closed in both cases.
        showDrawerLayout();// 关闭侧拉
        HideIMEUtil.HideKeyboard(drawerLayout);// 隐藏键盘
        // groupPosition - 2 turns the grid row into the index of its group in the reply data.
        Offer22DTO.DataBean.GoodsAttrBean bean = offerflDTO.getData().get(groupPosition - 2).getGoods_attr().get(itemPosition);
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        // For user-defined options the typed values are appended to the option name with an
        // asterisk: name Custom with inputs 90 and 54 gives Custom*90*54, and an empty name gives
        // 90*54.
        String elevaluename = bean.getElevaluename();
        SparseArray<String> inputContent = bean.getInputContent();
        if (bean.getUser_defined() == 1) {
            // Reads keys 0 to size - 1, the input box indexes that onValueChange stores under.
            for (int i = 0; i < inputContent.size(); i++) {
                if (TextUtils.isEmpty(elevaluename)) {
                    elevaluename = (String) inputContent.get(i);
                } else {
                    elevaluename = elevaluename + "*" + (String) inputContent.get(i);
                }
            }
        }
        // Same discount display as in onActivityResult, using the first typed value; it applies
        // only when the open group is flagged as money.
        double activity_percent = ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0);
        if (inputContent != null && activity_percent > 0 && "1".equals(offerflDTO.getData().get(Position1 - 2).getIs_money())) {
            goods_attr.setText("¥" + nf.format(ConvertUtil.convertToDouble(inputContent.get(0), 0) * ConvertUtil.convertToDouble(offerflDTO.getActivity_percent(), 0)));
        }
        //将挑选过的规格属性设置到gridview 相对应的选择属性字段上面 并且缓存存储
        View viewByPosition = getViewByPosition(groupPosition, gridview);
        // Writes the result into the grid cell so Onffer and onSpec later read it as the chosen
        // text.
        TextView textView = (TextView) viewByPosition.findViewById(R.id.goods_attr);
        textView.setText(elevaluename);
        // Position1 is the group last opened in the drawer, which is also the groupPosition passed
        // by both callers.
        phonr.set(Position1, Position2);
    }

    /**
     * 点击侧拉规格选择按钮的时候，优先判断输入框是否填写
     *
     * @param inputContentArray 用户输入的内容
     * @param position          侧拉列表数组索引
     * @return
     */
    public boolean doesItReachTheRequirement(SparseArray<String> inputContentArray, int position) {
        // Limits come from the raw JSON of the open group; box i uses the keys minimum, maximum
        // and multiple with the suffix i + 1.
        JSONObject jo = onJson(Position1 - 2);
        // One check pass per input box of this option; the first failure stops the loop.
        int input = offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position).getInput();//输入框个数
        for (int i = 0; i < input; i++) {
            // optString yields an empty string for a missing key, so a missing limit counts as no
            // limit.
            String minimum = jo.optString("minimum" + (i + 1));//最小数值
            String maximum = jo.optString("maximum" + (i + 1));//最大数值
            String multiple = jo.optString("multiple" + (i + 1));//是否倍数
            // Builds the toast text from the limits present, e.g. multiple 100 and minimum 500
            // give 请输入100的倍数并>=500的值.
            String inputContent = "请输入";
            //最小值、最大值、倍数都没有时
            if (TextUtils.isEmpty(minimum) && TextUtils.isEmpty(maximum) && ConvertUtil.convertToDouble(multiple, 0) <= 0) {
                // With no limits at all, the group's title is put into the message in their place.
                inputContent = "请输入" + offerflDTO.getData().get(Position1 - 2).getGoods_spec();
            }
            //倍数
            if (ConvertUtil.convertToDouble(multiple, 0) > 0) {
                inputContent += multiple + "的倍数并";
            }
            //小值
            if (!TextUtils.isEmpty(minimum)) {
                inputContent += ">=" + minimum;
            }
            //大值
            if (!TextUtils.isEmpty(maximum)) {
                inputContent += "<=" + maximum;
            }
            // The same message is used for every failure of this box, whether it was left empty,
            // is out of range or is not a multiple.
            inputContent += "的值";

            // With no typed values at all, the first box is the one flagged and given focus.
            if (inputContentArray == null || inputContentArray.size() == 0) {
                ToastUtil.showToast(AppParams.context, inputContent);
                // Uses the EditText references stored on the bean by onSlidingMenu for the box
                // that failed.
                EditText itemEditText = offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position).getEditText().get(i);
                addFocusToTheInputBox(itemEditText);
                return false;
            }

            // 自定义的规格属性输入框没有设置值时候，进行提示
            String string = inputContentArray.get(i);
            // Values are looked up by box index, so a box that was never typed into fails here.
            if (TextUtils.isEmpty(string)) {
                ToastUtil.showToast(AppParams.context, inputContent);
                EditText itemEditText = offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position).getEditText().get(i);
                addFocusToTheInputBox(itemEditText);
                return false;
            }
            //小于最小值
            if (!TextUtils.isEmpty(minimum)) {
                // The value is passed before the minimum, and for the maximum check the order is
                // reversed.
                if (!ConvertUtil.SpecificSize(string, minimum)) {
                    ToastUtil.showToast(AppParams.context, inputContent);
                    EditText itemEditText = offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position).getEditText().get(i);
                    addFocusToTheInputBox(itemEditText);
                    return false;
                }
            }
            //大于最大值
            if (!TextUtils.isEmpty(maximum)) {
                if (!ConvertUtil.SpecificSize(maximum, string)) {
                    ToastUtil.showToast(AppParams.context, inputContent);
                    EditText itemEditText = offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position).getEditText().get(i);
                    addFocusToTheInputBox(itemEditText);
                    return false;
                }
            }
            //倍数
            if (ConvertUtil.convertToDouble(multiple, 0) != 0) {
                // Checked as a floating-point remainder: 550 with multiple 100 leaves 50 and
                // fails, and 600 passes.
                if (ConvertUtil.convertToDouble(string, 0) % ConvertUtil.convertToDouble(multiple, 0) != 0) {
                    EditText itemEditText = offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(position).getEditText().get(i);
                    addFocusToTheInputBox(itemEditText);
                    ToastUtil.showToast(AppParams.context, inputContent);
                    return false;
                }
            }
        }
        // Every box met its limits, so the caller may save the selection.
        return true;
    }

    /**
     * 为输入框添加焦点
     *
     * @param etInputBox
     */
    private void addFocusToTheInputBox(final EditText etInputBox) {
        // Clearing the text fires the box's watcher, which stores an empty value for this box
        // through onValueChange.
        etInputBox.setText("");
        ViewUtil.requestFocus(etInputBox);
    }

    public void updatePosition(int position) {
        // Changes only the watcher created last; onSlidingMenu calls this right after creating
        // each one.
        mTextWatcher.updatePosition(position);
    }


    public void onValueChange(int position, String valueText) {
        // Typed values are stored on the option bean identified by the open group Position1 and
        // the last touched option mCurrentInputItemPosition.
        List<Offer22DTO.DataBean> data = offerflDTO.getData();
        // The watcher can fire on setText calls made from code, so both indexes are checked
        // before use.
        if (ArrayUtil.isGetSafe(data, Position1 - 2)) {
            List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr = data.get(Position1 - 2).getGoods_attr();
            if (ArrayUtil.isGetSafe(goods_attr, mCurrentInputItemPosition)) {
                // The SparseArray is created when missing and set back on the bean, so later reads
                // by index find the value.
                SparseArray<String> inputContent = offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(mCurrentInputItemPosition).getInputContent();
                if (inputContent == null) {
                    inputContent = new SparseArray<>();
                }
                // Keyed by input box index, so editing box 1 only replaces that box's value.
                inputContent.put(position, valueText);
                offerflDTO.getData().get(Position1 - 2).getGoods_attr().get(mCurrentInputItemPosition).setInputContent(inputContent);
            }
        }

    }

    /**
     * 侧拉布局弹出规格详细属性
     */
    private void onSlidingMenu(List<Offer22DTO.DataBean> dataList, int groupPosition) {
        // Closes the keyboard before the drawer content is replaced.
        HideIMEUtil.HideKeyboard(gridview);// 侧拉的时候隐藏键盘
        // 点击当前选中项目，直接关闭侧拉
        if (groupPosition == Position1 && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            // A second tap on the open group only closes the drawer and keeps its views.
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        // The drawer content is rebuilt from the beans each time, so typed values survive only
        // through the inputContent stored on them.
        mSkidLayout.removeAllViews();//删除以前的
        //打开drawerlayout
        drawerLayout.openDrawer(Gravity.RIGHT);
        //获得是第几个属性
        Position1 = groupPosition;
        // Grid row minus the two fixed rows gives the index of the group in the reply data.
        int position1 = groupPosition - 2;
        //点击第一个属性把属性名称记录下来
        goods_spec = dataList.get(position1).getGoods_spec();
        // Highlights this grid row as the active one.
        onTextColor(Position1, gridview);
        // Holds the limits and labels for this group's input boxes; input boxes are built only
        // when it is not null.
        JSONObject jo = onJson(position1);
        List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr = dataList.get(position1).getGoods_attr();
        // One row per option in the group, tagged with its index.
        for (int i = 0; i < goods_attr.size(); i++) {
            //动态创建子布局
            View contentView = mLayoutInflater.inflate(R.layout.parameter_selection_item_view, null);
            // The row tag holds the option index.
            contentView.setTag(i);
            TextView chooseParameterText = (TextView) contentView.findViewById(R.id.parameter);//属性名称
            ImageView chooseProjectImage = (ImageView) contentView.findViewById(R.id.item_abolish);// 被选中的样子
            LinearLayout listViewContentLayout = (LinearLayout) contentView.findViewById(R.id.custom_parameter_layout);// 自定义项目输入内容布局
            View contentViewId = contentView.findViewById(R.id.constraintlayout_parameter);
            mSkidLayout.addView(contentView);
            // Captured so the click handler below works on this option's bean.
            final Offer22DTO.DataBean.GoodsAttrBean data = goods_attr.get(i);
            // An option without its own name shows the group title instead.
            if (TextUtils.isEmpty(data.getElevaluename())) {
                chooseParameterText.setText(dataList.get(position1).getGoods_spec());
            } else {
                chooseParameterText.setText(data.getElevaluename());
            }
            // A checked option shows a green tick; unchecked ones show an arrow.
            chooseProjectImage.setImageResource(data.isMyChecked() ? R.mipmap.icon_select_green : R.mipmap.icon_set_right_arrow);
            // User-defined options hide the arrow unless they are checked.
            chooseProjectImage.setVisibility((data.isMyChecked() || data.getUser_defined() != 1) ? View.VISIBLE : View.GONE);// 自定义项目隐藏小箭头
            // Checked options use the button color and others the text_voucher color.
            chooseParameterText.setTextColor(data.isMyChecked() ? AppParams.context.getResources().getColor(R.color.button) : AppParams.context.getResources().getColor(R.color.text_voucher));
            // 重置用户自定义内容输入布局
            listViewContentLayout.removeAllViews();
            // Input boxes are built only for user-defined options with at least one input.
            if (data.getUser_defined() == 1) {
                if (data.getInput() > 0) {
                    if (jo != null) {
                        //循环自定义输入框赋值
                        SparseArray<EditText> editText = new SparseArray<>();
                        // Each box shows its label from the long key and a hint built from the
                        // limits, with keys suffixed from 1.
                        for (int i1 = 0; i1 < data.getInput(); i1++) {
                            View ViewId = mLayoutInflater1.inflate(R.layout.item_validate_enter, null);
                            ViewId.setTag(i1);
                            listViewContentLayout.addView(ViewId);
                            // Groups flagged is_other use the et_validate1 view in the item
                            // layout, others use et_validate.
                            final EditText et_validate = (EditText) ViewId.findViewById("1".equals(dataList.get(position1).getIs_other()) ? R.id.et_validate1 : R.id.et_validate);
                            // When the box is a MoneyEditTextView, its head character is set to an
                            // empty string.
                            if (et_validate instanceof MoneyEditTextView) {
                                ((MoneyEditTextView)et_validate).setHeadChar("");
                            }
                            // The chosen box is made visible explicitly.
                            et_validate.setVisibility(View.VISIBLE);
                            TextView text_long = (TextView) ViewId.findViewById(R.id.text);
                            // Number groups get a digit keyboard; money groups get a decimal
                            // keyboard with PointLengthFilter limiting the decimal places;
                            // is_other groups get multi-line text; others get plain text.
                            if ("1".equals(dataList.get(position1).getIs_number())) {
                                et_validate.setInputType(InputType.TYPE_CLASS_NUMBER);// 如果为整数，弹出数字键盘
                            } else if ("1".equals(dataList.get(position1).getIs_money())) {
                                et_validate.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 如果为小数，弹出数字类型带小数键盘
                                // Filters replace any filters set on the box before.
                                et_validate.setFilters(new InputFilter[]{new PointLengthFilter()});//金额小数点后限制两位输入
                            } else if ("1".equals(dataList.get(position1).getIs_other())) {
                                // Multi-line input also needs setSingleLine(false) to wrap.
                                et_validate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                et_validate.setSingleLine(false);
                            } else {
                                et_validate.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            // Kept per box index and set on the bean below, so
                            // doesItReachTheRequirement can clear and focus a failing box.
                            editText.put(i1, et_validate);
                            // Option index for this row's boxes, captured for the touch listener.
                            final int finalI = i;
                            // Returns false so the touch still reaches the EditText and opens the
                            // keyboard.
                            et_validate.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_UP:
                                            //当点击了输入框，将点击的输入框对象缓存起来
                                            mFocusEtitText = et_validate;
                                            // Tells onValueChange and the save button which option
                                            // the typing belongs to.
                                            mCurrentInputItemPosition = finalI;
                                            break;
                                    }
                                    return false;
                                }
                            });
                            // Restores a value typed earlier for this box from the bean.
                            String num = "";
                            // Only non-empty stored values are restored, so a box with no saved
                            // text stays empty.
                            if (data.getInputContent() != null && !TextUtils.isEmpty(data.getInputContent().get(i1))) {
                                num = (String) data.getInputContent().get(i1);
                            }
                            // The text is set before the watcher is attached, so restoring it does
                            // not write back through onValueChange.
                            et_validate.setText(num);  //显示数据
                            //用来如果选择过就显示数据
                            et_validate.setSelection(num.length());

                            // 每个输入框绑定自己的TextWatcher，并记录输入框索引
                            mTextWatcher = new MyTextWatcher(et_validate);
                            // Each box gets its own watcher, which forwards its text under its own
                            // index.
                            et_validate.addTextChangedListener(mTextWatcher);
                            // Gives the watcher just created this box's index.
                            updatePosition(i1);// 动态刷新输入框位置
                            text_long.setVisibility(View.VISIBLE);
                            // Limit keys are numbered from 1, so box 0 reads minimum1, maximum1
                            // and long1.
                            int j = i1 + 1;
                            String minimum = jo.optString("minimum" + j);//最小数值
                            String maximum = jo.optString("maximum" + j);//最大数值
                            String long_ = jo.optString("long" + j);//文字
                            text_long.setText(long_);
                            String hint = "";
                            // With no limits the hint names the group; this reads the group
                            // through Position1, which was set to this group above.
                            if (TextUtils.isEmpty(maximum) && TextUtils.isEmpty(minimum)) {
                                hint = String.format(AppParams.context.getString(R.string.quote_please_enter1), dataList.get(Position1 - 2).getGoods_spec());
                            } else if (!TextUtils.isEmpty(maximum) && !TextUtils.isEmpty(minimum)) {
                                // Both limits fill the range hint.
                                hint = String.format(AppParams.context.getString(R.string.please_enter_a_value_of), minimum, maximum);
                            } else if (!TextUtils.isEmpty(minimum)) {
                                // With only a minimum the same range format is used and the
                                // maximum slot gets an empty string; with only a maximum the hint
                                // stays empty.
                                hint = String.format(AppParams.context.getString(R.string.please_enter_a_value_of), minimum, maximum);
                            }
                            et_validate.setHint(hint);
                        }
                        // Stored only when input boxes were built.
                        data.setEditText(editText);
                    }
                }
            }
            //点击item对内容进行选择
            final int finalI = i;
            // Tapping a row picks that option; user-defined options must pass the input checks
            // first, while other options are saved at once.
            contentViewId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped option index is passed to the check as the option position.
                    Position2 = finalI;
                    // Saving a user-defined option writes its typed values into the grid cell.
                    if (data.getUser_defined() == 1) {
                        if (doesItReachTheRequirement(data.getInputContent(), Position2)) {
                            SetCustomSelection(Position1, finalI);
                        }
                    } else {
                        SetCustomSelection(Position1, finalI);
                    }
                }
            });
        }

    }

    /**
     * 集合中集合变为json结果
     *
     * @param position
     * @return
     */
    private JSONObject onJson(int position) {
        // Parses the raw reply again on each call and returns the element at the given index of
        // its data array as a JSONObject.
        JSONArray jsonArray = null;
        try {
            // A parse failure is only logged, leaving jsonArray null.
            JSONObject jo = new JSONObject(body1);
            jsonArray = jo.optJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString yields an empty string when the index is out of range.
        String JsonArrays = jsonArray.optString(position);
        // An empty element is passed through Gson; if the result does not parse as a JSON object,
        // the exception is logged and null is returned.
        if (TextUtils.isEmpty(JsonArrays)) {
            JsonArrays = new Gson().toJson(JsonArrays);
        }
        JSONObject jo2 = null;
        try {
            // Callers receive null when this parse fails.
            jo2 = new JSONObject(JsonArrays);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo2;
    }

    /**
     * 选中的变颜色
     *
     * @param position
     */
    private void onTextColor(int position, GridView gridview1) {
        // Tapping the row that is already highlighted changes nothing.
        if (position == mChosenItem) {
            return;
        }
        // Colors the new row's title and shows its marker view.
        View viewByPosition2 = getViewByPosition(position, gridview1);
        TextView se = (TextView) viewByPosition2.findViewById(R.id.goods_spec);
        View view1 = viewByPosition2.findViewById(R.id.goods_spec_view);
        se.setTextColor(getResources().getColor(R.color.button));
        view1.setVisibility(View.VISIBLE);
        // The earlier row is reset only when one was highlighted before.
        if (mChosenItem >= 0) {
            View viewByPosition = getViewByPosition(mChosenItem, gridview1);
            TextView textView = (TextView) viewByPosition.findViewById(R.id.goods_spec);
            View view = viewByPosition.findViewById(R.id.goods_spec_view);
            textView.setTextColor(getResources().getColor(R.color.text_voucher));
            view.setVisibility(View.GONE);
        }
        // Remembered so the next call can reset this row.
        mChosenItem = position;
    }

    /**
     * 自定义输入框监听器
     */
    class MyTextWatcher implements TextWatcher {
        /**
         * Input box index sent with every change; set through updatePosition after construction.
         */
        private int mPosition;
        /**
         * The box whose full text is sent on each change.
         */
        private EditText mEvalidate;

        /**
         * Each instance is bound to a single EditText.
         */
        public MyTextWatcher(EditText evaluateInformationView) {
            this.mEvalidate = evaluateInformationView;
        }

        /**
         * Called by the fragment's updatePosition right after the watcher is created.
         */
        public void updatePosition(int position) {
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Sends the whole current text, not only the changed part, so the stored value always
            // matches the box.
            onValueChange(mPosition, mEvalidate.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
