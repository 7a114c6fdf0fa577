/*
 * Binds each order to a list row with its number, goods rows, status text and total, and decides
 * which single action the shared bt_upload_documents button performs. The choice depends on
 * usertype, read from the "config" preferences when the adapter is built, and on the order, pay
 * and shipping codes. ondashabi turns those codes into label strings held in instance fields, and
 * getView reads the shipping label right afterwards. Most clicks pass the row position to a
 * RePayment callback. The edit-proof click instead starts UploadDocumentsActivity itself, with the
 * order bean attached as an extra.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.UploadDocumentsActivity;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.discussprice.ExpandTextView;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The status fields below are overwritten for each row as it is bound, so outside getView they
 * hold whatever row was bound last.
 */
@Deprecated
public class OrderDetailedAdaper extends MyBaseAdapter<OrderDetailedDTO, GridView> implements Serializable {
    private List<OrderDetailedDTO.DataBean> lists;
    /**
     * certificate, usertype and userid are read only once, in the constructor, so later changes to
     * the preferences are not seen by this adapter.
     */
    private String certificate;
    private String usertype;
    private String orderstatus;
    private String paystatus;
    private String shippingstatus;
    /**
     * ondashabi fills these labels. A code that matches no branch leaves the label from the
     * previously bound row in place.
     */
    private String orderstatus1;
    private String paystatus1;
    private String shippingstatus1;
    private String orderid;
    private String orderid1;
    private String userid;
    private int page;
    private ArrayList<String> imgList1 = new ArrayList<String>();
    private String image;
    /**
     * Receives the row position for the proxy-order, cancel, pay and confirm-receipt clicks, so it
     * must be set through setImgShowFresh before those buttons are tapped.
     */
    private RePayment imgShowFresh;


    public OrderDetailedAdaper(Context context, List<OrderDetailedDTO.DataBean> lists, int page) {

        // Mode 0 is private mode, and a key that is missing yields an empty string, so usertype is
        // "" when it was never saved.
        SharedPreferences sp = context.getSharedPreferences("config", 0);
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");

        this.context = context;
        this.lists = lists;
        this.page = page;


    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detailed, null, false);
            holder = new ViewHolder();

