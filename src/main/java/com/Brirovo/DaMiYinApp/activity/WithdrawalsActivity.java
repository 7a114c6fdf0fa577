/*
 * Runs one of two flows chosen by the integer "type" extra: withdrawing balance to a bank card (0)
 * or exchanging points (any other value). Setup reads the credentials from the "config"
 * SharedPreferences and calls getDefault, whose reply processData turns into the upper bound held
 * in available. The submit button checks the input with initDate, then getDefault1 posts the
 * request. Both replies return through onSuccess, keyed by request code 0 or 1. The chosen card
 * comes back in onActivityResult from a list stored in preferences, and initView runs from both
 * onCreate and onResume.
 */
package com.Brirovo.DaMiYinApp.activity;

import com.Brirovo.DaMiYinApp.module.agreement.AgreementActivityTest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.Withdrawals1DTO;
import com.Brirovo.DaMiYinApp.bean.WithdrawalsDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.Brirovo.DaMiYinApp.view.dialog.PayNoticeDialog;
import com.Brirovo.DaMiYinApp.view.update.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现  兑换
 */

public class WithdrawalsActivity extends FragmentActivity implements View.OnClickListener, OkhttpBack {

    private TextView imgbtnBack, tv_title2;
    private TextView tv_title, balance_paid_icon;
    private EditText ed_text, ed_text1;
    private Button submit_credentials;
    private TextView text1, text_tixian;
    private LinearLayout linearlayout;
    private TextView text_xuanze, text_wenan;
    /**
     * Selects the flow: 0 is withdrawal, any other value is exchange; initView refreshes it from
     * the intent each time it runs.
     */
    private int type = 0;
    private String userid, certificate, usertype;
    /**
     * Index into lists of the chosen card; it is sent to SelectBankCardActivity and used by
     * getDefault1 to pick the card fields.
     */
    private int position = 0;
    private View view;

    /**
     * available is the server-reported limit and available1 is the parsed user input; both stay 0
     * until a parse succeeds, so any positive input is rejected before the first reply arrives.
     */
    private float available,available1;
    /**
     * Toast texts chosen by initData for the current flow and shown by initDate for empty,
     * too-large and zero input.
     */
    private String textwenan,textwenan1,textwenan2;
    private String depositmoney,exchangedamigold;
    private String bank_card,bank_card_position;
    /**
     * Starts empty, so a withdrawal cannot be submitted until a card list comes back from the
     * selection screen.
     */
    private List<Map<String, String>> lists = new ArrayList<>();

    private WithdrawalsActivity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into a kept View before setContentView; context is assigned
        // before initView, which passes it to toasts and intents.
        view = LayoutInflater.from(this).inflate(R.layout.activity_withdrawals, null);
        setContentView(view);
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The current field value is the fallback, so a missing extra keeps the previous flow (0
        // on first launch).
        type = intent.getIntExtra("type", type);
        tv_title = (TextView) findViewById(R.id.tv_title1);

        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);

        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setOnClickListener(this);
        tv_title2.setTextColor(getResources().getColor(R.color.text_voucher));
        tv_title2.setText("规则说明");

