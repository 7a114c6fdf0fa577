/*
 * Shows the attribute specs of one goods item in a grid, lets the user pick a value for each spec
 * from a right-side drawer list, then asks goods.php for a ladder price and opens Offer3Activity
 * with the result. The goodsauto extra chooses one of two modes: "0" or empty uses Offer2DTO with
 * selections kept in map5 (by param) and map2 (by goods_spec), while any other value uses
 * OfferflDTO with selections kept as rows in listmap. Requests carry flags that onSuccess routes:
 * 0 loads the specs, 1 prices the listmap mode, 2 prices the map5 mode. phonr holds the chosen
 * drawer index per grid item, and custom values come back through onActivityResult.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Offer2Adaper;
import com.Brirovo.DaMiYinApp.adapter.Offer4Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferListAdaper;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.Offer3DTO;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Offer2Activity extends Activity implements View.OnClickListener, OkhttpBack {

    private Context context;
    private TextView tv_title;
    private TextView imgbtn_back;
    private com.Brirovo.DaMiYinApp.adapter.Offer2Adaper offer2Adaper;
    private com.Brirovo.DaMiYinApp.adapter.Offer4Adaper offer4Adaper;
    private GridView gridview;
    private TextView localtextviewNumber;
    private DrawerLayout drawerLayout;
    private ListView listView;
    private OfferListAdaper offerListAdaper;
    private String goodsid;
    private String goodname;
    /**
     * Options shown in the drawer for the grid item tapped last; cleared and refilled on each tap,
     * and read by the drawer listener by index.
     */
    final List<String> list = new ArrayList<>();
    private Button offer_credentials;
    private LinearLayout ll_no_order;
    private String status;
    private String certificate;
    private String userid;
    private String url;
    private String goodsauto;
    private String Param;
    private String goods_spec;
    /**
     * Replaced by the application's custom value list when OfferCustomActivity returns.
     */
    List<String> list3 = new ArrayList<>();
    final List<Objects> list2 = new ArrayList<>();
    private String edit1;
    private String element_id;
    private LinearLayout line2;
    /**
     * Grid data for the "0"/empty goodsauto mode; holds only the non-null items of the answer.
     */
    private List<Offer2DTO.DataBean> catnameList = new ArrayList<>();
    /**
     * Grid data for the listmap mode; row i of listmap + 1 describes item i here.
     */
    private List<OfferflDTO.DataBean> catnameList1 = new ArrayList<>();
    /**
     * goods_spec to chosen value in the "0"/empty mode; processData11 turns it into the
     * option/value rows for Offer3Activity.
     */
    private Map<String, Object> map2 = new HashMap<>();
    private List<Map<String, Object>> list1 = new ArrayList<>();
    /**
     * Row 0 is {goods_id}; row i + 1 holds element_id, option, value_id and value for grid item i,
     * and is sent as all_ons or joined into elevalueidstr.
     */
    private List<Map<String, Object>> listmap = new ArrayList<>();
    /**
     * JSON form of listmap built by OnOffer and handed on to Offer3Activity by processData1.
     */
    private String listmap1;
    /**
     * Grid position of the latest pick; onActivityResult uses it to know which row and view to
     * update.
     */
    private int Position1;
    /**
     * Drawer row of the latest pick, indexing that grid item's goods_attr list.
     */
    private int Position2;
    /**
     * Chosen drawer index per grid item, starting at 0; OfferListAdaper receives it to mark the
     * current choice.
     */
    private List<Integer> phonr = new ArrayList<>();
    private String usertype;
    /**
     * param to chosen value; OnOffer1 adds the request fields to this same map and posts it whole.
     */
    private Map<String, Object> map5 = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer2);
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        goodsid = intent.getStringExtra("goodsid");
        goodname = intent.getStringExtra("goodname");
        goodsauto = intent.getStringExtra("goodsauto");
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order1);
        ll_no_order.setVisibility(View.GONE);
        tv_title.setText(goodname);
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        gridview = (GridView) findViewById(R.id.gridview);
        listView = (ListView) findViewById(R.id.v4_listview);
        drawerLayout = (DrawerLayout) findViewById(R.id.v4_drawerlayout);
        // Locking closed stops swipe gestures, so the drawer only opens through openDrawer calls
        // made after a grid tap.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        offer_credentials = (Button) findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);
        line2 = (LinearLayout) findViewById(R.id.line2);
        assignData();


    }

    /**
     * Reads the saved credentials and user type from the "config" preferences, then asks for the
     * goods attributes; the answer arrives in onSuccess with flag 0.
     */
    private void assignData() {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = sp.getString("certificate", "");
        status = sp.getString("status", "");
        userid = sp.getString("userid", "");
        usertype = sp.getString("usertype", "");
        url = ConstValue.SERVR_URL + "goods.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "goods_attribute");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("goodsid", goodsid);
        map.put("goodsauto", goodsauto);
        // A usertype of "100" also sends salesmanid; the userid put above stays in the map in both
        // branches.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Flag 0 makes onSuccess parse the answer with processData or processData2, chosen by
        // goodsauto.
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, Offer2Activity.this, map, 0);

    }

    /**
     * Parses the spec list, seeds a default for each spec and wires the grid and drawer; an error
     * code of 1 counts as success, anything else shows the empty state.
     */
    private void processData(String json) {
        LogUtil.Error("Test", "报价二级页面=" + json);
        final Offer2DTO offer2DTO = GsonUtils.changeGsonToBean(json, Offer2DTO.class);
        if (offer2DTO != null && offer2DTO.getError() == 1) {
            if (offer2DTO.getData() != null) {
                catnameList.clear();
                for (int i = 0; i < offer2DTO.getData().size(); i++) {
                    if (offer2DTO.getData().get(i) != null) {
                        // One 0 is appended per non-null item, so phonr keeps a slot for every
                        // grid entry.
                        phonr.add(0);
                        // A spec with no options defaults to ""; otherwise its first option is the
                        // default. Example: param "p" with options ["a","b"] puts p→"a" in map5
                        // and the same value under goods_spec in map2.
                        if (offer2DTO.getData().get(i).getGoods_attr().size() == 0) {
                            map5.put(offer2DTO.getData().get(i).getParam(), "");
                            map2.put(offer2DTO.getData().get(i).getGoods_spec(), "");
                        } else {
                            map5.put(offer2DTO.getData().get(i).getParam(), offer2DTO.getData().get(i).getGoods_attr().get(0));
                            map2.put(offer2DTO.getData().get(i).getGoods_spec(), offer2DTO.getData().get(i).getGoods_attr().get(0));
                        }
                        catnameList.add(offer2DTO.getData().get(i));
                    }
                }
                // The adapter is built once; later loads only notify it, since it shares
                // catnameList.
                if (offer2Adaper == null) {
                    offer2Adaper = new Offer2Adaper(context, catnameList);
                    gridview.setAdapter(offer2Adaper);
                } else {
                    offer2Adaper.notifyDataSetChanged();
                }
                // The listener captures offer2DTO, and positions index its data list directly,
                // which lines up with catnameList while no null item was skipped.
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long i) {
                        // The cell view is fetched to read the value it shows now, which the
                        // drawer adapter uses as the current choice.
                        View viewByPosition = getViewByPosition(position, gridview);
                        localtextviewNumber = (TextView) viewByPosition.findViewById(R.id.goods_attr);
                        String s = localtextviewNumber.getText().toString();
                        Param = offer2DTO.getData().get(position).getParam();
                        goods_spec = offer2DTO.getData().get(position).getGoods_spec();
                        drawerLayout.openDrawer(Gravity.RIGHT);
                        list.clear();
                        for (int i1 = 0; offer2DTO.getData().get(position).getGoods_attr().size() > i1; i1++) {
                            list.add(offer2DTO.getData().get(position).getGoods_attr().get(i1));
                        }
                        // A user_defined of 1 appends the extra entry checked below, which opens
                        // Offer4Activity instead of picking a value.
                        if (offer2DTO.getData().get(position).getUser_defined() == 1) {
                            list.add("自定义");
                        }
                        // A new drawer adapter is made per tap, passing the shown value, the grid
                        // position and phonr.
                        offerListAdaper = new OfferListAdaper(context, list, s, position, phonr);
                        listView.setAdapter(offerListAdaper);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Position1 = position;
                                Position2 = i;
                                if ("自定义".equals(list.get(i))) {
                                    // Request code 1; the entered value comes back through the
                                    // "edit1" preference, read in onActivityResult.
                                    Intent intent = new Intent(context, Offer4Activity.class);
                                    intent.putExtra("goods_spec", goods_spec);
                                    startActivityForResult(intent, 1);
                                } else {
                                    // The drawer is open here, so this toggle closes it before the
                                    // cell text and both maps take the picked value.
                                    showDrawerLayout();
                                    localtextviewNumber.setText(list.get(i));
                                    map5.put(Param, list.get(i));
                                    map2.put(goods_spec, list.get(i));
                                    // Records which drawer row was picked for this grid item, so
                                    // the next open can mark it.
                                    phonr.set(Position1, Position2);
                                }
                            }
                        });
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

    }


    /**
     * Returns the cell for pos: a visible cell is taken from the grid's children, otherwise the
     * adapter builds a new view. Example: first visible 4 with 6 children covers 4 to 9, so pos 7
     * gives child 3 and pos 12 gives a fresh view.
     */
    public View getViewByPosition(int pos, GridView listView) {
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Handles the attribute answer in the listmap mode: rebuilds catnameList1 and listmap from the
     * first option of each spec and wires the grid and drawer; a null parse goes to OkgoError.
     */
    private void processData2(Response<String> response) {
        String json = response.body();
        final OfferflDTO offerflDTO = GsonUtils.changeGsonToBean(json, OfferflDTO.class);
        if (offerflDTO != null) {
            if (offerflDTO.getError() == 1) {
                if (offerflDTO.getData() != null) {
                    catnameList1.clear();
                    listmap.clear();
                    // Row 0 carries goods_id, so spec rows start at index 1 and Onffer and OnOffer
                    // skip row 0.
                    Map<String, Object> map = new HashMap<>();
                    map.put("goods_id", goodsid);
                    listmap.add(0, map);
                    for (int i = 0; i < offerflDTO.getData().size(); i++) {
                        if (offerflDTO.getData().get(i) != null) {
                            phonr.add(0);
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("element_id", offerflDTO.getData().get(i).getElement_id());
                            map2.put("option", offerflDTO.getData().get(i).getGoods_spec());
                            // The first option must exist, since its id is the default value_id.
                            map2.put("value_id", offerflDTO.getData().get(i).getGoods_attr().get(0).getElevalueid());
                            // A user-defined first option leaves value empty, so Onffer blocks
                            // pricing until a custom value is entered. Example: two specs give
                            // listmap [{goods_id}, row for 0, row for 1].
                            if (offerflDTO.getData().get(i).getGoods_attr().get(0).getUser_defined() == 1) {
                                map2.put("value", "");
                            } else {
                                map2.put("value", offerflDTO.getData().get(i).getGoods_attr().get(0).getElevaluename());
                            }
                            listmap.add(i + 1, map2);
                            catnameList1.add(offerflDTO.getData().get(i));
                        }
                    }
                    LogUtil.Error("Test", "报价选择参数=" + listmap);
                    if (offer4Adaper == null) {
                        offer4Adaper = new Offer4Adaper(context, catnameList1);
                        gridview.setAdapter(offer4Adaper);
                    } else {
                        offer4Adaper.notifyDataSetChanged();
                    }
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long i) {
                            View viewByPosition = getViewByPosition(position, gridview);
                            localtextviewNumber = (TextView) viewByPosition.findViewById(R.id.goods_attr);
                            String s = localtextviewNumber.getText().toString();
                            goods_spec = offerflDTO.getData().get(position).getGoods_spec();
                            // When the only option is user-defined the drawer is skipped and the
                            // custom screen opens at once with option index "0".
                            if (offerflDTO.getData().get(position).getGoods_attr().size() == 1 && offerflDTO.getData().get(position).getGoods_attr().get(0).getUser_defined() == 1) {
                                Position1 = position;
                                Position2 = 0;
                                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                    drawerLayout.closeDrawer(Gravity.RIGHT);
                                }
                                // edit1 keeps the option's base name; onActivityResult appends the
                                // custom parts to it.
                                edit1 = offerflDTO.getData().get(position).getGoods_attr().get(0).getElevaluename();
                                Intent intent = new Intent(context, OfferCustomActivity.class);
                                intent.putExtra("goods_spec", goods_spec);
                                intent.putExtra("spec", (Serializable) offerflDTO.getData().get(position));
                                intent.putExtra("position1", "0");
                                // Request code 0; the result is read from the application's custom
                                // list when resultCode is 1.
                                startActivityForResult(intent, 0);
                            } else {
                                drawerLayout.openDrawer(Gravity.RIGHT);
                                list.clear();
                                for (int i1 = 0; offerflDTO.getData().get(position).getGoods_attr().size() > i1; i1++) {
                                    list.add(offerflDTO.getData().get(position).getGoods_attr().get(i1).getElevaluename());
                                }
                                // Fresh drawer adapter per tap with the shown value and phonr for
                                // marking.
                                offerListAdaper = new OfferListAdaper(context, list, s, position, phonr);
                                LogUtil.Error("Test", "报价选择=" + s);
                                listView.setAdapter(offerListAdaper);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        Position1 = position;
                                        Position2 = i;
                                        // A user-defined option in the list opens the custom
                                        // screen with its own index instead of taking the value.
                                        if (offerflDTO.getData().get(position).getGoods_attr().get(i).getUser_defined() == 1) {
                                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                                drawerLayout.closeDrawer(Gravity.RIGHT);
                                            }
                                            edit1 = offerflDTO.getData().get(position).getGoods_attr().get(i).getElevaluename();
                                            Intent intent = new Intent(context, OfferCustomActivity.class);
                                            intent.putExtra("goods_spec", goods_spec);
                                            intent.putExtra("spec", (Serializable) offerflDTO.getData().get(position));
                                            intent.putExtra("position1", i + "");
                                            startActivityForResult(intent, 0);
                                        } else {
                                            // Closes the open drawer, shows the value in the cell
                                            // and replaces row Position1 + 1 of listmap with the
                                            // chosen option's id and name.
                                            showDrawerLayout();
                                            localtextviewNumber.setText(list.get(i));
                                            Map<String, Object> map3 = new HashMap<>();
                                            phonr.set(Position1, Position2);
                                            map3.put("element_id", offerflDTO.getData().get(Position1).getElement_id());
                                            map3.put("option", catnameList1.get(Position1).getGoods_spec());
                                            map3.put("value_id", catnameList1.get(Position1).getGoods_attr().get(Position2).getElevalueid());
                                            map3.put("value", catnameList1.get(Position1).getGoods_attr().get(Position2).getElevaluename());
                                            listmap.set(Position1 + 1, map3);
                                            LogUtil.Error("Test", "报价选择参数=" + listmap);
                                        }
                                    }
                                });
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
            Okhttp.OkgoError(context, response);
        }
    }


    /**
     * Code 0 is the custom value screen for the listmap mode; code 1 is Offer4Activity for the
     * "0"/empty mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    LogUtil.Error("Test", "报价返回");
                    list3.clear();
                    list3 = MyApplication.getApplication().getCustom();
                    // Each custom part is appended with "*". Example: edit1 "L" and parts
                    // ["10","20"] give "L*10*20".
                    for (int i = 0; i < list3.size(); i++) {
                        edit1 = edit1 + "*" + list3.get(i);
                    }
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }

                    // localtextviewNumber is the cell of the grid item tapped last, matching
                    // Position1.
                    localtextviewNumber.setText(edit1);
                    Map<String, Object> map4 = new HashMap<>();
                    map4.put("element_id", catnameList1.get(Position1).getElement_id());
                    map4.put("option", catnameList1.get(Position1).getGoods_spec());
                    map4.put("value_id", catnameList1.get(Position1).getGoods_attr().get(Position2).getElevalueid());
                    map4.put("value", edit1);
                    // The row keeps the value_id of the picked option and swaps in the combined
                    // custom text as value.
                    listmap.set(Position1 + 1, map4);
                    phonr.set(Position1, Position2);
                    LogUtil.Error("Test", "报价选择参数=" + listmap);
                }
                break;
            case 1:
                // This branch runs for any resultCode; the value is taken from the "edit1"
                // preference, not from the returned Intent.
                SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                certificate = sp.getString("certificate", "");
                edit1 = sp.getString("edit1", "");
                if (!TextUtils.isEmpty(edit1)) {
                    SharedPreferences sp1 = getSharedPreferences("config", Context.MODE_PRIVATE); //私有数据
                    SharedPreferences.Editor editor = sp1.edit();//获取编辑器
                    // The stored value is cleared right after reading, so a later return with
                    // nothing entered leaves the selection unchanged.
                    editor.putString("edit1", "");
                    editor.commit();//提交修改
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    localtextviewNumber.setText(edit1);
                    // Param and goods_spec still hold the grid item tapped before Offer4Activity
                    // opened.
                    map5.put(Param, edit1);
                    map2.put(goods_spec, edit1);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.offer_credentials:
                // Same goodsauto test as onSuccess, so the price request matches the mode the grid
                // was loaded in; the listmap mode must pass Onffer first.
                if ("0".equals(goodsauto) || TextUtils.isEmpty(goodsauto)) {
                    OnOffer1();
                } else {
                    if (Onffer()) {
                        OnOffer();
                    }
                }
                break;
        }
    }

    /**
     * 二级价格接口
     */
    private void OnOffer1() {
        // Adds act, certificate and user fields into map5 next to the chosen values and posts it;
        // flag 2 routes the answer to processData11.
        url = ConstValue.SERVR_URL + "goods.php";
        map5.put("act", "ladder_price");
        map5.put("certificate", certificate);

        map5.put("goodsid", goodsid);
        if ("100".equals(usertype)) {
            map5.put("salesmanid", userid);
        } else {
            map5.put("userid", userid);
        }
        map5.put("userType", usertype);
        map5.put("froms", "Android");
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, Offer2Activity.this, map5, 2);
    }

    /**
     * Walks the spec rows from index 1; the first with an empty value shows a toast naming its
     * option and returns false, otherwise true.
     */
    private boolean Onffer() {
        for (int i = 1; i < listmap.size(); i++) {
            if (TextUtils.isEmpty((String) (listmap.get(i).get("value")))) {
                ToastUtil.showToast(context, "请选择" + listmap.get(i).get("option"));
                return false;
            }
        }
        return true;
    }

    /**
     * Serializes listmap into listmap1 and posts a ladder_price request with flag 1; processData1
     * forwards listmap1.
     */
    private void OnOffer() {
        url = ConstValue.SERVR_URL + "goods.php";
        listmap1 = GsonUtils.createGsonString(listmap).toString();
        Map<String, Object> map = new HashMap<>();
        map.put("act", "ladder_price");
        map.put("certificate", certificate);
        map.put("goodsid", goodsid);
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        LogUtil.Error("Test", "报价结果=" + listmap1 + "\n");
        // goodsauto "1" sends the value_ids joined by "_", e.g. "12" and "34" give "12_34"; "2"
        // sends the whole listmap JSON as all_ons; other values send neither.
        if ("1".equals(goodsauto)) {
            String elevalueidstr = "";
            for (int i = 1; i < listmap.size(); i++) {
                if (i == 1) {
                    elevalueidstr = (String) listmap.get(i).get("value_id");
                } else {
                    elevalueidstr = elevalueidstr + "_" + listmap.get(i).get("value_id");
                }
            }
            map.put("elevalueidstr", elevalueidstr);
        } else if ("2".equals(goodsauto)) {
            map.put("all_ons", listmap1);
        }
        map.put("froms", "Android");
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, Offer2Activity.this, map, 1);
    }

    /**
     * Handles the flag 2 price answer; a success opens Offer3Activity with both prices, while a
     * null parse shows nothing.
     */
    private void processData11(String json) {
        Offer3DTO offer3DTO = GsonUtils.changeGsonToBean(json, Offer3DTO.class);

        if (offer3DTO != null) {
            if (offer3DTO.getError() == 1) {
                String total_price = offer3DTO.getData().getTotal_price();
                String total_yu_price = offer3DTO.getData().getLadder_price();
                Intent intent = new Intent(context, Offer3Activity.class);
                intent.putExtra("goodname", goodname);
                intent.putExtra("total_price", total_price);
                intent.putExtra("ladder_price", total_yu_price);
                // Offer3Activity reads the listmap JSON (entry 0 is goods_id), so the values chosen
                // by goods_spec go as its option/value rows.
                List<Map<String, Object>> rows = new ArrayList<>();
                rows.add(Collections.<String, Object>singletonMap("goods_id", goodsid));
                // HashMap iteration order decides the order of these rows.
                for (Map.Entry<String, Object> e : map2.entrySet()) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("option", e.getKey());
                    row.put("value", e.getValue());
                    rows.add(row);
                }
                intent.putExtra("goods_id", goodsid);
                intent.putExtra("map", GsonUtils.createGsonString(rows));
                startActivity(intent);

            } else {
                ToastUtil.showToast(context, offer3DTO.getMessage());
            }

        }
    }

    /**
     * Handles the flag 1 price answer: a success opens Offer3Activity with both prices and
     * listmap1, an error code toasts the message, and a null parse goes to OkgoError.
     */
    private void processData1(Response<String> response) {
        String json = response.body();
        Offer3DTO offer3DTO = GsonUtils.changeGsonToBean(json, Offer3DTO.class);

        if (offer3DTO != null) {
            if (offer3DTO.getError() == 1) {
                String total_price = offer3DTO.getData().getTotal_price();
                String total_yu_price = offer3DTO.getData().getLadder_price();
                Intent intent = new Intent(context, Offer3Activity.class);
                intent.putExtra("goodname", goodname);
                intent.putExtra("goods_id", goodsid);
                intent.putExtra("ladder_price", total_yu_price);
                intent.putExtra("total_price", total_price);
                intent.putExtra("map", listmap1);
                startActivity(intent);

            } else {
                ToastUtil.showToast(context, offer3DTO.getMessage());
            }

        } else {
            Okhttp.OkgoError(context, response);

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

    /**
     * Routes answers by the flag given to OnHttps: 0 is the attribute list, 1 the listmap price, 2
     * the map5 price.
     */
    @Override
    public void onSuccess(int flag, Response<String> response) {
        String json;
        switch (flag) {
            case 0:
                json = response.body();
                if ("0".equals(goodsauto) || TextUtils.isEmpty(goodsauto)) {
                    processData(json);
                } else {
                    processData2(response);
                }
                break;
            case 1:
                processData1(response);
                break;
            case 2:
                json = response.body();
                processData11(json);
                break;
        }

    }

    /**
     * Any failed request is passed to ParseError; only a failed attribute load (flag 0) hides the
     * content and shows the empty view.
     */
    @Override
    public void onError(int flag, Response<String> response) {
        Okhttp.ParseError(context, response);
        if (flag == 0) {
            ll_no_order.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        }
    }
}
