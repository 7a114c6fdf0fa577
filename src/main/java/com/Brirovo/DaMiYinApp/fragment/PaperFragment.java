/*
 * Builds the list of paper selections for a print order: each selection is chosen in
 * SelectionOfPaperActivity and shown as a row in layout_paper. onAttach takes the printing options
 * from the host DesignationActivity, and both screens pass them along with the current paper list.
 * When the selection screen returns, onActivityResult stores its fields and addViewItem either
 * appends a row or, when a "Key" index comes back, rewrites the row at that index. The JSON
 * strings in paper stay aligned with the rows by index, sortHotelViewItem rebinds each row's edit
 * and delete listeners to its current position, and getPaper returns the list as one string.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.DesignationActivity;
import com.Brirovo.DaMiYinApp.activity.SelectionOfPaperActivity;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.DesignationDTO;
import com.Brirovo.DaMiYinApp.bean.PaperList1DTO;
import com.Brirovo.DaMiYinApp.bean.PaperListDTO;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds one JSON string per row in layout_paper, in the same order, so index i in the list and
     * child i in the layout describe the same selection.
     */
    private List<String> paper = new ArrayList<>();
    private PaperListDTO paperListDTO = new PaperListDTO();
    private LinearLayout layout_paper;
    private LinearLayout layout_text_paper;
    private View view;
    private TextView text_paper1;
    private LayoutInflater inflater;
    private TextView text_paper;
    private Map<String, String> listmap = new HashMap<>();
    private List<Map<String, String>> listmap1 = new ArrayList<>();
    private PaperList1DTO.AllOns1Bean paperListDTO1 = new PaperList1DTO.AllOns1Bean();
    private List<DesignationDTO.DataBean.ZhizhangBean> printing;
    private String goodsSpec;
    private String wenan;
    private String ladder_price;
    private String activity_price;
    private String total_price;
    /**
     * Row index returned by the selection screen as a string. It is empty for a new selection and
     * reset to "" after a row is updated.
     */
    private String Key;
    private int pag = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_paper, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        text_paper = (TextView) view.findViewById(R.id.text_paper);
        layout_text_paper = (LinearLayout) view.findViewById(R.id.layout_text_paper);
        layout_text_paper.setOnClickListener(this);
        layout_paper = (LinearLayout) view.findViewById(R.id.layout_paper);
        // A reused view keeps the rows of paper, row i still showing paper.get(i).
        if (paper.isEmpty()) layout_paper.removeAllViews();
        inflater = context.getLayoutInflater();

    }

    /**
     * Key 为空时添加新的纸张条目，否则更新该位置上的条目
     */
    private void addViewItem(final View view, String i) {
        // An empty index means a new selection: a row is inflated and its JSON appended, so the
        // row and the list grow together.
        if (TextUtils.isEmpty(i)) {
            final View item = View.inflate(context, R.layout.item_paper_list, null);
            TextView goods_spec = (TextView) item.findViewById(R.id.goods_spec);
            TextView tv_goodsname = (TextView) item.findViewById(R.id.tv_goodsname);
            TextView tv_orderspec = (TextView) item.findViewById(R.id.tv_orderspec);
            TextView tv_orderCount = (TextView) item.findViewById(R.id.tv_orderCount);
            TextView tv_orderCount1 = (TextView) item.findViewById(R.id.tv_orderCount1);
            TextView goods_attr = (TextView) item.findViewById(R.id.goods_attr);
            goods_spec.setText(goodsSpec);
            // The JSON is stored before onListfor runs, and onListfor fills wenan, which the row's
            // name field then shows.
            paper.add(papers);
            onListfor(papers);
            tv_goodsname.setText(wenan);
            tv_orderspec.setText("单价: " + ladder_price);
            tv_orderCount1.setVisibility(View.GONE);
            // A positive activity price is shown as the subtotal, with total_price struck through
            // beside it. For example, an activity price of 80 with a total of 100 shows "小计: ¥80"
            // and a struck-through "¥100". Otherwise total_price is the subtotal.
            if (ConvertUtil.convertToDouble(activity_price, 0) > 0) {
                tv_orderCount.setText("小计: ¥" + activity_price);
                tv_orderCount1.setVisibility(View.VISIBLE);
                tv_orderCount1.setText("¥" + total_price);
                tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                // setFlags replaces the paint's flags, so this second call is what leaves the
                // flags as strike-through plus anti-aliasing.
                tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置抗锯齿
            } else {
                tv_orderCount.setText("小计: ¥" + total_price);
            }
            // These listeners are replaced by sortHotelViewItem at the end of addViewItem.
            goods_attr.setOnClickListener(this);
            item.setOnClickListener(this);
            layout_paper.addView(item);

        } else {
            // The method is called with Key as its argument, so Key and i are the same index, here
            // used for both the layout child and the list slot.
            final View item = layout_paper.getChildAt(Integer.parseInt(Key));
            TextView goods_spec = (TextView) item.findViewById(R.id.goods_spec);
            TextView tv_goodsname = (TextView) item.findViewById(R.id.tv_goodsname);
            TextView tv_orderspec = (TextView) item.findViewById(R.id.tv_orderspec);
            TextView tv_orderCount = (TextView) item.findViewById(R.id.tv_orderCount);
            TextView goods_attr = (TextView) item.findViewById(R.id.goods_attr);
            TextView tv_orderCount1 = (TextView) item.findViewById(R.id.tv_orderCount1);
            goods_spec.setText(goodsSpec);
            paper.set(Integer.parseInt(i), papers);
            onListfor(papers);
            tv_goodsname.setText(wenan);
            tv_orderspec.setText("单价: " + ladder_price);
            tv_orderCount1.setVisibility(View.GONE);
            if (ConvertUtil.convertToDouble(activity_price, 0) > 0) {
                tv_orderCount.setText("小计: ¥" + activity_price);
                tv_orderCount1.setVisibility(View.VISIBLE);
                tv_orderCount1.setText("¥" + total_price);
                tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tv_orderCount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置抗锯齿
            } else {
                tv_orderCount.setText("小计: ¥" + total_price);
            }
            goods_attr.setOnClickListener(this);
            item.setOnClickListener(this);
            Key = "";
        }

        // Listeners are rebound after every add or update, so each row's handlers use its current
        // position.
        sortHotelViewItem();
    }

    /**
     * 为每个子view按当前位置重新设置编辑与删除监听器
     */
    private void sortHotelViewItem() {
        for (int i = 0; i < layout_paper.getChildCount(); i++) {
            final View item = layout_paper.getChildAt(i);
            TextView goods_attr = (TextView) item.findViewById(R.id.goods_attr);
            // Each listener captures the row's position at binding time, so the listeners must be
            // rebuilt whenever rows shift.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SelectionOfPaperActivity.class);
                    intent.putExtra("printing", (Serializable) printing);
                    intent.putExtra("paper", (Serializable) paper);
                    // Editing passes the row's current JSON and its index as "Key", so the
                    // returned result updates that row instead of adding a new one.
                    intent.putExtra("paperList", paper.get(index));
                    intent.putExtra("Key", String.valueOf(index));
                    startActivityForResult(intent, 1);
                }
            });

            goods_attr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout_paper.removeView(item);
                    // Example: with rows A, B and C, deleting B removes index 1 and leaves [A, C].
                    // After rebinding, C answers to index 1.
                    if (paper.size() == 1) {
                        paper.clear();
                    } else {
                        paper.remove(index);
                    }
                    // 删除后各条目位置改变，需重新绑定
                    sortHotelViewItem();
                }
            });

        }
    }


    private void onListfor(String papers) {
        // Builds wenan from every all_ons entry after the first, each written as option followed
        // by value and a semicolon. For example, entries [first, {A,1}, {B,2}] give "A1;B2;".
        PaperListDTO paperListDTO = GsonUtils.changeGsonToBean(papers, PaperListDTO.class);
        wenan = "";
        for (int j = 1; j < paperListDTO.getAll_ons().size(); j++) {
            wenan = wenan + paperListDTO.getAll_ons().get(j).getOption() + paperListDTO.getAll_ons().get(j).getValue() + ";";

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // The header opens the selection screen without a Key, so the result is appended as a new
        // row.
        if (v.getId() == R.id.layout_text_paper) {
            Intent intent = new Intent(context, SelectionOfPaperActivity.class);
            intent.putExtra("printing", (Serializable) printing);
            intent.putExtra("paper", (Serializable) paper);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DesignationActivity, because the cast supplies the printing options
        // that are passed on to the selection screen.
        printing = ((DesignationActivity) activity).getPrinting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and edit launches use request code 1, and any result code is accepted as
        // long as data comes back. The stored fields are read by addViewItem immediately
        // afterwards.
        if (requestCode == 1 && data != null) {
            LogUtil.Error("Test", "指定印刷=" + data.getStringExtra("myresuly"));
            goodsSpec = data.getStringExtra("myresuly1");
            papers = data.getStringExtra("myresuly");
            total_price = data.getStringExtra("total_price");
            ladder_price = data.getStringExtra("ladder_price");
            activity_price = data.getStringExtra("activity_price");
            Key = data.getStringExtra("Key");
            addViewItem(view, Key);
        }
    }


    /**
     * Last JSON returned by the selection screen. onActivityResult sets it before addViewItem
     * stores it in paper.
     */
    private String papers;

    public String getPaper() {

        // The list's toString form is returned, for example "[a, b]", or "[]" when no paper has
        // been chosen.
        String s = String.valueOf(paper);
        LogUtil.Error("Test", "指定印刷=goodsid" + s);
        return s;
    }

}
