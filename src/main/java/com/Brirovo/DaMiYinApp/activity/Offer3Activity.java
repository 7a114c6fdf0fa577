/*
 * Shows the quote result for a configured product and turns it into an order check. initView reads
 * the chosen specification rows as JSON from the launching Intent, inserts a unit-price row at
 * index 1, and picks one of three displays: a plain quote, a struck-through original price beside
 * an activity price, or a no-quote message. It then binds the rows to a grid. Tapping submit, once
 * the user is logged in and has order permission, joins the selected rows into
 * underscore-separated strings and posts them with act check_order. onSuccess forwards the parsed
 * order data to ConfirmOrderActivity.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Offer3Adaper;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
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
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@BindEventBus
public class Offer3Activity extends BaseActivity implements View.OnClickListener, OkhttpBack {
    private GridView gridview;
    private Map<String,Object> map = new HashMap<>();
    private List<String> list = new ArrayList<>();
    private List<String> list1 = new ArrayList<>();
    private List<Map<String,Object>> listmap = new ArrayList<>();
    private TextView tv_title;
    private String goodname,goods_id,total_price,ladder_price,activity_price, json,all_ons,activity_ladder_price,goodsauto;
    private TextView imgbtn_back;
    private Button submit_credentials;
    private Offer3Adaper offer3Adaper;
    private TextView text_offer;//    划线价格
    private TextView text_offer0;//实时价格
    private LinearLayout line2;
    private RelativeLayout rela_qurenzheng;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_offer3;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // All quote data comes from Intent extras; the "map" extra is a JSON array of row maps
        // whose option, value, value_id and defaultSelect keys the submit handler reads later.
        Intent intent = getIntent();
        json = intent.getStringExtra("map");
        listmap = GsonUtils.changeGsonToListMaps(json);
        LogUtil.Error("Test", "报价订单参数=" + listmap);
        goodname = intent.getStringExtra("goodname");
        goods_id = intent.getStringExtra("goods_id");
        ladder_price = intent.getStringExtra("ladder_price");
        total_price = intent.getStringExtra("total_price");
        activity_price = intent.getStringExtra("activity_price");
        activity_ladder_price = intent.getStringExtra("activity_ladder_price");
        goodsauto = intent.getStringExtra("goodsauto");
        all_ons = intent.getStringExtra("all_ons");
        line2 = (LinearLayout) findViewById(R.id.lin_button);
        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);


        rela_qurenzheng = (RelativeLayout) findViewById(R.id.rela_qurenzheng);
        rela_qurenzheng.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText(goodname + "报价结果");
        LogUtil.Error("Test", "报价选择参数=" + listmap);
        Map<String, Object> map = new HashMap<>();
        map.put("option", "单价: ");
        map.put("value", ladder_price);
        // Inserting at index 1 needs at least one parsed row, otherwise add throws
        // IndexOutOfBoundsException; the submit loops start at index 2, so this display row and
        // the first parsed row never reach the order parameters.
        listmap.add(1, map);
        text_offer = (TextView) findViewById(R.id.text_offer);
        text_offer0 = (TextView) findViewById(R.id.text_offer0);
        text_offer = (TextView) findViewById(R.id.text_offer);
        // Prices go through convertToDouble with 0 as the fallback passed in, so a total of 0 or
        // less shows the no-quote text and line2 is not made visible.
        if (ConvertUtil.convertToDouble(total_price,0)<=0){
            text_offer0.setText("报价结果为:该规格工艺暂无报价");
        }else {
            // The activity price only counts when it is positive and differs from the total: a
            // total of 120 with activity 99 shows "原价:¥120" struck through and "活动价:¥ 99", while
            // an activity price of 120 or 0 falls to the plain result.
            if(ConvertUtil.convertToDouble(activity_price,0)>0 && ConvertUtil.convertToDouble(activity_price,0)!=(ConvertUtil.convertToDouble(total_price,0))){
                text_offer.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                text_offer.setText("原价:" + "¥" + total_price);
                // setFlags replaces all of the paint's flags, so anti-aliasing is passed again
                // alongside the strike-through.
                text_offer.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG );
                text_offer0.setText("活动价:" + "¥ " + activity_price);
                text_offer0.setTextColor(getResources().getColor(R.color.button));
            }
            else {
                line2.setVisibility(View.VISIBLE);
                text_offer0.setText("报价结果为:" +"¥"+total_price);
            }
        }
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        gridview = (GridView) findViewById(R.id.gridview);
        // offer3Adaper is null on the first call, so the notify branch only runs if initView is
        // invoked again on the same instance.
        if (offer3Adaper == null) {
            offer3Adaper = new Offer3Adaper(this, listmap,activity_ladder_price);
            gridview.setAdapter(offer3Adaper);
        } else {
            offer3Adaper.notifyDataSetChanged();
        }


    }

    @Override
    public void onLoginStatusChange(boolean isLogin) {
        super.onLoginStatusChange(isLogin);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rela_qurenzheng:
                Intent intent = new Intent();
                intent.setClass(this, ACActivity.class);
                intent.putExtra("mark", "3");
                startActivity(intent);

                break;
            case R.id.submit_credentials:
                // Ordering needs a logged-in user and the permission check; either one failing
                // stops here before any request is sent.
                if (!AppParams.IS_LOGIN) {
                    LoginActivity.open(this, true);
                    return;
                }
                if (!CustomizeOnDemandActivity.checkHasOrderPersmission(this)) {
                    return;
                }
                String url = ConstValue.SERVR_URL + "order.php";
                String spes = "";
                String speValues = "";
                int a = 2;
                // Rows are joined in list order with "_": values "A4" and "100g" with ids "3" and
                // "7" give spec "A4_100g" and spec_value_is_str "3_7". A row whose defaultSelect
                // is present but fails ConvertUtil.SpecificSize against "1" is skipped, and rows
                // without defaultSelect always count.
                for (int i = a; i < listmap.size(); i++) {
                    Object defaultSelect = listmap.get(i).get("defaultSelect");//判断是否是已经选择的规格
                    if (defaultSelect != null && !ConvertUtil.SpecificSize(defaultSelect.toString(), "1")) {
                        continue;
                    }
                    // The casts expect value and value_id to be strings or null in the parsed
                    // maps; any other type throws ClassCastException.
                    String s = (String) listmap.get(i).get("value");
                    String ids = (String) listmap.get(i).get("value_id");
                    if (!TextUtils.isEmpty(spes)) {
                        s = spes + "_" + s;
                    }
                    if (!TextUtils.isEmpty(speValues)) {
                        ids = speValues + "_" + ids;
                    }
                    spes = s;
                    speValues = ids;
                }
                Map<String, Object> map = WebRequestUtil.getBaseParams();
                map.put("act", "check_order");
                map.put("goods_id", goods_id);
                map.put("goodsid", goods_id);
                // Quantity is fixed at one, and the price sent is total_price rather than the
                // activity price.
                map.put("goods_num", "1");
                map.put("total_price", total_price);
                map.put("spec", spes);
                map.put("spec_value_is_str", speValues);


                // A goodsauto below 2, including a missing value that converts to the fallback 0,
                // sends per-row detail: goods_attr pairs such as "size:A4_paper:100g" plus the
                // matching ids, under the same row filter as above. Otherwise the all_ons extra is
                // sent as received.
                if (ConvertUtil.convertToInt(goodsauto, 0) < 2) {
                    String elevalueidstr = "";
                    String goodattstr = "";
                    for (int i = a; i < listmap.size(); i++) {
                        Object defaultSelect2 = listmap.get(i).get("defaultSelect");//判断是否是已经选择的规格
                        if (defaultSelect2 != null && !ConvertUtil.SpecificSize(defaultSelect2.toString(), "1")) {
                            continue;
                        }
                        String s = (String) listmap.get(i).get("value_id");
                        if (!TextUtils.isEmpty(elevalueidstr)) {
                            s = elevalueidstr + "_" + s;
                        }
                        String strs = listmap.get(i).get("option")+":"+ listmap.get(i).get("value");
                        if (!TextUtils.isEmpty(goodattstr)) {
                            strs = goodattstr + "_" + strs;
                        }
                        elevalueidstr = s;
                        goodattstr = strs;
                    }
                    map.put("goods_attr", goodattstr);
                    map.put("elevalueidstr", elevalueidstr);
                } else {
                    map.put("all_ons", all_ons);
                }


                LogUtil.Error("Test", "报价订单参数=" + map);
                // Request code 0 ties this call to the branch in onSuccess; this activity serves
                // as both the context and the callback.
                new Okhttp().setRequestCallBack(this).OnHttps(url, this,
                        this, map, 0);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // Only request code 0 is handled. A normal result opens order confirmation with the parsed
        // order list, the address check off and source "orderpayment"; any other result shows the
        // server's message as a long toast.
        if (requestCode == 0) {
            DiscussPriceOrderedServerResult v1StoreItemsServerResult =
                    BaseServerResult.parseData(response.body(), DiscussPriceOrderedServerResult.class);
            if (BaseServerResult.isNormal(v1StoreItemsServerResult)) {
                DiscussPriceOrderedDataBean data = v1StoreItemsServerResult.getOrderList();
                Intent intent = new Intent(Offer3Activity.this, ConfirmOrderActivity.class);
                intent.putExtra("response", (Serializable) data);
                intent.putExtra("is_need_check_address", false);
                intent.putExtra("mComeFrom", "orderpayment");
                startActivity(intent);
            } else {
                ToastUtil.showLongToast(this, v1StoreItemsServerResult.getMessage());
            }
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {

    }
}
