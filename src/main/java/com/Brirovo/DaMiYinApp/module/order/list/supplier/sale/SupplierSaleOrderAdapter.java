/*
 * Shows a supplier's sale orders as list rows: each row gets the order number, status, item count,
 * total and one sub-row per goods item. It then picks which action buttons appear from the order's
 * status codes, shipping state, certificate state and pickup flag. Upload and change clicks either
 * open VoucherActivity with this order or call the FreshImg1CallBack set through setImgShowFresh,
 * passing the row position. Details clicks always go to that callback. Call setImgShowFresh before
 * any row can be clicked, because the listeners call the callback directly.
 */
package com.Brirovo.DaMiYinApp.module.order.list.supplier.sale;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.GoodsInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherActivity;
import com.Brirovo.DaMiYinApp.util.UIUtils;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.bumptech.glide.Glide;

import java.util.List;

public class SupplierSaleOrderAdapter extends BaseListAdapter<OrderInfoBean, SupplierSaleOrderAdapter.ViewHolder> {
    /**
     * Receives row positions from the details, upload and change-rice-coin buttons; the adapter
     * holds no other per-row state.
     */
    private FreshImg1CallBack freshButtonBack;

    public SupplierSaleOrderAdapter(@NonNull Context context) {
        super(context);
    }

