/*
 * Shows, creates, edits and deletes either a customer or a contact on one screen, picking one of
 * six view types from the launch extras. open packs the ids into the intent, and initIntentData
 * turns them into mViewType. initView and initData then set up the toolbar, list and adapter
 * before loadData asks the presenter for a record or for editable fields. The presenter answers
 * through initCustomerInfo, which fills the adapter, and through onRequestFinish, which closes the
 * screen after saves and deletes. The left toolbar button moves a detail view to its edit type,
 * and tapped rows open a selection screen whose result is written back into the tapped row.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.select.DetailItemSelectActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 模块： crm
 * 功能描述：客户详情
 */
public class CustomerDetailActivity extends BaseMvpActivity<CustomerDetailPresenter> implements CustomerDetailContract.IView {
    /**
     * Extras keys shared by open and initIntentData; an id that open did not store reads back as
     * null.
     */
    private static final String CUSTOMER_ID_KEY = "customer_id_key";
    private static final String CONTACTS_ID_KEY = "contacts_id_key";
    private static final String OWNER_USER_ID = "owner_user_id";
    private static final String IS_CONTACTS_KEY = "is_contacts_key";
    private PullToRefreshListView mListView;
    /**
     * 适配器
     */
    private CustomerDetailItemAdapter mAdapter;
    /**
     * Current screen mode, one of ViewType; it decides the title, the toolbar actions, what
     * loadData requests and what a row tap does. It is set in initIntentData and changed again
     * only when the left button switches a detail view to edit.
     */
    private int mViewType = ViewType.Detail;
    private String mCustomerId;
    private String mContactsId;
    private String mOwnerUserId;
    private boolean isContacts ;
    /**
     * Row last tapped; onActivityResultWithData writes the selection result into it, so a row must
     * have been tapped before a value result comes back.
     */
    private CustomerDetailItemDataBean mClickItemData;
    public interface ViewType {
        int Detail = 0;
        int Add = 1;
        int Edit = 2;
        int ContactsDetail = 3;
        int ContactsEdit = 4;
        int ContactsAdd = 5;

        @IntDef({Detail, Add, Edit, ContactsDetail, ContactsEdit, ContactsAdd})
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }

    /**
     * Starts this screen for a result with request code 1 and stores only non-empty ids, so an
     * empty id later selects an add mode. The row tap calls this with a null customerId, a
     * contactsId and isContacts true to open contact detail.
     */
    public static void open(@NonNull Activity activity, String customerId,String owner_user_id,String contactsId, boolean isContacts) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(customerId)) {
            bundle.putString(CUSTOMER_ID_KEY, customerId);
        }
        if (!TextUtils.isEmpty(owner_user_id)) {
            bundle.putString(OWNER_USER_ID, owner_user_id);
        }
        if (!TextUtils.isEmpty(contactsId)) {
            bundle.putString(CONTACTS_ID_KEY, contactsId);
        }
        bundle.putBoolean(IS_CONTACTS_KEY, isContacts);
        Intent intent = new Intent(activity, CustomerDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected CustomerDetailPresenter createPresenter() {
        return new CustomerDetailPresenter();
    }

    @Override
    protected void initIntentData(Bundle intentBundle) {
        super.initIntentData(intentBundle);
        mCustomerId = intentBundle.getString(CUSTOMER_ID_KEY);
        mContactsId = intentBundle.getString(CONTACTS_ID_KEY);
        isContacts = intentBundle.getBoolean(IS_CONTACTS_KEY);
        mOwnerUserId = intentBundle.getString(OWNER_USER_ID);
        // The mode comes from the flag plus whether the matching id is present: isContacts false
        // with no customer id gives Add, and isContacts true with a contacts id gives
        // ContactsDetail. Edit types are never chosen here; they are reached from a detail view
        // through the left button.
        if (isContacts) {
            mViewType = TextUtils.isEmpty(mContactsId) ? ViewType.ContactsAdd : ViewType.ContactsDetail;
        } else {
            mViewType = TextUtils.isEmpty(mCustomerId) ? ViewType.Add : ViewType.Detail;
        }
    }

    @Override
    protected void initView() {
        setRightToolbarButtonText(R.string.common_toolbar_button_finish);
        if (mViewType == ViewType.Detail) {
            setHeadTitle(R.string.customer_detail_title);
        } else if (mViewType == ViewType.Add){
            setHeadTitle(R.string.customer_detail_add);
        } else if (mViewType == ViewType.Edit) {
            setHeadTitle(R.string.customer_detail_edit);
        } else if (mViewType == ViewType.ContactsDetail) {
            setHeadTitle(R.string.crm_detail_contacts);
        } else if (mViewType == ViewType.ContactsAdd) {
            setHeadTitle(R.string.crm_add_contacts);
        } else if (mViewType == ViewType.ContactsEdit) {
            setHeadTitle(R.string.crm_edit_contacts);
        }
        // Detail views have nothing to finish, so the right button is hidden. Only a department
        // manager or the record's owner gets the edit and delete texts; a null owner id never
        // equals the user id, so other users get neither.
        if(mViewType == ViewType.Detail ||mViewType == ViewType.ContactsDetail){
            hideRightToolbarButtom();
            if(UserSharedPref.getInstance().isDepartmentManager() || UserSharedPref.getInstance().getUserId().equals( mOwnerUserId)){//负责人不是自己，不显示编辑按钮
                setLeftToolbarButtonText(R.string.common_toolbar_button_edit);
                setRightToolbarButtonText(R.string.common_toolbar_button_delete);
            }


        }
        mListView = findViewById(R.id.customer_list_view);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of adapter indexes, so the first data row maps to
                // 0; a tap on the extra leading row becomes -1, which getItem turns into null.
                position--;
                CustomerDetailItemDataBean itemData = mAdapter.getItem(position);
                mClickItemData = itemData;
                if (itemData == null) return;

                // In detail views, taps on owner and creator rows do nothing, and a first-contacts
                // row with an id opens that contact in a nested detail screen. In every other mode
                // a tap opens the selection screen for the row.
                if(mViewType == ViewType.Detail ||mViewType == ViewType.ContactsDetail){
                    String field = itemData.getField();
                if(!"owner_role_id".equals(field)&&!"creator_role_id".equals(field)){
                    if(itemData.isFirstContacts()){
                        if(TextUtils.isEmpty(itemData.getId())){
                            return;
                        }
                        open(CustomerDetailActivity.this,null, mOwnerUserId,itemData.getId(), true);
                    }
                }

                }else {
                    DetailItemSelectActivity.open(CustomerDetailActivity.this, itemData, mCustomerId);
                }
            }
        });
        setEmptyDataMessage(R.string.customer_list_empty_data_message);
    }

    @Override
    protected void onRightToolbarButtonClick() {
        super.onRightToolbarButtonClick();

        // The right button saves in the add and edit types, with contact adds tied to mCustomerId.
        // In the two detail types it deletes after a confirmation dialog.
        switch (mViewType) {
            case ViewType.Add:
                mPresenter.addCustomer(mAdapter.getDataBeans());
                break;
            case ViewType.Edit:
                mPresenter.editCustomer(mCustomerId,mAdapter.getDataBeans());
                break;
            case ViewType.ContactsAdd:
                mPresenter.addContacts(mCustomerId,mAdapter.getDataBeans());
                break;
            case ViewType.ContactsEdit:
                mPresenter.editContacts(mContactsId,mAdapter.getDataBeans());
                break;
            case ViewType.ContactsDetail:
            case ViewType.Detail:
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle(getString(R.string.dialog_tile_notice))
                        .setMessage(getString(R.string.crm_customer_delete_confirm))
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isContacts, not mViewType, picks which record is deleted, so it
                                // has to agree with the id that was passed in.
                                if(isContacts){
                                    mPresenter.deleteContacts(mContactsId);
                                }else {
                                    mPresenter.deleteCustomer(mCustomerId);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .show();
                break;

        }
    }
    @Override
    protected void onLeftToolbarButtonClick() {
        super.onLeftToolbarButtonClick();
        // Only detail views react here. The adapter and presenter must both get the new edit type
        // before getEditFields runs, so the fields load and render as editable.
        switch (mViewType) {
            case ViewType.Detail:
            case ViewType.ContactsDetail:
                setHeadTitle(isContacts ? R.string.crm_edit_contacts : R.string.crm_edit_customer);
                mViewType = isContacts ? ViewType.ContactsEdit : ViewType.Edit;
                hideLeftToolbarButtom();
                setRightToolbarButtonText(R.string.button_save);
                mAdapter.setViewType(mViewType);
                mPresenter.setViewType(mViewType);
                mPresenter.getEditFields();
                break;
        }
    }
    @Override
    protected void onActivityResultWithData(int requestCode, Intent dataIntent) {
        super.onActivityResultWithData(requestCode, dataIntent);
        // A return without a selected value (no data, or only a result action from a contact
        // screen) reloads whatever the current view type shows.
        if (dataIntent == null || !dataIntent.hasExtra("select_result_key")) {
            loadData();
            return;
        }
        String itemSelectResultData = dataIntent.getStringExtra("select_result_key");
        // Free-text rows take the returned string as their value directly; selection rows and
        // first-contacts rows receive a JSON array that handlerSelectResult decodes.
        if (mClickItemData.isTextInput()&&!mClickItemData.isFirstContacts()) {
            updateItemValue(itemSelectResultData);
        } else {
            handlerSelectResult(itemSelectResultData);
        }
    }

    /**
     * Decodes the selection screen's JSON array into the row's display text and stored value. User
     * and contacts rows parse into SalesmanUserInfoDataBean and show names, while other rows show
     * each element's toString. Entries are joined with single spaces, so two users A and B give "A
     * B".
     */
    private void handlerSelectResult(String itemSelectResultData) {
        Gson gson = new Gson();
        Object data[] = gson.fromJson(itemSelectResultData, mClickItemData.isSelectUser()||mClickItemData.isFirstContacts() ? SalesmanUserInfoDataBean[].class : Object[].class);
        // For plain selections the raw JSON stays as the stored value; user and contacts rows
        // replace it below.
        mClickItemData.setJsonValue(itemSelectResultData);
        StringBuilder stringBuilder = new StringBuilder();
        String parentId = "";
        for (int i = 0; i < data.length; i++) {
            Object itemData = data[i];
            if ((mClickItemData.isSelectUser()||mClickItemData.isFirstContacts()) && itemData instanceof SalesmanUserInfoDataBean) {
                stringBuilder.append(mClickItemData.isFirstContacts() ? ((SalesmanUserInfoDataBean) itemData).getContactsName() : ((SalesmanUserInfoDataBean) itemData).getUserName());
                // parentId is overwritten on each pass, so only the last entry's id is kept: with
                // users A (id 1) and B (id 2) the stored value becomes "2".
                parentId = mClickItemData.isFirstContacts() ? ((SalesmanUserInfoDataBean) itemData).getContactsId() : ((SalesmanUserInfoDataBean) itemData).getUserId();
            } else {
                stringBuilder.append(itemData.toString());
            }
            if (i != data.length - 1) {
                stringBuilder.append(" ");
            }
        }
        // An empty array leaves parentId empty, so the stored value becomes an empty string and
        // the shown text is empty too.
        if(mClickItemData.isSelectUser()||mClickItemData.isFirstContacts()){
            Log.e("detailitemselect ids",parentId);
            mClickItemData.setJsonValue(parentId);
        }

        updateItemValue(stringBuilder.toString());
    }

    private void updateItemValue(String s) {
        mClickItemData.setItemValue(s);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter exists only from here on, which is why initCustomerInfo checks it for null. The
     * view type must reach both the adapter and the presenter before the first load.
     */
    @Override
    protected void initData() {
        mAdapter = new CustomerDetailItemAdapter();
        mAdapter.setViewType(mViewType);
        mPresenter.setViewType(mViewType);
        mListView.setAdapter(mAdapter);
        loadData();
    }

    /**
     * Add, Edit and ContactsAdd all fetch the field list to fill in, and the two detail types
     * fetch the record by its id. ContactsEdit matches no branch, so a reload in that mode
     * requests nothing.
     */
    private void loadData() {
        if (mViewType == ViewType.Detail) {
            mPresenter.getCustomerInfo(mCustomerId);
        } else if (mViewType == ViewType.Add||mViewType == ViewType.ContactsAdd) {
            mPresenter.getEditFields();
        } else if (mViewType == ViewType.Edit) {
            mPresenter.getEditFields();
        } else if (mViewType == ViewType.ContactsDetail) {
            mPresenter.getContactsInfo(mContactsId);
        }
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_customer_detail;
    }


    @Override
    public void initCustomerInfo(ArrayList<CustomerDetailItemDataBean> itemBeans) {
        // A null or empty list shows the empty-data message, and the list is still passed on so
        // the adapter's old rows are cleared.
        handleEmptyView(itemBeans == null || itemBeans.isEmpty());
        if (mAdapter != null) {
            mAdapter.initData(itemBeans);
        }

    }

    @Override
    public void onRequestFinish(int requestType, boolean requestSuccess) {
        super.onRequestFinish(requestType, requestSuccess);
        // Request types are handled by number: 1 shows the empty view on failure, 2, 6 and 7 close
        // with result action 1, 3 closes with result action 0, and 4 closes returning the customer
        // name. A failed request of any other type leaves the screen open.
        switch (requestType) {
            case 1:
                handleEmptyView(!requestSuccess);

                break;
            case 2:
            case 6:
            case 7:
                if (requestSuccess) {
                    finishWidthResultAction(1);
                }
                break;
            case 3:
                if (requestSuccess) {
                    finishWidthResultAction(0);
                }
                break;
            case 4:
                if (requestSuccess) {
                    ArrayList<CustomerDetailItemDataBean> dataBeans = mAdapter.getDataBeans();
                    // The name row is looked up by its field, and isGetSafe guards the index. If
                    // the row is missing the user sees a toast, and the screen still closes
                    // without the name extra.
                    int customerNamePosition = mPresenter.findDataIndex(dataBeans, "name");
                    CustomerDetailItemDataBean customerNameItem = null;
                    if (ArrayUtil.isGetSafe(dataBeans, customerNamePosition)) {
                        customerNameItem = dataBeans.get(customerNamePosition);
                    }
                    if (customerNameItem == null) {
                        showToast(R.string.server_data_error);
                    }
                    Intent intent = new Intent();
                    if (customerNameItem != null) {
                        intent.putExtra("customer_name_key", customerNameItem.getItemValue());
                    }
                    finishWithDataFlag(intent);
                }
                break;
        }
    }
}