            holder.bt_upload_documents = (Button) convertView.findViewById(R.id.bt_upload_documents);
            holder.bt_upload_documents.setVisibility(View.GONE);
            holder.bt_view_details = (Button) convertView.findViewById(R.id.bt_view_details);
            holder.tv_ordersn = (TextView) convertView.findViewById(R.id.tv_ordersn);
            holder.tv_orderstatus = (TextView) convertView.findViewById(R.id.tv_orderstatus);
            holder.tv_orderprice = (TextView) convertView.findViewById(R.id.tv_orderprice);
            holder.tv_orderCount = (TextView) convertView.findViewById(R.id.tv_orderCount);
            holder.layout_validate = (LinearLayout) convertView.findViewById(R.id.list_relative);
            holder.inflater = LayoutInflater.from(context);
            holder.locking_balance = (TextView) convertView.findViewById(R.id.locking_balance);
            holder.bt_cancel_order = (Button) convertView.findViewById(R.id.bt_cancel_order);
            holder.layout_buttons = (LinearLayout) convertView.findViewById(R.id.layout_buttons);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Removes the previous order's goods rows before this order's rows are added.
            holder.layout_validate.removeAllViewsInLayout();

        }


        // The cancel button and the button bar are reset on every binding because the row may be
        // recycled.
        holder.bt_cancel_order.setVisibility(View.GONE);
        holder.layout_buttons.setVisibility(View.GONE);
        holder.tv_ordersn.setText(lists.get(position).getOrdersn());

        if (lists.get(position).getGoodslist() != null) {
            for (int i = 0; i < lists.get(position).getGoodslist().size(); i++) {
                View inflate = holder.inflater.inflate(R.layout.item_list_relative, null);
                inflate.setTag(i);
                holder.layout_validate.addView(inflate);

                ImageView ig_goodsimg = (ImageView) inflate.findViewById(R.id.ig_goodsimg);
                TextView tv_goodsname = (TextView) inflate.findViewById(R.id.tv_goodsname);
                TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
                // The spec field is cast to ExpandTextView, so item_list_relative must declare
                // tv_spec with that class or the cast throws ClassCastException.
                ExpandTextView tv_orderspec = (ExpandTextView) inflate.findViewById(R.id.tv_spec);
                tv_orderspec.setMaxLines(2);
                TextView tv_price1 = (TextView) inflate.findViewById(R.id.tv_price1);
                TextView tv_price2 = (TextView) inflate.findViewById(R.id.tv_price2);

                //加载图片
                Glide.with(MyApplication.getApplication()).load(Okhttp.JudgmentURL(lists.get(position).getGoodslist().get(i).getGoodsthumb())).centerCrop().placeholder(R.mipmap.icon_default_gray).into(ig_goodsimg);
                tv_goodsname.setText(lists.get(position).getGoodslist().get(i).getGoodsname());
                tv_orderspec.setText(ConvertUtil.convertToDouble2(lists.get(position).getGoodslist().get(i).getGoodsattr()));

                // The struck-through original price is hidden unless this item has an activity
                // price.
                tv_price2.setVisibility(View.GONE);
               LogUtil.Error("Test","订单页面--跳转详情=="+ConvertUtil.convertToDouble(lists.get(position).getGoodslist().get(i).getActivity_price(),0));
                // For example, an activity price of "88" sets tv_price to "¥88" and shows the
                // formatted normal price crossed out beside it. A value of "0", or one that cannot
                // be read as a number (fallback 0), shows only the formatted normal price.
                if(ConvertUtil.convertToDouble(lists.get(position).getGoodslist().get(i).getActivity_price(),0)>0){
                    tv_price2.setVisibility(View.VISIBLE);
                    tv_price.setText("¥"+lists.get(position).getGoodslist().get(i).getActivity_price());
                    tv_price2.setText(lists.get(position).getGoodslist().get(i).getFormatedgoodsprice());
                    tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                    // setFlags replaces every paint flag, so after this second call the paint has
                    // strike-through plus anti-aliasing. Child rows are inflated fresh on each
                    // binding, so these flags never carry over to another item.
                    tv_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间横线并去除锯齿
                }else{
                    tv_price.setText(lists.get(position).getGoodslist().get(i).getFormatedgoodsprice());

                }
                // Quantity is shown as "x" followed by the goods number.
                tv_price1.setText("x" + lists.get(position).getGoodslist().get(i).getGoodsnumber());
            }

        }
        //订单状态：0未确认，1已确认，2取消，3无效，4退货，5已分单，6部分分单，7已退回
        orderstatus = lists.get(position).getOrderstatus();
        //付款状态：0未付款，1付款中，2已付款
        paystatus = lists.get(position).getPaystatus();
        //发货状态：0未发货，1已发货，2已完成，3 配货中，4已发货，5 发货中
        shippingstatus = lists.get(position).getShippingstatus();
        // Must run before the status text is set below, because that text reads shippingstatus1,
        // which this call fills in.
        ondashabi(orderstatus, paystatus, shippingstatus);
        //usertype为6时可代客下单
        holder.bt_upload_documents.setVisibility(View.GONE);
        if ("6".equals(usertype)) {
            // Pushcustomer is read with 0.00 as the fallback, so an empty or non-numeric value
            // counts as zero and shows both buttons, while "3" shows neither.
            if (ConvertUtil.convertToDouble(lists.get(position).getPushcustomer(),0.00)<=0) {
                holder.bt_upload_documents.setVisibility(View.VISIBLE);
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setText("代客下单");
                holder.bt_cancel_order.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgShowFresh.onViewTheDetails(position);
                    }
                });
                holder.bt_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgShowFresh.onCancel(position);
                    }
                });
            }
            // A cancelled order hides both buttons again, even if the check above made them
            // visible.
            if("2".equals(orderstatus)){
                holder.bt_upload_documents.setVisibility(View.GONE);
                holder.bt_cancel_order.setVisibility(View.GONE);
            }

        } else {
            //其他用户类型
            if ("2".equals(shippingstatus)) {
                // The edit-proof action needs shipping status "2" plus a "2" in either the
                // certificate status or the shipment status.
                if ("2".equals(lists.get(position).getOrdercertificatestatus()) || "2".equals(lists.get(position).getOrdershipmentstatus())) {
                    holder.layout_buttons.setVisibility(View.VISIBLE);
                    holder.bt_upload_documents.setVisibility(View.VISIBLE);
                    holder.bt_upload_documents.setText("修改凭证");
                    holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order id is read when the button is clicked, so it belongs to
                            // the row that was tapped.
                            orderid = lists.get(position).getOrderid();
                            Intent intent = new Intent(context, UploadDocumentsActivity.class);
                            intent.putExtra("result", (Serializable) lists.get(position));
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("saty", "2");
                            intent.putExtra("redentials", "修改凭证");
                            context.startActivity(intent);
                        }
                    });
                }

            }
            // These blocks run in order and all change the same button, so the last one that
            // matches decides its text and listener. An unpaid, uncancelled order replaces the
            // edit-proof action, and shipping status "1" then replaces the pay action.
            if ("0".equals(lists.get(position).getPaystatus()) && !"2".equals(orderstatus)) {
                //未付款时
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setText(R.string.pay_order);
                // For example, a surplus of "12.50" shows the locked-amount line with 12.50, while
                // "0" or an unparsable value hides it.
                if(ConvertUtil.convertToDouble(lists.get(position).getSurplus(),0)>0){
                    holder.locking_balance.setVisibility(View.VISIBLE);
                    holder.locking_balance.setText("*已锁定金额 ¥ "+lists.get(position).getSurplus());
                }else{
                    holder.locking_balance.setVisibility(View.GONE);
                }


                holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgShowFresh.onRePayment(position);
                    }
                });

            } else {
                holder.bt_view_details.setVisibility(View.GONE);
                holder.locking_balance.setVisibility(View.GONE);
            }

            // Confirm-receipt keeps the clicked order's id in orderid1 and passes the position to
            // the callback's onCancel.
            if ("1".equals(shippingstatus)) {
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setText("确认收货");
                holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderid1 = lists.get(position).getOrderid();
                        imgShowFresh.onCancel(position);
                    }
                });
            }
        }
        // Cancelled takes precedence, then unpaid, and any other order shows the shipping label
        // set by ondashabi.
        if ("2".equals(orderstatus)) {
            holder.tv_orderstatus.setText("已取消");
        } else {
            if ("0".equals(paystatus)) {
                holder.tv_orderstatus.setText("未付款");
            } else {
                holder.tv_orderstatus.setText(shippingstatus1);
            }
        }
        // The activity total is used when it is greater than zero. Otherwise the regular order
        // price is shown. Either value is passed through the one-argument convertToDouble before
        // being appended to the label.
        if (ConvertUtil.convertToDouble(lists.get(position).getActivity_price_total(), 0) > 0) {
            holder.tv_orderprice.setText(AppParams.context.getString(R.string.the_total_amount_of_orders) + ConvertUtil.convertToDouble(lists.get(position).getActivity_price_total()));

        } else {
            holder.tv_orderprice.setText(AppParams.context.getString(R.string.the_total_amount_of_orders) + ConvertUtil.convertToDouble(lists.get(position).getOrderprice()));
        }

        // The count text is the order count placed between fixed text.
        holder.tv_orderCount.setText("共" + lists.get(position).getOrderCount() + "件商品");
        return convertView;
    }

    /**
     * Sets each label field from its code using equals on the literal, so a null or unknown code
     * matches nothing and the field keeps its earlier value.
     */
    private void ondashabi(String orderStatus, String payStatus, String shippingStatus) {

        //订单状态：0未确认，1已确认，2取消，3无效，4退货，5已分单，6部分分单，7已退回
        if ("0".equals(orderStatus)) {
            orderstatus1 = "未确认";
        } else if ("1".equals(orderStatus)) {
            orderstatus1 = "已确认";
        } else if ("2".equals(orderStatus)) {
            orderstatus1 = "取消";
        } else if ("3".equals(orderStatus)) {
            orderstatus1 = "无效";
        } else if ("4".equals(orderStatus)) {
            orderstatus1 = "退货";
        } else if ("5".equals(orderStatus)) {
            orderstatus1 = "已分单";
        } else if ("6".equals(orderStatus)) {
            orderstatus1 = "部分分单";
        } else if ("7".equals(orderStatus)) {
            orderstatus1 = "已退回";
        } else if ("8".equals(orderStatus)) {
            orderstatus1 = "已下发生产";
        }
        //付款状态：0未付款，1付款中，2已付款
        if ("0".equals(payStatus)) {
            paystatus1 = "未付款";
        } else if ("1".equals(payStatus)) {
            paystatus1 = "付款中";
        } else if ("2".equals(payStatus)) {
            paystatus1 = "已付款";
        }
        //发货状态：0未发货，1已发货，2已完成，3 配货中，4已发货，5 发货中
        if ("0".equals(shippingStatus)) {
            shippingstatus1 = "未发货";
        } else if ("1".equals(shippingStatus)) {
            shippingstatus1 = "已发货";
        } else if ("2".equals(shippingStatus)) {
            shippingstatus1 = "已完成";
        } else if ("3".equals(shippingStatus)) {
            shippingstatus1 = "配货中";
        } else if ("4".equals(shippingStatus)) {
            shippingstatus1 = "已发货";
        } else if ("5".equals(shippingStatus)) {
            shippingstatus1 = "发货中";
        }

    }

 public void setImgShowFresh(RePayment imgShowFresh) {
        this.imgShowFresh = imgShowFresh;
    }
    /**
     * Holds the row's looked-up views and an inflater for the goods rows, and is stored in the
     * row's tag so it can be reused when the row is recycled.
     */
    class ViewHolder {

        TextView tv_ordersn, tv_orderstatus, tv_orderCount, tv_orderprice, tv_orderspec, locking_balance;
        LinearLayout layout_validate, layout_buttons;
        Button bt_view_details, bt_upload_documents, bt_cancel_order;
        LayoutInflater inflater;
    }
}
