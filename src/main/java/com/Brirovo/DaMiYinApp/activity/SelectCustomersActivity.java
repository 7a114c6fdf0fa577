/*
 * Shows a paged list of customers or suppliers loaded from the server, with keyword search. It
 * either hands the tapped entry back to the caller or opens that entry's details. The int search
 * type read from the launching Intent picks the title, the act parameter, the endpoint and what a
 * tap does. getKehu sends a request with tag 0, the OkhttpBack callbacks route the reply to
 * processData or onView, and those fill orderDataList, which the adapter displays. The fields page
 * and isRefresh are set before each request and read again when its reply arrives, so they tie
 * each response to the request that produced it.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ClientManage1Adapter;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selections are returned to the caller with result code 100. The "search for keyword" row opens a
 * nested instance of this activity and forwards that instance's code-100 result unchanged.
 */
public class SelectCustomersActivity extends FragmentActivity implements View.OnClickListener, OkhttpBack {

    /**
     * 搜索类型
     */
    private static final String SEARCH_TYPE = "search_type";

    /**
     * 获取启动 {@link SelectCustomersActivity} 的 Intent
     *
     * @param activity   当前 {@link Activity}
     * @param searchType 搜索类型
     * @return 启动 {@link SelectCustomersActivity} 的 Intent
     */
    public static Intent newIntent(Activity activity, int searchType) {
        // Passes null for both strings, so neither the "selected" nor the "search" extra is added.
        return newIntent(activity, searchType, null, null);
    }

    /**
     * 获取启动 {@link SelectCustomersActivity} 的 Intent
     *
     * @param activity         当前 {@link Activity}
     * @param searchType       搜索类型
     * @param selected         已选id
     * @param searchKeyword    搜索关键字
     * @return 启动 {@link SelectCustomersActivity} 的 Intent
     */
    public static Intent newIntent(Activity activity, int searchType,
                                   String selected, String searchKeyword) {
        Intent intent = new Intent(activity, SelectCustomersActivity.class);
        intent.putExtra(SEARCH_TYPE, searchType);
        // Null or empty values are not put in the Intent, so the new activity reads null for them;
        // initView then turns a null keyword into "".
        if (!TextUtils.isEmpty(selected)) {
            intent.putExtra("selected", selected);
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            intent.putExtra("search", searchKeyword);
        }
        return intent;
    }

