/*
 * Displays one of six agreement or rule pages, chosen by the "type" string extra. Type "1" shows a
 * fixed string resource in the ScrollView. Types "2" to "5" show the WebView and ask
 * AgreementPresenter for the HTML, which arrives through onRequestResult. Type "6" loads the
 * "activityurl" extra straight into the WebView in initData. initIntentData must run before
 * initView, since initView switches on the stored type.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;

public class AgreementActivityTest extends BaseMvpActivity<AgreementPresenter> implements AgreementContract.IView{
    //分为两种，一种是平台服务协议的TextView，另一种就是WebView

    //1, 2, 3, 4, 5, 6，从上往下分别是平台服务协议的布局,平台推广协议的布局,平台推广规则的布局,供货商入驻协议的布局,提现保证金及提现规则的布局,活动的布局

    //找到控件的ID
    @BindView(R.id.scrollView)
    private ScrollView mScrollView;
    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_agreement;
    }

    @Override
    protected AgreementPresenter createPresenter() {
        return new AgreementPresenter();
    }

    //类型，判断是哪一个类型
    private String mAgreementType;

    @BindView(R.id.webView)
    private WebView mWebView;

    @Override
    protected void initIntentData(Bundle intentBundle) {
        super.initIntentData(intentBundle);
        // If the extra is missing this stays null, and the switch in initView then throws
        // NullPointerException.
        mAgreementType = getIntent().getStringExtra("type");
    }
    @BindView(R.id.text2)
    private TextView mProtocolContentView;
    @Override
    protected void initView() {
        // A value outside "1" to "6" sets no title, changes no visibility and sends no request.
        switch (mAgreementType) {
            case "1":
                setHeadTitle(R.string.PlatformServerProtocol);
                mScrollView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                mProtocolContentView.setText(R.string.text_agreement);
                break;
            case "2":
                setHeadTitle(R.string.PlatformPromotionProtocol);
                mScrollView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                // onRequestResult picks the HTML field by this code: PlatformPromotionProtocol (1)
                // reads protocol, and PlatformPromotionRule (2) reads about.
                mPresenter.getPromoterProtocolData(AgreementContract.RequestType.PlatformPromotionProtocol);
                break;
            case "3":
                setHeadTitle(R.string.PlatformPromotionRule);
                mScrollView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mPresenter.getPromoterProtocolData(AgreementContract.RequestType.PlatformPromotionRule);
                break;
            case "4":
                setHeadTitle(R.string.SupplierJoinProtocol);
                mScrollView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mPresenter.getSupplierJoinProtocol();
                break;
            case "5":
                setHeadTitle(R.string.WithdrawRule);
                mScrollView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mPresenter.getWithdrawRule();
                break;
            case "6":
                setHeadTitle(R.string.ActivityDescription);
                mScrollView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {
        // Comparing from the literal avoids a NullPointerException when the type is null; only
        // type "6" loads anything here, while types "2" to "5" get their content from the
        // presenter.
        if ("6".equals(mAgreementType)) {
            String url = getIntent().getStringExtra("activityurl");
            mWebView.loadUrl(url);
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            //加载地址
            mWebView.loadUrl(url);
            //防止点击跳到默认的浏览器
            mWebView.setWebViewClient(new WebViewClient() {
                // Returning true after loading into the same view keeps link clicks inside this
                // WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    @Override
    public void onRequestResult(@AgreementContract.RequestType.Value int requestType, AgreementDataBean result) {
            // Starting from an empty string means a code that no case matches renders an empty
            // page instead of passing null.
            String htmlData = "";
            switch (requestType) {
                // The numeric cases are the RequestType constants: 2 PlatformPromotionRule, 1
                // PlatformPromotionProtocol, 5 WithdrawRule and 4 SupplierJoinProtocol.
                case 2:
                    //平台推广规则
                    htmlData = result.getAbout();
                    break;
                case 1:
                    //平台推广协议
                    htmlData = result.getProtocol();
                    break;
                case 5:
                    //提现保证金及提现规则
                    htmlData = result.getDepositRule();
                    break;
                case 4:
                    //供货商入驻协议
                    htmlData = result.getSupplierProtocol();
                    break;
            }
            // With a null base URL, relative links in the server HTML have no host to resolve
            // against; the text is decoded as UTF-8.
            mWebView.loadDataWithBaseURL(null,htmlData,"text/html","utf-8",null);
    }
}
