/*
 * Lists the user's delivery addresses in a pull-to-refresh list. It either manages them or, when
 * the intent's type extra equals the select view type, lets the user pick one to return to the
 * caller. The presenter loads, deletes and sets the default address and answers through
 * initAddressList and onRequestFinish, while the adapter reports row button taps back through
 * IAddressButtonCallBack. Adding or editing opens AddressEditingActivity for a result; the list
 * then reloads with isModifyAddress set, so the caller's address can be found again by mAddressId
 * and returned on back.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.AddressDTO;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.edit.AddressEditingActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class AddressActivity extends BaseMvpActivity<AddressPresenter> implements AddressContract.IView,
        IAddressButtonCallBack {
    /**
     * Extra key for an address passed as a Parcelable, both to the editing screen and back to the
     * caller.
     */
    public static final String ADDRESS_DATA_KEY = "address_data_key";
    /**
     * Intent extra holding one of AddressContract.ViewType's values.
     */
    public static final String VIEW_TYPE_KEY = "type";
    private LinearLayout mDataEmptyView;
    private TextView mAddAddressButton;
    private PullToRefreshListView mAddressListView;
    private AddressAdapter mAddressAdapter;
    /**
     * Adapter index of the row whose delete is in flight; the row is removed only once the delete
     * succeeds.
     */
    private int mDeletePosition;
    /**
     * Id of the address the caller had chosen, set only in select mode. It is used to find the
     * refreshed copy after edits and to notice when that address is deleted.
     */
    private String mAddressId;
    /**
     * Id of the row last edited or deleted; only the delete completion compares it with
     * mAddressId.
     */
    private String mModifyAddressId;
    private String mViewType;
    /**
     * Refreshed copy of the caller's address, returned on back; cleared when that address is
     * deleted.
     */
    private AddressDataBean mAddress;
    /**
     * Set after any editor result or after deleting the chosen address. It gates both the id
     * search in initAddressList and the result sent on back.
     */
    private boolean isModifyAddress = false;

    /**
     * 创建 Presenter
     *
     * @return
     */
    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_address;
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // initView and the click handlers branch on this value; a missing extra leaves it null,
        // which counts as management mode.
        mViewType = getIntent().getStringExtra(VIEW_TYPE_KEY);
    }

    @Override
    protected void initView() {
        if (AddressContract.ViewType.SelectAddress.equals(mViewType)) {
            setHeadTitle(R.string.address_select_title);
            // The caller's current choice arrives under the literal key mAddressId.
            mAddressId = getIntent().getStringExtra("mAddressId");
        } else {
            setHeadTitle(R.string.address_manager_title);
        }

        // The header's second title view acts as the add button, and its clicks go to this
        // activity's onClick.
        mAddAddressButton = (TextView) findViewById(R.id.tv_title2);
        mAddAddressButton.setText(R.string.address_add_button_title);

        mAddAddressButton.setTextColor(getResources().getColor(R.color.user_text));
        mAddAddressButton.setOnClickListener(this);

        mDataEmptyView = (LinearLayout) findViewById(R.id.ll_no_order2);
        // The empty view starts visible and is hidden only when a non-empty list arrives.
        mDataEmptyView.setVisibility(View.VISIBLE);

        mAddressListView = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // Pull-down only. Each pull reloads the whole list, and onRefreshComplete is called when
        // the list request finishes.
        mAddressListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAddressListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.getAddressList();
            }
        });
    }

    @Override
    protected void initData() {
        mAddressAdapter = new AddressAdapter();
        mAddressListView.setAdapter(mAddressAdapter);
        mAddressAdapter.setAddressButtonCallBack(this);

        mAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AddressContract.ViewType.SelectAddress.equals(mViewType)) {
                    // Click positions from this list are one above the adapter indexes, hence
                    // position - 1. A tap on the first address arrives as 1 and maps to index 0.
                    // An index out of range gives null and the tap is ignored.
                    AddressDataBean addressData = mAddressAdapter.getItem(position - 1);
                    if (addressData == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(ADDRESS_DATA_KEY, addressData);
                    intent.putExtras(bundle);
                    // The address goes back three ways: as a Parcelable, as a JSON string under
                    // address, and converted through that JSON into an AddressDTO.DataBean stored
                    // on the application as the order address.
                    String addressInfo = GsonUtils.createGsonString(addressData);
                    intent.putExtra("address", addressInfo);
                    //简单统一orderAddress。将其作为全局变量
                    AddressDTO.DataBean dataBean = GsonUtils.changeGsonToBean(addressInfo,
                            AddressDTO.DataBean.class);
                    MyApplication.getApplication().setOrderAddress(dataBean);
                    finishWithDataFlag(intent);
                } else {
                    // In management mode, tapping a row does the same as its edit button.
                    onEdit(position - 1);
                }
            }
        });
        // First load; pulls and editor results repeat it.
        mPresenter.getAddressList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_title2){
            // Null opens the editor empty, for a new address.
            goEditAddress(null);
        }
    }

    @Override
    protected boolean onBackClick() {
        // A result is set only in select mode after a change; otherwise back behaves as the base
        // class defines. mAddress is null here when the chosen address was deleted.
        if (AddressContract.ViewType.SelectAddress.equals(mViewType)) {
            if (isModifyAddress) {
                Intent intent = new Intent();
                intent.putExtra(ADDRESS_DATA_KEY, (Parcelable) mAddress);
                // Result code 100, carrying the refreshed address, is set before the base back
                // handling runs.
                setResult(100, intent);
                String addressInfo = GsonUtils.createGsonString(mAddress);
                intent.putExtra("address", addressInfo);
                AddressDTO.DataBean dataBean = GsonUtils.changeGsonToBean(addressInfo,
                        AddressDTO.DataBean.class);
                MyApplication.getApplication().setOrderAddress(dataBean);

            }
        }
        return super.onBackClick();
    }

    @Override
    protected void onActivityResultWithData(int requestCode, Intent data) {
        super.onActivityResultWithData(requestCode, data);
        // Any editor result is treated as a possible change to the chosen address, so the flag is
        // set and the list reloaded to pick up new data.
        isModifyAddress = true;
        mPresenter.getAddressList();
    }

    /**
     * 编辑
     *
     * @param position 位置
     */
    @Override
    public void onEdit(int position) {
        AddressDataBean addressData = mAddressAdapter.getItem(position);
        if (addressData == null) {
            return;
        }
        mModifyAddressId = addressData.getAddressId();
        goEditAddress(addressData);
    }

    /**
     * 删除
     *
     * @param position 位置
     */
    @Override
    public void onDelete(int position) {
        // Stored before the request because the delete result only carries a type and a success
        // flag, not which row.
        mDeletePosition = position;
        AddressDataBean addressData = mAddressAdapter.getItem(position);
        if (addressData == null) {
            return;
        }
        mModifyAddressId = addressData.getAddressId();
        mPresenter.deleteAddress(addressData);
    }

    /**
     * 选择
     *
     * @param position 位置
     */
    @Override
    public void onSelected(int position) {
        AddressDataBean addressData = mAddressAdapter.getItem(position);
        if (addressData == null) {
            return;
        }
        // Left to the presenter; onRequestFinish here has no branch for the set-default type.
        mPresenter.setDefaultAddress(addressData);
    }

    @Override
    public void initAddressList(List<AddressDataBean> addressList) {
        // Null or empty only shows the empty view; the adapter keeps whatever rows it had before.
        if (addressList == null || addressList.size() <= 0) {
            mDataEmptyView.setVisibility(View.VISIBLE);
        } else {
            mDataEmptyView.setVisibility(View.GONE);
            mAddressAdapter.initData(addressList);
            if (isModifyAddress) {
                // Only after a change does it search the new list for the caller's address by id.
                // If none matches, mAddress keeps its previous value.
                for (int i = 0; i < addressList.size(); i++) {
                    AddressDataBean addressData = addressList.get(i);
                    if (addressData != null) {
                        if (addressData.getAddressId().equals(mAddressId)) {
                            mAddress = addressData;
                            break;
                        }
                    }

                }
            }
        }
    }

    @Override
    public void goEditAddress(AddressDataBean addressData) {
        Bundle bundle = new Bundle();
        if (addressData != null) {
            bundle.putParcelable(ADDRESS_DATA_KEY, addressData);
        }
        // Request code 0; the editor's result arrives in onActivityResultWithData, which reloads
        // the list.
        startActivityForResult(AddressEditingActivity.class, bundle, 0);
    }

    /**
     * 请求结果
     *
     * @param requestType 请求类型
     * @param isSuccess   是否成功
     */
    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // A finished list request always stops the pull spinner; a failure also shows the empty
        // view.
        if (requestType == AddressContract.RequestType.List) {
            if (mAddressListView != null) {
                mAddressListView.onRefreshComplete();
            }
            if (!isSuccess) {
                mDataEmptyView.setVisibility(View.VISIBLE);
            }
        } else if (requestType == AddressContract.RequestType.Delete) {
            if (isSuccess) {
                // If the deleted address was the caller's chosen one, mAddress is cleared and the
                // flag set, so back passes on no address.
                if (!TextUtils.isEmpty(mAddressId) &&
                        mAddressId.equals(mModifyAddressId)) {
                    isModifyAddress = true;
                    mAddress = null;
                }
                // Removes by the stored position instead of reloading; the adapter ignores an
                // index out of range.
                mAddressAdapter.removeItem(mDeletePosition);
            }
        }
    }
}
