/*
 * Shows the details of one order, chosen by intent extras, and lets the user open its images full
 * screen. initView reads the extras and the "config" preferences, binds the views, sets a first
 * state from the type extra and calls getViewDetails, which posts an order_detail request to
 * order.php. Okhttp reports back through onSuccess or onError, and processData fills the text
 * fields, picks the state icon and builds the two image grids. Tapping a grid cell calls
 * photoView, which opens an overlay pager with one dot per image; back or a tap on the image
 * closes it. onResume requests the order again when the application's walk flag is set, and
 * onDestroy cancels OkGo requests tagged with this activity.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ViewDetails1Adaper;
import com.Brirovo.DaMiYinApp.bean.ViewDetails1DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.UIUtils;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OkhttpBack so that the request made in getViewDetails reports its result to onSuccess
 * and onError here.
 */
public class ViewDetails1Activity extends Activity implements View.OnClickListener, OkhttpBack {
    private Activity context;
    private TextView imgbtnBack, text2, text_paytime, text_ordertime;
    private TextView text_ordersn, text_revicedInfo, text_contactphone, text_contactname;
    private TextView tv_goodsname, tv_orderspec, tv_orderCount, tv_orderprice;
    private TextView tv_ordercertificate, tv_ordercertificate1, tv_title;
    private ImageView ig_orderfile;
    private GridView gv_ordercertificate, gv_ordercertificate1;
    private Button submit_credentials;
    private LinearLayout linlay, linlay1, linelay;
    /**
     * Both come from the "config" preferences and default to an empty string when the key is
     * absent.
     */
    private String userid, certificate;
    /**
     * Set by DetailPagerAdapter.setPrimaryItem to the page the pager currently shows. It stays
     * null until a page has been made primary, which is why onBackPressed checks it before
     * animating.
     */
    public PhotoView p;

    public RelativeLayout mDetailRelativeLayout;
    private ViewPager mDetailViewPager;
    public LinearLayout mDetailLinearLayout;
    /**
     * Taken in photoView before the pager adapter is set, because instantiateItem passes it to
     * animaFrom when each page is built.
     */
    public Info mInfo;

    /**
     * ordershipmentstatus and ordercertificatestatus are filled by processData and forwarded by
     * onSubmit; until a response arrives they are null.
     */
    private String orderid, agent, type, shippingstatus, ordershipmentstatus, ordercertificatestatus, paystatus, orderstatus;
    private TextView tv_agent_state;
    private String shippingstatus1, paystatus1, orderstatus1;

