/*
 * Lists the user's bank cards and adds one add-card row at the end. getCount reports one more than
 * the data list, and onBindViewHolder draws the add row when it gets no bean. Otherwise it fills
 * the card row with the icon (loaded through Glide), bank, type, holder, number, quick-pay status
 * and opening city. Each click is passed to the BankCardListener set by setListener, and clicks do
 * nothing while no listener is set. In select mode (setIsSelect plus setSelectedItemData), the
 * card whose id equals the selected bean's id shows a check mark.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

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
 * 银行卡列表：每张卡一行（图标、银行、卡种、户名、卡号、快捷支付状态、开户城市），末尾一行"添加银行卡"。
 * 选择模式下已选中的卡打勾。
 */
public class BankCardDataAdapter extends BaseListAdapter<BankCardDataBean, BankCardDataAdapter.ViewHolder> {

    /**
     * Callbacks for the host screen. The adapter changes no data itself; it only reports which row
     * or control was touched.
     */
    public interface BankCardListener {
        void onBankCardClick(int position, BankCardDataBean bankCardInfo);

        void onBankCardLongClick(BankCardDataBean bankCardInfo);

        void onAddBankCardClick();

        void onBindBankCardClick(BankCardDataBean bankCardInfo);

        /**
         * Gets the tapped TextView so the host can write the chosen city into this row directly.
         */
        void onSelectCityClick(BankCardDataBean bankInfo, TextView view);
    }

    private final Activity mActivity;
    /**
     * Matched against rows by id, not by reference, so a bean from a reloaded list still matches.
     */
    private BankCardDataBean mSelectedItemData;
    /**
     * While false, no check mark is drawn even if a selected bean is set.
     */
    private boolean isSelect;
    private BankCardListener mListener;

    public BankCardDataAdapter(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setSelectedItemData(BankCardDataBean selectedItemData) {
        mSelectedItemData = selectedItemData;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public void setListener(BankCardListener listener) {
        mListener = listener;
    }

    /**
     * Example: three cards give a count of 4, and position 3 is the add row.
     */
    @Override
    public int getCount() {
        // 末尾的"添加银行卡"
        return mDataBeans.size() + 1;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable final BankCardDataBean data, final int position) {
        // The null case draws the add row. Card content is hidden and the add view shown because
        // holders are reused between both kinds of row.
        if (data == null) {
            holder.mCardContentView.setVisibility(View.GONE);
            holder.mAddView.setVisibility(View.VISIBLE);
            holder.mAddView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onAddBankCardClick();
                }
            });
            return;
        }
        // Mirrors the add-row branch, so a holder reused from the add row shows card content
        // again.
        holder.mAddView.setVisibility(View.GONE);
        holder.mCardContentView.setVisibility(View.VISIBLE);
        // The default circle icon shows while the image loads and when loading fails.
        Glide.with(mActivity).load(data.getIcon()).centerCrop().placeholder(R.mipmap.icon_default_circle)
                .error(R.mipmap.icon_default_circle).into(holder.mIconView);
        // An unknown bank shows an empty name.
        holder.mBankNameView.setText(data.isUnKnowBank() ? "" : data.getBankName());
        holder.mTypeView.setText(data.getType());
        holder.mAccountNameView.setText(data.getAccountName());
        // Shows the formatted number, or getLastCardNumber when the formatted one is null or
        // empty.
        holder.mCardNumberView.setText(TextUtils.isEmpty(data.getFormatCardNumber()) ? data.getLastCardNumber() : data.getFormatCardNumber());

        // 快捷支付状态：合约卡和对公账户不显示
        if (data.isHideQuickOpening()) {
            holder.mStatusView.setVisibility(View.GONE);
            holder.mBindButton.setVisibility(View.GONE);
        } else {
            holder.mStatusView.setVisibility(View.VISIBLE);
            // There are three states: opened, failed and not opened. The bind button appears in
            // both non-opened states, so a failed card can be bound again.
            holder.mStatusView.setText(data.isAuthoritation() ? "已开通快捷支付" : data.isCardFailure() ? "快捷支付开通失败" : "未开通快捷支付");
            holder.mBindButton.setVisibility(data.isAuthoritation() ? View.GONE : View.VISIBLE);
        }
        // The listener is attached even when the button is GONE; a GONE view receives no clicks.
        holder.mBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onBindBankCardClick(data);
            }
        });

        // 开户城市：未设置或错误时提示选择
        holder.mCityView.setText(data.isAddressDisplay() ? mActivity.getString(R.string.bank_area_select_notice) : data.getCardAddress());
        // The tapped view is passed on so the host can update this row's city text.
        holder.mCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onSelectCityClick(data, (TextView) v);
            }
        });

        // The check mark needs select mode, a selected bean and equal ids. Example: select mode on
        // and selected id "12": the row with id "12" shows the mark and the row with id "7" does
        // not.
        holder.mSelectedView.setVisibility(isSelect && mSelectedItemData != null
                && data.getId().equals(mSelectedItemData.getId()) ? View.VISIBLE : View.GONE);

        // A row click passes the adapter position along with the bean; a long click passes only
        // the bean.
        holder.mCardContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onBankCardClick(position, data);
            }
        });
        holder.mCardContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) mListener.onBankCardLongClick(data);
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater);
    }

    /**
     * item_bank_card holds both the card content and the add view, so one holder type serves every
     * row.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.bank_card_item_info_content_view)
        View mCardContentView;
        @BindView(R.id.bank_card_item_icon_view)
        ImageView mIconView;
        @BindView(R.id.bank_card_item_bank_name)
        TextView mBankNameView;
        @BindView(R.id.bank_card_item_card_type)
        TextView mTypeView;
        @BindView(R.id.bank_card_item_account_name)
        TextView mAccountNameView;
        @BindView(R.id.bank_card_item_card_number)
        TextView mCardNumberView;
        @BindView(R.id.bank_card_status_authorisation)
        TextView mStatusView;
        @BindView(R.id.bank_card_item_bind_button)
        TextView mBindButton;
        @BindView(R.id.bank_card_item_city_view)
        TextView mCityView;
        @BindView(R.id.bank_card_item_selected_view)
        ImageView mSelectedView;
        @BindView(R.id.bank_card_item_add_view)
        View mAddView;

        ViewHolder(@NonNull LayoutInflater inflater) {
            super(inflater, R.layout.item_bank_card);
        }
    }
}