    private String userid;
    private PullToRefreshListView lv_trade_details;
    private TextView imgbtnBack;
    /**
     * Refers to this activity itself; it is assigned in onCreate and used as the Context for
     * preferences, the adapter and started intents.
     */
    private SelectCustomersActivity context;
    private String url;
    /**
     * One-based number of the last page requested. A pull-up increments it before sending, and
     * onView decrements it again when that page fails or comes back empty.
     */
    private int page = 1;
    private String certificate;
    private TextView tv_goodsname;
    private RelativeLayout empty;
    private String act;
    private TextView tv_title;
    private EditText edit_name;
    private LinearLayout ll_no_order;
    private String type;
    private TextView text_text;
    /**
     * Backing list handed to the adapter by reference. It is only cleared or appended in place and
     * then notifyDataSetChanged is called, so the adapter keeps seeing the same list object.
     */
    private List<ClientManagementDTO.DataBean> orderDataList = new ArrayList<>();
    private ClientManage1Adapter clientManageAdapter;
    /**
     * Written by getKehu from its isfresh argument and read by processData when the reply arrives:
     * true replaces the list, false appends to it.
     */
    private boolean isRefresh = false;
    private String mobilephone;
    private String usertype;
    private TextView tv_title2;
    /**
     * 搜索关键字
     */
    private String search = "";
    /**
     * 点击搜索控件
     */
    private TextView image_sousuo;
    /**
     * 当前页面的搜索类型,用于调用不同的接口
     */
    private int mSearchType = 0;
    /**
     * 在销售助手中进入，需要该变量
     */
    private SalesmanUserInfoDataBean mSalesmanUserInfoDataBean;
    /**
     * 已选中的项
     */
    private String selected;
    private TextView tv_search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customers);
        HideIMEUtil.wrap(this);
        context = this;
        // The salesman bean is optional. When it is present, its user id is used instead of the
        // stored one, and it decides the title for type 3.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSalesmanUserInfoDataBean = bundle.getParcelable("salesman_user_info_data");
        }
        initView();

    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        text_text = (TextView) findViewById(R.id.text_text);
        edit_name = (EditText) findViewById(R.id.edit_name);
        type = getIntent().getStringExtra("type");
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setOnClickListener(this);
        mSearchType = getIntent().getIntExtra(SEARCH_TYPE, 0);
        selected = getIntent().getStringExtra("selected");
        // When the Intent carries a keyword, it is shown in the box and sent with the first
        // request; a null keyword is normalised to "" so the request never sends null.
        search = getIntent().getStringExtra("search");
        if (!TextUtils.isEmpty(search)) {
            edit_name.setText(search);
        } else {
            search = "";
        }
        switch (mSearchType) {
            case 0:
            case 1:
                tv_title.setText("选择客户");
                text_text.setText("暂无客户记录");
                act = "select_user";
                edit_name.setHint("请输入客户名称或手机号");
                tv_title2.setVisibility(View.VISIBLE);
                tv_title2.setCompoundDrawables(null, null, null, null);
                tv_title2.setText("+添加客户");
                tv_title2.setTextSize(14.0f);
                break;
            case 2:
                act = "select_buyer";
                tv_title.setText("选择供应商");
                text_text.setText("暂无供应商记录");
                edit_name.setHint("请输入供应商名称");
                tv_title2.setVisibility(View.GONE);
                break;
            case 3:
                // The title distinguishes viewing another user's customer list from one's own. It
                // compares the bean's user id with the logged-in user id from UserSharedPref.
                if (mSalesmanUserInfoDataBean != null && !mSalesmanUserInfoDataBean.getUserId().equals(UserSharedPref.getInstance().getUserId())) {
                    tv_title.setText("Ta的客户");
                } else {
                    tv_title.setText("我的客户");
                }
                text_text.setText("暂无客户记录");
                act = "my_customer";
                edit_name.setHint("请输入客户名称或手机号");
                tv_title2.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        empty = (RelativeLayout) findViewById(R.id.linear);
        empty.setOnClickListener(this);
        tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
        // Mode 0 is Context.MODE_PRIVATE. The credentials and user type read here are sent with
        // every request by getKehu.
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("config", 0);
        userid = (mSalesmanUserInfoDataBean == null ? sharedPreferences1.getString("userid", "") : mSalesmanUserInfoDataBean.getUserId());
        certificate = sharedPreferences1.getString("certificate", "");
        mobilephone = sharedPreferences1.getString("username", "");
        usertype = sharedPreferences1.getString("usertype", "");
        image_sousuo = (TextView) findViewById(R.id.image_sousuo);
        image_sousuo.setOnClickListener(this);
        lv_trade_details = (PullToRefreshListView) this.findViewById(R.id.lv_trade_details);
        // BOTH turns on pull-down, which reloads page 1 and replaces the list, and pull-up, which
        // loads the next page and appends it.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        edit_name.addTextChangedListener(watcher);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                                                  @Override
                                                  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                                      page = 1;
                                                      getKehu(page, true);
                                                  }

                                                  @Override
                                                  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                                      // The page counter moves forward before the request.
                                                      // If page 3 then fails or is empty, onView sets it
                                                      // back to 2, so the next pull-up asks for page 3
                                                      // again.
                                                      page = page + 1;
                                                      getKehu(page, false);
                                                  }
                                              }
        );
        // The first load starts at page 1 in replace mode, using whatever keyword came from the
        // Intent.
        getKehu(1, true);
    }

    /**
     * The page parameter shadows the field; every caller passes the field's current value. The
     * request always asks for 20 items per page. It sends "usertype" fixed to "1" and "userType"
     * set to the stored user type. Type 1 posts to order.php with type=1, type 3 posts to
     * salesman.php with salesmanid equal to userid, and every other type posts to order.php with
     * neither extra.
     */
    private void getKehu(final int page, boolean isfresh) {
        isRefresh = isfresh;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("act", act);
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("page", page);
        params.put("pagesize", "20");
        params.put("usertype", "1");
        params.put("userType", usertype);
        params.put("froms", "Android");
        params.put("search", search);
        if (mSearchType == 1) {
            url = ConstValue.SERVR_URL + "order.php";
            params.put("type", 1);
        } else if (mSearchType == 3) {
            url = ConstValue.SERVR_URL + "salesman.php";
            params.put("salesmanid", userid);
        } else {
            url = ConstValue.SERVR_URL + "order.php";
        }
        // Tag 0 is what onSuccess and onError switch on to reach processData and onView.
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this,
                params, 0);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.imgbtn_back:
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                this.finish();
                break;
            case R.id.tv_title2:
                startActivityForResult(new Intent(SelectCustomersActivity.this, NewCustomersActivity.class), 0);
                break;
            case R.id.image_sousuo:
                // A tap with an empty box does nothing, so the current list and keyword stay as
                // they are.
                search = edit_name.getText().toString();
                if (TextUtils.isEmpty(search)) {
                    break;
                }
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                isRefresh = true;
                page = 1;
                search = edit_name.getText().toString();
                getKehu(page, true);
                break;
            case R.id.linear:
                // The "linear" row is shown only for type 0 when a search finds nothing. It opens
                // a type-1 instance that carries the current selection and keyword, using request
                // code 1.
                startActivityForResult(SelectCustomersActivity.newIntent(this, 1, selected, search), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Code 200 from NewCustomersActivity carries the new customer's phone. That phone
                // becomes the keyword, and the list reloads from page 1 so the new entry can be
                // found.
                if (resultCode == 200) {
                    String phone = data.getStringExtra("phone");
                    edit_name.setText(phone);
                    search = phone;
                    isRefresh = true;
                    page = 1;
                    getKehu(page, true);
                }
                break;
            case 1:
                // Code 100 from the nested selection is passed straight to this activity's caller
                // together with its data, and this activity closes. The chosen customer therefore
                // goes back through both screens in one step.
                if (resultCode == 100) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box empties the list and shows the no-record layout locally, without
            // sending a request. The search field keeps its old value until the search button or a
            // returned result sets it again.
            if (s.length() == 0) {
                if (clientManageAdapter != null) {
                    page = 1;
                    orderDataList.clear();
                    clientManageAdapter.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                // Shown even before any adapter exists, so an empty box always ends on the
                // no-record layout.
                ll_no_order.setVisibility(View.VISIBLE);
            }
        }
    };

    //网络请求
    @Override
    public void onSuccess(int tag, Response<String> response) {
        // Only tag 0, the tag used by getKehu, is handled.
        switch (tag) {
            case 0:
                LogUtil.Error("Test", "获取客户信息=" + response.body());
                processData(response);
                break;
            default:
                break;
        }
    }

    private void processData(Response<String> response) {
        // The refresh indicator is stopped first, so it also ends when the body cannot be parsed.
        lv_trade_details.onRefreshComplete();
        ClientManagementDTO cfdto = GsonUtils.changeGsonToBean(response.body(),
                ClientManagementDTO.class);
        if (cfdto != null) {
            // An error value of 1 is the success case here. Any other value goes to onView(0), the
            // same path as a failed request.
            if (cfdto.getError() == 1) {
                if (cfdto.getData() != null && (cfdto.getData().size() != 0)) {
                    empty.setVisibility(View.GONE);
                    ll_no_order.setVisibility(View.GONE);
                    // For example, a pull-up that returns 20 items while 20 are already shown
                    // makes the list 40; a pull-down or a new search replaces it with the 20 new
                    // items.
                    if (isRefresh) {
                        orderDataList.clear();
                        orderDataList.addAll(cfdto.getData());
                    } else {
                        orderDataList.addAll(cfdto.getData());
                    }
                    // The adapter and its click listener are built only on the first non-empty
                    // reply. Later replies only notify, because the adapter already holds
                    // orderDataList.
                    if (clientManageAdapter == null) {
                        clientManageAdapter = new ClientManage1Adapter(context, orderDataList,
                                mSearchType, selected);
                        lv_trade_details.setAdapter(clientManageAdapter);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (mSearchType) {
                                    case 0:
                                    case 1:
                                        // The pull-to-refresh list puts a header at position 0, so
                                        // position - 1 indexes orderDataList. When the real name
                                        // is empty, the mobile number is returned as the name.
                                        String customid = orderDataList.get(position - 1).getUserid();
                                        String mobilephone = orderDataList.get(position - 1).getMobilephone();
                                        String realname = TextUtils.isEmpty(orderDataList.get(position - 1).getRealname()) ?
                                                mobilephone : orderDataList.get(position - 1).getRealname();
                                        Intent inten = new Intent();
                                        inten.putExtra("customid", customid);
                                        inten.putExtra("realname", realname);
                                        inten.putExtra("mobilephone", mobilephone);
                                        // Code 100 is the value that onActivityResult case 1 in a
                                        // parent instance looks for and forwards.
                                        setResult(100, inten);
                                        finish();
                                        break;
                                    case 2:
                                        String supplier_name = orderDataList.get(position - 1).getSupplier_name();
                                        String supplier_id = orderDataList.get(position - 1).getSupplier_id();
                                        Intent inten_ = new Intent();
                                        inten_.putExtra("supplier_name", supplier_name);
                                        inten_.putExtra("supplier_id", supplier_id);
                                        setResult(100, inten_);
                                        finish();
                                        break;
                                    case 3:
                                        Intent intent = new Intent(context, ClientManagement2Activity.class);
                                        // Passes the whole entry to the detail screen; the cast
                                        // requires the element type to implement Serializable.
                                        intent.putExtra("mList", (Serializable) orderDataList.get(position - 1));
                                        context.startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        clientManageAdapter.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    // A successful reply with no data is treated as "nothing found" rather than as
                    // an error.
                    onView(1);
                }
            } else {
                onView(0);
            }
        } else {
            // A body that GsonUtils cannot turn into a bean is handled like a server error.
            onView(0);
        }
    }

    @SuppressLint("SetTextI18n")
    private void onView(int tag) {
        lv_trade_details.onRefreshComplete();
        switch (tag) {
            case 0:
                if (page == 1) {
                    if (clientManageAdapter != null) {
                        orderDataList.clear();
                        clientManageAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    // After a failure on page 1, type 0 shows the "search for keyword" row, types
                    // 1 to 3 change no views, and only values outside 0 to 3 show the no-record
                    // layout.
                    switch (mSearchType) {
                        case 0:
                            empty.setVisibility(View.VISIBLE);
                            tv_goodsname.setText("搜一搜 " + search);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            break;
                        default:
                            empty.setVisibility(View.GONE);
                            ll_no_order.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // Undoes the increment made by the pull-up, so a retry requests the same page
                    // instead of skipping it.
                    page = page - 1;
                }
                break;
            case 1:
                if (page == 1) {
                    if (clientManageAdapter != null) {
                        orderDataList.clear();
                        clientManageAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    // For an empty result, only type 0 offers the "search for keyword" row. Every
                    // other type hides it and shows the no-record layout.
                    if (mSearchType == 0) {

                        empty.setVisibility(View.VISIBLE);
                        tv_goodsname.setText("搜一搜 " + search);
                    } else {
                        empty.setVisibility(View.GONE);
                        ll_no_order.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The toast reports that there are no more pages, and the counter returns to
                    // the last page that loaded.
                    ToastUtil.showToast(context, "没有更多信息了");
                    page = page - 1;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onError(int tag, Response<String> response) {
        // Network failures stop the refresh indicator and then follow the same path as a server
        // error through onView(0).
        lv_trade_details.onRefreshComplete();
        switch (tag) {
            case 0:
                onView(0);
                break;
            default:
                break;
        }
    }


}
