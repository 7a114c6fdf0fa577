/*
 * Screen for writing a CRM log entry in one of four modes: new work log, edit, customer visit or
 * communication log. initIntentData reads the mode, the record being edited and the customer
 * details from the bundle, and initView then decides which views show and which category id is
 * sent, so initView depends on that earlier step. The title-bar "release" text gathers the title,
 * content, images and location and hands them to the presenter, which validates and submits them
 * and calls AddedSuccessfully once the server accepts. Visit mode also takes a location through
 * the BaiduLocationUtil callbacks and up to four images through the Album picker.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ImgGridAdapter;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListImgBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.util.BaiduLocationUtil;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.baidu.location.Address;
import com.bigkoo.pickerview.OptionsPickerView;
import com.yanzhenjie.album.Album;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the contract view for the presenter, as the image-grid callback for adding, previewing
 * and removing images, and as the location listener.
 */
public class DailyRecordAddActivity extends BaseMvpActivity<DailyRecordAddPresenter> implements DailyRecordAddContract.IView, FreshImgCallBack, BaiduLocationUtil.LocationListener {

    /**
     * Address row, shown only in Visit mode; tapping it runs location again unless an existing
     * record is being edited.
     */
    @BindView(R.id.visit_address_layout)
    private ConstraintLayout mVisitAddressLayout;
    @BindView(R.id.visit_address_view)
    private TextView mVisitAddressView;

    /**
     * Shows the selected log type; tapping it opens the type picker in onClick.
     */
    private TextView mSelectWorkingLogType;
    private EditText mLogTitleText;
    private EditText mLogContentText;

    /**
     * Category id sent to the server; set per mode in initView and changed by the type picker.
     */
    private String mCategoryId;
    /**
     * Id of the record being edited; it stays null for a new record.
     */
    private String mLogId;
    private String mCustomerId;

    /**
     * Image paths shared by reference with ImgGridAdapter, so every change here must be followed
     * by notifyDataSetChanged; openGallery keeps its size within maxImgSize.
     */
    private ArrayList<String> mImgList = new ArrayList<>();
    // 选择日志类型的弹窗
    private ArrayList<String> options1Items1 = new ArrayList<>();
    /**
     * Category ids that pair with options1Items1 by index: picking index 2 (daily) yields "4",
     * which matches the default set in initView.
     */
    private ArrayList<String> mLogType = new ArrayList<>();

    /**
     * Existing record passed in for editing; when it is non-null, fields are pre-filled and the
     * location tap is ignored.
     */
    private DailyRecordListInfoDataBean mDailyRecordListInfoDataBean;

    private ImgGridAdapter adapter;
    private GridView gvImage;
    public static final String CUSTOMER_NAME = "customer_name";

    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Location is kept as strings; a failed location sets all three to empty strings, so the
     * presenter's Visit check refuses to submit.
     */
    private String mLatitude;
    private String mLongitude;
    private String mAddress;
    /**
     * Defaults to Add when the bundle gives no mode; the value is also sent to the server as the
     * view type.
     */
    private int mViewType = ViewType.Add;
    private static final String CUSTOMER_INFO_DATA = "customer_info_data";
    private static final String CUSTOMER_ID_KEY = "customer_id_key";
    private String mSubject;
    private String mClientName;
    private static final int maxImgSize = 4;// 最多只能添加4张

    /**
     * Mode constants read from the bundle under "type" and passed through the presenter to the
     * server.
     */
    public interface ViewType {
        int Add = 1;// 新建
        int Edit = 4;// 编辑
        int Visit = 2;// 拜访客户
        int Communication = 3;// 沟通日志

        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }

