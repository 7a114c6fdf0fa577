/*
 * Shows the details of one demand order (a print request) and lets the signed-in user cancel it,
 * confirm it or go on to buy it, depending on its status and on the user type. initView binds the
 * views and calls getViewDetails. getViewDetails hides every action button, reads the certificate,
 * usertype and userid from the "config" preferences, and posts demand_info to demand.php with
 * request code 0. onSuccess routes each reply by request code: 0 goes to processData, 1 is the
 * reply to cancel or confirm and triggers a reload, and 2 opens ConfirmOrderActivity. User type
 * "3" and user type "5" get different panels, price texts and buttons; a RefreshOrderListEvent or
 * a result from InputBoxActivity reloads the screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.SpecifiedPrintingDetailsDTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.ExpandTextView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SpecifiedPrintingDetailsActivity extends BaseActivity implements View.OnClickListener,OkhttpBack {

    /**
     * 需求订单--详情界面
     * 注  tataus状态码（0待确认 1已确认 2已下单 3已取消）
     *     certificate     用户校验
     *     userType    用户类型
     *     userid     用户id
     */


    private TextView text1;//状态
    private TextView text2;//姓名
    private TextView text3;//时间
    private TextView text01;//公司名称
    private TextView text02;//地址
    private TextView text03;//电话
    private TextView tv_title;// 顶部标题
    private TextView text_pingtai;//平台费
    private Button bt_cancel;//取消订单按钮
    private Button bt_determine;//确认订单按钮
    private Button bt_purchase_immediately;//立即购买按钮
    private LinearLayout line2;//确定取消按钮
    private LinearLayout layout_validate;
    private LinearLayout lin_quality_broker;//采购商的电话部分
    private LinearLayout lin_supplier;//供应商的电话部分
    private TextView tv_xqnum;//编号部分
    private TextView tv_goodscount;//商品件数 有逗号
    private TextView tv_orderprice;//总额
    private LinearLayout lin_goodscount;//显示或者隐藏部分
    /**
     * Starts as the "xqid" intent extra, is replaced by the server's value after each detail load,
     * and is sent with every request on this screen.
     */
    private String xqid = "";///需求id
    /**
     * Stays empty until a detail load succeeds, then holds the server's order price, which is
     * handed to InputBoxActivity.
     */
    private String orderprice = "";///总金额
    private SpecifiedPrintingDetailsDTO  specifiedPrintingDetailsDTO;//需求订单--详情   对象
    /**
     * Compared only with "3" and "5"; when the preference is missing it is an empty string and
     * matches neither, so type-specific buttons and branches stay inactive.
     */
    private String usertype;//用户类型
    private String certificate;
    private String userid;
    private TextView imgbtnBack;
    /**
     * Created in initView and used by processData to inflate one row per goods item, so it must
     * exist before the first reply arrives.
     */
    private  LayoutInflater inflater;
    public static final String BACK_TO_MAIN_FLAG = "back_to_main_flag";

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_specified_printing_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Can be null if the launching intent has no "xqid" extra; the value is put into the
        // request map unchanged.
        xqid = getIntent().getStringExtra("xqid");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("详情");
        imgbtnBack = (TextView)findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);

        text1 = (TextView)findViewById(R.id.text1);
        text2 = (TextView)findViewById(R.id.text2);
        text3 = (TextView)findViewById(R.id.text3);
        text01 = (TextView)findViewById(R.id.text01);
        text02 = (TextView)findViewById(R.id.text02);
        text03 = (TextView)findViewById(R.id.text03);
        tv_xqnum = (TextView)findViewById(R.id.tv_xqnum);
        tv_goodscount = (TextView)findViewById(R.id.tv_goodscount);
        tv_orderprice = (TextView)findViewById(R.id.tv_orderprice);
        layout_validate = (LinearLayout)findViewById(R.id.list_relative);
        inflater = LayoutInflater.from(this);
        line2 = (LinearLayout) findViewById(R.id.line2);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_determine = (Button) findViewById(R.id.bt_determine);
        bt_purchase_immediately = (Button) findViewById(R.id.bt_purchase_immediately);
        bt_cancel.setOnClickListener(this);
        bt_determine.setOnClickListener(this);
        bt_purchase_immediately.setOnClickListener(this);
        lin_supplier = (LinearLayout)findViewById(R.id.lin_supplier);//供应商
        lin_quality_broker = (LinearLayout)findViewById(R.id.lin_quality_broker);//采购商
        text_pingtai = (TextView)findViewById(R.id.text_pingtai);//平台费
        lin_goodscount = (LinearLayout) findViewById(R.id.lin_goodscount);

        // Runs last so that every view the reply callbacks touch is already bound.
        getViewDetails();
    }

    private void getViewDetails(){
        // Every action button is hidden first because onStatus only ever makes buttons visible;
        // without this, buttons from an earlier status would stay on screen after a reload.
        line2.setVisibility(View.GONE);
        bt_cancel.setVisibility(View.GONE);
        bt_purchase_immediately.setVisibility(View.GONE);
        bt_determine.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = sharedPreferences.getString("certificate", "");
        usertype = sharedPreferences.getString("usertype", "");///用户类型
        userid = sharedPreferences.getString("userid", "");
        // Type "3" shows the supplier phone panel and any other type shows the buyer panel;
        // neither is ever set back to GONE here.
        if ("3".equals(usertype)){
            lin_supplier.setVisibility(View.VISIBLE);
        }else {
            lin_quality_broker.setVisibility(View.VISIBLE);
        }

        String url = ConstValue.SERVR_URL + "demand.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act","demand_info");//类型
        map.put("userType",usertype);//用户类型
        map.put("certificate",certificate);//用户校验
        map.put("userid",userid);//用户id
        map.put("froms","Android");//客户端
        map.put("xqid",xqid);//id

        // Request code 0 marks this as the detail load, so onSuccess sends the reply to
        // processData.
        new Okhttp().setRequestCallBack(this).OnHttps(url,this,this,map,0);
    }

    @Override
    public void onClick(View arg0) {
        // The base class handles the click first, then the view id picks the action.
        super.onClick(arg0);
        switch (arg0.getId()){
            case R.id.bt_cancel://取消需求订单
                                // Cancelling needs a dialog confirmation; the positive button
                                // sends cancel_demand with type 2 using request code 1, which it
                                // shares with the supplier's confirm action.
                                new CommonDialog.Builder(getSupportFragmentManager())
                                        .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                                        .setMessage("取消需求订单")
                                        .setMessageGravity(Gravity.CENTER)
                                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String url = ConstValue.SERVR_URL + "demand.php";
                                                Map<String,Object> params = new HashMap<String, Object>();
                                                params.put("act", "cancel_demand");
                                                params.put("type", 2);///2 取消
                                                params.put("certificate", certificate);
                                                params.put("userid", userid);
                                                params.put("userType",usertype);
                                                params.put("froms","Android");
                                                params.put("xqid",xqid);
                                                new Okhttp().setRequestCallBack(SpecifiedPrintingDetailsActivity.this).OnHttps(url,SpecifiedPrintingDetailsActivity.this,SpecifiedPrintingDetailsActivity.this,params,1);

                                            }
                                        })
                                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                                        .show();


                            break;
            case R.id.bt_purchase_immediately://供应商 跳转到输入金额页面
                 // Only type "3" opens InputBoxActivity, with request code 0, so that
                 // onActivityResult can reload the screen when a price is entered there.
                 if ("3".equals(usertype)){
                        Intent intent =new Intent(this,InputBoxActivity.class);
                        intent.putExtra("orderprice",orderprice);
                        intent.putExtra("xqid",xqid);
                        startActivityForResult(intent,0);
                                           }

                break;
            case R.id.bt_determine:///用户确认
              // For type "3", confirming reuses act cancel_demand with type 1; the reply is
              // handled like a cancel under request code 1.
              if ("3".equals(usertype)){
                  new CommonDialog.Builder(getSupportFragmentManager())
                          .setTitle(getString(R.string.supplier_discuss_price_ok_title))
                          .setMessage("请确认需求订单的印刷金额")
                          .setMessageGravity(Gravity.CENTER)
                          .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  String url = ConstValue.SERVR_URL + "demand.php";
                                  Map<String,Object> params = new HashMap<>();
                                  params.put("act", "cancel_demand");
                                  params.put("type", 1);///1 确认
                                  params.put("certificate", certificate);
                                  params.put("userid", userid);
                                  params.put("userType",usertype);
                                  params.put("froms","Android");
                                  params.put("xqid",xqid);
                                  new Okhttp().setRequestCallBack(SpecifiedPrintingDetailsActivity.this).OnHttps(url,SpecifiedPrintingDetailsActivity.this,SpecifiedPrintingDetailsActivity.this,params,1);


                              }
                          })
                          .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                          .show();
              }else if ("5".equals(usertype)){
                  // For type "5" this button is labelled 立即购买 by onStatus. It calls
                  // check_demand_order on order.php, and request code 2 routes the reply to the
                  // step that opens ConfirmOrderActivity.
                  String url = ConstValue.SERVR_URL + "order.php";
                  Map<String, Object> entity = new HashMap<>();
                  entity.put("act", "check_demand_order");
                  entity.put("certificate", certificate);
                  entity.put("userid", userid);
                  entity.put("userType",usertype);
                  entity.put("froms","Android");
                  entity.put("xqid",xqid);
                  LogUtil.Error("Test","订单页面--请求参数 xqid="+xqid);
                  new Okhttp().setRequestCallBack(this).OnHttps(url,this,this,entity,2);
              }
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // A reply from InputBoxActivity with result code 1 is passed on to this screen's
            // caller via setResult(1), and then the details are reloaded.
            case 0: if (resultCode==1){
                setResult(1);
                getViewDetails();
                  }
                  break;
            // Request code 1 is never started from this screen; if it arrives with result code 1,
            // the details are only reloaded.
            case 1: if (resultCode==1){
                getViewDetails();
                }

                 break;

        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        switch (requestCode) {
            case 0 ://订单详情
                    processData(response);
                break;
            case 1 :///取消或确认订单
                    LogUtil.Error("Test","订单页面--请求返回"+response.body());
                // For this endpoint an error value of 1 means success; if parsing returns null, no
                // toast is shown and nothing is reloaded.
                CommonalityDTO commonalityDTO = GsonUtils.changeGsonToBean(response.body(), CommonalityDTO.class);
                    if (commonalityDTO != null){
                        if (commonalityDTO.getError() == 1){
                            ToastUtil.showToast(this, commonalityDTO.getMessage());
                            // Tells the launching screen that the order changed, then reloads so
                            // that the new status re-runs onStatus.
                            setResult(1);
                            getViewDetails();

                        }else {
                            ToastUtil.showToast(this, commonalityDTO.getMessage());
                        }
                    }


                break;
            case 2 :///立即购买 调到订单页面
                 LogUtil.Error("Test","订单页面--立即购买请求返回="+ response.body());
                // Only a reply that BaseServerResult.isNormal accepts leads to the confirm page;
                // otherwise the server message is shown in a long toast.
                DiscussPriceOrderedServerResult result = BaseServerResult.parseData(response.body(), DiscussPriceOrderedServerResult.class);
                if (BaseServerResult.isNormal(result)) {
                    DiscussPriceOrderedDataBean data = result.getOrderList();
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    // The order data goes to ConfirmOrderActivity as a Serializable extra, marked
                    // as coming from "discussPrice" and with address checking switched off.
                    intent.putExtra("response", (Serializable) data);
                    intent.putExtra("mComeFrom", "discussPrice");
                    intent.putExtra("is_need_check_address", false);
                    startActivity(intent);
                }else {
                    ToastUtil.showLongToast(this, result.getMessage());
                }

                break;

        }
    }

    /**
     * Failed requests produce no feedback; the screen keeps whatever it showed before.
     */
    @Override
    public void onError(int requestCode, Response<String> response) {

    }

    ///处理订单数据
    private void processData(Response<String> response){
        // The reply body is parsed into SpecifiedPrintingDetailsDTO; a null result changes
        // nothing, and an error value other than 1 only shows the server message.
        specifiedPrintingDetailsDTO = GsonUtils.changeGsonToBean(response.body(), SpecifiedPrintingDetailsDTO.class);
        if ( specifiedPrintingDetailsDTO != null){
            if ( specifiedPrintingDetailsDTO.getError() ==1){
                final  SpecifiedPrintingDetailsDTO.DataBean data =  specifiedPrintingDetailsDTO.getData();
                List<SpecifiedPrintingDetailsDTO.DataBean.GoodslistBean> goodslist =data.getGoodslist();
                text1.setText(data.getFormat_status());//状态
                tv_xqnum.setText(data.getXqnum());//编号部分
                text2.setText(data.getRealname());//采购商名
                text3.setText(data.getCreatetime());//时间

                // Old goods rows are removed before new ones are inflated, so a reload does not
                // duplicate the list.
                layout_validate.removeAllViewsInLayout();
                for (int i = 0; i < goodslist.size(); i++) {
                    SpecifiedPrintingDetailsDTO.DataBean.GoodslistBean goodslistBean = goodslist.get(i);
                    final View view = inflater.inflate(R.layout.item_list_relative, null);

                    // Each row is tagged with its index in goodslist.
                    view.setTag(i);
                    layout_validate.addView(view);

                    ImageView ig_goodsimg = (ImageView) view.findViewById(R.id.ig_goodsimg);//图片
                    TextView tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);//名称
                    TextView tv_price = (TextView) view.findViewById(R.id.tv_price);//金钱
                    ExpandTextView tv_spec = view.findViewById(R.id.tv_spec);//规格
                    tv_spec.setNeedExpand(true);
                    TextView tv_price1 = view.findViewById(R.id.tv_price1);//数量
                    TextView tv_price2 = view.findViewById(R.id.tv_price2);///划线原价

                    Glide.with(MyApplication.getApplication()).load(Okhttp.JudgmentURL(goodslistBean.getGoodsimg())).centerCrop().placeholder(R.mipmap.icon_default_gray).into(ig_goodsimg);
                    tv_price2.setVisibility(View.GONE);
                    // When the activity price parses above zero, it is shown with a ¥ sign and the
                    // normal price is shown struck through. Example: activity price "8.5" and
                    // price "10" give "¥8.5" next to a struck "10". Otherwise the plain price is
                    // shown without the sign.
                    if (ConvertUtil.convertToDouble(goodslistBean.getActivity_price(), 0d) > 0) {

                        tv_price2.setVisibility(View.VISIBLE);
                        tv_price.setText("¥" + goodslistBean.getActivity_price());
                        tv_price2.setText(goodslistBean.getPrice());
                        tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_price2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tv_price.setText(goodslistBean.getPrice());
                    }
                    tv_goodsname.setText(goodslistBean.getGoodsname());
                    tv_spec.setText(goodslistBean.getSpec());
                    tv_price1.setText("x" + goodslistBean.getGoodsnum());
                }
                // Shows the item count from the server, for example "共3件商品  总额：".
                tv_goodscount.setText("共"+specifiedPrintingDetailsDTO.getData().getGoodscount()+"件商品  总额：");
                //供应商判断的
                if ("3".equals(usertype)){

                    // Supplier view: once a confirmed price above zero exists, it is shown next to
                    // the order price. Example: "120" and "100" give "120 (原价:100)".
                    if (ConvertUtil.convertToDouble(data.getSupplierconfirmprice(), 0D) > 0) {//供应商确认价
                        tv_orderprice.setText(data.getSupplierconfirmprice()+" (原价:"+data.getOrderprice()+")");
                    } else {
                        tv_orderprice.setText(data.getOrderprice());//订单金额
                    }

                }else {
                    // For non-suppliers the text is set only when a confirmed price exists;
                    // otherwise it keeps its earlier value until the status block below sets it.
                    if (ConvertUtil.convertToDouble(data.getSupplierconfirmprice(), 0D) > 0) {
                        if (ConvertUtil.convertToDouble(data.getActivity_price_total(), 0D) > 0) {
                            tv_orderprice.setText(data.getActivity_price_total()+" (原价:"+data.getSupplierconfirmprice()+")");
                        }else{
                            tv_orderprice.setText(data.getSupplierconfirmprice()+" (原价:"+data.getOrderprice()+")");
                        }

                    }
                }
               //状态判断
                if (data.getStatus() == 1 || data.getStatus() == 4) {
                    // The status block always runs after the user-type block and overwrites its
                    // text, so status decides the final price line. For statuses 1 and 4 with an
                    // activity total above zero, a buyer sees for example "¥90 (原价:120)", while a
                    // supplier sees the confirmed price against the order price.
                    if (ConvertUtil.convertToDouble(data.getActivity_price_total(), 0D) > 0) {//活动价
                        if ("3".equals(usertype)) {
                            tv_orderprice.setText(data.getSupplierconfirmprice() + " (原价:" + data.getOrderprice() + ")");
                        }else {
                            tv_orderprice.setText("¥" + data.getActivity_price_total() + " (原价:" + data.getSupplierconfirmprice() + ")");
                        }
                    } else {
                        // Statuses 1 and 4 without an activity total show the confirmed price
                        // against the order price, whatever the user type.
                        tv_orderprice.setText(data.getSupplierconfirmprice() + " (原价:" + data.getOrderprice() + ")");//总价
                    }
                } else {	//其他情况

                    // Every other status shows a single figure without "原价": the activity total if
                    // it is above zero, else the order price.
                    if (ConvertUtil.convertToDouble(data.getActivity_price_total(), 0D) > 0) {//活动价
                        tv_orderprice.setText(data.getActivity_price_total());
                    } else {
                        tv_orderprice.setText(data.getOrderprice());
                    }
                }

                // Keeps the server's id and order price for the later cancel, confirm, buy and
                // price-entry requests.
                xqid = data.getXqid();///需求id
                orderprice = data.getOrderprice();//总金额
                // The platform-fee line appears only when the service price parses above zero;
                // otherwise it is hidden again, so a fee does not linger across reloads.
                if (ConvertUtil.convertToDouble(data.getServiceprice(), 0D) > 0) {
                    text_pingtai.setVisibility(View.VISIBLE);
                    text_pingtai.setText("含平台服务费:¥" + data.getServiceprice());//平台费
                } else {
                    text_pingtai.setVisibility(View.GONE);//平台费
                }

                text01.setText(data.getSuppliername());//公司名字
                // City and district names go into getAdress's two parameters in that order.
                text02.setText(getAdress(data.getCityname(), data.getDistrictname()));//地址
                // The count and total are made visible here, and onStatus hides them again for
                // status 0.
                tv_goodscount.setVisibility(View.VISIBLE);//显隐商品件数
                tv_orderprice.setVisibility(View.VISIBLE);//显隐总金额

                // onStatus runs last so that its visibility changes override those made above; its
                // returned label is not used here.
                onStatus(data.getStatus());//状态



            }else {
                ToastUtil.showToast(this,specifiedPrintingDetailsDTO.getMessage());
            }
        }


    }

    ///地址
    private String getAdress(String province, String city) {
        // When both parts are non-empty they are joined with "-", for example "A" and "B" give
        // "A-B". Otherwise they are concatenated, so a single non-empty part is returned on its
        // own.
        String address = "";
        if (!(TextUtils.isEmpty(province)) && !(TextUtils.isEmpty(city))) {
            address = ConvertUtil.convertToString(province) + "-" + ConvertUtil.convertToString(city);
        } else {
            address = ConvertUtil.convertToString(province) + ConvertUtil.convertToString(city);
        }

        return address;
    }
    ///判断tataus状态码（0待确认 1已确认 2已下单 3已取消）
    private String onStatus(int tataus ) {
        // Only makes things visible or changes labels, relying on getViewDetails having hidden
        // every button first. It returns the status label, and statuses other than 0 to 3 (such as
        // 4) give an empty string with no buttons shown.
        String string = "";
        switch (tataus) {

            case 0:  /*"待确认"; 供应商有取消 购买 确认，采购商有取消 */

                // While status is 0 (awaiting confirmation), no count or total is shown to either
                // user type.
                tv_goodscount.setVisibility(View.GONE);//显隐商品件数
                tv_orderprice.setVisibility(View.GONE);//显隐总金额
                // A type "3" user at status 0 gets cancel, price entry, and a confirm button
                // labelled 确认 that leads to the type-1 request in onClick.
                if ("3".equals(usertype)){
                line2.setVisibility(View.VISIBLE);
                bt_cancel.setVisibility(View.VISIBLE);
                bt_purchase_immediately.setVisibility(View.VISIBLE);
                bt_determine.setVisibility(View.VISIBLE);
                bt_determine.setText("确认");
                }else if ("5".equals(usertype)){
                line2.setVisibility(View.VISIBLE);
                bt_cancel.setVisibility(View.VISIBLE);
                }
                string = "待确认";
                break;
            case 1:  /*"已确认"; 采购商有取消 立即购买*/
                // A type "5" user at status 1 gets cancel plus the determine button relabelled
                // 立即购买, which in onClick takes the "5" branch and calls check_demand_order.
                if ("5".equals(usertype)){
                    line2.setVisibility(View.VISIBLE);
                    bt_cancel.setVisibility(View.VISIBLE);
                    bt_determine.setVisibility(View.VISIBLE);
                    bt_determine.setText("立即购买");
                }
                string = "已确认";

                break;
            case 2:  /*"已下单"*/

                string = "已下单";
                break;
            case 3:  /*"已取消"*/

                string = "已取消";


                break;
        }
        return string;
    }

    ///事件定义  监听订单刷新的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        // Re-running initView binds the views again, re-reads xqid from the intent, re-attaches
        // the listeners, and reloads the details from the server.
        initView();
    }

}
