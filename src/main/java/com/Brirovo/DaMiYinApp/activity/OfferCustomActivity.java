/*
 * Shows one input row per value that a custom quote attribute needs, labels and hints each row
 * from the bean's numbered minimum, maximum and long getters, and checks the typed values when the
 * confirm button is pressed. initView reads the spec bean, the title and the attribute index from
 * the launching Intent. It fills layout_validate and records each row's EditText in list and its
 * bounds in listmap in the same order, so onBoole can pair them by index. On success, onBoole
 * leaves the accepted strings in list1, which the click handler passes to the application through
 * setCustom after setResult(1).
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：报价自定义
 */
public class OfferCustomActivity extends Activity {
    private TextView imgbtnBack;
    /**
     * Bean from the Intent extra "spec". Its goods_attr entry sets the row count, and its numbered
     * getters and multiple1 supply bounds, labels and the step.
     */
    private OfferflDTO.DataBean spec;
    private OfferCustomActivity context;
    private String goods_spec;
    private TextView tv_title;
    private Button offer_credentials;
    private String long1;
    /**
     * Points at the EditText of the most recently inflated row.
     */
    private EditText et_validate;
    private TextView text;
    /**
     * Bounds of the most recently built row, which are the ones onBoole checks when there is a
     * single row.
     */
    private String textmin;
    private String textmax;

