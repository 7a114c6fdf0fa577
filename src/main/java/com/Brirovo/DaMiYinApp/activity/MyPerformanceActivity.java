/*
 * Shows performance figures for the logged-in user or a passed-in salesperson: customers, orders,
 * recharges and order amount for a chosen period. The first three tabs set the shared `time`
 * filter to "1", "2" or "3" and reload at once. The fourth tab sets "4" and opens the PopupWindows
 * calendar, which fills date1 and date2; its search icon then triggers the reload. OnMyPer builds
 * the request from the "config" preferences and the optional SalesmanUserInfoDataBean extra, and
 * the Okhttp callback routes the reply through onSuccess into processData, which fills the text
 * views and the tv0 date label.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.MyPerformanceDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.UIUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.KCalendar;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.VpSwipeRefreshLayout;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class MyPerformanceActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OkhttpBack {
    /**
     * Holds the calendar popup currently shown so that choosing tab 1, 2 or 3 can dismiss it; each
     * click on text_04 or tv0 replaces it with a new instance.
     */
    private PopupWindows PopupWindow;
    /**
     * Message code that onRefresh posts with a delay and mHandler answers by reloading the
     * figures.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    private Context context;
    private TextView imgbtnBack,text_01, text_02,text_03,text_04,tv_title;
    /**
     * Sent as the "time" parameter: "1" to "3" come from the first three tabs and "4" means the
     * custom range date1 to date2; processData also uses it to decide whether tv0 shows one date
     * or a range.
     */
    private String time="1";//查询筛选
    private TextView tv0;
    private View view;
    /**
     * When not null, the popup parses its year and month to open the calendar on that month and
     * highlights this day; it is expected as year, month and day separated by '-'.
     */
    public String date;
    /**
     * Start of the custom range picked in the popup; together with date2 it is sent as startdate
     * and enddate only when time is "4", and both are written back into the popup's labels when it
     * reopens.
     */
    public String date1;
    public String date2;
    private String userid;
    private String certificate;
    private String usertype;
    private String mycustomer;
    private String ordercount;
    private String orderamount;
    private String rechargecount;
    private TextView tv_mycustomer,tv_ordercount,tv_rechargecount,tv_orderamount,tv1;
    private String url;
    private VpSwipeRefreshLayout mSwipeLayout;

    private String completedorderamount;

    /**
     * Optional extra "salesman_user_info_data"; when present, its user id replaces the stored one
     * in every request, so the screen shows that person's figures.
     */
    private SalesmanUserInfoDataBean mSalesmanUserInfoDataBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_performance);
        context=MyPerformanceActivity.this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSalesmanUserInfoDataBean = bundle.getParcelable("salesman_user_info_data");
        }
        initView();
    }

    private void initView() {
        tv_title= (TextView) findViewById(R.id.tv_title);
        // The "Ta" title appears only when an extra was passed and its user id differs from the
        // logged-in id; with no extra or the same id the screen is titled as the user's own.
        if (mSalesmanUserInfoDataBean != null
                && !mSalesmanUserInfoDataBean.getUserId().equals(UserSharedPref.getInstance().getUserId())){
            tv_title.setText("Ta的业绩");
        }else {
            tv_title.setText("我的业绩");
        }
        imgbtnBack=findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        text_01=findViewById(R.id.text_01);
        text_02=findViewById(R.id.text_02);
        text_03=findViewById(R.id.text_03);
        text_04=findViewById(R.id.text_04);
        view=findViewById(R.id.view);
        tv0=findViewById(R.id.tv0);
        tv0.setOnClickListener(this);
        text_01.setOnClickListener(this);
        text_02.setOnClickListener(this);
        text_03.setOnClickListener(this);
        text_04.setOnClickListener(this);
        tv_mycustomer=findViewById(R.id.tv_mycustomer);
        tv_ordercount=findViewById(R.id.tv_ordercount);
        tv_rechargecount=findViewById(R.id.tv_rechargecount);
        tv_orderamount=findViewById(R.id.tv_orderamount);
        tv1=findViewById(R.id.tv1);
        mSwipeLayout = (VpSwipeRefreshLayout) this.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        mSwipeLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light);
        //设置下拉出现小圆圈是否是缩放出现，出现的位置，最大的下拉位置
        mSwipeLayout.setProgressViewOffset(true, 100, 200);
        //设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setDistanceToTriggerSync(100);
        // Pull-to-refresh reaches onRefresh, which delays the reload rather than starting it at
        // once.
        mSwipeLayout.setOnRefreshListener(this);
        // The first load uses the default time "1". Disabling text_01 marks it as the active tab
        // so tapping it again does nothing, and tv0 stays disabled until the custom tab is chosen.
        OnMyPer();
        text_01.setEnabled(false);
        tv0.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgbtn_back://返回
                finish();
                break;
            case R.id.text_01:
                // Each period tab follows the same order: onText resets every tab, then this tab
                // is highlighted and disabled, any open calendar is dismissed, time is set, and
                // the data is reloaded.
                onText();
                text_01.setTextColor(getResources().getColor(R.color.button));
                text_01.setEnabled(false);
                if(PopupWindow!=null){
                    PopupWindow.dismiss();
                }
                time="1";
                OnMyPer();
                break;
            case R.id.text_02:
                onText();
                text_02.setTextColor(getResources().getColor(R.color.button));
                text_02.setEnabled(false);
                if(PopupWindow!=null){
                    PopupWindow.dismiss();
                }
                time="2";
                OnMyPer();
                break;
            case R.id.text_03:
                onText();
                text_03.setTextColor(getResources().getColor(R.color.button));
                text_03.setEnabled(false);
                if(PopupWindow!=null){
                    PopupWindow.dismiss();
                }
                time="3";
                OnMyPer();
                break;
            case R.id.text_04://自定义
                onText();
                text_04.setTextColor(getResources().getColor(R.color.button));
                text_04.setEnabled(false);
                // The custom tab does not reload here; the request waits for the popup's search
                // icon. Enabling tv0 lets the date label reopen the calendar later.
                tv0.setEnabled(true);
                time="4";
                PopupWindow=new PopupWindows(context,this.view);
                break;
            case R.id.tv0://自定义
                PopupWindow=new PopupWindows(context,this.view);
                break;
        }
    }


    /**
     * Puts all four tabs back to the unselected colour and enables them, and disables tv0, so the
     * date label can reopen the calendar only while the custom tab is active.
     */
    private void onText(){
        text_01.setTextColor(getResources().getColor(R.color.text_voucher));
        text_02.setTextColor(getResources().getColor(R.color.text_voucher));
        text_03.setTextColor(getResources().getColor(R.color.text_voucher));
        text_04.setTextColor(getResources().getColor(R.color.text_voucher));
        text_01.setEnabled(true);
        text_02.setEnabled(true);
        text_03.setEnabled(true);
        text_04.setEnabled(true);
        tv0.setEnabled(false);
    }

    /**
     * Builds and sends the my_performance request from the current filter. Userid comes from the
     * extra when present, otherwise from "config" preferences; certificate and usertype always
     * come from preferences, with an empty string when missing.
     */
    private void OnMyPer() {
        SharedPreferences preferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        userid = mSalesmanUserInfoDataBean == null ?
                preferences.getString("userid","") : mSalesmanUserInfoDataBean.getUserId();
        certificate=preferences.getString("certificate","");
        usertype=preferences.getString("usertype","");
        Map<String, Object> params = new HashMap<>();
        params.put("act","my_performance");
        params.put("certificate",certificate);
        params.put("time",time);
        params.put("userid",userid);
        // Usertype "100" or "6" goes to salesman.php with salesmanid added. Any other value,
        // including an empty one, goes to user.php.
        if ("100".equals(usertype) ||"6".equals(usertype)){
            params.put("salesmanid",userid);
            url = ConstValue.SERVR_URL+"salesman.php";
        }else {
            url=ConstValue.SERVR_URL+"user.php";
        }
        // The range is sent only for the custom filter. For the other filters the reply supplies
        // startdate and enddate, which processData shows in tv0.
        if ("4".equals(time)){
            params.put("startdate",date1);
            params.put("enddate",date2);
        }
        params.put("userType",usertype);
        params.put("froms","Android");
        // Request type 0; the reply comes back through the OkhttpBack callbacks onSuccess or
        // onError of this activity.
        new Okhttp().setRequestCallBack(this)
                .OnHttps(url, this, this, params, 0);
    }


    /**
     * Parses the body into MyPerformanceDTO. A null parse result shows a generic toast, error 1
     * means success, and any other error value shows the server's message. On success with null
     * data, the views keep their previous values.
     */
    private void processData(String response) {
        LogUtil.Error("Test","我的业绩="+response);
        MyPerformanceDTO myPerformanceDTO=GsonUtils.changeGsonToBean(response, MyPerformanceDTO.class);
        if(myPerformanceDTO==null){
            ToastUtil.showToast(context,"数据出错");
        } else if(myPerformanceDTO.getError()==1){
            if(myPerformanceDTO.getData()!=null){
                mycustomer=myPerformanceDTO.getData().getMycustomer();
                ordercount=myPerformanceDTO.getData().getOrdercount();
                orderamount=myPerformanceDTO.getData().getOrderamount();
                rechargecount=myPerformanceDTO.getData().getRechargecount();
                completedorderamount=myPerformanceDTO.getData().getCompletedorderamount();
                String startdate=myPerformanceDTO.getData().getStartdate();
                String enddate=myPerformanceDTO.getData().getEnddate();
                tv_mycustomer.setText(mycustomer);
                tv_ordercount.setText(ordercount);
                tv_rechargecount.setText(rechargecount);
                tv_orderamount.setText(orderamount);
                // Filter "1" shows startdate alone in tv0; every other filter, including the
                // custom one, shows "startdate - enddate".
                if("1".equals(time)){
                    tv0.setText(startdate);
                }else {
                    tv0.setText(startdate + " - " + enddate);
                }
            }
        }else {
            ToastUtil.showToast(context,myPerformanceDTO.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        // The reload starts 2000 ms after the pull. The spinner is hidden as soon as that message
        // is handled, before the network reply arrives.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    /**
     * Created during activity construction on the main thread, so it uses the main looper and
     * handleMessage may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    OnMyPer();
                    mSwipeLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSuccess(int type, Response<String> response) {
        // The request type is ignored because this screen only sends type 0.
        processData(response.body());
    }

    @Override
    public void onError(int type, Response<String> response) {
        Okhttp.ParseError(context, response);
    }

    /**
     * Calendar popup for the custom range. The constructor both builds and shows it, so creating
     * an instance is enough to display it. The field type selects which end the next calendar tap
     * sets: 1 sets the start in text1, 2 sets the end in text2.
     */
    class PopupWindows extends PopupWindow {
        public PopupWindows(Context context, View parent){
            int[] location=new int[2];
            location[1]=Math.abs(location[1]);
            // Fills location with the anchor's on-screen x and y. The popup height is then the
            // display height minus y, so it covers from the anchor to the bottom; for example, a
            // 1920-pixel display with the anchor at y 400 gives 1520.
            parent.getLocationOnScreen(location);
            View view=View.inflate(context, R.layout.popupwindow_calendar,null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation( AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_1) );
            WindowManager wm = (WindowManager) UIUtils.getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            int height2 = wm.getDefaultDisplay().getHeight();
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(height2 - location[1]);
            setBackgroundDrawable(new BitmapDrawable());
            // Not focusable and not outside-touchable, so taps outside reach the activity beneath,
            // where choosing another tab dismisses the popup.
            setFocusable(false);
            setOutsideTouchable(false);
            setContentView(view);
            showAsDropDown(parent);
            showDialog(80);
            LogUtil.Error("Test","我的业绩="+location[0]+"    "+location[1]+"   1   "+height2);

            update();
            final TextView text2=(TextView)view.findViewById(R.id.text2);
            final TextView text1=(TextView)view.findViewById(R.id.text1);
            // A reopened popup shows the range chosen last time, or empty labels before any pick.
            text2.setText(date2);
            text1.setText(date1);
            // Tapping a label highlights it and switches which end of the range the next calendar
            // tap sets.
            text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    text1.setTextColor(getResources().getColor(R.color.button));
                    text1.setHintTextColor(getResources().getColor(R.color.button));
                    text2.setHintTextColor(getResources().getColor(R.color.text_voucher));
                    text2.setTextColor(getResources().getColor(R.color.text_voucher));
                    type=1;
                }
            });
            text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    text2.setTextColor(getResources().getColor(R.color.button));
                    text1.setTextColor(getResources().getColor(R.color.text_voucher));
                    text1.setHintTextColor(getResources().getColor(R.color.text_voucher));
                    text2.setHintTextColor(getResources().getColor(R.color.button));
                    type=2;
                }
            });


            final TextView tv_month= view.findViewById(R.id.popupwindow_calendar_month);
            final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
            ImageView image_sousuo = (ImageView) view.findViewById(R.id.image_sousuo);
            tv_month.setText(calendar.getCalendarYear()+"年"+calendar.getCalendarMonth()+"月");

            // The year is the text before the first '-' and the month is the text between the
            // first and last '-'.
            if(date!=null){
                int year = Integer.parseInt(date.substring(0,date.indexOf("-")));
                int month= Integer.parseInt(date.substring(date.indexOf("-")+1,date.lastIndexOf("-")));
                tv_month.setText(year+"年"+month+"月");
                calendar.showCalendar(year,month);
                calendar.setCalendarDayBgColor(date, R.mipmap.calendar_date_focused);
            }


            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
                public void onCalendarClick(int row, int col,String date) {
                    // A tap on a day of the neighbouring month flips the calendar instead of
                    // selecting it. A difference of 1, or of -11 across the year boundary, counts
                    // as adjacent: with month 1 shown, a tap in month 12 gives 1 - 12 = -11 and
                    // calls lastMonth.
                    int monthPlus = Integer.parseInt(date.substring(
                            date.indexOf("-") + 1, date.lastIndexOf("-")));
                    if (calendar.getCalendarMonth() - monthPlus == 1
                            || calendar.getCalendarMonth() - monthPlus == -11) {
                        calendar.lastMonth();
                    } else if (monthPlus - calendar.getCalendarMonth() == 1
                            || monthPlus - calendar.getCalendarMonth() == -11) {
                        calendar.nextMonth();
                    } else {
                        // Setting the start is accepted without checks while no end is chosen.
                        // Otherwise it must not fall after date2.
                        if(type==1){
                            if (TextUtils.isEmpty(text2.getText().toString())) {
                                calendar.removeAllBgColor();
                                calendar.setCalendarDayBgColor(date,R.mipmap.calendar_date_focused);
                                date1=date;
                                text1.setText(date1);
                            }else {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date d1 = null;
                                try {
                                    d1 = sdf.parse(date2);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Date d2 = null;
                                try {
                                    d2 = sdf.parse(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The difference in milliseconds from date2 to the tapped day;
                                // zero or less means the tapped day is on or before the end, so an
                                // equal start and end is allowed.
                                long diff=d2.getTime()-d1.getTime();
                                if(diff<=0){
                                    calendar.removeAllBgColor();
                                    calendar.setCalendarDayBgColor(date,R.mipmap.calendar_date_focused);
                                    date1=date;
                                    text1.setText(date1);
                                }else {
                                    ToastUtil.showToast(context,"开始日期不能大于结束日期");
                                }
                            }
                        }else {
                            // Mirrors the start case: the end is accepted freely while no start is
                            // set. Otherwise it must not fall before date1, and equal dates pass.
                            if (TextUtils.isEmpty(text1.getText().toString())) {
                                calendar.removeAllBgColor();
                                calendar.setCalendarDayBgColor(date,R.mipmap.calendar_date_focused);
                                date2=date;
                                text2.setText(date2);
                            }else {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date d1 = null;
                                try {
                                    d1 = sdf.parse(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Date d2 = null;
                                try {
                                    d2 = sdf.parse(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                long diff=d2.getTime()-d1.getTime();
                                if(diff>=0){
                                    calendar.removeAllBgColor();
                                    calendar.setCalendarDayBgColor(date,R.mipmap.calendar_date_focused);
                                    date2=date;
                                    text2.setText(date2);
                                }else {
                                    ToastUtil.showToast(context,"结束日期不能小于开始日期");
                                }
                            }
                        }
                    }
                }
            });

            // Keeps the month header in step when the calendar changes month.
            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
                public void onCalendarDateChanged(int year, int month) {
                    tv_month.setText(year+"年"+month+"月");
                }
            });


            // Search needs both labels filled. It then closes the popup and reloads with time "4"
            // and the date1 and date2 just chosen.
            image_sousuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(text1.getText().toString())){
                        if(!TextUtils.isEmpty(text2.getText().toString())){
                            dismiss();
                            OnMyPer();
                        }else {
                            ToastUtil.showToast(context,"请选择结束日期");
                        }
                    }else {
                        ToastUtil.showToast(context,"请选择开始日期");
                    }
                }
            });
        }
        /**
         * Defaults to 1, so calendar taps set the start date until text2 is tapped.
         */
        private int type=1;
    }
}
