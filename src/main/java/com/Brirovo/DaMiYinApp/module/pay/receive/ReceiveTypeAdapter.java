/*
 * Adapter for a grid of collection types with one type highlighted. The selection is kept as the
 * type string, not a position, so it survives reloads. initDatas resets it to the first item,
 * addDatas sets it only when none exists, and a tap moves it and notifies the listener.
 * getDataByType lets the host map a type string back to its bean.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeBean;

import java.util.List;

/**
 * 收款类型宫格：点击选中并回调，选中项高亮
 */
public class ReceiveTypeAdapter extends BaseListAdapter<ReceiveMoneyTypeBean, ReceiveTypeAdapter.ViewHolder> {

    public interface OnReceiveTypeListener {
        void onTypeClick(ReceiveMoneyTypeBean item);
    }

    private OnReceiveTypeListener mListener;
    /**
     * Selected type string; null means nothing is highlighted.
     */
    private String mSelectedType;

    public ReceiveTypeAdapter(@NonNull Context context) {
        super(context);
    }

    public void setListener(OnReceiveTypeListener listener) {
        mListener = listener;
    }

    @Override
    public void initDatas(List<ReceiveMoneyTypeBean> dataBeans) {
        // 新列表默认选中第一项
        mSelectedType = dataBeans == null || dataBeans.isEmpty() ? null : dataBeans.get(0).getType();
        // The selection is set before the base call, so any redraw that call triggers already sees
        // it.
        super.initDatas(dataBeans);
    }

    @Override
    public void addDatas(List<ReceiveMoneyTypeBean> dataBeans) {
        // Appending keeps the current selection; the first appended item is chosen only when
        // nothing is selected yet.
        if (mSelectedType == null && dataBeans != null && !dataBeans.isEmpty()) {
            mSelectedType = dataBeans.get(0).getType();
        }
        super.addDatas(dataBeans);
    }

    public ReceiveMoneyTypeBean getDataByType(String type) {
        // Linear scan that returns the first item with a matching type, or null when there is
        // none.
        for (ReceiveMoneyTypeBean bean : mDataBeans) {
            if (TextUtils.equals(bean.getType(), type)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable final ReceiveMoneyTypeBean data, int position) {
        if (data == null) return;
        viewHolder.mNameView.setText(data.getName());
        viewHolder.mNameView.setSelected(TextUtils.equals(mSelectedType, data.getType()));
        viewHolder.mNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated and the list redrawn before the listener is told, so
                // tapping the already selected item still triggers the callback.
                mSelectedType = data.getType();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onTypeClick(data);
                }
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.receive_money_type_name)
        TextView mNameView;

        ViewHolder(@NonNull LayoutInflater inflater) {
            super(inflater, R.layout.item_receive_money_type);
        }
    }
}