    /**
     * One fade-in and one fade-out instance, reused each time the overlay opens or closes.
     */
    public AlphaAnimation in = new AlphaAnimation(0, 1);
    public AlphaAnimation out = new AlphaAnimation(1, 0);
    /**
     * Full image URLs, already passed through JudgmentURL: al1 holds the certificate images and
     * al2 the shipment images. processData clears and refills them on every response, so a refresh
     * does not add duplicates.
     */
    public ArrayList<String> al1 = new ArrayList<>();
    public ArrayList<String> al2 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details1);
        context = this;
        initView();
    }


    protected void initView() {
        // The type extra must be present: onItemClick switches on it, and a switch on a null
        // String throws NullPointerException.
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        agent = intent.getStringExtra("agent");
        type = intent.getStringExtra("type");

        linelay = findViewById(R.id.line2);

        SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = config.getString("userid", "");
        certificate = config.getString("certificate", "");

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        imgbtnBack = findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        text_ordersn = findViewById(R.id.text_ordersn);
        text2 = findViewById(R.id.text2);
        ig_orderfile = findViewById(R.id.ig_orderfile);
        tv_goodsname = findViewById(R.id.tv_goodsname);
        tv_orderspec = findViewById(R.id.tv_orderspec);
        tv_orderCount = findViewById(R.id.tv_orderCount);
        tv_orderprice = findViewById(R.id.tv_orderprice);
        text_contactname = findViewById(R.id.text_contactname);
        text_contactphone = findViewById(R.id.text_contactphone);
        text_contactphone.setOnClickListener(this);
        text_revicedInfo = findViewById(R.id.text_revicedInfo);

        submit_credentials = findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        gv_ordercertificate = findViewById(R.id.gv_ordercertificate);
        gv_ordercertificate1 = findViewById(R.id.gv_ordercertificate1);
        tv_agent_state = findViewById(R.id.tv_agent_state);
        tv_ordercertificate1 = findViewById(R.id.tv_ordercertificate1);

        tv_ordercertificate = findViewById(R.id.tv_ordercertificate);
        mDetailRelativeLayout = findViewById(R.id.showdetail);
        mDetailViewPager = findViewById(R.id.showdetail_viewpager);
        mDetailLinearLayout = findViewById(R.id.showdetail_linearlayout);

        linlay1 = findViewById(R.id.linlay1);
        linlay = findViewById(R.id.linlay);
        text_paytime = findViewById(R.id.text_paytime);
        text_ordertime = findViewById(R.id.text_ordertime);
        // Runs only after linelay and tv_agent_state are bound. The state from the extra shows
        // until processData picks a state from the server's status fields.
        onItemClick(type);
        getViewDetails();
    }

    /**
     * 业务员订单详情
     */
    private void getViewDetails() {
        // The certificate is read again on each call, so a reload from onResume sends the value
        // currently stored.
        SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = config.getString("certificate", "");
        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "order_detail");
        map.put("orderid", orderid);
        map.put("certificate", certificate);
        map.put("agent", agent);

        String usertype = MyApplication.getApplication().getUsertype();
        // A usertype of "100" sends the stored id as salesmanid, and any other value sends it as
        // userid. userType itself is sent in both cases.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        // The 0 comes back as the request id i in onSuccess and onError, and both ignore it.
        new Okhttp()
                .setRequestCallBack(this)
                .OnHttps(url, this, this, map, 0);
    }

    /**
     * Maps "1", "2" and "3" to a visibility for linelay and a top drawable on tv_agent_state. Only
     * "1" shows linelay, and any other value leaves both views unchanged.
     */
    public void onItemClick(String type) {
        switch (type) {
            case "1":
                linelay.setVisibility(View.VISIBLE);
                Drawable drawable8 = getResources().getDrawable(R.mipmap.icon_daishenhe);
                tv_agent_state.setCompoundDrawablesWithIntrinsicBounds(null, drawable8, null, null);
                break;
            case "2":
                linelay.setVisibility(View.GONE);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_weitongguo);
                tv_agent_state.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
                break;
            case "3":
                linelay.setVisibility(View.GONE);
                Drawable drawable3 = getResources().getDrawable(R.mipmap.icon_yitongguo);
                tv_agent_state.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
                break;
        }
    }


    private void processData(String json) {
        LogUtil.Error("Test", "业务员订单详情--未确认=" + json);
        // A null bean means the JSON could not be turned into ViewDetails1DTO, so a toast is shown
        // and nothing on screen changes.
        ViewDetails1DTO viewDetails1DTO = GsonUtils.changeGsonToBean(json, ViewDetails1DTO.class);
        if (viewDetails1DTO == null) {
            ToastUtil.showToast(context, "数据格式错误");
            return;
        }
        int error = viewDetails1DTO.getError();
        ViewDetails1DTO.DataBean dataBean = viewDetails1DTO.getData();
        // Only error 1 fills the screen. Any other code shows the server's message, and an error
        // of 1 with null data does nothing.
        switch (error) {
            case 1:
                if (viewDetails1DTO.getData() != null) {
                    text_ordersn.setText(dataBean.getOrdersn());
                    text2.setText(dataBean.getUsername());
                    tv_goodsname.setText(dataBean.getGoodsname());
                    tv_orderspec.setText(dataBean.getOrderspec());//规格
                    tv_orderprice.setText("订单总额：¥" + dataBean.getOrderprice());//金额
                    tv_orderCount.setText("共" + dataBean.getOrderCount() + "件商品");//总的数量
                    // Assumes getRevicedInfo and getPayInfo are non-null whenever data is present.
                    text_contactname.setText(dataBean.getRevicedInfo().getContactname());
                    text_contactphone.setText(dataBean.getRevicedInfo().getContactphone());
                    text_paytime.setText(dataBean.getPayInfo().getPaytime());
                    text_ordertime.setText(dataBean.getOrdertime());
                    text_paytime = findViewById(R.id.text_paytime);
                    text_ordertime = findViewById(R.id.text_ordertime);
                    // Province, city, district and street are joined with no separator between
                    // them.
                    text_revicedInfo.setText(dataBean.getRevicedInfo().getProvince_name() + dataBean.getRevicedInfo().getCity_name() + dataBean.getRevicedInfo().getDistrict_name() + dataBean.getRevicedInfo().getAddress());
                    ordershipmentstatus = dataBean.getOrdershipmentstatus();
                    ordercertificatestatus = dataBean.getOrdercertificatestatus();
                    // A "0" in either status wins first, then a "2" in either, otherwise "3".
                    // Example: shipment "1" with certificate "2" gives "2", and shipment "0" with
                    // certificate "2" gives "1".
                    if ("0".equals(ordershipmentstatus) || "0".equals(ordercertificatestatus)) {
                        onItemClick("1");
                    } else {
                        if ("2".equals(ordershipmentstatus) || "2".equals(ordercertificatestatus)) {
                            onItemClick("2");
                        } else {
                            onItemClick("3");
                        }
                    }
                    // Loads the order's picture through the application-level Glide request
                    // manager, showing the gray placeholder until it arrives.
                    Glide.with(MyApplication.getApplication())
                            .load(Okhttp.JudgmentURL(dataBean.getOrderfile()))
                            .centerCrop()
                            .placeholder(R.mipmap.icon_default_gray)
                            .into(ig_orderfile);

                    // The certificate label is written only when there are certificate images. A
                    // status other than "0", "1" or "2" leaves the label's previous text in place.
                    if (dataBean.getOrdercertificate() != null && dataBean.getOrdercertificate().size() > 0) {
                        if ("0".equals(dataBean.getOrdercertificatestatus())) {
                            tv_ordercertificate.setText("等待审核中....");
                            tv_ordercertificate.setTextColor(context.getResources().getColor(R.color.text_voucher));
                        }
                        if ("1".equals(dataBean.getOrdercertificatestatus())) {
                            if (dataBean.getOrdercertificateremarks() != null && dataBean.getOrdercertificateremarks() != "") {
                                tv_ordercertificate.setText("审核通过");
                            } else {
                                tv_ordercertificate.setText("审核通过");
                            }
                            tv_ordercertificate.setTextColor(context.getResources().getColor(R.color.text_voucher));
                        }
                        // A "2" status uses the button color and adds the remarks after a colon
                        // when they are non-empty.
                        if ("2".equals(dataBean.getOrdercertificatestatus())) {
                            if (dataBean.getOrdercertificateremarks() != null && !"".equals(dataBean.getOrdercertificateremarks())) {
                                tv_ordercertificate.setText("审核不通过:" + dataBean.getOrdercertificateremarks());
                            } else {
                                tv_ordercertificate.setText("审核不通过");
                            }
                            tv_ordercertificate.setTextColor(context.getResources().getColor(R.color.button));
                        }
                    }

                    // The shipment label follows the same scheme. Here a "1" status also appends
                    // non-empty remarks.
                    if (dataBean.getOrdershipment() != null && dataBean.getOrdershipment().size() > 0) {
                        if ("0".equals(dataBean.getOrdershipmentstatus())) {
                            tv_ordercertificate1.setText("等待审核中....");
                            tv_ordercertificate1.setTextColor(context.getResources().getColor(R.color.text_voucher));
                        }

                        if ("1".equals(dataBean.getOrdershipmentstatus())) {
                            if (dataBean.getOrdershipmentremarks() != null && !"".equals(dataBean.getOrdershipmentremarks())) {
                                tv_ordercertificate1.setText("审核通过:" + dataBean.getOrdershipmentremarks());
                            } else {
                                tv_ordercertificate1.setText("审核通过");
                            }
                            tv_ordercertificate1.setTextColor(context.getResources().getColor(R.color.text_voucher));
                        }

                        if ("2".equals(dataBean.getOrdershipmentstatus())) {
                            if (dataBean.getOrdershipmentremarks() != null && !"".equals(dataBean.getOrdershipmentremarks())) {
                                tv_ordercertificate1.setText("审核不通过:" + dataBean.getOrdershipmentremarks());
                            } else {
                                tv_ordercertificate1.setText("审核不通过");
                            }
                            tv_ordercertificate1.setTextColor(context.getResources().getColor(R.color.button));
                        }
                    }
                    al1.clear();
                    al2.clear();
                    // The loop condition checks for null on every pass, so a null list leaves al1
                    // empty instead of throwing.
                    for (int i = 0; dataBean.getOrdercertificate() != null && i < dataBean.getOrdercertificate().size(); i++) {
                        al1.add(Okhttp.JudgmentURL(dataBean.getOrdercertificate().get(i)));
                    }
                    for (int i = 0; dataBean.getOrdershipment() != null && i < dataBean.getOrdershipment().size(); i++) {
                        al2.add(Okhttp.JudgmentURL(dataBean.getOrdershipment().get(i)));
                    }
                    //凭证
                    if (dataBean.getOrdercertificate() != null && dataBean.getOrdercertificate().size() > 0) {
                        linlay.setVisibility(View.VISIBLE);
                        // The grid is built from the raw paths while the overlay uses al1. Both
                        // lists keep the same order, so a tapped position points to the same image
                        // in each.
                        ViewDetails1Adaper adapter = new ViewDetails1Adaper(context, dataBean.getOrdercertificate());
                        gv_ordercertificate.setAdapter(adapter);
                        gv_ordercertificate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                photoView(position, al1);
                            }
                        });

                    } else {
                        linlay.setVisibility(View.GONE);
                    }
                    //发货单
                    if (dataBean.getOrdershipment() != null && dataBean.getOrdershipment().size() > 0) {
                        // The same pattern for the shipment images, whose grid opens the overlay
                        // with al2.
                        linlay1.setVisibility(View.VISIBLE);
                        ViewDetails1Adaper viewDetails1Adaper = new ViewDetails1Adaper(context, dataBean.getOrdershipment());
                        gv_ordercertificate1.setAdapter(viewDetails1Adaper);
                        gv_ordercertificate1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                photoView(position, al2);
                            }
                        });
                    } else {
                        linlay1.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                ToastUtil.showToast(context, viewDetails1DTO.getMessage());
                break;
        }
    }

    /**
     * Opens the full-screen overlay on the image list al, starting at index i, and rebuilds the
     * dot indicator to match.
     */
    private void photoView(int i, ArrayList<String> al) {
        mInfo = new PhotoView(context).getInfo();
        mDetailViewPager.setAdapter(new DetailPagerAdapter(al));
        mDetailViewPager.setCurrentItem(i);
        mDetailRelativeLayout.startAnimation(in);
        mDetailRelativeLayout.setVisibility(View.VISIBLE);
        // The dots are removed on each opening so their count always matches the list being shown.
        mDetailLinearLayout.removeAllViews();
        if (mDetailLinearLayout.getChildCount() == 0) {
            // A single image hides the dot row with INVISIBLE, which keeps its space in the
            // layout.
            if (al.size() == 1) {
                mDetailLinearLayout.setVisibility(View.INVISIBLE);
            } else {
                mDetailLinearLayout.setVisibility(View.VISIBLE);
                for (int j = 0; j < al.size(); j++) {
                    ImageView imageView = new ImageView(UIUtils.getContext());
                    imageView.setImageResource(R.mipmap.dot_normal);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every dot after the first gets a 20 px left margin. The dot at the starting
                    // index is focused: three images opened at index 1 show normal, focus, normal.
                    if (j != 0) {
                        layoutParams.leftMargin = 20;
                    }
                    if (j == i) {
                        imageView.setImageResource(R.mipmap.dot_focus);
                    }
                    mDetailLinearLayout.addView(imageView, layoutParams);
                }
            }
        }
        // On each page change, only the dot whose index equals the new page is focused. With a
        // single image the row has no children, so the loop does nothing.
        mDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < mDetailLinearLayout.getChildCount(); j++) {
                    ((ImageView) mDetailLinearLayout.getChildAt(j)).setImageResource((i == j) ? R.mipmap.dot_focus : R.mipmap.dot_normal);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        // The raw response body goes straight to processData, which does its own parsing and error
        // checks.
        processData(response.body());
    }

    @Override
    public void onError(int i, Response<String> response) {
        // Failed requests go to Okhttp.ParseError and do not touch the screen.
        Okhttp.ParseError(context, response);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_credentials: //审核
                onSubmit();
                break;
            case R.id.text_contactphone:
                // Passes the phone number currently shown, so it only has a value after a
                // successful response.
                ContextCompat1.contextCompat(context, text_contactphone.getText().toString(), "");
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    /**
     * Opens InspectionActivity with the order id and the two statuses from the latest parsed
     * response.
     */
    private void onSubmit() {
        Intent intent = new Intent(context, InspectionActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("ordershipmentstatus", ordershipmentstatus);
        intent.putExtra("ordercertificatestatus", ordercertificatestatus);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the walk flag is set, linelay is hidden and the order is fetched again. processData
        // may then show linelay again through onItemClick("1").
        if (MyApplication.getApplication().getWalk()) {
            linelay.setVisibility(View.GONE);
            getViewDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is open, back only closes it; otherwise it performs the normal back
        // action.
        if (mDetailRelativeLayout.getVisibility() == View.VISIBLE) {
            mDetailRelativeLayout.startAnimation(out);
            mDetailRelativeLayout.setVisibility(View.GONE);
            mDetailRelativeLayout.setVisibility(View.GONE);
            if (p != null) {
                p.animaTo(mInfo,
                        new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pager adapter for the overlay: one zoomable PhotoView for each URL in the list it was given.
     */
    class DetailPagerAdapter extends PagerAdapter {
        private ArrayList<String> al;

        public DetailPagerAdapter(ArrayList<String> al) {
            this.al = al;
        }

        @Override
        public int getCount() {
            return al.size();
        }

        /**
         * Each page is a new PhotoView that is also returned as the page key, which is why
         * isViewFromObject compares by identity.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page keeps its own view. The shared field p tracks the displayed page.
            final PhotoView p = new PhotoView(context);
            p.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(MyApplication.getApplication())
                    .load(al.get(position))
                    .into(p);
            p.enable();
            container.addView(p);
            // animaFrom runs after the view is added to the container, using the mInfo captured in
            // photoView.
            p.animaFrom(mInfo);
            p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a page closes the overlay the same way back does, but it animates
                    // this page's own view instead of the shared field.
                    mDetailRelativeLayout.startAnimation(out);
                    mDetailRelativeLayout.setVisibility(View.GONE);
                    if (p != null) {
                        p.animaTo(mInfo, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            return p;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view itself, so it can be removed from the container directly.
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page now on screen in the activity's field p so onBackPressed can
            // animate it.
            super.setPrimaryItem(container, position, object);
            p = (PhotoView) object;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a view to its page by reference, since instantiateItem returns the view as
            // the key.
            return view == object;
        }
    }
}
