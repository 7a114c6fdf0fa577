/*
 * Adapter for a bank-card picker list. Each card row shows the icon, the bank name with the card
 * tail, the card type, and a check mark when the card's id matches the selected id; one extra row
 * at the end starts adding a card. The host screen sets the selected id and the listener. After
 * changing the selection it must call notifyDataSetChanged itself, because setSelectedItemData
 * does not redraw. Clicks on either kind of row go only to the listener.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.bumptech.glide.Glide;

/**
 * 选择银行卡（结算、提现设置）：每张卡一行，选中的卡打勾，末尾一行"添加银行卡"
 */
public class SettlementBankCardDataAdapter extends BaseListAdapter<BankCardDataBean, SettlementBankCardDataAdapter.ViewHolder> {

    /**
     * Callbacks to the host: a card row click passes its position and bean, and the trailing row
     * asks to add a card.
     */
    public interface BankCardListener {
        void onBankCardClick(int position, BankCardDataBean bankCardInfo);

        void onAddBankCardClick();
    }

    private final Activity mActivity;
    /**
     * Id of the checked card; when it is null or empty, no row is checked.
     */
    private String mSelectedCardId;
    private BankCardListener mListener;

    public SettlementBankCardDataAdapter(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setListener(BankCardListener listener) {
        mListener = listener;
    }

    public void setSelectedItemData(String cardId) {
        mSelectedCardId = cardId;
    }

    @Override
    public int getCount() {
        // One row more than the data, reserved for the add-card row, which is bound below with
        // null data.
        return mDataBeans.size() + 1;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable final BankCardDataBean data, final int position) {
        // A null item marks the add-card row, so the card views are hidden and the add view is
        // shown. Both visibilities are set on every bind because row views are reused.
        if (data == null) {
            holder.mCardView.setVisibility(View.GONE);
            holder.mAddView.setVisibility(View.VISIBLE);
            holder.mAddView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onAddBankCardClick();
                }
            });
            return;
        }
        holder.mAddView.setVisibility(View.GONE);
        holder.mCardView.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(data.getIcon()).centerCrop().placeholder(R.mipmap.icon_default_circle)
                .error(R.mipmap.icon_default_circle).into(holder.mIconView);
        holder.mNameView.setText(data.getBankName() + "（" + data.getLastCardNumber() + "）");
        holder.mTypeView.setText(data.getType());
        // The check shows only on an exact id match. INVISIBLE rather than GONE keeps the row
        // layout the same whether or not the row is checked.
        holder.mSelectedView.setVisibility(!TextUtils.isEmpty(mSelectedCardId) && mSelectedCardId.equals(data.getId()) ? View.VISIBLE : View.INVISIBLE);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onBankCardClick(position, data);
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.settlement_bank_card_item_view)
        View mCardView;
        @BindView(R.id.settlement_bank_card_icon)
        ImageView mIconView;
        @BindView(R.id.settlement_bank_card_name)
        TextView mNameView;
        @BindView(R.id.settlement_bank_card_type)
        TextView mTypeView;
        @BindView(R.id.settlement_bank_card_selected)
        ImageView mSelectedView;
        @BindView(R.id.settlement_bank_card_add_view)
        View mAddView;

        ViewHolder(@NonNull LayoutInflater inflater) {
            super(inflater, R.layout.item_settlement_bank_card);
        }
    }
}
