/*
 * Lets the user pick a platform supplier, one of their own companies or a customer, and returns
 * the choice to the caller as a Parcelable extra. open() starts it for a result with a
 * customer-mode flag, initIntentData reads that flag, initView shapes the screen for one of the
 * two modes, and initData builds the adapter and asks the presenter for the first page. The
 * presenter answers through onInitListResult, onLoadMoreListResult and onRequestFinish. Three
 * fields steer all of this: isSelectCustomerView, isSelectSupplierTab and mClickModifyCompanyData,
 * which holds the item last chosen for editing or deletion.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.DeleteDataEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectCustomer.EditCustomerActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;
import com.Brirovo.DaMiYinApp.util.permission.IPermissionListener;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareSelectSupplierActivity extends BaseMvpActivity<ShareSelectSupplierPresenter> implements ShareSelectSupplierContract.IView, ShareSelectSupplierAdapter.ShareSelectItemListener {



    @BindView(R.id.share_select_supplier_alert_edit_view)
    private CommonAlertEditTextView mAlertEditTextView;

    @BindClick
    @BindView(R.id.daily_record__add_comment_button_view)
    private Button mAddMyCompanyButton;

    @BindView(R.id.select_supplier_tab_layout)
    private CommonTabView mTabLayout;

    @BindView(R.id.select_supplier_list_content_view)
    private PullToRefreshListView mListView;
    @BindView(R.id.select_supplier_bottom_button_content)
    private View mBottomButtonContentView;
    private ShareSelectSupplierAdapter mAdapter;
    /**
     * Set once from the launching intent. It picks the presenter calls, the result extra key and
     * the adapter's display mode.
     */
    private boolean isSelectCustomerView;
    private static final String IS_SELECT_CUSTOMER_VIEW = "is_select_customer_view";
    public static final String SHARE_SELECT_SUPPLIER_DATA = "share_select_supplier_data";
    public static final String SHARE_SELECT_CUSTOMER_DATA = "share_select_customer_data";
    /**
     * The item currently being edited or deleted, or null when a new company is being added.
     * Saving sends its company id, and onRequestFinish reads its name.
     */
    private ShareSelectSupplierDataBean mClickModifyCompanyData;

    /**@brief 是否选择供应商还是我的公司,true表示选择的是供应商，默认是true,false表示选择我的公司
     */
    private boolean isSelectSupplierTab = true;
    /**@brief 添加公司数据，保存成功后返回给上一个界面
     */
    private ShareSelectSupplierDataBean mAddCompanyData = new ShareSelectSupplierDataBean();

    /**@brief 打开选择供应商界面,其中isFromCustomerView表示是否是选择客户界面，默认是false
     */
    public static void open(BaseActivity activity,boolean isFromCustomerView){
        // The request code is 0, so results come back through onActivityResult with requestCode 0,
        // not 1, which the contact-picker branch handles.
        Intent intent = new Intent(activity,ShareSelectSupplierActivity.class);
        intent.putExtra(IS_SELECT_CUSTOMER_VIEW,isFromCustomerView);
        activity.startActivityForResult(intent,0);
    }

    /**@brief 打开选择供应商界面,isFromCustomerView参数为false
     */
    public static void open(BaseActivity activity){
        open(activity,false);
    }

    @Override
    protected ShareSelectSupplierPresenter createPresenter() {
        return new ShareSelectSupplierPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.share_select_supplier_activity;
    }

    @Override
    protected void initIntentData(Bundle intentData) {
        super.initIntentData(intentData);
        // A missing extra reads as false, so the supplier mode is the default.
        isSelectCustomerView = intentData.getBoolean(IS_SELECT_CUSTOMER_VIEW);
    }

    @Override
    protected void initView() {
        setHeadTitle(isSelectCustomerView ? R.string.share_select_customer_title : R.string.share_select_supplier_title);
        // In customer mode there are no tabs, and the bottom button opens the contact picker
        // instead of adding a company. isSelectSupplierTab is forced to false.
        if (isSelectCustomerView) {
            mTabLayout.setVisibility(View.GONE);
            mAddMyCompanyButton.setText("打开通讯录");
            mBottomButtonContentView.setVisibility(View.VISIBLE);
            setRightToolbarButtonText(R.string.add_new_customer);
            isSelectSupplierTab = false;
        } else {
            hideRightToolbarButtom();
            // 只有非从客户界面过来的需要去加载tab
            mTabLayout.addTab("平台供应商");
            mTabLayout.addTab("我的公司");
            mTabLayout.setTabClickListener(new CommonTabView.OnTabClickListener() {
                @Override
                public void onTabClick(int pos) {
                    // Tab 0 is the platform supplier list and any other tab is "my company". The
                    // add-company button is shown only on the second tab.
                    isSelectSupplierTab = pos == 0 ? true : false;
                    mAdapter.setSupplier(isSelectSupplierTab);
                    mBottomButtonContentView.setVisibility(isSelectSupplierTab ? View.GONE : View.VISIBLE);
                    // 需要首先加载数据
                    loadInitData();
                }
            });
        }

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadInitData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one turns the pull-to-refresh list position into the adapter index
                // before the bean is read.
                ShareSelectSupplierDataBean curBean = (ShareSelectSupplierDataBean)mAdapter.getItem(position - 1);
                if (!isSelectSupplierTab) {
                    curBean.setSupplierName(curBean.getSupplierName());
                }
                finishWithData(curBean);
            }
        });
        mAlertEditTextView.setTitle("添加");
        mAlertEditTextView.setContentView(R.layout.share_select_supplier_add_company_view);
        mAlertEditTextView.setListener(new CommonAlertEditTextView.CommonAlertEditTextViewListener() {
            @Override
            public boolean onSaveButtonClick(View contentView, String editText) {
                // The name comes from the dialog's own EditText, not from the editText argument.
                // An empty name shows a toast and sends no request.
                String companyName = ((EditText)contentView.findViewById(R.id.select_supplier_edit_company_name)).getText().toString();
                if (TextUtils.isEmpty(companyName)) {
                    showToast(R.string.input_company_name_notice);
                    return false;
                }
                // Only the name is stored here, and this bean is what the success branch for code
                // 5 in onRequestFinish returns to the caller.
                mAddCompanyData.setSupplierName(companyName);

                Switch isDefaultCompany = (Switch)contentView.findViewById(R.id.select_supplier_edit_company_is_default);
                // A null company id is passed when mClickModifyCompanyData is null, which is the
                // add case after the bottom button. Otherwise the id of the company being modified
                // is sent.
                mPresenter.editMyCompany(companyName,isDefaultCompany.isChecked(),mClickModifyCompanyData == null ? null : mClickModifyCompanyData.getCompanyId());
                return true;
            }
            @Override
            public void onCancelButtonClick(View contentView) {

            }
        });
    }

    /**@brief 返回上一个界面
     */
    private void finishWithData(ShareSelectSupplierDataBean bean){
        Intent intent = new Intent();
        // The extra key follows the mode, so a caller in customer mode reads
        // SHARE_SELECT_CUSTOMER_DATA and others read SHARE_SELECT_SUPPLIER_DATA. The bean must
        // implement Parcelable or this cast throws.
        intent.putExtra(isSelectCustomerView ? SHARE_SELECT_CUSTOMER_DATA : SHARE_SELECT_SUPPLIER_DATA,(Parcelable) bean);
        finishWithDataFlag(intent);
    }

    private void loadInitData(){
        // Re-syncs the adapter with the current tab before the presenter reloads, so rows render
        // in the matching mode.
        mAdapter.setSupplier(isSelectSupplierTab);
        if (isSelectCustomerView) {
            mPresenter.initMyCustomerList();
        } else {
            if (isSelectSupplierTab) {
                mPresenter.initPlatSupplierList();
            } else {
                mPresenter.initMyCompanyList();
            }
        }
    }

    /**
     * Mirrors loadInitData's branching, but asks for the next page of the same list. Results
     * arrive in onLoadMoreListResult.
     */
    private void loadMoreData(){
        if (isSelectCustomerView) {
            mPresenter.loadMoreMyCustomerList();
        } else {
            if (isSelectSupplierTab) {
                mPresenter.loadMorePlatSupplierList();
            } else {
                mPresenter.loadMoreMyCompanyList();
            }
        }
    }

    @Override
    protected void initData() {
        // Builds the adapter from mode flags that initView may already have changed. In customer
        // mode the adapter sees isSelectSupplierTab as false only if initView ran first.
        mAdapter = new ShareSelectSupplierAdapter(this);
        mAdapter.setListener(this);
        mAdapter.setCustomerView(isSelectCustomerView);
        mAdapter.setSupplier(isSelectSupplierTab);
        mListView.setAdapter(mAdapter);
        loadInitData();
    }

    @Override
    public void onDeleteItem(final ShareSelectSupplierDataBean dataBean) {
        new CommonDialog.Builder(getSupportFragmentManager())
                .setTitle("温馨提示")
                .setMessageGravity(Gravity.CENTER)
                .setMessage("是否确认删除" + (isSelectCustomerView ? "客户" : "公司") + "？")
                .setNegativeButton("取消",null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the item before the request so that onRequestFinish can put its
                        // name in the DeleteDataEvent.
                        mClickModifyCompanyData = dataBean;
                        if (isSelectCustomerView) {
                            mPresenter.deleteMyCustomer(dataBean.getCustomerId());
                        } else {
                            mPresenter.deleteMyCompany(dataBean.getCompanyId());
                        }
                    }
                }).show();
    }

    @Override
    public void onModifyItem(ShareSelectSupplierDataBean dataBean) {
        if (isSelectCustomerView) {
            // 通过此界面去修改客户信息
            EditCustomerActivity.open(this,dataBean);
        } else {
            // Holding the item makes ensureEditCompanyData prefill its name and default flag, and
            // makes the save send its company id.
            mClickModifyCompanyData = dataBean;
            // 这里是修改公司名字
            ensureEditCompanyData();
            mAlertEditTextView.setTitle("公司名称");
            mAlertEditTextView.show();
        }
    }

    /**@brief 保证编辑公司显示的正确
     */
    private void ensureEditCompanyData(){
        // Resets both inputs each time the dialog opens, because the same content view is reused
        // for adding and editing.
        View contentView = mAlertEditTextView.getContentView();
        EditText editText = (EditText)contentView.findViewById(R.id.select_supplier_edit_company_name);
        Switch isDefaultTxt = (Switch)contentView.findViewById(R.id.select_supplier_edit_company_is_default);
        if (mClickModifyCompanyData == null) {
            editText.setText("");
            isDefaultTxt.setChecked(false);
        } else {
            editText.setText(mClickModifyCompanyData.getSupplierName());
            isDefaultTxt.setChecked(mClickModifyCompanyData.isDefaultCompany());
        }
    }

    @Override
    protected void onRightToolbarButtonClick() {
        super.onRightToolbarButtonClick();
        // In supplier mode the right toolbar button is hidden in initView, so only customer mode
        // acts here. A null bean opens the customer editor for a new customer.
        if (isSelectCustomerView) {
            // 新增客户界面
            EditCustomerActivity.open(this,null);
        }

    }

    @Override
    public void onInitListResult(List<ShareSelectSupplierDataBean> initList) {
        // An empty or null first page clears the adapter and shows the empty view, so stale rows
        // from another tab do not remain.
        if (ArrayUtil.isEmpty(initList)) {
            handleEmptyView(true);
            mAdapter.clear();
        } else {
            handleEmptyView(false);
            mAdapter.initDatas(initList);
        }
    }

    @Override
    public void onLoadMoreListResult(List<ShareSelectSupplierDataBean> loadMoreList) {
        // An empty further page leaves the list as it is.
        if (ArrayUtil.isEmpty(loadMoreList)) {
            return;
        }
        mAdapter.addDatas(loadMoreList);
    }

    @Override
    public void onRequestFinish(int code, boolean isSuccess) {
        super.onRequestFinish(code, isSuccess);
        // Ends the pull-to-refresh spinner for every finished request, including deletes and saves
        // that did not come from a pull.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        // The event carries the name of the last clicked item, taken as the customer name in
        // customer mode and the supplier name otherwise, or an empty string when none was clicked.
        DeleteDataEvent deleteDataEvent = new DeleteDataEvent(mClickModifyCompanyData == null ? "" :
                isSelectCustomerView ? mClickModifyCompanyData.getCustomerName() : mClickModifyCompanyData.getSupplierName());
        // Codes 4 and 9 post the delete event with types 0 and 1. Codes 4, 9, 10 and 11 reload the
        // list when they succeed. Code 5 closes the screen with the new company, and any other
        // code only stops the refresh.
        switch (code) {
            case 4:
                deleteDataEvent.setType(0);
                EventBus.getDefault().post(deleteDataEvent);
                updateData(isSuccess);
                break;
            case 9:
                deleteDataEvent.setType(1);
                EventBus.getDefault().post(deleteDataEvent);
                updateData(isSuccess);
                break;
            case 10:
                updateData(isSuccess);
                break;
            case 11:
                updateData(isSuccess);
                break;
            case 5:
                if (isSuccess) {
                    finishWithData(mAddCompanyData);
                }
                break;
            default:break;
        }
    }

    private void updateData(boolean isSuccess){
        if (isSuccess) {
            // The reload is posted to the UI thread, so it can run safely even when this callback
            // arrives from another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadInitData();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The same button means "open contacts" in customer mode and "add my company" otherwise.
        if (v == mAddMyCompanyButton) {
            if (isSelectCustomerView) {
                // 跳转到选择通讯录
                requestPermission(Manifest.permission.READ_CONTACTS, new IPermissionListener() {
                    @Override
                    public void onGranded() {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Request code 1 is the value onActivityResult checks for a picked
                        // contact. Denial does nothing.
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            } else {
                // Clearing the held item turns the dialog into add mode, with empty inputs and a
                // null company id on save.
                mClickModifyCompanyData = null;
                // 新建我的公司
                ensureEditCompanyData();
                mAlertEditTextView.setTitle("添加");
                mAlertEditTextView.show();
            }
        }
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // A result whose result_action_key is 1 means the list should reload. Any other result is
        // passed straight back to this screen's caller.
        if (data.getIntExtra("result_action_key",-1) == 1) {
            loadInitData();
        } else {
            finishWithDataFlag(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed contact pick is handled. Other request codes fall through to the
        // superclass alone.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ContentResolver resolver = getContentResolver();
            Uri contactData = data.getData();
            // 查询选中的联系人
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            String contactId = "";
            String name = "";
            String num = "";
            // Only the first row of the picked contact's URI is read, giving its display name and
            // _ID.
            cursor.moveToFirst();
            // 获得联系人姓名
            int displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            name = cursor.getString(displayNameColumn);
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            contactId = cursor.getString(idColumn);
            // 获得开启游标，指向当前一个人的号码
            Cursor phones = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + " = ?", new String[]{contactId}, null);
            // If the contact has several phone numbers, the loop keeps the last one. With none,
            // num stays empty.
            while (phones.moveToNext()){
                int numberColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                num = phones.getString(numberColumn);
            }
            phones.close();
            ShareSelectSupplierDataBean curDataBean = new ShareSelectSupplierDataBean();
            curDataBean.setCustomerName(name);
            if (!TextUtils.isEmpty(num)) {
                // Strips spaces, underscores and hyphens, so "12 34-56_78" becomes "12345678".
                num = num.replaceAll(" ","").replaceAll("_","").replaceAll("-","");
                curDataBean.setCustomerPhone(num);
            }
            // The customer is saved with a null id, and the screen returns the bean at once
            // without waiting for the request's result, unlike the company add.
            mPresenter.editMyCustomer(name,num,null);
            finishWithData(curDataBean);
        }
    }
}