        balance_paid_icon = (TextView) findViewById(R.id.balance_paid_icon);
        balance_paid_icon.setOnClickListener(this);

        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);

        text1 = (TextView) findViewById(R.id.text1);
        ed_text = (EditText) findViewById(R.id.ed_text);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        linearlayout.setOnClickListener(this);
        text_xuanze = (TextView) findViewById(R.id.text_xuanze);
        text_wenan = (TextView) findViewById(R.id.text_wenan);
        text_tixian = (TextView) findViewById(R.id.text_tixian);
        // These credentials are used by getDefault; getDefault1 reads them again before
        // submitting.
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = sharedPreferences.getString("certificate", "");
        userid = sharedPreferences.getString("userid", "");
        usertype = sharedPreferences.getString("usertype", "");
        initData();
        // Must come after initData, which makes the rules link visible in withdrawal mode; placed
        // here, the hide for user type "3" wins.
        if ("3".equals(usertype)) {
            tv_title2.setVisibility(View.GONE);
        }
        // Fetches the available amount, so the limit is refreshed each time initView runs.
        getDefault();

    }

    private void initData() {
        if (type == 0) {
            tv_title.setText("提现");
            text_tixian.setText("提现金额");
            textwenan="请输入提现金额";
            textwenan1="提现金额不能大于可提现金额";
            textwenan2="提现金额不能为0";
            // Withdrawal input uses PointLengthFilter, while the exchange branch below limits
            // input to digits only.
            ed_text.setFilters(new InputFilter[]{new PointLengthFilter()});
            tv_title2.setVisibility(View.VISIBLE);
            text1.setVisibility(View.VISIBLE);
            linearlayout.setVisibility(View.VISIBLE);
            text_wenan.setText("当前可提现金额¥ 0.00");
        } else {
            textwenan="请输入需兑换的积分";
            textwenan1="兑换大米币数量不能大于可兑换积分";
            ed_text.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            tv_title2.setVisibility(View.GONE);
            text_tixian.setText("兑换积分");
            ed_text.setHint("请输入需兑换的积分");
            textwenan2="兑换大米币数不能为0";
            tv_title.setText("兑换大米币");
            text_wenan.setText("当前可兑换大米币0.00（1余额积分=1大米币）");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//返回键销毁页面
            case R.id.imgbtn_back:
                //  隐藏软键盘
                HideIMEUtil.hintKbTwo(context);
                finish();
                break;
            case R.id.balance_paid_icon://提现未付款订单
                final PayNoticeDialog payNoticeDialog = PayNoticeDialog.newInstance();
                payNoticeDialog.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payNoticeDialog.dismiss();
                        Intent intent = new Intent(context, OutstandingOrderActivity.class);
                        startActivity(intent);

                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.linearlayout://提现到哪个银行卡
                Intent intent = new Intent(context, SelectBankCardActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("type", "1");
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent, 0);
                break;
            case R.id.submit_credentials://提交提现
               // The request is posted only when every check in initDate passes.
               if(initDate()){
                   getDefault1();
               }
                break;
            case R.id.tv_title2:
                Intent intent1 = new Intent(this, AgreementActivityTest.class);
                intent1.putExtra("type", "5");
                startActivity(intent1);
                break;

        }
    }

    private boolean initDate() {
        // Only the withdrawal flow needs a selected card; exchange skips this check.
        if (type==0&&lists.size() <= 0){
            ToastUtil.showToast(context, "请选择银行卡");
            return false;
        }
        if (TextUtils.isEmpty(ed_text.getText().toString())){
            ToastUtil.showToast(context, textwenan);
            return false;
        }

        // On a parse failure available1 keeps its earlier value (0 at first), which the zero check
        // below then rejects.
        try {
            available1 = Float.parseFloat(ed_text.getText().toString());
        } catch (NumberFormatException e) {
        }

        // Example: with available 100.5, input 120 shows textwenan1; input 100.5 passes this
        // check.
        if (available1>available){
            ToastUtil.showToast(context, textwenan1);
            return false;
        }
        // Input such as "0" or "0.00" parses to 0 and shows textwenan2.
        if (available1==0){
            ToastUtil.showToast(context, textwenan2);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 from the selection screen reloads the cards; any other result keeps
        // the current list and label.
        if (requestCode == 0 && resultCode == 2) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            // Card data is stored per user, keyed by userid followed by the field name, as a JSON
            // list of maps.
            bank_card=sharedPreferences.getString(userid+"bank_card", "");
            bank_card_position=sharedPreferences.getString(userid+"bank_card_position", "");
            lists=GsonUtils.changeGsonToListMaps(bank_card);

            // The saved index is used only when it is non-empty and below the list size; otherwise
            // the first card is chosen. Example: three cards and a saved "5" give position 0.
            if (!TextUtils.isEmpty(bank_card_position)&&lists.size()>Integer.parseInt(bank_card_position)) {
                position=Integer.parseInt(bank_card_position);
            }else {
                position=0;
            }
            // An empty or "[]" list clears the label; otherwise the card's ed1 and ed3 values are
            // shown on two lines.
            if (TextUtils.isEmpty(bank_card)||"[]".equals(bank_card)){
                text_xuanze.setText("");
            }else {
                String ed1=lists.get(position).get("ed1");
                String ed3=lists.get(position).get("ed3");
                text_xuanze.setText(ed1+"\n"+ed3);
            }
        }
    }

    /***
     * 提现准备接口
     */
    public void getDefault() {
        String url = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "deposit_exchange");
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("froms", "Android");
        // Request code 0 routes the reply to processData via onSuccess.
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, params, 0);
    }


    /***
     * 提现接口
     */
    public void getDefault1() {
        // Credentials are read again so the submission uses the values currently stored.
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = sharedPreferences.getString("certificate", "");
        userid = sharedPreferences.getString("userid", "");
        usertype = sharedPreferences.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> params = new HashMap<>();
        // A withdrawal sends the amount plus the account and address fields of the card at
        // position; an exchange sends only the entered value as ricegold.
        if (type == 0) {
            params.put("act", "user_deposit");
            params.put("amount", ed_text.getText().toString());
            params.put("comalicardname", lists.get(position).get("ed3"));
            params.put("accountnumber", lists.get(position).get("ed1"));
            params.put("accountbankname", lists.get(position).get("ed2"));
            params.put("province", lists.get(position).get("province"));
            params.put("city", lists.get(position).get("city"));
            params.put("district", lists.get(position).get("district"));
        } else {
            params.put("act", "echange_damigold");
            params.put("ricegold", ed_text.getText().toString());
        }
        params.put("userType", usertype);
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("froms", "Android");
        // Request code 1 routes the reply to processData1.
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, params, 1);
    }

    /**
     * 提现 兑换 提交
     */
    private void processData1(Response<String> response) {
        Withdrawals1DTO withdrawals1DTO = GsonUtils.changeGsonToBean(response.body(), Withdrawals1DTO.class);
        if (withdrawals1DTO != null) {
            // An error value of 1 marks success here: the message is shown, result code 1 is
            // returned to the caller and the screen closes. Any other value shows the server
            // message and keeps the screen open.
            if (withdrawals1DTO.getError() == 1) {
                ToastUtils.showToast(context, withdrawals1DTO.getMessage());
                setResult(1);
                finish();
            } else {
                Toast.makeText(context, withdrawals1DTO.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            // A body that does not parse into the DTO is handed to the shared error handler.
            Okhttp.OkgoError(context, response);
        }
    }

    /**
     * 提现 兑换 接口
     */
    private void processData(Response<String> response) {
        WithdrawalsDTO withdrawalsDTO = GsonUtils.changeGsonToBean(response.body(), WithdrawalsDTO.class);
        if (withdrawalsDTO != null) {
            // On success both values are read, but only the one matching the current flow is shown
            // and parsed into available.
            if (withdrawalsDTO.getError() == 1) {
                depositmoney = withdrawalsDTO.getData().getDepositmoney();
                exchangedamigold = withdrawalsDTO.getData().getExchangedamigold();
                if (type == 0) {
                    text_wenan.setText("当前可提现金额¥" + depositmoney);
                    try {
                        // A value that does not parse leaves available unchanged, so the previous
                        // limit (0 at first) still applies.
                        available = Float.parseFloat(depositmoney);
                    } catch (NumberFormatException e) {
                    }
                }else {
                    text_wenan.setText("当前可兑换大米币"+exchangedamigold+"（1余额积分=1大米币）");
                    try {
                        available = Float.parseFloat(exchangedamigold);
                    } catch (NumberFormatException e) {
                    }
                }
            } else {
                // A non-success reply shows its message and leaves the displayed limit as it was.
                Toast.makeText(context, withdrawalsDTO.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Okhttp.OkgoError(context, response);
        }
    }

    @Override
    public void onSuccess(int what, Response<String> response) {
        // Dispatches on the request code given when the request was sent: 0 for the fetch, 1 for
        // the submission.
        switch (what) {
            case 0:
                processData(response);
                break;
            case 1:
                processData1(response);
                break;
        }
    }

    @Override
    public void onError(int what, Response<String> response) {
        // Both requests share one error path, whichever code they carried.
        Okhttp.ParseError(context, response);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-running initView rebinds the views and repeats the fetch, so the limit is refreshed
        // after returning from another screen.
        initView();
    }
}
