/*
 * Form for submitting a payment credential: a saved bank card, an amount, and up to five images,
 * posted to user.php with act "account_add". assView loads the JSON card list stored under userid
 * + "bank_card" and the selected index, and it runs again when a card screen returns result 2.
 * Gallery and preview results replace imgList, which ImgGridAdapter shares and displays; the
 * adapter calls back through FreshImgCallBack to open the gallery, preview images or remove one. A
 * successful response sets the application walk flag and finishes the host activity.
 * setCollectionAccount writes to views found in assView, so it works only after onCreateView.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.adapter.ImgGridAdapter;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description ：提交凭证
 */
public class SubmitCredentialsFragment extends BaseFragment implements FreshImgCallBack, View.OnClickListener, OkhttpBack {

    private GridView gvImage;
    private ImgGridAdapter adapter;
    /**
     * The gallery and preview request codes are handled identically in onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Caps both the gallery selection count and the adapter's grid.
     */
    private static final int maxImgSize = 5; //最大上传图片个数
    /**
     * Local image paths, shared by reference with ImgGridAdapter.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private Button submit_credentials;
    private TextView tv_add_bank_card;
    private String comalicardname;
    /**
     * Holds only the last four characters of the selected card number.
     */
    private String accountnumber;
    private LinearLayout ly_add_bank_card;
    private EditText ev1;
    private String amount;
    private String userid;
    private String certificate;
    private String bank_card;
    /**
     * Parsed card entries: "ed1" is the card number, "ed2" the holder name, "ed3" the bank.
     */
    private List<Map<String, Object>> lists = new ArrayList<>();
    private int position = 0;
    private String comalicardname1;
    private String accountnumber1;
    private TextView collection_account;
    private TextView collection_account_name;
    private String mAccount;
    private String mAccountName;
    private TextView text_yinhang;
    private String comalicardname2;
    /**
     * The selected card index, stored as a string and parsed into position.
     */
    private String bank_card_position;
    private String usertype;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) view = inflater.inflate(R.layout.frament_submit_credentials, container, false);
        assView();
        initView();
        return view;
    }

    private void assView() {
        SharedPreferences config = context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        userid = config.getString("userid", "");
        certificate = config.getString("certificate", "");
        bank_card = config.getString(userid + "bank_card", "");
        usertype = config.getString("usertype", "");
        bank_card_position = config.getString(userid + "bank_card_position", "");
        lists = GsonUtils.changeGsonToListMaps(bank_card);
        // The stored index is used only when it falls inside the list, otherwise the first card is
        // used; for example, with 3 cards and a stored "5", position becomes 0.
        if (!TextUtils.isEmpty(bank_card_position) && lists.size() > Integer.parseInt(bank_card_position)) {
            position = Integer.parseInt(bank_card_position);
        } else {
            position = 0;
        }
        tv_add_bank_card = view.findViewById(R.id.tv_add_bank_card);
        collection_account = view.findViewById(R.id.collection_account);
        collection_account_name = view.findViewById(R.id.collection_account_name);
        text_yinhang = view.findViewById(R.id.text_yinhang);
        // A card exists when the stored JSON is non-empty and not the empty array "[]".
        if (!TextUtils.isEmpty(bank_card) & !"[]".equals(bank_card)) {
            comalicardname1 = (String) lists.get(position).get("ed2");   //名字
            comalicardname2 = (String) lists.get(position).get("ed3");   //银行
            LogUtil.Error("Test", "会员登陆=" + comalicardname1);
            accountnumber1 = (String) lists.get(position).get("ed1");  //卡号
            text_yinhang.setText("付款账号： ");
            // For a card number ending "7890", accountnumber becomes "7890" and comalicardname
            // becomes bank + "(name 尾号7890)". An empty comalicardname is what onClick and
            // onBankCard treat as "no card chosen".
            accountnumber = accountnumber1.substring(accountnumber1.length() - 4, accountnumber1.length());
            comalicardname = comalicardname2 + "(" + comalicardname1 + " 尾号" + accountnumber + ")";
            tv_add_bank_card.setText(accountnumber1+"\n"+comalicardname2);
        } else {
            text_yinhang.setText("付款账号： ");
            comalicardname = "";
            tv_add_bank_card.setText("");
        }
    }

    private void initView() {
        ev1 = view.findViewById(R.id.ev1);
        ev1.setFilters(new InputFilter[]{new PointLengthFilter()});
        ly_add_bank_card = view.findViewById(R.id.ly_add_bank_card);
        ly_add_bank_card.setOnClickListener(this);
        gvImage = view.findViewById(R.id.gvImage);
        // The adapter receives imgList itself, so later clear/add/remove calls on it show up after
        // notifyDataSetChanged.
        adapter = new ImgGridAdapter(context, imgList, maxImgSize);
        adapter.setImgShowFresh(this);
        gvImage.setAdapter(adapter);
        submit_credentials = view.findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
            case REQUEST_CODE_PREVIEW:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the full checked list, because imgList was passed in as
                    // checkedList, so replacing rather than appending avoids duplicates.
                    imgList.clear();
                    for (int i = 0; i < Album.parseResult(data).size(); i++) {
                        imgList.add(Album.parseResult(data).get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            // Request code 2 comes from onBankCard. Result 2 means the card data in preferences
            // may have changed, so the card is reloaded.
            case 2:
                if (resultCode == 2) {
                    assView();
                }
                break;
        }
    }

    @Override
    public void previewImg(int position) {
        // Opens the gallery on the tapped image with check toggles enabled; the resulting
        // selection arrives under REQUEST_CODE_PREVIEW and replaces imgList.
        Album.gallery(this)
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .checkedList(imgList)
                .currentPosition(position)
                .checkFunction(true)
                .start();
    }

    @Override
    public void updateGvImgShow(int position) {
        // Removes by index, shifting later images down one slot.
        imgList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openGallery() {
        // Pre-checks the current images and caps the selection at maxImgSize, so the returned list
        // never exceeds the grid's limit.
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .selectCount(maxImgSize)
                .columnCount(3)
                .camera(true)
                .checkedList(imgList)
                .start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_add_bank_card:
                onBankCard();
                break;
            case R.id.submit_credentials:
                amount = ev1.getText().toString();
                // Checks run in this order: card chosen, amount entered, amount at least 50, at
                // least one image. An amount that fails to parse gets the amount message.
                if (!TextUtils.isEmpty(comalicardname)) {
                    if (!TextUtils.isEmpty(amount)) {
                        try {
                            // For example, "49.9" is rejected and "50" is accepted.
                            if (Float.parseFloat(amount)>=50.0) {
                                if (imgList.size() > 0) {
                                    onSubmit();
                                } else {
                                    ToastUtil.showToast(context, "请添加上传截图");
                                }
                            } else {
                                ToastUtil.showToast(context,"请输入大于50的金额");
                            }
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast(context,"请输入大于50的金额");
                        }
                    } else {
                        ToastUtil.showToast(context,"请输入大于50的金额");
                    }
                } else {
                    ToastUtil.showToast(context,"请选择银行卡");
                }
                break;
        }
    }

    /**
     * Each image is added as a File under paymentfile0, paymentfile1 and so on. The card name is
     * sent as bank + "(name)" without the tail digits, and the amount is sent as typed.
     */
    private void onSubmit() {
        LogUtil.Error("Test","充值银行卡="+imgList);
        String url = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "account_add");
        map.put("paymethods", "1");
        map.put("amount", amount);
        map.put("accountnumber", accountnumber1);
        map.put("comalicardname", comalicardname2+"(" + comalicardname1 + ")");
        map.put("certificate", certificate);
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        for (int i = 0; i < imgList.size(); i++) {
            String file = imgList.get(i);
            File file1 = new File(file);
            map.put("paymentfile" + i, file1);
        }
        new Okhttp().setRequestCallBack(this).OnHttps(url, getActivity(), getActivity(), map, 0);
    }


    /**
     * With no card chosen, the add-card screen opens; otherwise the selection screen opens on the
     * current position. Both use request code 2, which onActivityResult handles.
     */
    private void onBankCard() {
        if (TextUtils.isEmpty(comalicardname)) {
            Intent intent = new Intent(context, AddBankCardActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(context, SelectBankCardActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("position", position);
            startActivityForResult(intent, 2);
        }
    }
    @Override
    public void onSuccess(int w, Response<String> response) {
        VouchercenterDTO vouchercenterDTO = GsonUtils.changeGsonToBean(response.body(), VouchercenterDTO.class);
        if (vouchercenterDTO == null) {
            ToastUtil.showToast(context, "数据格式错误");
            return;
        }
        if (vouchercenterDTO.getError()==1){
            // Makes the order list fragment reload page 1 on its next onResume.
            MyApplication.getApplication().setWalk(true);
            ToastUtil.showToast(context, vouchercenterDTO.getMessage());
            // Hides the keyboard before finishing, so it does not stay open over the previous
            // screen.
            InputMethodManager manager1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = context.getCurrentFocus();
            if (focus != null) {
                manager1.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            context.finish();
        }else{
            ToastUtil.showToast(context, vouchercenterDTO.getMessage());
        }
    }

    @Override
    public void onError(int w, Response<String> response) {
        Okhttp.ParseError(context,response);
    }
    /**
     * The fields are always stored, but each label is only overwritten when its value is
     * non-empty.
     */
    public void setCollectionAccount(String mAccount, String mAccountName) {
        this.mAccount = mAccount;
        this.mAccountName = mAccountName;
        if (!TextUtils.isEmpty(mAccount)) {
            collection_account.setText(mAccount);
        }
        if (!TextUtils.isEmpty(mAccountName)) {
            collection_account_name.setText(mAccountName);
        }
    }
}
