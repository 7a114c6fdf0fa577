/*
 * Fills a GridView from billing detail beans, inflating one row layout per item. Each row's text
 * views are kept in an inner ViewHolder that is stored as the row's tag, so recycled rows skip the
 * findViewById lookups. getItem returns the bean at a position, and getItemId returns the position
 * itself. A FreshButtonBack callback can be registered through setImgShowFresh.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.BillingDetailsDTO;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.FreshButtonBack;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName BillingDetailsAdaper
 * @Description 账单详情(已废)
 */
@Deprecated
public class BillingDetailsAdaper extends MyBaseAdapter<BillingDetailsDTO, GridView> implements Serializable {

    private String orderid1;

    private String image = "http://";
    /**
     * Rows being shown; a null list gives a count of 0.
     */
    private List<BillingDetailsDTO.DataBean> lists;
    private FreshButtonBack freshButtonBack;

    public BillingDetailsAdaper(Context context, List<BillingDetailsDTO.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    //    接口提供回调方法
    public void setImgShowFresh(FreshButtonBack freshButtonBack) {
        // Each call replaces any callback registered earlier.
        this.freshButtonBack = freshButtonBack;
    }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // The position must lie in 0..getCount()-1, or List.get throws IndexOutOfBoundsException.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same bean gets a different id if rows are inserted
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once, when the row is inflated; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            //1.定义对象和声明控件ID
            convertView = LayoutInflater.from(context).inflate(R.layout.item_billing_details, null, false);
            holder = new ViewHolder();
            holder.tv_ordersn = convertView.findViewById(R.id.tv_ordersn);
            holder.tv_orderstatus = convertView.findViewById(R.id.tv_orderstatus);
            holder.tv_goodsname = convertView.findViewById(R.id.tv_goodsname);
            holder.tv_orderspec = convertView.findViewById(R.id.tv_orderspec);
            holder.tv_orderCount = convertView.findViewById(R.id.tv_orderCount);
            holder.tv_orderprice = convertView.findViewById(R.id.tv_orderprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //2.设置中控件的默认值
        holder.tv_ordersn.setText(lists.get(position).getOrdersn());
        holder.tv_orderstatus.setText(lists.get(position).getFinancecheckstauts());
        holder.tv_goodsname.setText(lists.get(position).getGoodsname());
        // The goods attribute goes through ConvertUtil.convertToDouble2 before it is shown in the
        // spec view.
        holder.tv_orderspec.setText(ConvertUtil.convertToDouble2(lists.get(position).getGoodsattr()));
        holder.tv_orderprice.setText(lists.get(position).getGoodsamount());
        // The detail button is looked up on every bind, because it is not part of the inflation
        // block above.
        holder.bt_view_details = convertView.findViewById(R.id.bt_view_details);
        return convertView;
    }


    /**
     * Non-static inner class, so each holder keeps a reference to the adapter that created it.
     */
    class ViewHolder {
        TextView tv_ordersn;    //单号
        TextView tv_orderstatus;    //审核状态
        TextView tv_goodsname;  //商品名称
        TextView tv_orderspec;  //商品大小
        TextView tv_orderprice; //商品单价
        TextView tv_orderCount; //商品件数
        TextView bt_view_details;   //查询详情
    }
}
