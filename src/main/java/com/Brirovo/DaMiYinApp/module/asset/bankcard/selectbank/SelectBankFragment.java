/*
 * Shows the bank list for choosing an account bank. The presenter fetches the banks once.
 * initBankList copies them into mAllBanks and sorts them by sort letter, then showBanks filters
 * that copy by the search key and fills the adapter. Searching re-filters the cached list and
 * sends no new request. Tapping a row passes its bank to the listener given through setListener,
 * and the adapter draws a letter header on the first row of each letter group, which only works
 * because the list is sorted.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.base.BaseSearchFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择开户银行：按拼音首字母排序的银行列表，可按名称搜索
 */
public class SelectBankFragment extends BaseSearchFragment<SelectBankPresenter> implements SelectBankPresenter.IView {

    /**
     * Receives the tapped bank. The fragment does nothing else on selection, so closing the screen
     * or using the choice is up to the listener.
     */
    public interface SelectBankListener {
        void onSelectBank(BankInfoDataBean bankInfoDataBean);
    }

    @BindView(R.id.select_bank_list_view)
    private ListView mListView;

    private SelectBankListener mListener;
    private BankAdapter mAdapter;
    /**
     * Full sorted list from the last server result. showBanks always filters from this list, so
     * clearing a search brings every bank back without a reload.
     */
    private final List<BankInfoDataBean> mAllBanks = new ArrayList<>();

    public void setListener(SelectBankListener listener) {
        mListener = listener;
    }

    @Override
    protected SelectBankPresenter createPresenter() {
        return new SelectBankPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_select_bank;
    }

    @Override
    protected void initView() {
        mAdapter = new BankAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankInfoDataBean bank = mAdapter.getItem(position);
                // A tap before setListener is called, or on a row with no item, does nothing.
                if (bank != null && mListener != null) {
                    mListener.onSelectBank(bank);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getBankList();
    }

    @Override
    public void initBankList(List<BankInfoDataBean> banks) {
        // Clearing first makes each server result replace the cache instead of adding to it. A
        // null list leaves the cache empty, and the empty view is shown.
        mAllBanks.clear();
        if (banks != null) {
            mAllBanks.addAll(banks);
        }
        // Sorting has to happen before showBanks, because the adapter shows a header only where
        // the letter changes from the row above. Null letters count as empty and sort first. The
        // sort is stable, so banks that share a letter keep the server's order. For example,
        // letters B, null, A, B become null, A, B, B.
        Collections.sort(mAllBanks, new Comparator<BankInfoDataBean>() {
            @Override
            public int compare(BankInfoDataBean o1, BankInfoDataBean o2) {
                String l1 = o1.getSortLetters() == null ? "" : o1.getSortLetters();
                String l2 = o2.getSortLetters() == null ? "" : o2.getSortLetters();
                return l1.compareTo(l2);
            }
        });
        showBanks();
    }

    @Override
    protected void onSearchButtonClick() {
        // Only re-filters the cached banks. No request is made.
        showBanks();
    }

    /**
     * 显示名称包含搜索词的银行，无搜索词时显示全部
     */
    private void showBanks() {
        List<BankInfoDataBean> shown = new ArrayList<>();
        for (BankInfoDataBean bank : mAllBanks) {
            // An empty search key keeps every bank. Otherwise the name must contain the key as a
            // case-sensitive substring, and banks with no name are dropped. For example, the key
            // "Bank" keeps "City Bank" but not "city bank".
            if (TextUtils.isEmpty(mSearchKey) || (bank.getName() != null && bank.getName().contains(mSearchKey))) {
                shown.add(bank);
            }
        }
        mAdapter.initDatas(shown);
        // The empty state follows the filtered list, so a search with no match shows it even when
        // banks are loaded.
        handleEmptyView(shown.isEmpty());
    }

    static class BankAdapter extends BaseListAdapter<BankInfoDataBean, BankAdapter.ViewHolder> {

        BankAdapter(@NonNull android.content.Context context) {
            super(context);
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable BankInfoDataBean data, int position) {
            if (data == null) return;
            // The row above decides whether this row starts a new letter group. A null previous
            // item counts as a new group.
            BankInfoDataBean previous = getItem(position - 1);
            String letter = data.getSortLetters() == null ? "" : data.getSortLetters();
            boolean showLetter = previous == null || !letter.equals(previous.getSortLetters());
            // The header appears only on the first row of each non-empty letter. Banks with no
            // letter, which sort to the top, never get a header.
            viewHolder.mLetterView.setVisibility(showLetter && !TextUtils.isEmpty(letter) ? View.VISIBLE : View.GONE);
            viewHolder.mLetterView.setText(letter);
            viewHolder.mNameView.setText(data.getName());
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
            return new ViewHolder(layoutInflater);
        }

        static class ViewHolder extends BaseListAdapter.BaseViewHolder {
            @BindView(R.id.select_bank_item_letter)
            TextView mLetterView;
            @BindView(R.id.select_bank_item_name)
            TextView mNameView;

            ViewHolder(@NonNull LayoutInflater inflater) {
                super(inflater, R.layout.item_select_bank);
            }
        }
    }
}
