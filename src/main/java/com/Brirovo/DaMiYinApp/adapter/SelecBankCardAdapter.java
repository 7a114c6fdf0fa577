/*
 * Lists bank accounts, each held as a map, on a selection screen and marks one row as chosen.
 * getView reads the "ed1" to "ed4" strings of the row's map. It hides the tv_pitch marker unless
 * the row's position equals accountnumber, and builds the name text from "ed1" and "ed2". When
 * type is "1" it also shows "ed3" in tv_card_no1 and appends the "ed4" region, or a not-set note
 * when that value is empty. clearSelection moves the mark to a new position and makes the list
 * redraw its rows.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.Account2DTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelecBankCardAdapter extends MyBaseAdapter<Account2DTO, ListView>
        implements Serializable {
    /**
     * Position of the row whose tv_pitch marker is visible; a value outside 0..getCount()-1, such
     * as -1, leaves every row unmarked.
     */
    private int accountnumber = 0;
    private List<Map<String, Object>> lists = new ArrayList<>();
    private String type;

    public SelecBankCardAdapter(SelectBankCardActivity context, List<Map<String, Object>> lists, int accountnumber, String type) {
        this.context = context;
        this.lists = lists;
        this.accountnumber = accountnumber;
        this.type = type;
    }
    @Override
    public int getCount() {
        if (null == lists) {
            return 0;
        } else {
            return lists.size();
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_bank_card_item, null, false);
        }
        // A fresh holder is filled from the row view on every call, so recycled rows look their
        // child views up again instead of reading a tag.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_bank_name = (TextView)convertView.findViewById(R.id.tv_bank_name);
        viewHolder.tv_card_no = (TextView)convertView.findViewById(R.id.tv_card_no);
        viewHolder.tv_pitch = (TextView)convertView.findViewById(R.id.tv_pitch);
        viewHolder.tv_card_no1=(TextView)convertView.findViewById(R.id.tv_card_no1);
        String accounttype=(String)lists.get(position).get("ed2");
        String account= (String)lists.get(position).get("ed1");
        String  tv=(String) lists.get(position).get("ed3");
        String  tv1=(String) lists.get(position).get("ed4");
        // The marker is hidden first because convertView may be a recycled row that was marked
        // before, and only the selected position turns it back on; with accountnumber 2, rows 0, 1
        // and 3 stay hidden and row 2 shows it.
        viewHolder.tv_pitch.setVisibility(View.GONE);
        LogUtil.Error("Test","充值测试--="+accountnumber);

        if(accountnumber==position){
            viewHolder.tv_pitch.setVisibility(View.VISIBLE);

        }
        // The literal is compared first, so a null type falls to the else branch instead of
        // throwing.
        if("1".equals(type)){
            viewHolder.tv_card_no1.setVisibility(View.VISIBLE);
            viewHolder.tv_card_no1.setText(tv);

            // With ed1 "A", ed2 "B" and ed4 empty or null, the text becomes "A", a line break,
            // then "B" followed by the not-set note.
            if(!TextUtils.isEmpty(tv1)){
                viewHolder.tv_bank_name.setText(account+"\n"+accounttype+"(所在地区："+tv1+")");
            }
            else {
                viewHolder.tv_bank_name.setText(account+"\n"+accounttype+"未设置开户地区");
            }

        }
        else {
            viewHolder.tv_card_no1.setVisibility(View.GONE);
            viewHolder.tv_bank_name.setText(account+"\n"+accounttype);
        }





        return convertView;
    }
    /**
     * Stores position as the selected row rather than clearing it; notifyDataSetChanged makes
     * getView run again, so the old row hides its marker and the new one shows it.
     */
    public void clearSelection(int position) {
        accountnumber = position;
        SelecBankCardAdapter.this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_bank_name;
        TextView tv_card_no;
        TextView tv_pitch;
        TextView tv_card_no1;

    }

}
