/*
 * Lists order rows in a GridView-style adapter, with each row showing an order's goods, totals,
 * status text and the action buttons that suit the order and the stored user type. initData or
 * addData fill the internal list, and getView reads it back. Each getView call hides every action
 * panel, then reveals only those that the order's flags, its numeric status (through onStatus) and
 * the user type read in the constructor allow. Discuss, submit and re-negotiate clicks go to the
 * IDiscussPriceListener with the row's bean. Cancel, ok, purchase and submit clicks go to the
 * FreshImg1CallBack with the row position, so setImgShowFresh must be called before those buttons
 * can be pressed.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed2DTO;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecfiedPrintingAdapter extends MyBaseAdapter<OrderDetailed2DTO, GridView> implements Serializable {

    private String image = "http://";

    /**
     * Backing rows for every count, item and view call. It starts empty, is never null, and
     * changes only through clear and addAll.
     */
    private List<DiscussPriceOrderDataBean> lists = new ArrayList<>();

    /**
     * Read once in the constructor, so a later change to the stored user type is not seen by an
     * existing adapter.
     */
    private   String usertype  ;
    private  String  orderid1;
    private IDiscussPriceListener mDiscussPriceListener;
    /**
     * True for user types "5" and "3". Its only effect is the title text set on newly inflated
     * rows.
     */
    private boolean isDiscussPriceType;
    private FreshImg1CallBack freshButtonBack;


    public SpecfiedPrintingAdapter() {
        usertype = UserSharedPref.getInstance().getUserType();
        if ("5".equals(usertype) || "3".equals(usertype)) {
            isDiscussPriceType = true;
        }
    }

     /**
      * Appends rows and ignores a null or empty list. It does not notify the view itself, so the
      * caller must refresh the list after adding.
      */
     public void    addData(List<DiscussPriceOrderDataBean>  list){
          if(list!=null&&list.size()>0){
              lists.addAll(list);
          }
     }
    /**
     * Clears before the null/empty check, so passing null or an empty list leaves the adapter with
     * no rows rather than the old ones.
     */
    public void initData(List<DiscussPriceOrderDataBean>  list){
        lists.clear();
        if(list==null|| list.size() ==0){
            return;
        }
        addData(list);
    }

    /**
     * Returns null instead of throwing for any position outside the list. For example, with 3
     * rows, position 3 or -1 gives null.
     */
    public DiscussPriceOrderDataBean getItemData(int position) {
        if (lists == null || lists.size() == 0 || position < 0 || position >= lists.size()) {
            return null;
        }
        return lists.get(position);
    }

    public void setImgShowFresh(FreshImg1CallBack freshButtonBack){
        this.freshButtonBack = freshButtonBack;
    }

    @Override
    public int getCount() {
        if (lists == null) return 0;
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when rows are added or cleared.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag. Recycled rows reuse the
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(AppParams.context).inflate(R.layout.item_specfied_printing, null, false);
            holder.tv_xqnum = (TextView) convertView.findViewById(R.id.tv_xqnum);
            holder.tv_goodscount = (TextView) convertView.findViewById(R.id.tv_goodscount);
            holder.tv_orderprice = (TextView) convertView.findViewById(R.id.tv_orderprice);
            holder.layout_validate = (LinearLayout) convertView.findViewById(R.id.list_relative);
            holder.inflater = LayoutInflater.from(AppParams.context);
            holder.tv_orderstatus = (TextView) convertView.findViewById(R.id.tv_orderstatus);
            holder.rela_button = (RelativeLayout) convertView.findViewById(R.id.rela_button);
            holder.tv_tv_status = (TextView) convertView.findViewById(R.id.tv_tv_status);
            holder.bt_cancel = (Button) convertView.findViewById(R.id.bt_cancel);
            holder.bt_ok = (Button) convertView.findViewById(R.id.bt_ok);
            holder.bt_purchase_immediately = (Button) convertView.findViewById(R.id.bt_purchase_immediately);
            holder.lin_goodscount = (LinearLayout) convertView.findViewById(R.id.lin_goodscount);
            holder.text_pingtai = (TextView) convertView.findViewById(R.id.text_pingtai);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.discussPriceButtonContent = convertView.findViewById(R.id.discuss_price_button);
            holder.discussPriceButton = (Button) convertView.findViewById(R.id.discuss_price_button_discuss);
            holder.submitOrderButton = (Button) convertView.findViewById(R.id.discuss_price_button_submit);
            holder.supplierDiscussButtonContent = convertView.findViewById(R.id.supplier_price_button);
            holder.supplierDicsussButton = (Button) convertView.findViewById(R.id.supplier_discuss_price_button_discuss);
            holder.supplierOkButton = (Button) convertView.findViewById(R.id.supplier_discuss_price_button_ok);
            holder.discussPriceReNegotiatingButton = convertView.findViewById(R.id.discuss_price_re_negotiating_button);
            holder.reNegotiatingButton = (Button) convertView.findViewById(R.id.discuss_price_re_negotiating);
            holder.isNewFlagView = convertView.findViewById(R.id.discuss_price_order_new_flag);
            // Only set at inflation, which is enough because the flag cannot change for this
            // adapter.
            if (isDiscussPriceType) {
                holder.tv1.setText(AppParams.context.getString(R.string.discuss_price_order_title));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row still holds the goods views of the order it showed before; without
            // this removal they would pile up under the new ones.
            holder.layout_validate.removeAllViewsInLayout();
        }
        //由于存在缓存的问题,全部隐藏部分
        holder.rela_button.setVisibility(View.GONE);
        // A recycled row keeps the previous order's visibilities, so every optional panel is
        // hidden here and then re-shown below only where this order calls for it.
        holder.discussPriceButtonContent.setVisibility(View.GONE);
        holder.supplierDiscussButtonContent.setVisibility(View.GONE);
        holder.bt_cancel.setVisibility(View.GONE);
        holder.bt_ok.setVisibility(View.GONE);
        holder.discussPriceReNegotiatingButton.setVisibility(View.GONE);
        holder.bt_purchase_immediately.setVisibility(View.GONE);

        final DiscussPriceOrderDataBean dataBean = lists.get(position);
        holder.isNewFlagView.setVisibility(dataBean.isRead() ? View.GONE : View.VISIBLE);
        // Listeners are set on every bind so that they capture this row's dataBean and position,
        // not those of the order the recycled view last showed.
        holder.discussPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDiscussPriceListener != null) {
                    mDiscussPriceListener.onDiscussPriceClick(dataBean);
                }
            }
        });
        holder.submitOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freshButtonBack.openGallery(position);
            }
        });

        holder.supplierDicsussButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDiscussPriceListener != null) {
                    mDiscussPriceListener.onDiscussPriceClick(dataBean);
                }
            }
        });
        holder.supplierOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDiscussPriceListener != null) {
                    mDiscussPriceListener.onSubmitOrderClick(dataBean);
                }
            }
        });
        /**
         * 获取商品信息，动态添加
         */

        List<GoodsDataBean> goodslist = dataBean.getGoodslist();
        // One item_list_relative view is inflated per goods entry and added to layout_validate,
        // tagged with its index in the goods list.
        if (goodslist != null && goodslist.size() > 0) {
            for (int i = 0; i < goodslist.size(); i++) {
                View view = holder.inflater.inflate(R.layout.item_list_relative, null);
                view.setTag(i);
                holder.layout_validate.addView(view);
                ImageView img = (ImageView) view.findViewById(R.id.ig_goodsimg);
                TextView goods_name = (TextView) view.findViewById(R.id.tv_goodsname);
                TextView price = (TextView) view.findViewById(R.id.tv_price);
                ExpandTextView spec = (ExpandTextView) view.findViewById(R.id.tv_spec);
                spec.setMaxLines(2);
                TextView price1 = (TextView) view.findViewById(R.id.tv_price1);
                TextView price2 = (TextView) view.findViewById(R.id.tv_price2);
                price2.setVisibility(View.GONE);
                GoodsDataBean goodsDataBean = goodslist.get(i);
                if (goodsDataBean != null) {
                    // For a discuss order whose price button is shown, the first goods entry takes
                    // the order price. This writes into the bean, so the changed price stays in
                    // the data list after binding.
                    if(dataBean.isDiscussOrder()&&i==0&&dataBean.isShowPriceButton()){
                          goodsDataBean.setPrice(dataBean.getPrice());
                    }
                    Glide.with(MyApplication.getApplication())
                            .load(Okhttp.JudgmentURL(goodsDataBean.getGoodsimg()))
                            .centerCrop()
                            .placeholder(R.mipmap.icon_default_gray)
                            .into(img);

                    double activityPrice = ConvertUtil.convertToDouble(goodsDataBean.getActivity_price(), 0);
                    // An activity price above 0 becomes the main price and the normal price is
                    // shown struck through. For example, activity "8.5" and price "10" show ¥8.5
                    // with 10 crossed out. Otherwise only the normal price shows, and the extra
                    // view stays hidden.
                    if (activityPrice > 0) {   //价格显示为活动价格,原价作为划线价格显示
                        price2.setVisibility(View.VISIBLE);
                        price.setText("¥" + goodsDataBean.getActivity_price());
                        price2.setText(goodsDataBean.getPrice());
                        price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        price.setText(ConvertUtil.addMoneyCharacter(goodsDataBean.getPrice()));
                    }
                    // Runs after the text is set. A discuss order whose goods price reads as 0 or
                    // less shows no price at all, while other orders always show it.
                    if (dataBean.isDiscussOrder()&&ConvertUtil.convertToDouble(goodsDataBean.getPrice(),0)<=0){
                        price.setVisibility(View.GONE);
                    }else{
                        price.setVisibility(View.VISIBLE);
                    }

                    goods_name.setText(goodsDataBean.getGoodsname());
                    spec.setText(ConvertUtil.convertToDouble2(goodsDataBean.getSpec()));
                    String goodsnum = goodsDataBean.getGoodsnum();
                    // Discuss orders hide the quantity; other orders show it as, for example,
                    // "x3".
                    if (dataBean.isDiscussOrder()) {
                        price1.setVisibility(View.GONE);
                    } else {
                        price1.setVisibility(View.VISIBLE);
                        price1.setText("x" + goodsnum);
                    }
                }
            }
        }


        holder.tv_xqnum.setText(lists.get(position).getXqnum());
        holder.tv_goodscount.setText("共" + dataBean.getGoodscount() + "件商品  总额：");
        // The order total is chosen in this order. An activity total above 0 wins. Otherwise user
        // type "3" gets the supplier-confirmed price when it is non-empty and above 0 after
        // stripping "¥", else the order price. For example, "¥0" falls back to the order price.
        // Every other type always gets the supplier-confirmed price.
        if (ConvertUtil.convertToDouble(dataBean.getActivity_price_total(), 0) > 0) {
            holder.tv_orderprice.setText("¥" + dataBean.getActivity_price_total());
        } else {
            if ("3".equals(usertype)) {
                //商家显示商家确定的价格,此价格为空时显示订单价格
                if (!TextUtils.isEmpty(lists.get(position).getSupplierconfirmprice()) && ConvertUtil.convertToDouble(dataBean.getSupplierconfirmprice().replace("¥", ""), 0) > 0) {
                    holder.tv_orderprice.setText(dataBean.getSupplierconfirmprice());
                } else {
                    holder.tv_orderprice.setText(dataBean.getOrderprice());
                }
            } else {
                //顾客显示商家确认价格
                holder.tv_orderprice.setText(dataBean.getSupplierconfirmprice());
            }
        }
        holder.text_pingtai.setVisibility(View.GONE);
        if (ConvertUtil.convertToDouble(dataBean.getServiceprice(), 0) > 0) {  //判断服务费金额大于零时,才显示此布局
            holder.text_pingtai.setVisibility(View.VISIBLE);
            holder.text_pingtai.setText("含平台服务费:¥" + dataBean.getServiceprice());
        } else {
            holder.text_pingtai.setVisibility(View.GONE);
        }


        // For non-discuss orders this may be hidden again by onStatus for status 0, which runs
        // later in this method.
        if (dataBean.isDiscussOrder()) {
            holder.lin_goodscount.setVisibility(View.GONE);
        } else {
            holder.lin_goodscount.setVisibility(View.VISIBLE);
        }


        // Discuss orders show the status text supplied on the bean. Other orders map their numeric
        // status through onStatus, which also reveals their buttons.
        if (dataBean.isDiscussOrder()) {
            holder.tv_tv_status.setText(dataBean.getFormat_status());
            if ("3".equals(usertype)) {
                // User type "3" gets the supplier panel only when the bean allows it. Its button
                // label depends on whether this is a repeat discussion.
                if (dataBean.isShowSupplierButton()) { //商家显示价格查看按钮
                    //商家显示议价内容
                    holder.supplierDiscussButtonContent.setVisibility(View.VISIBLE);
                    String discussBtnTxt = AppParams.context.getResources().getString(
                            dataBean.isDiscussPriceAgain() ? R.string.supplier_discuss_price_again : R.string.supplier_discuss_price);
                    holder.supplierDicsussButton.setText(discussBtnTxt);
                }
            } else {
                if (dataBean.isShowPriceButton()) {
                    // The panel can be visible while the discuss button inside it stays hidden,
                    // leaving only the submit button.
                    holder.discussPriceButtonContent.setVisibility(View.VISIBLE);   //用户展示议价按钮面板
                    holder.discussPriceButton.setVisibility(dataBean.isShowDiscussPriceButton() ? View.VISIBLE : View.GONE);  //议价按钮
                }
                // Visibility is set in both cases, but the click listener is only attached when
                // the button is shown.
                holder.discussPriceReNegotiatingButton.setVisibility(dataBean.isShowReBargainingButton() ? View.VISIBLE : View.GONE);
                if (dataBean.isShowReBargainingButton()) {
                    holder.reNegotiatingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDiscussPriceListener != null) {
                                mDiscussPriceListener.onReNegotiating(dataBean);
                            }
                        }
                    });
                }
            }
        } else {
            // A status that cannot be parsed becomes -1. Like 5 or any value outside 0 to 4, it
            // gets empty status text and no buttons from onStatus.
            int status = ConvertUtil.convertToInt(dataBean.getStatus(), -1);
            holder.tv_tv_status.setText(onStatus(status, holder));
        }
        // Cancel and ok both report the same position to updateGvImgShow, so the callback cannot
        // tell which of the two was pressed.
        holder.bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freshButtonBack.updateGvImgShow(position);
            }
        });

        holder.bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freshButtonBack.updateGvImgShow(position);
            }
        });
        holder.bt_purchase_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freshButtonBack.openGallery(position);
            }
        });

        return convertView;
    }

    /**
     * Returns the status label and, as a side effect, reveals buttons on the holder. It relies on
     * getView having hidden them first. In status 0, type "3" gets ok plus the purchase button
     * relabelled for price change, and type "5" gets cancel. In status 1, type "5" gets cancel and
     * purchase. Statuses 2 and 3 share one label.
     */
    private String onStatus(int status, ViewHolder holder) {
        switch (status) {
            case 0:
                if ("3".equals(usertype)) {
                    //商家可以确认或修改价格
                    holder.rela_button.setVisibility(View.VISIBLE);
                    holder.bt_cancel.setVisibility(View.GONE);
                    holder.bt_purchase_immediately.setVisibility(View.VISIBLE);
                    holder.bt_ok.setVisibility(View.VISIBLE);
                    holder.bt_purchase_immediately.setText("修改价格");
                } else if ("5".equals(usertype)) {
                    //顾客可以取消
                    holder.rela_button.setVisibility(View.VISIBLE);
                    holder.bt_cancel.setVisibility(View.VISIBLE);
                    holder.bt_ok.setVisibility(View.GONE);
                }
                holder.lin_goodscount.setVisibility(View.GONE);
                return "待确认";
            case 1:
                if ("5".equals(usertype)) {
                    //顾客付款
                    holder.rela_button.setVisibility(View.VISIBLE);
                    holder.bt_cancel.setVisibility(View.VISIBLE);
                    holder.bt_purchase_immediately.setVisibility(View.VISIBLE);
                }
                return "已确认";

            case 2:
                return "已取消";
            case 3:
                return "已取消";
            case 4:
                return "已下单";

        }
        return "";
    }


    /**
     * Caches the row's views, plus an inflater used for the per-goods child views.
     */
    class ViewHolder {
        TextView tv_xqnum;
        TextView tv_goodscount;
        TextView tv_orderprice;
        LinearLayout layout_validate;
        LayoutInflater inflater;
        TextView tv_orderstatus;
        RelativeLayout rela_button;

        TextView tv_tv_status;
        TextView tv_price1;

        Button bt_cancel;
        Button bt_ok;
        Button bt_purchase_immediately;
        LinearLayout lin_goodscount;
        TextView text_pingtai;
        TextView tv1;

        View discussPriceButtonContent;
        Button discussPriceButton;
        Button submitOrderButton;

        View supplierDiscussButtonContent;
        Button supplierDicsussButton;
        Button supplierOkButton;
        View discussPriceReNegotiatingButton;
        Button reNegotiatingButton;
        View isNewFlagView;
    }

    /**
     * May be left null: every handler that uses it checks for null first, so clicks then do
     * nothing.
     */
    public void setDiscussPriceListener(IDiscussPriceListener discussPriceListener) {
        mDiscussPriceListener = discussPriceListener;
    }

    /**
     * Each callback receives the bean of the row whose button was pressed.
     */
    public interface IDiscussPriceListener {
        void onDiscussPriceClick(DiscussPriceOrderDataBean orderDataBean);

        void onSubmitOrderClick(DiscussPriceOrderDataBean orderDataBean);

        void onReNegotiating(DiscussPriceOrderDataBean dataBean);
    }
}
