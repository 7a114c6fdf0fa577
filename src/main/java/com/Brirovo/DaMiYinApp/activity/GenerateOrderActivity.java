/*
 * Shows the result page after an order is placed, paid or sent for price bargaining, and routes
 * the user onward. The "state" extra picks one of four layouts in onState: "0" created and
 * awaiting payment, "1" paid, "2" created, and "3" bargain submitted. state is later reassigned by
 * the payment handler and by onActivityResult, and each change re-runs onState. The main button
 * opens order details, the settlement screen or the bargaining detail, depending on usertype and
 * state. Alipay payment runs on a worker thread, and its result reaches mHandler1 on the main
 * thread; clicks and the back key post a RefreshOrderListEvent.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.AuthResult;
import com.Brirovo.DaMiYinApp.http.PayResult;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GenerateOrderActivity extends BaseActivity implements View.OnClickListener {


    private TextView text1;
    private TextView text2;
    private String response;
    /**
     * Order stage code from "0" to "3", as interpreted by onState; the payment paths reassign it.
     */
    private String state;
    private TextView text3;
    private String usertype;
    private String ordersn;
    private String orderid;
    private String mComeFrom;
    private TextView img_renzheng;
    private Button submit_credentials;
    private String status;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_generate_order;
    }

    @Override
    protected void initView() {

        // Both values are read once here. onRenzheng and the button routing rely on these copies
        // for the life of the screen.
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        usertype = sp.getString("usertype", "");
        status = sp.getString("status", "");

        // Default title; onState overwrites it for each of the four known states.
        setHeadTitle("下单成功");
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        img_renzheng = (TextView) findViewById(R.id.img_renzheng);
        img_renzheng.setOnClickListener(this);
        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);


        Intent intent = getIntent();
        response = intent.getStringExtra("response");
        state = intent.getStringExtra("state");
        ordersn = intent.getStringExtra("ordersn");
        orderid = intent.getStringExtra("orderid");
        mComeFrom = intent.getStringExtra("mComeFrom");

        text2.setText(ordersn);
        // onState must run after the views are found, because it writes into text1, text3 and
        // submit_credentials.
        onState(state);

    }

    /**
     * Shows the certification entry unless the cached status is exactly "1".
     */
    private void onRenzheng() {
        if (!"1".equals(status)) {
            img_renzheng.setVisibility(View.VISIBLE);
        } else {
            img_renzheng.setVisibility(View.GONE);
        }

    }

    /**
     * Switches on the String value; a value matching no case leaves the layout defaults and the
     * initial title untouched.
     */
    private void onState(String state) {
        switch (state) {
            case "0":
                setHeadTitle("下单成功");
                text1.setText("恭喜你，订单创建成功！请支付");
                submit_credentials.setText("立即支付");
                text3.setVisibility(View.GONE);
                onRenzheng();

                break;
            case "1":
                setHeadTitle("支付成功");
                text1.setText("恭喜你，订单支付成功");
                submit_credentials.setText("查看详情");
                onRenzheng();
                text3.setText("请在PC端登录查看" + ordersn + "订单并上传印刷文件");
                // In this state text3 is filled with the upload reminder but kept hidden.
                text3.setVisibility(View.GONE);
                break;
            // State "2" does not touch text3's visibility, so text3 keeps whatever the layout or
            // an earlier state set.
            case "2":
                setHeadTitle("下单成功");
                text1.setText("恭喜你，订单创建成功！");
                submit_credentials.setText("查看详情");
                onRenzheng();
                break;
            case "3":
                // Bargain mode hides the order content block and takes the validity period from
                // the "hour" extra, which is formatted through ConvertUtil.convertToString.
                findViewById(R.id.order_result_id_content).setVisibility(View.GONE);
                Intent i = getIntent();
                String hour = i.getStringExtra("hour");
                setHeadTitle("议价");
                text1.setText("议价信息提交成功");
                submit_credentials.setText("查看详情");
                onRenzheng();
                String s = "订单有效期为" + ConvertUtil.convertToString(hour) + "小时，请在有效期内完成议价";
                text3.setText(s);
                text3.setVisibility(View.VISIBLE);
                break;

        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Posted before the switch, so every click that reaches this method asks listeners to
        // refresh order lists, including clicks the switch does not handle.
        EventBus.getDefault().post(new RefreshOrderListEvent());
        switch (v.getId()) {
            case R.id.submit_credentials:
                // The order of checks matters. usertype "6" opens order details in every state;
                // for example, usertype "6" with state "0" skips payment. Otherwise "1" and "2"
                // open details, "0" opens settlement and "3" opens the bargaining detail.
                if ("6".equals(usertype) || "1".equals(state) || "2".equals(state)) {
                    Intent intent = new Intent(this, OrderDetailsActivity.class);
                    intent.putExtra("orderid", orderid);
                    startActivity(intent);
                } else if ("0".equals(state)) {
                    // Payment is offered only when the "response" extra is non-empty; otherwise
                    // the click does nothing here.
                    if (!TextUtils.isEmpty(response)) {
                        Intent i = new Intent(this, SettlementCenterActivity.class);
                        i.putExtra("ordersn", ordersn);
                        i.putExtra("orderid", orderid);
                        i.putExtra("mComeFrom", "generate");
                        // Request code 1 is matched in onActivityResult, where result 200 marks
                        // the order as paid.
                        startActivityForResult(i, 1);
                    }
                } else if ("3".equals(state)) {
                    // Reuses the incoming intent, so all of its extras, such as orderid and hour,
                    // travel to the bargaining detail along with back_to_main_flag.
                    Intent intent = getIntent();
                    intent.setClass(this, DiscussPriceOrderDetailActivity.class);
                    intent.putExtra("back_to_main_flag", true);
                    startActivityForResult(intent, 0);
                }

                break;
            case R.id.img_renzheng: {
                Intent intent = new Intent();
                intent.setClass(this, ACActivity.class);
                intent.putExtra("mark", "3");
                startActivity(intent);
                break;
            }
            case R.id.imgbtn_back:
                // When the screen was reached from "orderpayment", MainActivity is opened on its
                // home fragment before this screen closes.
                if ("orderpayment".equals(mComeFrom)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("ShowFragment", "homeFragment");
                    startActivity(intent);
                }
                finish();
                break;
        }
    }


    /**
     * Message codes that tell mHandler1 whether a message carries a payment result or an
     * authorization result.
     */
    private final int SDK_PAY_FLAG = 1;
    private final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler1 = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // "9000" moves the screen to state "1". Any other status shows the SDK memo
                    // and resets state to "0", so the pay button appears again.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Toast.makeText(GenerateOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        state = "1";
                        onState(state);

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Toast.makeText(GenerateOrderActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                        state = "0";
                        onState(state);

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Whatever the outcome, the auth code is shown and onRenzheng re-applies the
                    // visibility of the certification entry.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(GenerateOrderActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(GenerateOrderActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    onRenzheng();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 调起支付宝支付界面
     *
     * @param payInfo
     */
    private void getPayDestoon(final String payInfo) {
        // The pay call runs off the main thread. Its raw result string is wrapped in an
        // SDK_PAY_FLAG message so the UI update happens in mHandler1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(GenerateOrderActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler1.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //物理返回
    @Override
    public void onBackPressed() {
        // The refresh event and the optional return to Main run after the superclass handling,
        // mirroring the imgbtn_back path in onClick.
        super.onBackPressed();

        EventBus.getDefault().post(new RefreshOrderListEvent());
        if ("orderpayment".equals(mComeFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settlement request (code 1) returning 200 counts as paid, and usertype "6"
        // keeps its current state even then.
        if (requestCode == 1 && resultCode == 200) {
            if (!"6".equals(usertype)) {
                state = "1";
                onState(state);
            }
        }
    }

    @Override
    protected void initData() {
    }
}
