/*
 * Binds order rows in a GridView: order number, spec, total, item count, goods name, a file
 * thumbnail and an audit status badge. Tapping a row opens ViewDetails1Activity for that order.
 * The user id and certificate are read once, from the "config" preferences, when the adapter is
 * built. The fields image, orderstatus, paystatus and shippingstatus are rewritten on every
 * getView call, so they hold only the values of the last bound row.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ViewDetails1Activity;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed1DTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class OrderDetailed1Adaper extends MyBaseAdapter<OrderDetailedDTO, GridView> implements Serializable{
    private List<OrderDetailed1DTO.DataBean> lists;
    private String paystatus;//支付状态
    private String shippingstatus;//物流
    private String orderstatus;
    private String image;
    private String orderid;
    private String userid;
    private String certificate;
    /**
     * Passed to the detail screen as its type extra. For example, page 2 is sent as "2".
     */
    private int page;
    public OrderDetailed1Adaper(Context context, List<OrderDetailed1DTO.DataBean> lists,int page) {
        // Missing keys read as empty strings.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");
        this.context=context;
        this.lists=lists;
        this.page=page;
    }
    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return lists == null ? 0 : lists.size();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_order_detailed1,null,false);
            TextView statusView=convertView.findViewById(R.id.tv_orderstatus);
            // The layout's colour list is saved in the tag at inflation, before any row sets a
            // colour, so later binds can restore it.
            statusView.setTag(statusView.getTextColors());
        }
        // A new holder is made on each call, and the views are looked up again, since none is
        // stored in the tag.
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.ig_orderfile=convertView.findViewById(R.id.ig_orderfile);
        viewHolder.tv_ordersn=convertView.findViewById(R.id.tv_ordersn);
        viewHolder.tv_orderspec=convertView.findViewById(R.id.tv_orderspec);
        viewHolder.tv_orderprice=convertView.findViewById(R.id.tv_orderprice);
        viewHolder.tv_orderCount=convertView.findViewById(R.id.tv_orderCount);
        viewHolder.tv_goodsname=convertView.findViewById(R.id.tv_goodsname);
        viewHolder.tv_orderstatus=convertView.findViewById(R.id.tv_orderstatus);
        viewHolder.relata=convertView.findViewById(R.id.relata);
        viewHolder.tv_ordersn.setText(lists.get(position).getOrdersn());
        orderstatus=lists.get(position).getOrderstatus();
        LogUtil.Error("Test","业务员订单详情--未确认=" + position);
        paystatus=lists.get(position).getPaystatus();
        shippingstatus=lists.get(position).getShippingstatus();
        viewHolder.tv_orderspec.setText(lists.get(position).getOrderspec());
        // Price and count are concatenated as the bean returns them. For example, a count of 3
        // gives 共3件商品.
        viewHolder.tv_orderprice.setText("订单总额：¥"+lists.get(position).getOrderprice());
        viewHolder.tv_orderCount.setText("共"+lists.get(position).getOrderCount()+"件商品");
        viewHolder.tv_goodsname.setText(lists.get(position).getGoodsname());
        // image is a field set from this row's orderfile. A row without one loads nothing and
        // shows the placeholder.
        if (lists.get(position).getOrderfile()!=null){
            image= Okhttp.JudgmentURL(lists.get(position).getOrderfile());
        }else{
            image=null;
        }
        String ordercertificatestatus = lists.get(position).getOrdercertificatestatus();
        String ordershipmentstatus = lists.get(position).getOrdershipmentstatus();
        // Both flags "1" means approved. Either flag "2" means rejected. Anything else, including
        // null, means pending, because the constant is on the left of equals. For example, "1" and
        // "0" show pending. Only the approved branch changes the text colour from the layout default.
        viewHolder.tv_orderstatus.setTextColor((ColorStateList) viewHolder.tv_orderstatus.getTag());
        if("1".equals(ordercertificatestatus) && "1".equals(ordershipmentstatus)){
            viewHolder.tv_orderstatus.setText("审核通过");
            viewHolder.tv_orderstatus.setTextColor(context.getResources().getColor(R.color.text_voucher1));
            viewHolder. tv_orderstatus.setBackgroundResource(R.drawable.buttonstyle5);
        }else if("2".equals(ordercertificatestatus) || "2".equals(ordershipmentstatus)){
            viewHolder.tv_orderstatus.setText("审核不通过");
            viewHolder. tv_orderstatus.setBackgroundResource(R.drawable.buttonstyle4);
        }else{
            viewHolder.tv_orderstatus.setText("待审核");
            viewHolder. tv_orderstatus.setBackgroundResource(R.drawable.buttonstyle4);
        }
        // The load uses the application context, so it is not tied to the hosting screen's
        // lifecycle.
        Glide.with(MyApplication.getApplication())
                .load(image)
                .centerCrop()
                .placeholder(R.mipmap.icon_default_gray)
                .into(viewHolder.ig_orderfile);
        // A new listener is set on every bind, replacing the one left from the row this view
        // showed before. It captures the final position, so a tap reads that row's userid and
        // orderid from lists at tap time.
        viewHolder.relata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String agent = lists.get(position).getUserid();
                String orderid = lists.get(position).getOrderid();
                LogUtil.Error("Test","业务员订单详情--未确认=" + position);
                // The order id is sent under "orderid" and the row's userid under "agent".
                Intent intent=new Intent(context,ViewDetails1Activity.class);
                intent.putExtra("orderid",orderid);
                intent.putExtra("agent",agent);
                intent.putExtra("type",page+"");
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder{
        ImageView ig_orderfile;
        TextView tv_ordersn;
        TextView tv_orderspec;
        TextView tv_orderprice;
        TextView tv_orderCount;
        TextView tv_goodsname;
        TextView tv_orderstatus;
        RelativeLayout relata;
    }
}
