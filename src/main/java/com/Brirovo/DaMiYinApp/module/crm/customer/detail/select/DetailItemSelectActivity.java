/*
 * A screen that edits one customer-detail field and returns the new value as a string result.
 * ensureViewType picks one of five modes from the field bean and shows the matching section: free
 * text, a static option list, a user list, a contacts list or an address form. initData then fills
 * that mode's list, from the setting bean or through the presenter. Picks gather in a SparseArray
 * keyed by list position. They are returned as a Gson JSON array, either right away in
 * single-select mode or when the toolbar button is tapped. The order matters: initIntentData, then
 * initView, which sets mViewType, then initData, which reads it.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.CustomerDetailActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemSettingBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DetailItemSelectActivity extends BaseMvpActivity<DetailItemSelectPresenter>
        implements DetailItemSelectContract.IView, DetailItemSelectAdapter.SelectItemListener {

    private CustomerDetailItemDataBean mDetailItemDataBean;
    private static final String CUSTOMER_DETAIL_TEM_DATA_KEY = "customer_detail_tem_data_key";
    public static final String CUSTOMER_ID_KEY = "customer_id_key";
    public static final String SELECT_RESULT_KEY = "select_result_key";
    public static final String SUBJECT_NAME = "subject_name";
    /**
     * Selected values keyed by list position; SparseArray keeps keys in ascending order, so the
     * returned array follows list order.
     */
    private SparseArray<Object> mSelectedValues;
    private TextView mAreaEditText;
    private TextView mDetailAddressEditText;
    private EditText mTextInputView;
    private View mTextInputContentView;
    private View mAddressContentView;
    private View mSelectContentView;
    private PullToRefreshListView mListView;
    private DetailItemSelectAdapter mSelectAdapter;
    private AddressSelectFragment mCitySelectPopupWindow;
    private DetailItemSelectUserAdapter mSelectUserAdapter;
    private String mCustomerId;

    /**
     * Starts at 0, which is TextInput; if no branch of ensureViewType matches, it stays 0 and no
     * content section is made visible.
     */
    private int mViewType = 0;
    /**
     * Set in initData from the setting bean and forced to true for contacts; when true, each pick
     * returns at once.
     */
    private boolean isSingleSelect;

    @Override
    protected DetailItemSelectPresenter createPresenter() {
        return new DetailItemSelectPresenter();
    }

    public static void open(@NonNull Activity activity, @NonNull CustomerDetailItemDataBean bean,
                            String customerId) {
        Intent i = new Intent(activity, DetailItemSelectActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable(CUSTOMER_DETAIL_TEM_DATA_KEY, bean);
        extras.putString(CUSTOMER_ID_KEY, customerId);
        i.putExtras(extras);
        // Request code 100; the caller reads the result under SELECT_RESULT_KEY.
        activity.startActivityForResult(i, 100);
    }

    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        mDetailItemDataBean = extras.getParcelable(CUSTOMER_DETAIL_TEM_DATA_KEY);
        // Created here so the selection map exists before initView and any click handler run.
        mSelectedValues = new SparseArray<>();
        mCustomerId = extras.getString(CUSTOMER_ID_KEY);
    }

    @Override
    protected void initView() {
        setHeadTitle(mDetailItemDataBean.getItemName());

        mDetailAddressEditText = findViewById(R.id.select_type_address_detail_view);
        mAreaEditText = findViewById(R.id.select_type_address_select_view);
        mAreaEditText.setOnClickListener(this);
        mTextInputContentView = findViewById(R.id.select_type_text_content);
        mSelectContentView = findViewById(R.id.select_type_select_content);
        mAddressContentView = findViewById(R.id.select_type_address_content);
        mTextInputView = findViewById(R.id.select_type_edit_text);
        mListView = findViewById(R.id.customer_list_view);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Contacts reload the first page for this customer. Static options have nothing to
                // fetch, so the spinner simply stops. Every other mode reloads the user list.
                if (mViewType == ViewType.SelectContacts) {
                    mPresenter.loadContactsDataInit(mCustomerId);
                    return;
                }
                if (mViewType == ViewType.Select) {
                    mListView.onRefreshComplete();
                    return;
                }
                mPresenter.loadPrincipalDataInit();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up does not check for Select mode, so every mode except contacts asks for
                // the next user page.
                if (mViewType == ViewType.SelectContacts) {
                    mPresenter.loadContactsDataNext(mCustomerId);
                    return;
                }
                mPresenter.loadPrincipalDataNext();
            }
        });
        // Must run before the toolbar text is set, because that text depends on mViewType.
        ensureViewType();
        if (mViewType == ViewType.SelectContacts) {
            setRightToolbarButtonText(R.string.crm_add);
        } else {
            setRightToolbarButtonText(R.string.common_toolbar_button_finish);
        }

        mCitySelectPopupWindow = AddressSelectFragment.newInstance(mAreaEditText);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mAreaEditText) {
            // The fragment is not shown once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            hideSoftInput();
            mCitySelectPopupWindow.show(getSupportFragmentManager());
        }
    }

    private void ensureViewType() {
        String type = mDetailItemDataBean.getFormType();
        // The contacts check comes before any form-type check, so it wins over a text, box, user
        // or address type.
        if (mDetailItemDataBean.isFirstContacts()) {
            mViewType = ViewType.SelectContacts;
            mSelectContentView.setVisibility(View.VISIBLE);
        } else if (mDetailItemDataBean.isTextInput()) {
            mViewType = ViewType.TextInput;
            mTextInputContentView.setVisibility(View.VISIBLE);
        } else if ("box".equals(type)) {
            mViewType = ViewType.Select;
            mSelectContentView.setVisibility(View.VISIBLE);
        } else if (mDetailItemDataBean.isSelectUser()) {
            mViewType = ViewType.SelectUser;
            mSelectContentView.setVisibility(View.VISIBLE);
        } else if (mDetailItemDataBean.isSelectAddress()) {
            mViewType = ViewType.Address;
            mAddressContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectItem(int position, boolean isSelect, Object value) {
        if (isSelect) {
            // Deselection removes the entry, so returnSelectValue only sends items that are still
            // checked.
            mSelectedValues.put(position, value);
        } else {
            mSelectedValues.remove(position);
        }
        if (isSingleSelect) {
            // In single-select mode the first pick closes the screen, so the toolbar button is not
            // needed.
            returnSelectValue();
        }
    }

    @Override
    protected void onRightToolbarButtonClick() {
        super.onRightToolbarButtonClick();
        if (mViewType == ViewType.SelectContacts) {
            //添加联系人
            CustomerDetailActivity.open(this, mCustomerId, null, null, true);
            return;
        }
        if (mDetailItemDataBean.isTextInput()) {
            returnValue(mTextInputView.getText().toString());
            return;
        }
        if (mDetailItemDataBean.isSelectAddress()) {
            returnAddressValue();
            return;
        }
        // The static option list and the user list both end here and send the current selections.
        returnSelectValue();
    }

    private void returnSelectValue() {
        Object[] result = new Object[mSelectedValues.size()];
        for (int i = 0; i < result.length; i++) {
            // keyAt walks the keys in ascending order. For example, picking position 2 ("C") and
            // then position 0 ("A") returns ["A","C"].
            result[i] = mSelectedValues.get(mSelectedValues.keyAt(i));
        }
        returnValue(new Gson().toJson(result));
    }

    private void returnAddressValue() {
        // Fixed keys 0 to 3 give the JSON array the order province, city, district, detail
        // address, e.g. ["P","C","D","No. 5"].
        mSelectedValues.put(0, mCitySelectPopupWindow.getSelectedProvinceName());
        mSelectedValues.put(1, mCitySelectPopupWindow.getSelectedCityName());
        mSelectedValues.put(2, mCitySelectPopupWindow.getSelectedDistrictName());
        mSelectedValues.put(3, mDetailAddressEditText.getText().toString());
        Object[] result = new Object[mSelectedValues.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = mSelectedValues.get(mSelectedValues.keyAt(i));
        }
        returnValue(new Gson().toJson(result));
    }

    public void returnValue(String result) {
        Log.e("detailitemselect", result);
        Intent i = new Intent();
        i.putExtra(SELECT_RESULT_KEY, result);
        // The result string goes under SELECT_RESULT_KEY, and the finishing is left to the base
        // activity's finishWithDataFlag.
        finishWithDataFlag(i);
    }

    @Override
    protected void initData() {

        CustomerDetailItemSettingBean setting = mDetailItemDataBean.getSetting();

        // A missing setting means multiple selection; contacts override this below.
        isSingleSelect = setting != null && setting.isSingleSelect();
        switch (mViewType) {
            case ViewType.SelectUser:
                mSelectUserAdapter = new DetailItemSelectUserAdapter();
                // Both user-list modes share one adapter, and the view type tells it which kind of
                // rows to show.
                mSelectUserAdapter.setViewType(mViewType);
                mSelectUserAdapter.setListener(this);
                mListView.setAdapter(mSelectUserAdapter);
                mPresenter.loadPrincipalDataInit();
                break;
            case ViewType.SelectContacts:
                // A contact is always picked singly, so tapping one returns at once whatever the
                // setting says.
                isSingleSelect = true;
                mSelectUserAdapter = new DetailItemSelectUserAdapter();
                mSelectUserAdapter.setListener(this);
                mSelectUserAdapter.setViewType(mViewType);
                mListView.setAdapter(mSelectUserAdapter);
                mPresenter.loadContactsDataInit(mCustomerId);
                break;
            case ViewType.Select:
                // With no setting bean, no adapter is attached and the list stays empty.
                if (setting == null) {
                    return;
                }
                mSelectAdapter = new DetailItemSelectAdapter();
                mSelectAdapter.setListener(this);
                mListView.setAdapter(mSelectAdapter);
                ArrayList<String> listData = setting.getListData();
                // getListData may return null, so the empty view is shown for null as well as for
                // an empty list.
                handleEmptyView(listData == null || listData.isEmpty());
                mSelectAdapter.initData(setting.getListData());
                break;
            case ViewType.Address:
                // Replaces the fragment that initView created, and it is tied to the same area
                // text view.
                mCitySelectPopupWindow = AddressSelectFragment.newInstance(mAreaEditText);
                break;
            default:
                break;
        }
    }

    @Override
    public void initPrincipalData(List<SalesmanUserInfoDataBean> datas) {
        handleEmptyView(datas == null || datas.isEmpty());
        // The user adapter exists only in the two user-list modes, so the callback is ignored in
        // other modes.
        if (mSelectUserAdapter != null) {
            mSelectUserAdapter.initData(datas);
        }
    }

    @Override
    public void loadNextPrincipalData(List<SalesmanUserInfoDataBean> datas) {
        if (mSelectUserAdapter != null) {
            mSelectUserAdapter.addData(datas);
        }
    }

    @Override
    public void onRequestFinish(int requestCode, boolean isSuccess) {
        super.onRequestFinish(requestCode, isSuccess);
        // Stops the pull-to-refresh indicator after every request, whether it succeeded or not, so
        // the list does not stay in its loading state.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // Runs the mode setup again, which reloads data after returning from another screen, such
        // as the add-contact screen.
        initData();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_customer_detail_item_select;
    }

    /**
     * Int constants for the screen modes, stored in mViewType and passed to the user adapter.
     */
    interface ViewType {
        int TextInput = 0;
        int Select = 1;
        int SelectUser = 2;
        int Address = 3;
        int SelectContacts = 4;

        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }
}
