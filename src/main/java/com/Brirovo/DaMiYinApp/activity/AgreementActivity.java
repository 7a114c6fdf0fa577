/*
 * Shows one agreement or rules page chosen by the "type" intent extra. Type 1 fills a scrolling
 * text view from a string resource. Types 2 to 5 post a request built from the stored userid and
 * certificate, then render the returned HTML in a WebView. Type 6 loads a URL passed in the
 * intent. Each request first sets protocolabout, which the shared response handler later reads to
 * pick which HTML field of the parsed AgereementDTO to show.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.AgereementDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class AgreementActivity extends Activity implements OkhttpBack {

	private TextView imgbtnBack, text1, text2, tv_title;
	private ScrollView scrollView;

	private WebView webView;

	/**
	 * protocolabout records which page was requested ("1", "2", "4" or "5"). It must be set before
	 * the request goes out, because processData reads it when the reply arrives.
	 */
	private String userid, certificate, protocolabout;

	/**
	 * All three request builders share this one parameter map, so entries put by one stay in it
	 * for any later request from the same instance.
	 */
	private final Map<String, Object> map = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);

		initView();
	}

	private void initView() {
		SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
		certificate = sharedPreferences.getString("certificate", "");
		userid = sharedPreferences.getString("userid", "");

		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		tv_title = (TextView) findViewById(R.id.tv_title);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		webView = (WebView) findViewById(R.id.webView);

		// This runs only after every view is looked up, because it sets their text and visibility.
		// type must be non-null, since a switch on a null String throws NullPointerException.
		onItemClick(type);

		if ("6".equals(type)) {
			String activityurl = intent.getStringExtra("activityurl");
			webView.loadUrl(activityurl);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(activityurl);
			// Returning true after loading the URL keeps link navigation inside this WebView
			// rather than handing it to another app.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(
						WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}

		imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
		imgbtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void onItemClick(String type) {
		switch (type) {
		// Type 1 is the only case with no network call; its text comes from a bundled string
		// resource.
		case "1":
			tv_title.setText("大米印平台服务协议");
			scrollView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			text2.setText(R.string.text_agreement);
			break;
		case "2":
			tv_title.setText("大米印平台兼职推广协议");
			scrollView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			// "1" or "2" is sent as the protocolabout parameter and also picks the response field
			// to show: 1 shows getProtocol() and 2 shows getAbout().
			onProtocolabout("1");
			break;
		case "3":
			tv_title.setText("大米印平台兼职推广协议");
			scrollView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			onProtocolabout("2");
			break;
		case "4":
			tv_title.setText("服务协议");
			scrollView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			onProtocolabout1("4");
			break;
		case "5":
			tv_title.setText("规则说明");
			scrollView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			onProtocolabout2("5");
			break;
		case "6":
			tv_title.setText("活动说明");
			scrollView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**********************************
	 * 规则说明
	 *************************************/
	private void onProtocolabout2(String protocolabout) {
		this.protocolabout = protocolabout;
		String url=ConstValue.SERVR_URL + "user.php";

		map.put("act", "deposit_rule");
		map.put("userid", userid);
		map.put("certificate", certificate);
		map.put("froms", "Android");

		Okhttp http = new Okhttp();
		http.setRequestCallBack(this).OnHttps(url, this, this, map, 0);	}
	/**********************************
	 * 服务协议
	 *************************************/
	private void onProtocolabout1(String protocolabout) {
		this.protocolabout = protocolabout;
		String url=ConstValue.SERVR_URL + "supplier.php";

		map.put("act", "supplier_protocol");
		map.put("userid", userid);
		map.put("certificate", certificate);
		map.put("froms", "Android");

		Okhttp http = new Okhttp();
		http.setRequestCallBack(this).OnHttps(url, this, this, map, 0);	}

	/**********************************
	 * 兼职推广员协议
	 *************************************/
	private void onProtocolabout(String protocolabout) {
		this.protocolabout = protocolabout;
		String url=ConstValue.SERVR_URL + "promoter.php";

		map.put("act", "promoter_about");
		map.put("userid", userid);
		map.put("certificate", certificate);
		map.put("protocolabout", protocolabout);
		map.put("froms", "Android");

		Okhttp http = new Okhttp();
		http.setRequestCallBack(this).OnHttps(url, this, this, map, 0);
	}

	/**********************************
	 * 处理推广员的数据
	 ************************************/
	private void processData(Response<String> response) {
		String result = response.body();
		LogUtil.Error("Test", "推广员协议=" + result);
		// If the parse yields null, the reply is dropped silently and the WebView stays empty.
		AgereementDTO agereement = GsonUtils.changeGsonToBean(result, AgereementDTO.class);
		if (agereement != null) {
			// An error value of 1 marks success here; any other value shows the server's message
			// as a long toast.
			if (agereement.getError() == 1) {
				if ("1".equals(protocolabout)) {
					// The HTML string is rendered inline with a null base URL. A protocolabout
					// outside 1, 2, 4 and 5 leaves the WebView blank.
					webView.loadDataWithBaseURL(null, agereement.getData().getProtocol(),
							"text/html", "utf-8", null);
				} else if ("2".equals(protocolabout)) {
					webView.loadDataWithBaseURL(null, agereement.getData().getAbout(),
							"text/html", "utf-8", null);
				} else if("4".equals(protocolabout)){
					webView.loadDataWithBaseURL(null, agereement.getData().getSupplierprotocol(),
							"text/html", "utf-8", null);
				} else if("5".equals(protocolabout)){
					webView.loadDataWithBaseURL(null, agereement.getData().getDeposit_rule(),
							"text/html", "utf-8", null);
				}
			} else {
				Toast.makeText(this, agereement.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onSuccess(int CallBackCode, Response<String> response) {
		// Only callback code 0 is acted on, which is the code every request in this activity uses.
		if (CallBackCode == 0) {
			processData(response);
		}

	}

	@Override
	public void onError(int CallBackCode, Response<String> response) {
		if (CallBackCode == 0) {
			Okhttp.ParseError(this,response);
		}

	}
}
