/*
 * Lets the user pick or delete one of their saved bank cards (type "1") or Alipay accounts (any
 * other type), held as a JSON list of maps in the "config" SharedPreferences under keys prefixed
 * by the user id. initView reads that list and the caller's selected index, then assignData binds
 * the adapter and wires swipe-to-delete and tap-to-select. Both handlers write the list or the
 * chosen index back to preferences and call setResult(2), so the caller can read the new values.
 * onResume closes the screen with the same result when the application's walk2 flag is set, and
 * clears the flag.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.SelecBankCardAdapter;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 *@描述：选择银行卡
 */
public class SelectBankCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView imgbtnBack, tv_title, tv_title1;
    private SwipeMenuListView swipeListView;
    /**
     * Replaced in initView by the list parsed from preferences, then shrunk in place by the delete
     * handler.
     */
    private List<Map<String, Object>> lists = new ArrayList<>();
    private String type;
    /**
     * Index of the selected entry, taken from the "position" extra (default 0) and shifted after
     * each deletion so it keeps pointing at the same entry where it can.
     */
    private int position1;
    private String userid, accountnumber, bank_card;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_select_bank_card;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        position1 = intent.getIntExtra("position", 0);//当前选中卡
        tv_title = (TextView) findViewById(R.id.tv_title);
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_title1 = (TextView) findViewById(R.id.tv_title2);
        tv_title1.setVisibility(View.VISIBLE);
        tv_title1.setOnClickListener(this);
        swipeListView = (SwipeMenuListView) findViewById(R.id.swipe_listView);
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        // Any type other than "1", including a missing extra (null), selects the Alipay key
        // "bank_card1" and its title.
        if ("1".equals(type)) {
            tv_title.setText("选择银行卡");
            bank_card = sp.getString(userid + "bank_card", "");
        } else {
            tv_title.setText("选择支付宝");
            bank_card = sp.getString(userid + "bank_card1", "");
        }

        lists = GsonUtils.changeGsonToListMaps(bank_card);
        //构造侧滑item
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The menu has a single delete item, so the click handler only acts on index 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(300);
                deleteItem.setTitle(R.string.shanchu);
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        swipeListView.setMenuCreator(creator);
        assignData();
        setEmptyView();
    }

    /**
     * 空数据显示
     */
    public void setEmptyView() {
        setEmptyDataMessage(R.string.no_record_information);
        // Also rerun after every deletion, so the empty-state view appears once the last entry is
        // removed.
        if (ArrayUtil.isEmpty(lists)) {
            handleEmptyView(true);
        } else {
            handleEmptyView(false);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 设置数据
     */
    private void assignData() {
        final SelecBankCardAdapter adapter = new SelecBankCardAdapter(this, lists, position1, type);
        swipeListView.setAdapter(adapter);
        swipeListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                        switch (index) {
                            case 0:
                                // The entry is removed from the shared list before the index is
                                // recomputed and before the remaining list is saved.
                                lists.remove(position);

                                // Recompute the selection. Deleting an entry after it keeps the
                                // index, and deleting one before it moves it down by one. Deleting
                                // the selected entry resets it to 0. Example with selection 3:
                                // deleting 1 gives 2, deleting 5 gives 3, and deleting 3 gives 0.
                                int position2 = 0;

                                if (position > position1) {
                                    position2 = position1;
                                }
                                if (position < position1) {
                                    position2 = position1 - 1;
                                }
                                if (position == position1) {
                                    position2 = 0;
                                }


                                position1 = position2;

                                // Rewrite the whole remaining list together with the new index
                                // under the type's keys, so the stored data matches what is shown;
                                // commit writes synchronously.
                                String bank_cards = GsonUtils.createGsonString(lists).toString();
                                LogUtil.Error("Test", "添加银行卡=" + bank_cards);
                                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                if ("1".equals(type)) {
                                    editor.putString(userid + "bank_card", bank_cards);
                                    editor.putString(userid + "bank_card_position", String.valueOf(position2));
                                } else {
                                    editor.putString(userid + "bank_card1", bank_cards);
                                    editor.putString(userid + "bank_card1_position", String.valueOf(position2));
                                }
                                editor.commit();

                                LogUtil.Error("Test", "充值测试--=" + (position2) + "   position1=     " + position1 + "    position=   " + position);
                                // Hand the recomputed index to the adapter, since the old
                                // selection may now point at a different or missing row.
                                adapter.clearSelection(position2);
                                // Result 2 tells the caller that the stored list or selection may
                                // have changed.
                                setResult(2);

                                setEmptyView();
                                break;

                        }
                        return false;
                    }
                });
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Only bank cards are checked for region data. TextUtils.isEmpty also treats a
                // missing "province" value (null) as empty, so such a card prompts for completion
                // instead of being selected.
                if ("1".equals(type) && TextUtils.isEmpty((CharSequence) lists.get(position).get("province"))) {
                    new CommonDialog.Builder(getSupportFragmentManager())
                            .setTitle(getString(R.string.dialog_tile_notice))
                            .setMessage("该银行卡尚未完善区域信息，是\n否立即完善")
                            .setMessageGravity(Gravity.CENTER)
                            .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                            .setPositiveButton(getString(R.string.perfect_now), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SelectBankCardActivity.this, AddBankCardActivity.class);
                                    // The add screen receives type "3" and the tapped index as a
                                    // string rather than an int extra.
                                    intent.putExtra("type", "3");
                                    intent.putExtra("position", "" + position);
                                    startActivity(intent);
                                }
                            }).show();
                } else {
                    // Store the tapped index as the selection under the same key the delete
                    // handler writes, then close with result 2.
                    SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    if ("1".equals(type)) {
                        editor.putString(userid + "bank_card_position", String.valueOf(position));
                    } else {
                        editor.putString(userid + "bank_card1_position", String.valueOf(position));
                    }
                    editor.commit();
                    setResult(2);
                    finish();
                }

                // Runs for both branches; the list itself is not changed by a tap.
                setEmptyView();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_title2:
                // Forward the current type so the add screen receives the same card-or-Alipay
                // choice this screen was opened with.
                Intent intent = new Intent(SelectBankCardActivity.this, AddBankCardActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag lives on the application object and is reset before finishing, so it closes
        // this screen only once.
        if (MyApplication.getApplication().getWalk2()) {
            setResult(2);
            MyApplication.getApplication().setWalk2(false);
            finish();
        }
    }
}
