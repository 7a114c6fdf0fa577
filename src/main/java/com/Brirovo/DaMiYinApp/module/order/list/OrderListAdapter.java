/*
 * Binds one order row in the order list. It fills the order number, the total amount and an
 * inflated row for each goods item. It then picks a status text and which action buttons to show
 * from the cancel flag, the paid flag, the user's salesman role and the broker-sale mode. Button
 * clicks are passed to a RePayment listener with the row position, so the listener looks up the
 * order itself. setBrokerSale and setListener should be called before rows are bound, because
 * every bind reads them.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.order.list.bean.GoodsInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.bumptech.glide.Glide;

/**
 * 订单列表（采购订单 / 经纪人销售订单）：订单号、状态、商品、金额与按钮。
 * 未付款：去支付（业务员另有取消订单）；已发货：确认收货；经纪人销售订单只可查看。
 */
public class OrderListAdapter extends BaseListAdapter<OrderInfoBean, OrderListAdapter.ViewHolder> {

    /**
     * When true, the list shows broker sales orders and no pay, cancel or confirm buttons are ever
     * shown.
     */
    private boolean isBrokerSale;
    private RePayment mListener;

    public OrderListAdapter(@NonNull Context context) {
        super(context);
    }

    public void setBrokerSale(boolean brokerSale) {
        isBrokerSale = brokerSale;
    }

    public void setListener(RePayment listener) {
        mListener = listener;
    }

    /**
     * 发货状态文字：0未发货，1已发货，2已完成，3配货中，4已发货，5发货中
     */
    public String getOrderStatusString(String shippingStatus) {
        // Maps the shipping status code to its label. "1" and "4" both read as shipped; null or
        // any other code gives an empty string.
        if ("0".equals(shippingStatus)) {
            return "未发货";
        } else if ("1".equals(shippingStatus)) {
            return "已发货";
        } else if ("2".equals(shippingStatus)) {
            return "已完成";
        } else if ("3".equals(shippingStatus)) {
            return "配货中";
        } else if ("4".equals(shippingStatus)) {
            return "已发货";
        } else if ("5".equals(shippingStatus)) {
            return "发货中";
        }
        return "";
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable OrderInfoBean data, final int position) {
        // A null item leaves the row as it was.
        if (data == null) return;
        holder.mOrderSnView.setText(data.getOrderSn());
        // The total uses the order amount, or the money field when the order amount is empty,
        // converted to a double before it is shown.
        holder.mOrderPriceView.setText(getContext().getString(R.string.the_total_amount_of_orders)
                + ConvertUtil.convertToDouble(TextUtils.isEmpty(data.getOrderAmount()) ? data.getMoney() : data.getOrderAmount()));

        // The goods rows are cleared first, because the container may already hold rows from the
        // order this holder showed before.
        holder.mGoodsContentView.removeAllViews();
        if (!ArrayUtil.isEmpty(data.getGoodsList())) {
            for (GoodsInfoBean goods : data.getGoodsList()) {
                // A new goods view is inflated for every goods item on every bind, so an order
                // with 3 items adds 3 child views.
                View goodsView = mLayoutInflater.inflate(R.layout.item_list_relative, null);
                ImageView imageView = (ImageView) goodsView.findViewById(R.id.ig_goodsimg);
                Glide.with(getContext()).load(Okhttp.JudgmentURL(goods.getGoodsThumb())).centerCrop()
                        .placeholder(R.mipmap.icon_default_gray).error(R.mipmap.icon_default_gray).into(imageView);
                ((TextView) goodsView.findViewById(R.id.tv_goodsname)).setText(goods.getGoodsName());
                ((TextView) goodsView.findViewById(R.id.tv_spec)).setText(ConvertUtil.convertToDouble2(goods.getGoodsAttr()));
                ((TextView) goodsView.findViewById(R.id.tv_price)).setText(goods.getFormatedGoodsPrice());
                ((TextView) goodsView.findViewById(R.id.tv_price1)).setText("x" + goods.getGoodsNumber());
                goodsView.findViewById(R.id.tv_price2).setVisibility(View.GONE);
                holder.mGoodsContentView.addView(goodsView);
            }
        }

        // Order status "2" means cancelled. That check comes first, so a cancelled unpaid order
        // reads "已取消", not "未付款".
        boolean isCancel = "2".equals(data.getOrderStatus());
        boolean isUnpaid = !data.isPayed();
        boolean isSalesman = UserSharedPref.getInstance().isSalesman();
        if (isCancel) {
            holder.mOrderStatusView.setText("已取消");
        } else if (isUnpaid) {
            holder.mOrderStatusView.setText("未付款");
        } else {
            holder.mOrderStatusView.setText(getOrderStatusString(data.getShippingStatus()));
        }

        // Both buttons are hidden before the rules below, so a reused holder never keeps the
        // previous order's buttons.
        holder.mPayButton.setVisibility(View.GONE);
        holder.mCancelButton.setVisibility(View.GONE);
        // Examples: an unpaid order gets Pay, and a salesman also sees Cancel. A paid order with
        // shipping status "1" gets Confirm receipt for a non-salesman. Status "4", though shown as
        // shipped, gets no button.
        if (!isBrokerSale && !isCancel) {
            if (isUnpaid) {
                holder.mPayButton.setVisibility(View.VISIBLE);
                if (isSalesman) {
                    holder.mCancelButton.setVisibility(View.VISIBLE);
                    holder.mCancelButton.setText(R.string.cancel_order);
                }
            } else if (!isSalesman && "1".equals(data.getShippingStatus())) {
                holder.mCancelButton.setVisibility(View.VISIBLE);
                holder.mCancelButton.setText(R.string.confirm_receipt);
            }
        }
        // The listeners are set again on every bind, so each one captures this row's current
        // position.
        holder.mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onRePayment(position);
            }
        });
        holder.mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCancel(position);
            }
        });
        holder.mDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onViewTheDetails(position);
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.tv_ordersn)
        TextView mOrderSnView;
        @BindView(R.id.tv_orderstatus)
        TextView mOrderStatusView;
        @BindView(R.id.tv_orderprice)
        TextView mOrderPriceView;
        @BindView(R.id.list_relative)
        LinearLayout mGoodsContentView;
        @BindView(R.id.bt_pay_order)
        Button mPayButton;
        @BindView(R.id.bt_cancel_order)
        Button mCancelButton;
        @BindView(R.id.bt_view_details)
        Button mDetailButton;

        ViewHolder(@NonNull LayoutInflater inflater) {
            super(inflater, R.layout.item_order_list);
        }
    }
}
