/*
 * Feeds a GridView with the attribute rows of an offer form, plus one extra leading row for the
 * goods category. Row 0 shows the name of the first checked entry in printing. Every later row n
 * maps to lists.getData().get(n - 1) and shows that spec's checked attribute, either its typed-in
 * text or its fixed value, plus a mutex marker when the spec sets it. Selection state lives in the
 * isMyChecked flags of the shared beans. A caller changes those beans, or swaps the data with
 * setLists, and then must have the grid redrawn to see the change.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.DesignationDTO;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;

import java.io.Serializable;
import java.util.List;

public class Offer6Adaper extends MyBaseAdapter<OfferflDTO, GridView> implements Serializable {
    /**
     * Spec rows shown below the category row. When null, getCount returns 0 and no row is built.
     */
    private Offer22DTO lists;//属性
    /**
     * Category choices. Row 0 scans this list for a checked entry, so it must be non-null whenever
     * lists is non-null.
     */
    private List<DesignationDTO.DataBean.ZhizhangBean> printing;//印务
    public Offer6Adaper(Context context, Offer22DTO lists, List<DesignationDTO.DataBean.ZhizhangBean> printing) {
        this.context = context;
        this.lists = lists;
        this.printing = printing;
    }

    /**
     * Only replaces the reference without redrawing. The count and rows change the next time the
     * grid asks for them.
     */
    public void setLists(Offer22DTO lists) {
        this.lists = lists;
    }
    @Override
    public int getCount() {
        // One more than the spec count, to make room for the category row. For example, 3 specs
        // give 4 cells, positions 0 to 3.
        return lists == null ? 0 : lists.getData().size() + 1;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view;

        // Views are inflated once and then reused. The holder is kept in the tag so that a
        // recycled view skips the findViewById lookups.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_offer2, null);

            viewHolder.goods_spec = view.findViewById(R.id.goods_spec);
            viewHolder.goods_attr = view.findViewById(R.id.goods_attr);
            viewHolder.goods_mutex = view.findViewById(R.id.goods_mutex);

            view.setTag(viewHolder);
        } else {
            view = contentView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Row 0 is the category row. Its attr text starts empty and stays empty when nothing in
        // printing is checked, and its mutex marker is hidden.
        if(position == 0){
            viewHolder.goods_spec.setText("商品分类");
            viewHolder.goods_attr.setText("");
            viewHolder.goods_mutex.setVisibility(View.GONE);
            for (int i = 0;i<printing.size();i++){
                if(printing.get(i).isMyChecked()){
                    viewHolder.goods_attr.setText(printing.get(i).getGoodsname());
                    break;
                }
            }
        }else{
            // Every other row is shifted by one, so position 3 reads spec index 2.
            viewHolder.goods_spec.setText(lists.getData().get(position-1).getGoods_spec());
            // Text and hint are reset first because the view may be recycled from a row that
            // showed a value.
            viewHolder.goods_attr.setText("");
            viewHolder.goods_attr.setHint("请选择(必选)");
            if (lists.getData().get(position - 1).getGoods_attr() != null) {
                if (lists.getData().get(position - 1).getGoods_attr().size() != 0) {
                    // The value -1 marks that no attribute is checked. The loop stops at the
                    // lowest checked index, so with checks at 1 and 3 the row shows index 1.
                    int checkedPosition = -1;
                    for (int i = 0; i < lists.getData().get(position - 1).getGoods_attr().size(); i++) {
                        if (lists.getData().get(position - 1).getGoods_attr().get(i).isMyChecked()) {
                            checkedPosition = i;
                            break;
                        }
                    }
                    if (lists.getData().get(position-1).getGoods_attr().size() != 0) {
                        if (checkedPosition != -1) {
                            // A user_defined of 1 marks a free-text attribute: the hint asks for
                            // input, and the text is the entered value elevaluename1, which stays
                            // empty until something is typed. Any other value shows the fixed
                            // elevaluename.
                            if (lists.getData().get(position - 1).getGoods_attr().get(checkedPosition).getUser_defined() == 1) {
                                viewHolder.goods_attr.setHint("请输入(必填)");
                                if (TextUtils.isEmpty(lists.getData().get(position - 1).getGoods_attr().get(checkedPosition).getElevaluename1())) {
                                    viewHolder.goods_attr.setText("");
                                } else {
                                    viewHolder.goods_attr.setText(lists.getData().get(position - 1).getGoods_attr().get(checkedPosition).getElevaluename1());
                                }
                            } else {
                                viewHolder.goods_attr.setHint("请选择(必选)");
                                viewHolder.goods_attr.setText(lists.getData().get(position - 1).getGoods_attr().get(checkedPosition).getElevaluename());
                            }
                        } else {
                            // When no attribute is checked, the row stays blank and shows the
                            // select hint.
                            viewHolder.goods_attr.setText("");
                            viewHolder.goods_attr.setHint("请选择(必选)");
                        }
                    }

                }
            }
            // Mutex visibility is set in both directions, because a recycled view may still carry
            // it from another row.
            if (lists.getData().get(position - 1).isMutex()) {
                viewHolder.goods_mutex.setVisibility(View.VISIBLE);
            } else {
                viewHolder.goods_mutex.setVisibility(View.GONE);
            }
        }
        return view;
    }
    private class ViewHolder {
        TextView goods_spec,goods_attr,goods_mutex;
        RelativeLayout relayou;
    }
}