    public void setImgShowFresh(FreshImg1CallBack freshBack) {
        freshButtonBack = freshBack;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        // Every row uses item_order_detailed2, whose view IDs must match the BindView annotations
        // in ViewHolder.
        return new ViewHolder(inflater, R.layout.item_order_detailed2);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @Nullable final OrderInfoBean data, final int position) {
        // A null record returns before any view of the recycled row is touched.
        if (data == null) {
            return;
        }
        //订单数据的展示
        holder.layout_validate.removeAllViewsInLayout();
        // The button strip starts hidden on every bind; each branch below that shows a button also
        // makes the strip visible, and a pickup order hides it again at the end.
        holder.layout_buttons.setVisibility(View.GONE);
        holder.tv_ordersn.setText(data.getOrderSn());
        //  //订单当前的状态展示
        holder.tv_orderstatus.setText(data.getOrderStatus());
        //    //订单具体的数量和金额
        holder.tv_orderCount.setText("共" + data.getGoodsNumber() + "件商品  " + AppParams.context.getString(R.string.the_total_amount_of_orders));
        //   //设置订单中的总金额，会根据具体的数量和数量金额来判断
        holder.tv_orderprice.setText(data.getMoney());
        //所有的商品展示
        List<GoodsInfoBean> goodsList = data.getGoodsList();
        if (goodsList != null) {
            // The goods container was emptied just above, so a recycled row shows only this
            // order's goods; each sub-row is tagged with its index in goodsList.
            for (int i = 0; i < goodsList.size(); i++) {
                //子循环，用来显示订单中的每一个商品，注意在清空和添加商品的时候需要进行循环添加，单个添加无效
                View view = mLayoutInflater.inflate(R.layout.item_list_relative, null);
                view.setTag(i);
                holder.layout_validate.addView(view);
                ImageView ig_icon = (ImageView) view.findViewById(R.id.ig_goodsimg);
                TextView tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_spec = view.findViewById(R.id.tv_spec);
                tv_spec.setMaxLines(2);
                TextView tv_price1 = view.findViewById(R.id.tv_price1);
                Glide.with(MyApplication.getApplication()).load(Okhttp.JudgmentURL(goodsList.get(i).getGoodsThumb())).centerCrop().placeholder(R.mipmap.icon_default_gray).into(ig_icon);
                tv_goodsname.setText(goodsList.get(i).getGoodsName());
                tv_price.setTextColor(UIUtils.getResources().getColor(R.color.user_text));
                tv_price.setText("x" + goodsList.get(i).getGoodsNumber());
                tv_price.setTextColor(UIUtils.getColor(R.color.user_text1));
                tv_price1.setVisibility(View.GONE);
                tv_spec.setText(ConvertUtil.convertToDouble2(goodsList.get(i).getGoodsAttr()));
            }
        }
        // All three buttons are reset to gone; bt_view_details is never made visible here, it only
        // gets a listener.
        holder.bt_upload_documents.setVisibility(View.GONE);
        holder.bt_change_rice_coins.setVisibility(View.GONE);
        holder.bt_view_details.setVisibility(View.GONE);
        boolean isFocusUpdateVoucher = false;
        // Status codes 2, 0, 4 or 7, or an examine value other than "1", skip the whole action
        // block, so no listeners are attached and the strip stays hidden.
        if ("2".equals(data.getOrderStatusNum()) || "0".equals(data.getOrderStatusNum()) || "4".equals(data.getOrderStatusNum()) || "7".equals(data.getOrderStatusNum()) || !"1".equals(data.getExamine())) {
            holder.bt_upload_documents.setVisibility(View.GONE);
            holder.bt_change_rice_coins.setVisibility(View.GONE);
        } else {
            // Shipping status "0" means not yet shipped, which is the only case that shows the
            // upload button.
            if ("0".equals(data.getShippingStatus())) {
                // 商家未发货，显示按钮
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setVisibility(View.VISIBLE);
                // Only the first supplier's voucher image is checked; a forced upload also needs
                // the order flag and a non-empty supplier list.
                if (data.idUploadVoucherForce() && !ArrayUtil.isEmpty(data.getSupplier())
                        && OrderDetailsActivity.isVoucherImageEmpty(data.getSupplier().get(0))) {
                    isFocusUpdateVoucher = true;
                }
            }
            // Copied into a final local so the anonymous listener below can read it.
            final boolean finalIsFocusUpdateVoucher = isFocusUpdateVoucher;
            holder.bt_view_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    freshButtonBack.previewImg(position);
                }
            });
            holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A forced upload opens VoucherActivity with the send-goods label, which that
                    // screen uses to mark the order sent after a successful submit; otherwise the
                    // callback handles the row position.
                    if (finalIsFocusUpdateVoucher) {
                        VoucherActivity.open((Activity) getContext(), ResourceUtil.getString(R.string.supplier_upload_voucher_send_goods), data);
                    } else {
                        freshButtonBack.updateGvImgShow(position);
                    }
                }
            });
            if ("2".equals(data.getShippingStatus())) {
                //商家已发货，检查是否可更换米值
                double mayChangeRiceGoldValue = ConvertUtil.convertToDouble(data.getMayChangeRiceGold(), 0.0);
                // Example: mayChangeRiceGold "12.5", finance check "0" and isOld "0" show the
                // button; a value that fails to parse becomes 0.0 and keeps it hidden.
                if (mayChangeRiceGoldValue > 0 && "0".equals(data.isFinanceCheck()) && "0".equals(data.getIsOld())) {
                    holder.layout_buttons.setVisibility(View.VISIBLE);
                    holder.bt_change_rice_coins.setVisibility(View.VISIBLE);
                }
            }
            holder.bt_change_rice_coins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    freshButtonBack.openGallery(position);
                }
            });
            // 上传凭证
            if ("2".equals(data.getOrderStatusNum())) {
                holder.mUploadVoucherButton.setVisibility(View.GONE);
            } else if ("1".equals(data.getCertStatus()) || "2".equals(data.getCertStatus())) {
                // Certificate status "1" gets the first-upload label and "2" the re-upload label;
                // any other value falls through to hiding the button.
                if ("1".equals(data.getCertStatus())) {
                    holder.mUploadVoucherButton.setText("上传凭证");
                } else {
                    holder.mUploadVoucherButton.setText("重新上传凭证");
                }
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.mUploadVoucherButton.setVisibility(View.VISIBLE);
                holder.mUploadVoucherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The plain upload label makes VoucherActivity refresh the list and close
                        // on success instead of marking the order sent.
                        VoucherActivity.open((Activity) getContext(), ResourceUtil.getString(R.string.supplier_upload_voucher), data);
                    }
                });
            } else {
                holder.mUploadVoucherButton.setVisibility(View.GONE);
            }
        }
        // Pickup orders never show the strip, whatever the branches above decided.
        if (data.isPickup()) {
            holder.layout_buttons.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views, each field bound by the view ID in its annotation.
     */
    public static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        //Buttons
        @BindView(R.id.bt_view_details)
        Button bt_view_details;
        @BindView(R.id.bt_upload_documents)
        Button bt_upload_documents;
        @BindView(R.id.bt_change_rice_coins)
        Button bt_change_rice_coins;

        @BindView(R.id.tv_ordersn)
        TextView tv_ordersn;
        @BindView(R.id.tv_orderstatus)
        TextView tv_orderstatus;
        /**
         * Container that receives one inflated sub-row per goods item.
         */
        @BindView(R.id.list_relative)
        LinearLayout layout_validate;
        @BindView(R.id.tv_orderCount)
        TextView tv_orderCount;
        @BindView(R.id.tv_orderprice)
        TextView tv_orderprice;

        @BindView(R.id.layout_buttons)
        LinearLayout layout_buttons;

        // 上传凭证
        @BindView(R.id.button_upload_voucher)
        Button mUploadVoucherButton;


        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