    /**
     * Accepted input strings. onBoole clears this list on each call and refills it in row order
     * before the confirm handler passes it to setCustom.
     */
    final List<String> list1=new ArrayList<>();
    /**
     * One [minimum, maximum] string pair per row, kept index-aligned with list.
     */
    private List<List<String>> listmap=new ArrayList<>();
    /**
     * One map per row, holding that row's EditText under the key "value", which onBoole reads back
     * at click time.
     */
    final List<Map<String,Object>> list=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_custom);
        context=this;
        initView();
    }

    private void initView() {
        Intent i =getIntent();
        goods_spec = i.getStringExtra("goods_spec");
        spec= (OfferflDTO.DataBean)i.getSerializableExtra("spec");
        // position1 arrives as a string extra. A missing or non-numeric value throws
        // NumberFormatException here.
        int position1= Integer.parseInt(i.getStringExtra("position1"));
        LogUtil.Error("Test", "报价自定义="+spec+goods_spec);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText(goods_spec);

        //获取返回键
        imgbtnBack= (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideIMEUtil.hintKbTwo1(context);
            }
        });

        //确定
        offer_credentials=(Button)findViewById(R.id.offer_credentials);
        //这个布局里有所有的
       final LinearLayout layout_validate= (LinearLayout)findViewById(R.id.layout_validate);

        // Clears the container so that the rows added below are its only children.
        layout_validate.removeAllViews();
        LayoutInflater inflater=getLayoutInflater();

        //自定义指标有俩个填写框以上时
        if (spec.getGoods_attr().get(position1).getInput()>1){
            // Rows are numbered from 0 here. Rows 0, 1 and 2 take their bounds and label from the
            // getters ending in 1, 2 and 3.
            for (int i1=0;i1<spec.getGoods_attr().get(position1).getInput();i1++){
                Map<String,Object> map=new HashMap<>();
                List<String> list2=new ArrayList<>();

                View view_spec=inflater.inflate(R.layout.item_validate_enter,null);
                view_spec.setTag(i1);
                layout_validate.addView(view_spec);
                et_validate=(EditText)view_spec.findViewById(R.id.et_validate);
                text=(TextView)view_spec.findViewById(R.id.text);
                text.setVisibility(View.VISIBLE);
                if (i1==0){
                    textmin=spec.getMinimum1();
                    textmax=spec.getMaximum1();
                    long1=spec.getLong1();

                }else if (i1==1){
                    textmin=spec.getMinimum2();
                    textmax=spec.getMaximum2();
                    long1=spec.getLong2();
                }else if (i1==2){
                    textmin=spec.getMinimum3();
                    textmax=spec.getMaximum3();
                    long1=spec.getLong3();
                }
                //保存该填写框的最小值和最大值
                list2.add(textmin);
                list2.add(textmax);
                listmap.add(list2);
                // The range hint needs both bounds; otherwise the hint asks for the attribute
                // named by goods_spec.
                if (!TextUtils.isEmpty(textmin) && !TextUtils.isEmpty(textmax)) {
                    et_validate.setHint("请输入>=" + textmin + "<=" + textmax + "数值");

                } else {
                    et_validate.setHint("请输入" + goods_spec);
                }

                text.setText(long1);
                    map.put("value",et_validate);
                    list.add(map);
            }
        //仅一个填写框时
        }else{
                Map<String,Object> map=new HashMap<>();
                View view_spec=inflater.inflate(R.layout.item_validate_enter,null);
                view_spec.setTag(0);
                layout_validate.addView(view_spec);
                 et_validate=(EditText)view_spec.findViewById(R.id.et_validate);
                text=(TextView)view_spec.findViewById(R.id.text);
                text.setVisibility(View.VISIBLE);
                textmin=spec.getMinimum1();
                textmax=spec.getMaximum1();
                long1=spec.getLong1();
                // The multiple appears in the hint only when the minimum converts to something
                // other than 0 or 1. Example: minimum "2", maximum "20" and multiple "2" ask for a
                // multiple of 2 between 2 and 20.
                if (ConvertUtil.convertToDouble(textmin,0)==0||ConvertUtil.convertToDouble(textmin,0)==1){
                    if (!TextUtils.isEmpty(textmin) && !TextUtils.isEmpty(textmax)) {
                        et_validate.setHint("请输入>=" + textmin + "<=" + textmax+"数值");

                    } else {
                        et_validate.setHint("请输入" + goods_spec);
                    }
                }else{
                    et_validate.setHint("请输入"+spec.getMultiple1()+"的倍数"+"并>="+textmin+"<="+textmax+"数值");
                }

                text.setText(long1);
                map.put("value",et_validate);
            list.add(map);
        }
        et_validate.setVisibility(View.VISIBLE);


        offer_credentials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBoole rebuilds list1 before setCustom receives it. When validation fails, a
                // toast has already been shown and nothing is passed on.
                if (onBoole(list)) {
                    setResult(1);
                    MyApplication.getApplication().setCustom(list1);
                    HideIMEUtil.hintKbTwo1(context);
                }
            }
        });


    }

    /**
     * Validates the rows and fills list1, returning false after a toast at the first failing row.
     * A single row is checked against textmin, textmax and multiple1; several rows are checked
     * against their listmap pairs.
     */
    private boolean onBoole(List<Map<String,Object>> list){
        list1.clear();
        if (list.size()==1){
                String key=((EditText)list.get(0).get("value")).getText().toString();
                double multiple = ConvertUtil.convertToDouble(spec.getMultiple1(), 0);
                double value=ConvertUtil.convertToDouble(key,0);

                if (!TextUtils.isEmpty(key)){
                    // Both bounds converting to 0 means no range, so any non-empty text is
                    // accepted.
                    if (!(ConvertUtil.convertToDouble(textmin,0)==0&&ConvertUtil.convertToDouble(textmax, 0)==0)){
                        if (multiple!=0){
                            // BigDecimal keeps the remainder test decimal. With bounds 10 and 100
                            // and multiple 5, input 35 passes and 37 fails. With multiple 0.5,
                            // input 2.5 passes and 2.3 leaves 0.3 and fails.
                            if (value>=ConvertUtil.convertToDouble(textmin,0)&&
                                    value<=ConvertUtil.convertToDouble(textmax, 0)&&
                                    BigDecimal.valueOf(value).remainder(BigDecimal.valueOf(multiple)).compareTo(BigDecimal.ZERO)==0){
                                list1.add(key);
                                LogUtil.Error("Test", "报价自定义="+list1);
                            }else {
                                if (!TextUtils.isEmpty(spec.getMultiple1())) {
                                    ToastUtil.showLongToast(context,"请输入"+spec.getMultiple1()+"的倍数"+"并>="+textmin+"<="+textmax+"数值");

                                }else {

                                    ToastUtil.showLongToast(context,"请输入>="+textmin+"<="+textmax+"数值");

                                }
                                return false;
                            }

                        }else {
                            if (value>=ConvertUtil.convertToDouble(textmin,0)&&
                                    value<=ConvertUtil.convertToDouble(textmax, 0)){
                                list1.add(key);
                                LogUtil.Error("Test", "报价自定义="+list1);
                            }else{
                                if (!TextUtils.isEmpty(spec.getMultiple1())){
                                    ToastUtil.showLongToast(context,
                                            "请输入"+spec.getMultiple1()+"的倍数"+"并>="+
                                                    textmin+"<="+textmax+"数值");

                                }else{
                                    ToastUtil.showLongToast(context,"请输入>="+textmin+
                                            "<="+textmax+"数值");

                                }
                                return false;
                            }
                        }

                    }else{
                        list1.add(key);

                       return true;
                    }


                }else{

                    // Empty input always fails. The toast shows the range when one is set, or else
                    // asks for goods_spec.
                    if (!(ConvertUtil.convertToDouble(textmin,0)==0&&ConvertUtil.convertToDouble(textmax, 0)==0)){
                        if (!TextUtils.isEmpty(spec.getMultiple1())) {
                            ToastUtil.showLongToast(context,"请输入"+spec.getMultiple1()+"的倍数"+"并>="+textmin+"<="+textmax+"数值");

                        }else {
                            ToastUtil.showLongToast(context,"请输入>="+textmin+"<="+textmax+"数值");

                        }
                    }else{

                        ToastUtil.showLongToast(context,"请输入"+goods_spec);
                    }
                    return false;
                }


        }else{
            for (int i=0;i<list.size();i++){
                String key=((EditText)list.get(i).get("value")).getText().toString();
                double value=ConvertUtil.convertToDouble(key,0);
                // A row fails only when a bound converts to non-zero and the value lies outside
                // the pair. When both bounds convert to 0, the row passes whatever was typed.
                // Example: bounds "2" and "8" with input "10" fail.
                if (!(ConvertUtil.convertToDouble(listmap.get(i).get(0),0)==0&&ConvertUtil.convertToDouble(listmap.get(i).get(1),0)==0)&&
                        !(value>=ConvertUtil.convertToDouble(listmap.get(i).get(0),0)&&
                        value<=ConvertUtil.convertToDouble(listmap.get(i).get(1),0))){
                    ToastUtil.showLongToast(context,"请输入>="+
                            listmap.get(i).get(0)+"<="+
                            listmap.get(i).get(1)+"数值");
                    return false;
                }else{
                    list1.add(key);

                }
            }
            LogUtil.Error("Test", "报价自定义="+list1);

        }
        return true;
    }

}
