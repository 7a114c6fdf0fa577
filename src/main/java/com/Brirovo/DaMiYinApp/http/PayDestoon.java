/*
 * Starts an Alipay payment on a background thread as soon as it is constructed and reports the
 * outcome back on the thread that created it. The constructor stores the activity, order string
 * and state, then calls getPayDestoon, which runs the blocking PayTask.pay call off that thread
 * and hands the raw result string to mHandler under SDK_PAY_FLAG. The handler parses the string
 * into a PayResult and shows a toast. On status "9000" it then either finishes the activity with
 * result code 200 or posts a PayResultEvent, depending on state.
 */
package com.Brirovo.DaMiYinApp.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.event.PayResultEvent;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayDestoon {

    private Activity context; // 上下文
    private String payInfo;
    private int state; // 0 是在提交订单界面 ，1是全款支付或者是定金 则返回就在订单详情页面刷新
    private Context context1;

    public PayDestoon(Activity context, String payInfo, int state) {
        this.context = context;
        this.payInfo = payInfo;
        this.state = state;
        // Payment starts right here in the constructor. Field initializers such as mHandler run
        // before this body, so the handler already exists when the worker thread posts to it.
        getPayDestoon();
    }

    private final int SDK_PAY_FLAG = 1;
    private final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();//同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // Any state other than 0 or 1 gets only the success toast, with no
                        // navigation or event.
                        if (state == 0) {
                            // The caller receives 200 as the resultCode in onActivityResult.
                            context.setResult(200);
                            context.finish();
                        } else if (state == 1) {
                            // Subscribers to PayResultEvent, such as an order detail screen, can
                            // refresh when this is posted.
                            EventBus.getDefault().post(new PayResultEvent());
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(context, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(context, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(context, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    public void getPayDestoon() {// 支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on its own
                // thread and not on the UI thread.
                PayTask alipay = new PayTask(context);
                // Passing true lets the SDK show its own loading indicator.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result is sent back through mHandler so that UI work happens on the
                // handler's thread, not on this worker.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
