/*
 * Builds one or more input fields for a single product attribute and checks them against the
 * attribute's bounds before returning. initView reads the spec bean and attribute position from
 * the Intent and inflates one row, or one per required input when the attribute needs more than
 * one. It keeps each row's EditText in list and its min/max pair in listmap at the same index,
 * then sets input types from the spec's is_number, is_money and is_other flags. On confirm,
 * onBoole validates the fields; when they pass, the accepted strings in list1 are stored on the
 * application object and result code 1 is set.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferCustom1Activity extends Activity {
    private TextView tv_title;
    private TextView imgbtnBack;
    private OfferCustom1Activity context;
    private String goods_spec,wenan;
    private String textmin,textmax;
    private EditText et_validate;
    private Button offer_credentials;

    final List<String> list1 = new ArrayList<>();
    private List<List<String>> listmap = new ArrayList<>();
    final List<Map<String,Object>> list = new ArrayList<>();
    private OfferflDTO.DataBean spec;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_custom);
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        goods_spec = intent.getStringExtra("goods_spec");
        spec = (OfferflDTO.DataBean) intent.getSerializableExtra("spec");
        wenan = intent.getStringExtra("wenan");
        String position1 = intent.getStringExtra("position1");
        // position1 must be a decimal integer string, or parseInt throws NumberFormatException; it
        // indexes goods_attr, so it must also fall within that list.
        int  position = Integer.parseInt(position1);
        LogUtil.Error("Test", "报价自定义="+spec+goods_spec);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText(goods_spec);
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideIMEUtil.hintKbTwo1(context);
            }
        });
        offer_credentials = (Button) findViewById(R.id.offer_credentials);
        LinearLayout layout_validate = (LinearLayout) findViewById(R.id.layout_validate);
        layout_validate.removeAllViews();//先清空所有内容
        LayoutInflater inflater = getLayoutInflater();//获取LayoutInflater实例
       // getInput gives how many fields this attribute needs, and only a count above 1 takes the
       // multi-field branch.
       if (((OfferflDTO.DataBean.GoodsAttrBean) spec.getGoods_attr().get(position)).getInput() > 1) {

            for (int i = 0; i < ((OfferflDTO.DataBean.GoodsAttrBean) spec.getGoods_attr().get(position)).getInput(); i++) {
                Map<String, Object> map = new HashMap<>();
               List<String> list = new ArrayList<>();
                View itemView = inflater.inflate(R.layout.item_validate_enter, null);//实例化缓存布局
                itemView.setTag(i);//给缓存布局加上对应的tag
                layout_validate.addView(itemView);//将缓存布局添加到父布局中去
                EditText editText;
                if ("1".equals(spec.getIs_other())){
                    editText = (EditText) itemView.findViewById(R.id.et_validate1);
                }else {
                    editText = (EditText) itemView.findViewById(R.id.et_validate);
                }
                editText.setVisibility(View.VISIBLE);
                et_validate = editText;
                // Bounds exist only for the first three fields; a fourth or later field keeps
                // textmin and textmax from the third, so it gets the same range.
                if (i==0){
                    textmin = spec.getMinimum1();
                    textmax = spec.getMaximum1();
                }else if (i==1){
                    textmin = spec.getMinimum2();
                    textmax = spec.getMaximum2();
                }else if (i==2){
                    textmin = spec.getMinimum3();
                    textmax = spec.getMaximum3();
                }
                list.add(textmin);
                list.add(textmax);
                // listmap.get(i) pairs with list.get(i), which onBoole relies on to check each
                // field against its own bounds.
                listmap.add(list);
                if (!TextUtils.isEmpty(textmin)&&!TextUtils.isEmpty(textmax)){
                    editText.setHint("请输入>="+textmin+"<="+textmax+"数值");
                }else {
                    editText.setHint("请输入"+goods_spec);
                }
                map.put("value", editText);
                this.list.add(map);
            }
        } else {
           Map<String, Object> map = new HashMap<>();
            View itemView1 = inflater.inflate(R.layout.item_validate_enter, null);//实例化缓存布局
           itemView1.setTag(0);//给缓存布局加上对应的tag
           layout_validate.addView(itemView1);//将缓存布局添加到父布局中去
            // The row layout holds both fields; with is_other "1" the plain one is hidden and
            // et_validate1 is used instead.
            if ("1".equals(spec.getIs_other())) {
                EditText editText1 = (EditText) itemView1.findViewById(R.id.et_validate);
                et_validate = (EditText) itemView1.findViewById(R.id.et_validate1);
                editText1.setVisibility(View.GONE);
                et_validate.setVisibility(View.VISIBLE);
            }
            else {
                et_validate = (EditText) itemView1.findViewById(R.id.et_validate);
            }
            textmin = spec.getMinimum1();
            textmax = spec.getMaximum1();
            // A minimum of 0 or 1, including a missing one that converts to 0, gets the plain
            // range hint. Any other minimum hints at Multiple1: minimum 100, maximum 1000 and
            // multiple 50 give "请输入50的倍数并>=100<=1000数值".
            if (ConvertUtil.convertToDouble(textmin, 0) == 0 || ConvertUtil.convertToDouble(textmin, 0) == 1) {
                if (!TextUtils.isEmpty(textmin) && !TextUtils.isEmpty(textmax)) {
                    et_validate.setHint("请输入>="+textmin + "<=" + textmax + "数值");
                } else {
                    et_validate.setHint("请输入"+goods_spec);
                }
            } else  {
                et_validate.setHint("请输入" + spec.getMultiple1() + "的倍数并>=" + textmin + "<=" + textmax + "数值");
            }
            map.put("value", et_validate);
            list.add(map);
        }
        // The flags are checked in the order is_number, is_money, is_other, so is_number "1" gives
        // integer input even when is_money is also "1"; money input allows decimals and adds
        // PointLengthFilter.
        for (Map<String, Object> m : list) {
            et_validate = (EditText) m.get("value");
        if ("1".equals(spec.getIs_number())){
            et_validate.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if ("1".equals(spec.getIs_money())){
            et_validate.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_validate.setFilters(new InputFilter[]{new PointLengthFilter()});
        }else if ("1".equals(spec.getIs_other())){
            et_validate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            et_validate.setSingleLine(false);
    }else {
            et_validate.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        }
        // After the loop et_validate refers to the last field, so the wenan prefill and the cursor
        // placement apply only to that field.
        et_validate.setText(wenan);
        et_validate.setSelection(et_validate.getText().toString().length());
        offer_credentials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(onBoole(list)){
                        setResult(1);
                        MyApplication.getApplication().setCustom(list1);
                        HideIMEUtil.hintKbTwo1(context);
                    }
            }


        });

    }
    /**
     * Returns true only when every field passes, and each failure shows a long toast and returns
     * false; list1 is cleared first so a retry does not keep entries from a failed attempt.
     */
    private boolean onBoole(List<Map<String,Object>> list) {
        list1.clear();
        String editText;
        if (list.size() == 1) {

             editText = ((EditText) list.get(0).get("value")).getText().toString();
            double dou = ConvertUtil.convertToDouble(spec.getMultiple1(), 0);
            double ceshi = ConvertUtil.convertToDouble(editText, 0);
            // With is_number "1", any text converting to 0 or less, including empty text, is
            // rejected before the emptiness check.
            if ("1".equals(spec.getIs_number())){
                if (ceshi<=0){
                    ToastUtil.showLongToast(context,"请输入正确的数量");
                    return false;
                }
            }
            if (TextUtils.isEmpty(editText)){
                if (ConvertUtil.convertToDouble(textmin, 0) == 0 && ConvertUtil.convertToDouble(textmax, 0) == 0){
                    ToastUtil.showLongToast(context,"请输入"+goods_spec);
                }else {
                    if (!TextUtils.isEmpty(spec.getMultiple1())) {
                        ToastUtil.showLongToast(context,"请输入" + spec.getMultiple1() + "的倍数并>=" + textmin + "<=" + textmax + "数值");
                    } else {
                        ToastUtil.showLongToast(context,"请输入>=" + textmin + "<=" + textmax + "数值");
                    }
                }
                return false;
            }
            // Both bounds at 0 mean there is no range, so any non-empty text is accepted as typed.
            if (ConvertUtil.convertToDouble(textmin, 0) == 0 && ConvertUtil.convertToDouble(textmax, 0) == 0){
                list1.add(editText);
            }else {
                if (dou != 0) {
                    // BigDecimal.valueOf uses the double's decimal form, so 0.3 with multiple 0.1
                    // leaves a remainder of 0.0 and passes, while a double % would leave about
                    // 0.09999; compareTo ignores scale. With bounds 100 to 1000 and multiple 50,
                    // 250 passes and 260 leaves 10 and fails.
                    if (!(ceshi >= ConvertUtil.convertToDouble(textmin, 0) && ceshi <= ConvertUtil.convertToDouble(textmax, 0) && BigDecimal.valueOf(ceshi).remainder(BigDecimal.valueOf(dou)).compareTo(BigDecimal.ZERO) == 0)) {
                        if (!TextUtils.isEmpty(spec.getMultiple1())) {
                            ToastUtil.showLongToast(context,"请输入" + spec.getMultiple1() + "的倍数并>=" + textmin + "<=" + textmax + "数值");
                        } else {
                            ToastUtil.showLongToast(context,"请输入>=" + textmin + "<=" + textmax + "数值");
                        }
                        return false;
                    }
                    list1.add(editText);
                    LogUtil.Error("Test", "报价自定义=" + list1);
                } else {
                    // Without a usable multiple only the inclusive range is enforced.
                    if (!(ceshi >= ConvertUtil.convertToDouble(textmin, 0) && ceshi <= ConvertUtil.convertToDouble(textmax, 0))) {
                        if (!TextUtils.isEmpty(spec.getMultiple1())) {
                            ToastUtil.showLongToast(context,"请输入" + spec.getMultiple1() + "的倍数并>=" + textmin + "<=" + textmax + "数值");
                        } else {
                            ToastUtil.showLongToast(context,"请输入>=" + textmin + "<=" + textmax + "数值");
                        }
                        return false;
                    }
                    list1.add(editText);
                    LogUtil.Error("Test", "报价自定义=" + list1);
                }
            }
        } else {
         // Each field is checked against its own pair from listmap, and the first failing field
         // stops validation. list1 may then be partly filled, but onClick only stores it when
         // onBoole returns true.
         for (int i = 0; i < list.size(); i++) {
                editText = ((EditText) list.get(i).get("value")).getText().toString();
                double ceshi = ConvertUtil.convertToDouble(editText, 0);
                // Empty or non-numeric text counts as 0, and so does a missing bound. With both
                // bounds converting to 0, no range applies.
                if (!(ConvertUtil.convertToDouble(listmap.get(i).get(0), 0) == 0 && ConvertUtil.convertToDouble(listmap.get(i).get(1), 0) == 0) && (!(ceshi >= ConvertUtil.convertToDouble(listmap.get(i).get(0), 0)) || !(ceshi <= ConvertUtil.convertToDouble(listmap.get(i).get(1), 0)))) {
                    ToastUtil.showLongToast(context,"请输入>=" + listmap.get(i).get(0) + "<=" + listmap.get(i).get(1) + "数值");
                    return false;
                }
                // In this path empty text converts to 0 and is accepted when its bounds are both 0
                // or when 0 lies within them.
                list1.add(editText);
            }
            LogUtil.Error("Test", "报价自定义=" + list1);
        }
        return true;
    }
}