    @Override
    protected DailyRecordAddPresenter createPresenter() {
        return new DailyRecordAddPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_daily_record_add;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void AddedSuccessfully() {
        // Called by the presenter after the server accepts the record; it closes this screen.
        finishWithDataFlag(null);
    }

    @Override
    public void onReceiveLocation(double latitude, double longitude, Address address, boolean get, String errorMessage) {
        LogUtil.Error("location", latitude + "," + longitude + "," + address.address);
        // On failure all three location values are cleared, so stale coordinates from an earlier
        // fix are never submitted.
        if (get) {
            // 成功获取位置
            mLatitude = String.valueOf(latitude);
            mLongitude = String.valueOf(longitude);
            mAddress = address.address;
            mVisitAddressView.setText(address.address);
        } else {
            mLatitude = "";
            mLongitude = "";
            mAddress = "";
            mVisitAddressView.setText(R.string.crm_not_positioned);
            showToast(errorMessage);
        }
    }

    @Override
    public void onBeforeLocation() {
        // The loading overlay is shown here and dismissed in onAfterLocation, so it covers the
        // whole location request.
        showGlobalLoadingView();
    }

    @Override
    public void onAfterLocation() {
        dismissGlobalLoadingView();
    }

    /**
     * The bundle is optional; without it the screen opens in Add mode. Request code 1 is fixed.
     */
    public static void open(@NonNull Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, DailyRecordAddActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // Keys read: CUSTOMER_INFO_DATA for the record, "type" for the mode, CUSTOMER_ID_KEY,
        // CUSTOMER_NAME and "subject_name"; the name and subject are used only to build the Visit
        // title.
        if (savedInstanceState != null) {
            mDailyRecordListInfoDataBean = (DailyRecordListInfoDataBean) savedInstanceState.get(CUSTOMER_INFO_DATA);
            mViewType = (int) savedInstanceState.get("type");
            mCustomerId = String.valueOf(savedInstanceState.get(CUSTOMER_ID_KEY));
            mClientName = savedInstanceState.getString(CUSTOMER_NAME);
            mSubject = savedInstanceState.getString("subject_name");
        }
    }

    @Override
    protected void initView() {
        HideIMEUtil.wrap(this);

        setHeadTitle(R.string.daily_record_add);

        mLogTitleText = findViewById(R.id.log_title);
        mLogContentText = findViewById(R.id.log_content);

        // Right-hand title text doubles as the submit button, handled as tv_title1 in onClick.
        TextView mRightTextView = findViewById(R.id.tv_title1);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setOnClickListener(this);
        mRightTextView.setText(R.string.release);

        mSelectWorkingLogType = findViewById(R.id.daily_record_type);
        mSelectWorkingLogType.setOnClickListener(this);

        gvImage = findViewById(R.id.gvImage);


        // Label order must stay in step with mLogType, because the picker maps one index to both
        // lists.
        options1Items1.add(getString(R.string.monthly_report));
        options1Items1.add(getString(R.string.weekly));
        options1Items1.add(getString(R.string.daily));

        mLogType.add("2");
        mLogType.add("3");
        mLogType.add("4");

        // The address row exists only for visits; other modes hide it entirely.
        mVisitAddressLayout.setVisibility(mViewType == ViewType.Visit ? View.VISIBLE : View.GONE);
        mVisitAddressLayout.setOnClickListener(this);

        // New log: category "4" with the daily label, and a title of today's date as "yyyy-MM-dd "
        // (with a trailing space) followed by the work-log text.
        if (mViewType == ViewType.Add) {
            setHeadTitle(R.string.daily_record_add);
            gvImage.setVisibility(View.GONE);
            mCategoryId = "4";// 默认日报

            String mLogTitleString = new SimpleDateFormat("yyyy-MM-dd ").format(new Date()) + getString(R.string.daily_record_work);
            mSelectWorkingLogType.setVisibility(View.VISIBLE);
            mSelectWorkingLogType.setText(getString(R.string.daily));
            mLogTitleText.setText(mLogTitleString);
        } else if (mViewType == ViewType.Edit) {
            setHeadTitle(R.string.crm_daily_record_edit);
            gvImage.setVisibility(View.GONE);
            mSelectWorkingLogType.setVisibility(View.VISIBLE);
            // Edit with a record pre-fills the fields; without one the mode is switched back to
            // Add, so the submission is sent as a new record.
            if (mDailyRecordListInfoDataBean != null) {
                mLogTitleText.setText(mDailyRecordListInfoDataBean.getSubject());
                mLogContentText.setText(mDailyRecordListInfoDataBean.getContent());
                mSelectWorkingLogType.setText(mDailyRecordListInfoDataBean.getCategory_id());
                mCategoryId = mDailyRecordListInfoDataBean.getCategory();
                mLogId = mDailyRecordListInfoDataBean.getLog_id();
            } else {
                mViewType = ViewType.Add;
                mCategoryId = "4";// 默认日报

                String mLogTitleString = new SimpleDateFormat("yyyy-MM-dd ").format(new Date()) + getString(R.string.daily_record_work);
                mSelectWorkingLogType.setVisibility(View.VISIBLE);
                mSelectWorkingLogType.setText(getString(R.string.daily));
                mLogTitleText.setText(mLogTitleString);

                mCategoryId = "4";// 默认日报

            }
        } else if (mViewType == ViewType.Communication) {
            // Communication log: the type picker is hidden and the category is fixed at "1".
            setHeadTitle(R.string.crm_add_communication_log);
            mSelectWorkingLogType.setVisibility(View.GONE);
            mCategoryId = "1";
        } else if (mViewType == ViewType.Visit) {
            // Visit: the image grid is shown and the title field hidden, because onClick builds
            // the title from the subject or the client name.
            setHeadTitle(R.string.crm_visit_client);
            mSelectWorkingLogType.setVisibility(View.GONE);
            gvImage.setVisibility(View.VISIBLE);
            if (mDailyRecordListInfoDataBean != null) {// 编辑状态
                setHeadTitle(R.string.crm_daily_record_edit);
                mLogTitleText.setText(mDailyRecordListInfoDataBean.getSubject());
                mLogContentText.setText(mDailyRecordListInfoDataBean.getContent());
                mSelectWorkingLogType.setText(mDailyRecordListInfoDataBean.getCategory_id());
                mCategoryId = mDailyRecordListInfoDataBean.getCategory();
                mLogId = mDailyRecordListInfoDataBean.getLog_id();
                mLatitude = mDailyRecordListInfoDataBean.getLatitude();
                mLongitude = mDailyRecordListInfoDataBean.getLongitude();
                mAddress = mDailyRecordListInfoDataBean.getAddress();
                mVisitAddressView.setText(mAddress);
                // Existing attachments are copied as file paths into mImgList so the grid shows
                // them.
                if (!ArrayUtil.isEmpty(mDailyRecordListInfoDataBean.getFile())) {
                    for (int i = 0; i < mDailyRecordListInfoDataBean.getFile().size(); i++) {
                        mImgList.add(((DailyRecordListImgBean) mDailyRecordListInfoDataBean.getFile().get(i)).getFile_path());
                    }
                }
            } else {
                // A new visit starts locating at once; results arrive in onReceiveLocation.
                BaiduLocationUtil.getInstance().setListener(this).startLocation(this);
            }

            // The adapter shares mImgList and enforces the limit of four images.
            adapter = new ImgGridAdapter(this, mImgList, maxImgSize);
            adapter.setImgShowFresh(this);
            gvImage.setAdapter(adapter);
            mLogTitleText.setVisibility(View.GONE);// 拜访客户不需要标题

            // Assigned after the bean's category, so a visit is always sent with category "5".
            mCategoryId = "5";
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.daily_record_type:
                // The chosen index sets both the visible label and the category id, for example
                // index 0 gives the monthly label and "2".
                OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mSelectWorkingLogType.setText(options1Items1.get(options1));
                        mCategoryId = mLogType.get(options1);
                    }
                })
                        .setSubCalSize(20)//确定和取消文字大小
                        .setSubmitColor(ContextCompat.getColor(DailyRecordAddActivity.this, R.color.user_text))//确定按钮文字颜色
                        .setCancelColor(ContextCompat.getColor(DailyRecordAddActivity.this, R.color.user_text))//取消按钮文字颜色
                        .setTextColorCenter(0xFF000000)  //设置选中项文字颜色
                        .build();
                pickerView.setPicker(options1Items1);
                pickerView.show();
                break;
            case R.id.tv_title1:
                String mLogTitleString;
                // The visit title is the subject when one was passed; otherwise crm_visit_clients
                // is formatted with the client name.
                if (mViewType == ViewType.Visit) {
                    mLogTitleString = TextUtils.isEmpty(mSubject) ? String.format(getString(R.string.crm_visit_clients), mClientName) : mSubject;
                } else {
                    mLogTitleString = mLogTitleText.getText().toString();
                }
                String mLogContentString = mLogContentText.getText().toString();
                // No network call happens here; the presenter first checks the inputs and may stop
                // with a toast.
                mPresenter.getDailyRecordAddData(mLogTitleString, mLogContentString, mCategoryId, mViewType, mLogId, mCustomerId, mImgList, mLatitude, mLongitude, mAddress);
                break;
            case R.id.visit_address_layout:
                // A visit being edited keeps its stored location, so tapping the address does
                // nothing.
                if (mDailyRecordListInfoDataBean != null) {// 编辑状态
                    return;
                }
                BaiduLocationUtil.getInstance().setListener(this).startLocation(this);
                break;
        }
    }

    @Override
    public void previewImg(int position) {
        // Opens a viewer at the tapped image over the current list, with selection turned off so
        // it only displays.
        Album.gallery(this)
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .checkedList(mImgList)
                .currentPosition(position)
                .checkFunction(false)
                .start();
    }

    @Override
    public void updateGvImgShow(int position) {
        // Removes the path from the shared list and redraws the grid; this is how a user drops an
        // image.
        mImgList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Picked paths are appended to the list, and the grid redraws only when the picker
            // returned RESULT_OK.
            case REQUEST_CODE_GALLERY:
                if (resultCode == RESULT_OK) {
                    for (int i = 0; i < Album.parseResult(data).size(); i++) {
                        mImgList.add(Album.parseResult(data).get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void openGallery() {
        // selectCount limits each pick to the free slots, for example one image already added
        // leaves up to three more; the empty checkedList means each pick starts with nothing
        // selected, so results are appended rather than replacing the list.
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(DailyRecordAddActivity.this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(DailyRecordAddActivity.this, R.color.colorPrimaryDark))
                .selectCount(maxImgSize - mImgList.size())
                .columnCount(3)
                .camera(true)
                .checkedList(new ArrayList<>())
                .start();
    }
}
