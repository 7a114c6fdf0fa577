/*
 * Binds each order in the list to one row of a list view. The row shows the order number, status,
 * goods count and total, and one child row is added under it for each goods item. Which action
 * buttons appear depends on the order's orderstatusnum, examine, shippingstatus,
 * maychangericegold, financecheck and isold values. Button clicks are not handled here but passed,
 * with the row position, to the FreshImg1CallBack set through setImgShowFresh. Rows are recycled
 * through a ViewHolder kept in the view's tag, so every binding first clears or hides what the
 * last order left behind.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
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
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed2DTO;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.UIUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class OrderDetailed2Adaper extends MyBaseAdapter<OrderDetailed2DTO, GridView> implements Serializable {
    /**
     * The caller's list object is kept as given and read again on every getCount and getView call,
     * so getItem and getView assume it is non-null whenever getCount returned more than zero.
     */
    private List<OrderDetailed2DTO.DataBean> lists;
    private String orderid1;
    private String image = "http://";
    /**
     * All three button listeners call this directly with the row position, so it must be set
     * before any visible button can be tapped.
     */
    private  FreshImg1CallBack   freshButtonBack;
    public OrderDetailed2Adaper(Context context, List<OrderDetailed2DTO.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }
    public void setImgShowFresh(FreshImg1CallBack freshButtonBack) {
        this.freshButtonBack = freshButtonBack;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list shows nothing and getView is not asked for any
        // position.
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list and not a particular
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detailed2, null, false);
            holder = new ViewHolder();

            holder.tv_ordersn = (TextView) convertView.findViewById(R.id.tv_ordersn);
            holder.tv_orderstatus = (TextView) convertView.findViewById(R.id.tv_orderstatus);
            holder.tv_orderCount = (TextView) convertView.findViewById(R.id.tv_orderCount);
            holder.tv_orderprice = (TextView) convertView.findViewById(R.id.tv_orderprice);
            holder.layout_validate = (LinearLayout) convertView.findViewById(R.id.list_relative);
            holder.bt_view_details = (Button) convertView.findViewById(R.id.bt_view_details);
            holder.bt_upload_documents = (Button) convertView.findViewById(R.id.bt_upload_documents);
            holder.bt_change_rice_coins = (Button) convertView.findViewById(R.id.bt_change_rice_coins);
            holder.layout_buttons = (LinearLayout) convertView.findViewById(R.id.layout_buttons);
            holder.inflater = LayoutInflater.from(context);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row still holds the goods views of the order it showed before; without
            // this, the new order's items would be appended after the old ones.
            holder.layout_validate.removeAllViewsInLayout();
        }

        // Hidden by default and made visible below only when at least one action button is shown,
        // so a recycled row does not keep an empty bar.
        holder.layout_buttons.setVisibility(View.GONE);
        holder.tv_ordersn.setText(lists.get(position).getOrdersn());
        holder.tv_orderstatus.setText(lists.get(position).getOrderstatus());
        // The count line is the goods number placed between fixed text, followed by the localized
        // order-total label.
        holder.tv_orderCount.setText("共" +lists.get(position).getGoodsnumber() + "件商品" +"  " + AppParams.context.getString(R.string.the_total_amount_of_orders));
        holder.tv_orderprice.setText(lists.get(position).getMoney());
        // A null goods list adds no child rows, leaving the cleared container empty.
        if (lists.get(position).getGoodslist() != null) {
            for (int i = 0; i < lists.get(position).getGoodslist().size(); i++) {
                View inflate = holder.inflater.inflate(R.layout.item_list_relative, null);
                // Each child view is tagged with its index within this order's goods list.
                inflate.setTag(i);
                holder.layout_validate.addView(inflate);

                ImageView ig_goodsimg = (ImageView) inflate.findViewById(R.id.ig_goodsimg);
                TextView tv_goodsname = (TextView) inflate.findViewById(R.id.tv_goodsname);
                TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
                TextView tv_orderspec = (TextView) inflate.findViewById(R.id.tv_spec);
                tv_orderspec.setMaxLines(2);
                TextView tv_price1 = (TextView) inflate.findViewById(R.id.tv_price1);
                //加载图片
                Glide.with(MyApplication.getApplication()).load(Okhttp.JudgmentURL(lists.get(position).getGoodslist().get(i).getGoodsthumb())).centerCrop().placeholder(R.mipmap.icon_default_gray).into(ig_goodsimg);

                tv_goodsname.setText(lists.get(position).getGoodslist().get(i).getGoodsname());
                tv_price.setTextColor(UIUtils.getResources().getColor(R.color.user_text));
                tv_price.setText("x" + lists.get(position).getGoodslist().get(i).getGoodsnumber());
                tv_price.setTextColor(UIUtils.getColor(R.color.user_text1));
                // This layout's second price field is hidden because only the quantity is shown
                // per item here.
                tv_price1.setVisibility(View.GONE);
                tv_orderspec.setText(ConvertUtil.convertToDouble2(lists.get(position).getGoodslist().get(i).getGoodsattr()));
            }
        }


        //发货状态：0未发货，1已发货，2已完成，3 配货中，4已发货，5 发货中
        //订单状态：0未确认，1已确认，2取消，3无效，4退货，5已分单，6部分分单，7已退回

        holder.bt_upload_documents.setVisibility(View.GONE);
        // All three buttons start hidden on every binding because the view may be recycled from an
        // order that showed them.
        holder.bt_change_rice_coins.setVisibility(View.GONE);
        holder.bt_view_details.setVisibility(View.GONE);

        // Cancelled, unconfirmed, returned or sent-back status numbers, or an examine value other
        // than "1", leave every button hidden. For example, orderstatusnum "1" with examine "1"
        // goes on to the else branch, where the buttons may be shown.
        if ("2".equals(lists.get(position).getOrderstatusnum()) || "0".equals(lists.get(position).getOrderstatusnum()) || "4".equals(lists.get(position).getOrderstatusnum())
                || "7".equals(lists.get(position).getOrderstatusnum()) || !"1".equals(lists.get(position).getExamine())) {
            holder.bt_upload_documents.setVisibility(View.GONE);
            holder.bt_change_rice_coins.setVisibility(View.GONE);

        } else {
            // The upload button appears only while shipping status is "0", meaning not yet
            // shipped.
            if ("0".equals(lists.get(position).getShippingstatus())) {

                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setVisibility(View.VISIBLE);

            }
            holder.bt_view_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        freshButtonBack.previewImg(position);
                }
            });
            holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        freshButtonBack.updateGvImgShow(position);
                }
            });
            // All four tests must pass. For example, shippingstatus "2", maychangericegold "15.5",
            // financecheck "0" and isold "0" show the button, while maychangericegold "0" keeps it
            // hidden. The 0 passed to convertToDouble is the fallback for a value that cannot be
            // read as a number.
            if ("2".equals(lists.get(position).getShippingstatus())&&ConvertUtil.convertToDouble(lists.get(position).getMaychangericegold(),0)>0
                    && "0".equals(lists.get(position).isFinancecheck())
                    && "0".equals(lists.get(position).getIsold())) {
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_change_rice_coins.setVisibility(View.VISIBLE);
            }
            holder.bt_change_rice_coins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshButtonBack.openGallery(position);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the row's view lookups and an inflater so that rebinding a recycled row neither
     * searches the view tree again nor creates a new inflater.
     */
    class ViewHolder {

        TextView tv_ordersn, tv_orderstatus, tv_orderCount, tv_orderprice;
        LinearLayout layout_validate, layout_buttons;
        Button bt_view_details, bt_upload_documents, bt_change_rice_coins;

        LayoutInflater inflater;
    }
}
