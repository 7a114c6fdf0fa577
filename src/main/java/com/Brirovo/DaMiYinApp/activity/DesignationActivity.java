/*
 * Builds a "designated factory" requirement. On start it asks index.php with act "assignprinting"
 * for the print goodsid, the goodsauto value and a paper list, stores them, and only then shows
 * PrintingFragment. The two tabs hide and show cached PrintingFragment and PaperFragment instances
 * inside content. The fragments read the stored data back through the static designationActivity
 * reference and the getters at the end. The submit button works only when status is "1" or the
 * downorder flag is set, and only when the printing spec is non-empty. It then serializes that
 * spec to JSON and hands it, with the paper string, to SelectingSuppliersActivity.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.DesignationDTO;
import com.Brirovo.DaMiYinApp.fragment.PaperFragment;
import com.Brirovo.DaMiYinApp.fragment.PrintingFragment;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.StatusBarUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignationActivity extends FragmentActivity implements View.OnClickListener, OkhttpBack {

    private DesignationActivity context;
    private PaperFragment paperFragment;
    private PrintingFragment printingFragment;
    private FragmentManager fragmentManager;
    private TextView text2;
    private View view2;
    private TextView text1;
    private View view1;
    public FragmentTransaction transaction;
    private TextView tv_title;
    private TextView imgbtn_back;
    private String userid;
    private String usertype;
    private String certificate;
    private String status;
    private String goodsid;
    private String goodsauto;
    /**
     * Starts as an empty list and is replaced by the server's paper list once the assignprinting
     * response succeeds.
     */
    private List<DesignationDTO.DataBean.ZhizhangBean> printing = new ArrayList<>();
    /**
     * Set to the newest instance in onCreate and cleared when that instance is destroyed.
     */
    public static DesignationActivity designationActivity;
    private RelativeLayout rela_qurenzheng;
    private Button offer_credentials;
    /**
     * Read from the "config" preferences. Together with status "1", it decides whether the submit
     * button does anything.
     */
    private boolean downorder;
    /**
     * Stays "" unless PaperFragment has been created by the time of submit.
     */
    private String paper = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragments read goodsid/printing in onAttach, before assignprinting answers: build them anew.
        super.onCreate(null);
        setContentView(R.layout.activity_designation);
        StatusBarUtil.setStatusBar(this, R.color.white, true);
        context = this;
        designationActivity = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points to this instance. A newer instance that
        // set it in its own onCreate keeps it when an older one is destroyed.
        if (designationActivity == this) {
            designationActivity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("指定工厂");
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        // The first tab starts selected, but no fragment is shown until the assignprinting
        // response arrives.
        text1.setEnabled(false);
        rela_qurenzheng = findViewById(R.id.rela_qurenzheng);
        rela_qurenzheng.setOnClickListener(this);
        text1.setTextColor(getResources().getColor(R.color.button));
        offer_credentials = findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);
        onAssign();
    }

    /**
     * Loads the user fields that submit reuses later, then sends request id 0, whose answer
     * onSuccess uses to fill goodsid, goodsauto and printing.
     */
    private void onAssign() {
        SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = config.getString("userid", "");
        certificate = config.getString("certificate", "");
        usertype = config.getString("usertype", "");
        downorder = config.getBoolean("downorder", false);
        status = config.getString("status", "");
        String url = ConstValue.SERVR_URL + "index.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "assignprinting");
        params.put("certificate", certificate);
        params.put("userid", userid);
        params.put("usertype", usertype);
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, context, params, 0);
    }

    /**
     * Index 1 is PrintingFragment and index 0 is PaperFragment. Each is added once and later only
     * shown or hidden, so whatever the user entered survives tab switches.
     */
    private void onItemClick(int index) {
        transaction = fragmentManager.beginTransaction();
        // All existing fragments are hidden first so that only the chosen one is visible in
        // content.
        hideFragments(transaction);
        switch (index) {

            case 0:

                if (paperFragment == null) {
                    paperFragment = new PaperFragment();
                    transaction.add(R.id.content, paperFragment, "paperFragment");
                } else {
                    transaction.show(paperFragment);
                }
                break;
            case 1:
                if (printingFragment == null) {
                    printingFragment = new PrintingFragment();
                    transaction.add(R.id.content, printingFragment, "printingFragment");
                } else {
                    transaction.show(printingFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }


    private void hideFragments(FragmentTransaction transaction) {

        if (paperFragment != null) {
            transaction.hide(paperFragment);
        }
        if (printingFragment != null) {
            transaction.hide(printingFragment);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;

            case R.id.text1:
                // The first tab shows PrintingFragment (index 1) and the second shows
                // PaperFragment (index 0), the reverse of the tab order.
                onItemClick(1);
                onText();
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                view1.setVisibility(View.VISIBLE);
                break;
            case R.id.text2:
                onText();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                view2.setVisibility(View.VISIBLE);
                onItemClick(0);
                break;
            case R.id.rela_qurenzheng:
                Intent intent = new Intent();
                intent.setClass(context, ACActivity.class);
                intent.putExtra("mark", "3");
                startActivity(intent);
                break;
            case R.id.offer_credentials:
                // Submit goes ahead only for status "1" or a true downorder flag, and only when
                // PrintingFragment exists and returns at least one spec entry.
                if ("1".equals(status) || downorder) {
                    if (printingFragment != null && printingFragment.onSpec().size() > 0) {
                        if (paperFragment != null){
                            // If the paper tab was never opened, paperFragment is still null and
                            // paper keeps its last value, initially "".
                            paper = paperFragment.getPaper();
                        }
                        String demand = GsonUtils.createGsonString(printingFragment.onSpec()).toString();// 获取到指定工厂的数据
                        LogUtil.Error("Test", "印刷=" + printingFragment.onSpec()+"\n纸张"+paper);
                        String url = ConstValue.SERVR_URL + "demand.php";
                        Map<String, Object> params = new HashMap<>();
                        params.put("act", "add_demand");
                        params.put("certificate", certificate);
                        params.put("userid", userid);
                        params.put("userType", usertype);
                        params.put("froms", "Android");
                        params.put("demand", demand);
                        params.put("paper", paper);
                        LogUtil.Error("Test", "印刷=" + params);
                        // The JSON spec and the paper string travel to the supplier screen as the
                        // "demand" and "paper" extras.
                        Intent intent2 = new Intent(context, SelectingSuppliersActivity.class);
                        intent2.putExtra("demand", demand);
                        intent2.putExtra("paper", paper);
                        startActivity(intent2);
                    }
                }
                break;
        }
    }

    private void onText() {
        text1.setTextColor(getResources().getColor(R.color.text_voucher));
        text2.setTextColor(getResources().getColor(R.color.text_voucher));
        text1.setEnabled(true);
        text2.setEnabled(true);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int type, Response<String> response) {
        switch (type) {
            case 0:
                LogUtil.Error("Test", "指定印刷=" + response.body());
                DesignationDTO designationDTO = GsonUtils.changeGsonToBean(response.body(), DesignationDTO.class);

                // If parsing fails or data is missing, nothing happens: the fields stay unset and
                // no fragment is shown. A parsed error code other than 1 shows the server message
                // instead.
                if (designationDTO != null && designationDTO.getData() != null) {
                    if (designationDTO.getError() == 1) {
                        goodsid = designationDTO.getData().getYinshua().getGoodsid();
                        goodsauto = designationDTO.getData().getYinshua().getGoodsauto();
                        printing = designationDTO.getData().getZhizhang();
                        // PrintingFragment is created only after goodsid, goodsauto and printing
                        // are set, so it finds them when it attaches.
                        onItemClick(1);
                    } else {
                        ToastUtil.showToast(context, designationDTO.getMessage());
                    }
                }
                break;
        }

    }

    @Override
    public void onError(int type, Response<String> response) {
        // A failed assignprinting request is only logged, which leaves the content area empty.
        LogUtil.Error("Test", "指定印刷=");
    }

    /**
     * These getters return null (or an empty paper list) until the assignprinting response has
     * been handled.
     */
    public String getGoodsid() {
        LogUtil.Error("Test", "指定印刷=goodsid");
        return goodsid;
    }

    public String getGoodsauto() {

        return goodsauto;
    }

    public List<DesignationDTO.DataBean.ZhizhangBean> getPrinting() {
        return printing;
    }

    /**
     * true hides the submit button and false shows it again.
     */
    public void setHiddenButton(boolean type) {
        if (type)
            offer_credentials.setVisibility(View.GONE);
        else
            offer_credentials.setVisibility(View.VISIBLE);
    }

}
