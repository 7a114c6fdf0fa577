/*
 * Shows one input row per value that a custom quote attribute needs, hints each row with its
 * allowed minimum and maximum, and checks the typed values when the confirm button is pressed.
 * initView reads the spec bean, the title and the attribute index from the launching Intent. It
 * fills layout_validate and records each row's EditText in list and its bounds in listmap in the
 * same order, so onBoole can pair them by index. On success, onBoole leaves the accepted strings
 * in list1, and the click handler passes them to the application through setCustom after
 * setResult(1).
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
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：报价自定义
 */
public class OfferCustom2Activity extends Activity {
    private TextView imgbtnBack;
    /**
     * Bean from the Intent extra "spec". Its goods_attr entry decides how many rows are built, and
     * its first-slot getters and multiple1 supply the bounds for a single row.
     */
    private Offer22DTO.DataBean spec;
    private OfferCustom2Activity context;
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
     * Bounds of the most recently built row. With a single row these are the bounds onBoole
     * checks; with several rows, onBoole checks listmap instead.
     */
    private String textmin;
    private String textmax;

    /**
     * Accepted input strings. onBoole clears this list on each call and refills it in row order,
     * and the confirm handler passes it to setCustom.
     */
    final List<String> list1=new ArrayList<>();
    /**
     * One [minimum, maximum] string pair per row, added in the same order as list, so index i of
     * both refers to the same row.
     */
    private List<List<String>> listmap=new ArrayList<>();
    /**
     * One map per row, holding that row's EditText under the key "value".
     */
    final List<Map<String,Object>> list=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_custom);
        context=this;
        initView();
    }


    /**
     * Parses key as a JSON object and stores the string at index position of its "data" array as
     * the bean's source data, then returns the same bean. If key is not valid JSON or has no
     * "data" array, the bean comes back unchanged. That stored text is what initView later parses
     * for the numbered minimum, maximum and long keys.
     */
    public static Offer22DTO.DataBean getIntentData(Offer22DTO.DataBean object , String key, int position) {
        JSONObject json = null;
        JSONArray array = null;
        try {
            json = new JSONObject(key);
            array = json.optJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null && array != null) {
            object.setSourceData(array.optString(position));
        }
        return object;
    }


    private void initView() {
        Intent i =getIntent();
        goods_spec = i.getStringExtra("goods_spec");
        spec= (Offer22DTO.DataBean)i.getSerializableExtra("spec");
        // position1 arrives as a string extra and is parsed here. A missing or non-numeric value
        // throws NumberFormatException before any view is set up.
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

        layout_validate.removeAllViews();
        LayoutInflater inflater=getLayoutInflater();

        //自定义指标有俩个填写框以上时
        if (spec.getGoods_attr().get(position1).getInput()>1){

            // Falls back to the bean serialized by Gson when no source data was stored, so there
            // is still a JSON object to read from.
            String sourceData = spec.getSourceData();
            if (TextUtils.isEmpty(sourceData)){
                sourceData = new Gson().toJson(spec);
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(sourceData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If the text could not be parsed, no row is built in this branch.
            if (jsonObject!=null) {
                int i1 = 0;
                while (i1 < spec.getGoods_attr().get(position1).getInput()) {
                    Map<String,Object> map=new HashMap<>();
                    List<String> list2=new ArrayList<>();

                    View view_spec = inflater.inflate(R.layout.item_validate_enter, null);
                    view_spec.setTag(i1);
                    layout_validate.addView(view_spec);
                    et_validate = (EditText) view_spec.findViewById(R.id.et_validate);
                    text = (TextView) view_spec.findViewById(R.id.text);
                    text.setVisibility(View.VISIBLE);
                    //数据中的键从1开始编号
                    i1++;
                    // Example: on the second pass i1 has just become 2, so this row reads
                    // minimum2, maximum2 and long2. optString returns an empty string for an
                    // absent key, which sends the hint below to the goods_spec fallback.
                    textmin = jsonObject.optString("minimum" + i1);
                    textmax = jsonObject.optString("maximum" + i1);
                    long1 = jsonObject.optString("long" + i1);
                    //保存该填写框的最小值和最大值
                    list2.add(textmin);
                    list2.add(textmax);
                    listmap.add(list2);
                    if (!TextUtils.isEmpty(textmin) && !TextUtils.isEmpty(textmax)) {
                        et_validate.setHint("请输入>=" + textmin + "<=" + textmax + "数值");

                    } else {
                        et_validate.setHint("请输入" + goods_spec);
                    }

                    text.setText(long1);
                        // The EditText itself is stored rather than its text, so onBoole reads
                        // whatever has been typed at click time.
                        map.put("value",et_validate);
                        list.add(map);
                }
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
                // The hint mentions the multiple only when the minimum converts to something other
                // than 0 or 1. For example, minimum "5", maximum "50" and multiple "5" ask for a
                // multiple of 5 between 5 and 50.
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
                // onBoole must run first because it rebuilds list1, which setCustom then receives.
                // On failure it has already shown a toast and nothing is handed over.
                if (onBoole(list)) {
                    setResult(1);
                    MyApplication.getApplication().setCustom(list1);
                    HideIMEUtil.hintKbTwo1(context);
                }
            }
        });


    }

    /**
     * Validates the rows and collects their text in list1, returning false after a toast at the
     * first problem. The branch depends on the row count: a single row uses textmin, textmax and
     * multiple1, while several rows use listmap.
     */
    private boolean onBoole(List<Map<String,Object>> list){
        list1.clear();
        if (list.size()==1){
                String key=((EditText)list.get(0).get("value")).getText().toString();
                double multiple = ConvertUtil.convertToDouble(spec.getMultiple1(), 0);
                double value=ConvertUtil.convertToDouble(key,0);

                if (!TextUtils.isEmpty(key)){
                    // When both bounds convert to 0, the range counts as unset and any non-empty
                    // text is accepted.
                    if (!(ConvertUtil.convertToDouble(textmin,0)==0&&ConvertUtil.convertToDouble(textmax, 0)==0)){
                        if (multiple!=0){
                            // The divisibility test uses BigDecimal to avoid binary rounding. With
                            // bounds 10 and 100 and multiple 5, input 35 passes and 37 fails. With
                            // multiple 0.5, input 2.5 passes and 2.3 fails.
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

                    // Empty input is rejected. The message names the range when one is set and
                    // otherwise asks for the attribute named by goods_spec.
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
                // A row fails when both of its bounds are non-empty and the value falls outside
                // them, or when nothing was typed. Example: bounds "1" and "9" with input "12"
                // fail, and the toast names this row's bounds.
                if ((!TextUtils.isEmpty(listmap.get(i).get(0))&&!TextUtils.isEmpty(listmap.get(i).get(1))&&
                        !(value>=ConvertUtil.convertToDouble(listmap.get(i).get(0),0)&&
                        value<=ConvertUtil.convertToDouble(listmap.get(i).get(1),0)))||key.length()<=0){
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
