/*
 * Lets a user add a bank card, add an Alipay account, or edit a saved bank card, chosen by the
 * "type" intent extra ("1", "2" or "3"), and keeps every entry as a JSON list of string maps in
 * the private "config" preferences under keys prefixed with the stored user id. initView binds the
 * views, and inieDate relabels the form and loads the saved list into lists. The save button runs
 * onTiaoJan and, if it passes, appends or replaces an entry, writes the list back with commit, and
 * finishes with result code 2. The bank-card region comes from a three-level picker whose data is
 * taken from the application-wide cache or, when that is empty, fetched from register.php and
 * parsed by Dizhi before the picker opens. Picker display names and region ids live in parallel
 * nested lists, so the same indices address both.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.AddressInfo;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.Validation;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*添加银行卡*/
public class AddBankCardActivity extends Activity implements View.OnClickListener, OkhttpBack {
    private AddBankCardActivity context;
    private TextView imgbtnBack, tv_title, tv_title1, tv, tv1, ed_text3;
    private EditText ed_text, ed_text1, ed_text2;
    private RelativeLayout relayout2, relayout3;
    /**
     * ed1 to ed3 hold the field texts with spaces removed at save time; tx is the region text
     * shown to the user, and province, city and district are the matching region ids.
     */
    private String bank_card, type, ed1, ed2, ed3, userid,
            province, city, district, tx, body, body1;
    /**
     * Index of the entry being edited in type "3", parsed from the "position" extra string; it
     * addresses lists directly, so it must be within the stored list's range.
     */
    private int position;
    /**
     * Saved entries for the current type, decoded from the stored JSON; card maps use ed1, ed2,
     * ed3, ed4, province, city and district as keys, while Alipay maps use only ed1 and ed2.
     */
    private List<Map<String, String>> lists = new ArrayList<>();
    private List<Map<String, String>> lists1 = new ArrayList<>();
    private int types = 0;
    /**
     * Region data taken from the application cache; a null or empty map triggers a network load
     * instead.
     */
    private Map<String, Object> addresslist1 = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        context = this;
        HideIMEUtil.wrap(this);
        initView();
    }

    private void initView() {
        // type decides the labels, the validation and which storage key is read and written; with
        // any other value save still passes the two emptiness checks and finishes but writes no
        // entry.
        type = getIntent().getStringExtra("type");
        tv_title = (TextView) findViewById(R.id.tv_title);
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title1.setVisibility(View.VISIBLE);
        tv_title1.setOnClickListener(this);
        tv = (TextView) findViewById(R.id.tv);
        tv1 = (TextView) findViewById(R.id.tv1);
        ed_text = (EditText) findViewById(R.id.ed_text);
        ed_text1 = (EditText) findViewById(R.id.ed_text1);
        relayout2 = (RelativeLayout) findViewById(R.id.relayout2);
        relayout3 = (RelativeLayout) findViewById(R.id.relayout3);
        ed_text3 = (TextView) findViewById(R.id.ed_text3);
        relayout3.setOnClickListener(this);
        ed_text2 = (EditText) findViewById(R.id.ed_text2);
        inieDate();
    }

    private void inieDate() {
        // Card entries are stored under userid + "bank_card" and Alipay entries under userid +
        // "bank_card1", so each user id keeps its own two lists.
        SharedPreferences mySharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        userid = mySharedPreferences.getString("userid", "");
        if ("1".equals(type)) {//添加银行卡
            bank_card = mySharedPreferences.getString(userid + "bank_card", "");
            tv_title.setText("添加银行卡");
            tv.setText("银行卡号");
            tv1.setText("开户银行");
            ed_text.setInputType(InputType.TYPE_CLASS_NUMBER);//输入类型为数字
            ed_text.setHint("请输入银行卡号");
            ed_text1.setHint("请输入银行名称，如：中国银行");
            relayout2.setVisibility(View.VISIBLE);
            relayout3.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {//添加支付宝
            bank_card = mySharedPreferences.getString(userid + "bank_card1", "");
            tv_title.setText("添加支付宝");
            tv.setText("支付宝账号");
            tv1.setText("认证名称    ");
            ed_text.setInputType(InputType.TYPE_CLASS_TEXT);//输入类型为文本
            ed_text.setHint("请输入支付宝账号");
            ed_text1.setHint("请输入支付宝认证名称");
            relayout2.setVisibility(View.GONE);
        } else if ("3".equals(type)) {//编辑银行卡
            // Integer.parseInt throws NumberFormatException if the extra is missing or not
            // numeric, so callers must pass the index as a decimal string.
            position = Integer.parseInt(getIntent().getStringExtra("position"));
            bank_card = mySharedPreferences.getString(userid + "bank_card", "");
            lists = GsonUtils.changeGsonToListMaps(bank_card);
            tv_title.setText("添加银行卡");
            tv.setText("银行卡号");
            tv1.setText("开户银行");
            ed_text.setInputType(InputType.TYPE_CLASS_NUMBER);//输入类型为数字
            ed_text.setHint("请输入银行卡号");
            ed_text1.setHint("请输入银行名称，如：中国银行");
            relayout2.setVisibility(View.VISIBLE);
            relayout3.setVisibility(View.VISIBLE);
            // Only the three text fields are restored from the chosen entry; tx and the region ids
            // are not, so saving an edit requires picking the region again.
            ed_text.setText(lists.get(position).get("ed1"));
            ed_text1.setText(lists.get(position).get("ed2"));
            ed_text2.setText(lists.get(position).get("ed3"));
        }
        // Reloading here also fills lists for types 1 and 2; with nothing stored, lists keeps
        // whatever it held before, which is empty on first launch.
        if (!TextUtils.isEmpty(bank_card)) {//存储数据不为空
            lists = GsonUtils.changeGsonToListMaps(bank_card);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back://返回
                finish();
                break;
            case R.id.tv_title1://保存
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Spaces are stripped from all three fields, so a card typed as "6222 0210 0111
                // 2233" is checked and stored as 16 digits.
                ed1 = ed_text.getText().toString();
                ed1 = ed1.replaceAll(" ", "");
                ed2 = ed_text1.getText().toString();
                ed2 = ed2.replaceAll(" ", "");
                ed3 = ed_text2.getText().toString();
                ed3 = ed3.replaceAll(" ", "");
                types = 0;
                if (onTiaoJan()) {
                    Map<String, String> map = new HashMap<>();
                    SharedPreferences mySharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    if ("1".equals(type)) {//添加银行卡
                        map.put("ed1", ed1);
                        map.put("ed2", ed2);
                        map.put("ed3", ed3);
                        map.put("ed4", tx);
                        map.put("province", province);
                        map.put("city", city);
                        map.put("district", district);
                        // Appending and then writing the whole list keeps earlier entries; the
                        // position key records the new entry's index, e.g. with two saved cards
                        // the new one is index 2.
                        lists.add(map);
                        bank_card = GsonUtils.createGsonString(lists).toString();
                        LogUtil.Error("Test", "添加银行卡=" + bank_card);
                        editor.putString(userid + "bank_card", bank_card);
                        editor.putString(userid + "bank_card_position", String.valueOf(lists.size() - 1));
                    } else if ("2".equals(type)) {//添加支付宝
                        map.put("ed1", ed1);
                        map.put("ed2", ed2);
                        lists.add(map);
                        bank_card = GsonUtils.createGsonString(lists).toString();
                        LogUtil.Error("Test", "添加支付宝=" + bank_card);
                        editor.putString(userid + "bank_card1", bank_card);
                        editor.putString(userid + "bank_card1_position", String.valueOf(lists.size() - 1));
                    } else if ("3".equals(type)) {//编辑银行卡
                        map.put("ed1", ed1);
                        map.put("ed2", ed2);
                        map.put("ed3", ed3);
                        map.put("ed4", tx);
                        map.put("province", province);
                        map.put("city", city);
                        map.put("district", district);
                        // Removing and then inserting at the same index replaces the entry in
                        // place, so the other entries keep their order and indices.
                        lists.remove(position);
                        lists.add(position, map);
                        bank_card = GsonUtils.createGsonString(lists).toString();
                        LogUtil.Error("Test", "添加银行卡=" + bank_card);
                        editor.putString(userid + "bank_card", bank_card);
                        editor.putString(userid + "bank_card_position", String.valueOf(position));
                    }
                    // commit writes synchronously, so the saved list is in place before the
                    // activity finishes.
                    editor.commit();
                    // getCurrentFocus is null when no view has focus, and the keyboard is then
                    // left alone.
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    MyApplication.getApplication().setWalk2(true);
                    // Result code 2 tells the calling screen that an entry was saved.
                    setResult(2);
                    finish();
                }
                break;
            case R.id.relayout3://开户行所属地区
                // Taps are ignored while the picker is already showing. If the region lists hold
                // more than one province the picker opens at once; otherwise a load starts unless
                // one is already in flight, which keeps repeated taps from sending duplicate
                // requests.
                if (pwOptions == null || !pwOptions.isShowing()) {
                    if (options1Items != null && options1Items.size() > 1) {
                        onAddress1();
                    } else if (!addressLoading) {
                        onAddress();
                    }
                }
                break;
        }
    }

    /**
     * Types "1" and "3" get the card-specific checks. Type "2" uses the Alipay wording. The
     * duplicate check runs only for "1" and "2", so an edit may keep its own
     * number.
     */
    private boolean onTiaoJan() {
        // str, str1 and str2 are the empty-account, empty-name and already-bound messages for the
        // current type.
        String str, str1, str2;
        boolean isBankCard = "1".equals(type) || "3".equals(type);
        if (isBankCard) {//添加银行卡
            str = "请填写银行卡号";
            str1 = "请填写开户银行";
            str2 = "您的银行卡已绑定";
        } else {//添加支付宝
            str = "请填写支付宝帐号";
            str1 = "请填写认证名称";
            str2 = "您的支付宝帐号已绑定";
        }
        // Checks run in this order and stop at the first failure, so the user sees one toast at a
        // time.
        if (TextUtils.isEmpty(ed1)) {
            ToastUtil.showToast(context, str);
            return false;
        }
        // Example: 9 digits fails while 16 or 19 digits pass; Alipay accounts have no length
        // limit.
        if (isBankCard && (ed1.length() < 10 || ed1.length() > 19)) {
            ToastUtil.showToast(context, "请输入10到19位正确的银行卡账号");
            return false;
        }
        if (TextUtils.isEmpty(ed2)) {
            ToastUtil.showToast(context, str1);
            return false;
        }
        if (isBankCard && TextUtils.isEmpty(ed3)) {
            ToastUtil.showToast(context, "请填写银行账户");
            return false;
        }

        // The new account is compared with every saved ed1, so adding the same number twice is
        // refused.
        for (int i = 0; i < lists.size(); i++) {
            if ("1".equals(type) || "2".equals(type)) {
                if (ed1.equals(lists.get(i).get("ed1"))) {
                    ToastUtil.showToast(context, str2);
                    return false;
                }
            }
        }
        // Only CJK ideographs in the range U+4E00 to U+9FA5 are accepted, so "中国银行" passes while
        // Latin letters, digits or punctuation fail.
        if (isBankCard && !ed2.matches("[\\u4e00-\\u9fa5]+")) {
            ToastUtil.showToast(context, "您输入的开户行无效");
            return false;
        }
        if ("2".equals(type) && !ed2.matches("[\\u4e00-\\u9fa5]+")) {
            ToastUtil.showToast(context, "您输入的认证名称无效");
            return false;
        }
        if (isBankCard && !Validation.isSTR_NAME(ed3)) {
            ToastUtil.showToast(context, "你输入的银行账户无效");
            return false;
        }
        // tx is set only by the picker's selection callback, so a region must have been picked on
        // this screen.
        if (isBankCard && TextUtils.isEmpty(tx)) {
            ToastUtil.showToast(context, "请选择开户银行卡所属地区");
            return false;
        }
        return true;
    }

    private void onAddress() {
        addresslist1 = MyApplication.getApplication().getAddress();
        // With an empty cache a request is sent with requestCode 0; the reply arrives in
        // onSuccess, which hands the body to Dizhi.
        if (addresslist1 == null || addresslist1.size() < 1) {
            String url = ConstValue.SERVR_URL + "register.php";
            Map<String, Object> map = new HashMap<>();
            map.put("act", "region ");
            map.put("client", "andriod");
            map.put("froms", "Android");
            // Set before sending so taps on relayout3 don't start another load until onSuccess or
            // onError clears it.
            addressLoading = true;
            Okhttp okhttp = new Okhttp();
            okhttp.setRequestCallBack(this).OnHttps(url, this, this, map, 0);
        } else {
            // The cached lists are used as the same objects; the casts rely on Dizhi having stored
            // exactly these nested list types under these keys.
            options1Items = (ArrayList<String>) addresslist1.get("options1Items");
            options1Items1 = (ArrayList<String>) addresslist1.get("options1Items1");
            options2Items = (ArrayList<ArrayList<String>>) addresslist1.get("options2Items");
            options2Items2 = (ArrayList<ArrayList<String>>) addresslist1.get("options2Items2");
            options3Items = (ArrayList<ArrayList<ArrayList<String>>>) addresslist1.get("options3Items");
            options3Items3 = (ArrayList<ArrayList<ArrayList<String>>>) addresslist1.get("options3Items3");
            onAddress1();
        }

    }

    /**
     * Null until the region row is first tapped; a new popup is built on each open.
     */
    private OptionsPopupWindow pwOptions;
    private boolean addressLoading = false;
    /**
     * Names shown in the wheels: one per province, options2Items[p] per city of province p,
     * options3Items[p][c] per district of city c.
     */
    private ArrayList<String> options1Items = new ArrayList<>();// 选项1
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();// 选项2
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();// 选项3
    /**
     * Name-to-id lookups filled while parsing; they also cover regions that have no children.
     */
    private Map<String, String> mapProvince = new HashMap<>();
    private Map<String, String> mapCity = new HashMap<>();
    private Map<String, String> mapCounty = new HashMap<>();
    /**
     * Region ids parallel to the name lists at the same indices, read when a selection is made and
     * when restoring wheel positions.
     */
    private ArrayList<ArrayList<String>> options2Items2 = new ArrayList<>();//选项2
    private ArrayList<ArrayList<ArrayList<String>>> options3Items3 = new ArrayList<>();// 选项3
    private ArrayList<String> options1Items1 = new ArrayList<>();// 选项1
    /**
     * Wheel indices to preselect, computed by getSelectOption just before the picker opens.
     */
    private int cityint = 0;
    private int provinceint = 0;
    private int districtint = 0;

    /**
     * The background is dimmed to 0.5, and getSelectOption must run before setSelectOptions so the
     * wheels start at the previously chosen region.
     */
    private void onAddress1() {
        pwOptions = new OptionsPopupWindow(AddBankCardActivity.this);
        OptionsPopupWindow.backgroundAlpha(context, (float) 0.5);
        getSelectOption();
        pwOptions.setPicker(options1Items, options2Items, options3Items, true);
        pwOptions.setLabels("", "", "");
        pwOptions.setSelectOptions(provinceint, cityint, districtint);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: selecting (1, 0, 2) gives tx = provinceName[1] + " " + cityName[1][0] +
                // " " + districtName[1][0][2], while province, city and district take the ids at
                // those same indices.
                tx = options1Items.get(options1) + " " + options2Items.get(options1).get(option2) + " "
                        + options3Items.get(options1).get(option2).get(options3);
                ed_text3.setText(tx);
                province = options1Items1.get(options1);
                city = options2Items2.get(options1).get(option2);
                district = options3Items3.get(options1).get(option2).get(options3);
            }
        });
        pwOptions.showAtLocation(ed_text3, Gravity.BOTTOM, 0, 0);
    }

    private void Dizhi(String str) {
        // An empty body does nothing; addressLoading was already cleared, so a later tap can
        // retry.
        if (!TextUtils.isEmpty(str)) {
            AddressInfo addressInfo = GsonUtils.changeGsonToBean(str, AddressInfo.class);
            if (addressInfo != null) {
                for (int i = 0; i < addressInfo.getData().size(); i++) {
                    mapProvince.put(addressInfo.getData().get(i).getRegion_name(), addressInfo.getData().get(i).getRegion_id());
                    // Provinces or cities without children are kept in the lookup maps but left
                    // out of the wheel lists, so all six lists stay index-aligned.
                    if (addressInfo.getData().get(i).getSon() != null) {
                        options1Items.add(addressInfo.getData().get(i).getRegion_name());
                        options1Items1.add(addressInfo.getData().get(i).getRegion_id());
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        ArrayList<ArrayList<String>> OptionsItems03 = new ArrayList<>();
                        ArrayList<String> options2Items2_01 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items2_02 = new ArrayList<>();
                        for (int j = 0; j < addressInfo.getData().get(i).getSon().size(); j++) {
                            mapCity.put(addressInfo.getData().get(i).getSon().get(j).getRegion_name(), addressInfo.getData().get(i).getSon().get(j).getRegion_id());
                            if (addressInfo.getData().get(i).getSon().get(j).getSon() != null) {
                                options2Items_01.add(addressInfo.getData().get(i).getSon().get(j).getRegion_name());
                                options2Items2_01.add(addressInfo.getData().get(i).getSon().get(j).getRegion_id());
                                ArrayList<String> City_List = new ArrayList<>();
                                ArrayList<String> Province_AreaList1 = new ArrayList<>();
                                for (int k = 0; k < addressInfo.getData().get(i).getSon().get(j).getSon().size(); k++) {
                                    City_List.add(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_name());
                                    Province_AreaList1.add(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_id());
                                    mapCounty.put(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_name(), addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_id());
                                }
                                OptionsItems03.add(City_List);
                                options3Items2_02.add(Province_AreaList1);
                            }
                        }
                        options2Items.add(options2Items_01);
                        options3Items.add(OptionsItems03);
                        options2Items2.add(options2Items2_01);
                        options3Items3.add(options3Items2_02);
                        // The cache map holds the same list objects, so provinces added later in
                        // the loop also appear in it; it is rewritten once per province that has
                        // children.
                        Map<String, Object> map = new HashMap<>();
                        map.put("options1Items", options1Items);
                        map.put("options1Items1", options1Items1);
                        map.put("options2Items", options2Items);
                        map.put("options2Items2", options2Items2);
                        map.put("options3Items", options3Items);
                        map.put("options3Items3", options3Items3);
                        MyApplication.getApplication().setAddress(map);
                    }
                }
                // The picker opens right after parsing, without a second tap.
                onAddress1();
            } else {
                // When parsing yields null, a toast is shown and the picker stays closed.
                ToastUtil.showToast(context, "无法解析");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open picker first; a second back leaves the screen.
        if (pwOptions != null && pwOptions.isShowing()) {
            pwOptions.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs here as well as in onCreate, so on launch it runs twice, and every return
        // to the screen re-reads the type and reloads the saved list; for type "3" the edit fields
        // are reset to the stored entry.
        initView();
    }

    /**
     * Maps stored region ids back to wheel indices. Example: if province equals
     * options1Items1.get(4), provinceint becomes 4 and city is searched only in
     * options2Items2.get(4). When an id isn't found, the index from the previous call is kept.
     */
    public void getSelectOption() {
        if (TextUtils.isEmpty(province) || options1Items1.size() < 1) {
            provinceint = 0;
        } else {
            for (int i = 0; i < options1Items1.size(); i++) {
                if (province.equals(options1Items1.get(i))) {
                    provinceint = i;
                    break;
                }
            }
        }
        // Each lower level is searched only under the index already chosen above it.
        if (TextUtils.isEmpty(city) || options2Items2.get(provinceint).size() < 1) {
            cityint = 0;
        } else {
            for (int i = 0; i < options2Items2.get(provinceint).size(); i++) {
                if (city.equals(options2Items2.get(provinceint).get(i))) {
                    cityint = i;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(district) || options3Items3.get(provinceint).get(cityint).size() < 1) {
            districtint = 0;
        } else {
            for (int i = 0; i < options3Items3.get(provinceint).get(cityint).size(); i++) {
                if (district.equals(options3Items3.get(provinceint).get(cityint).get(i))) {
                    districtint = i;
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        switch (requestCode) {
            case 0:
                // Clearing the flag on both outcomes lets a later tap retry the load.
                addressLoading = false;
                body = response.body();
                Dizhi(body);
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // The error response is otherwise dropped: no toast is shown and the picker stays closed.
        addressLoading = false;
    }
}
