/*
 * Runs the invite-partners screen. initData builds the share manager and asks the presenter for
 * share info. The result comes back through onShareResult, which copies the server's type list
 * into mTypeInfo and labels the three type buttons by position 0, 1 and 2. Tapping a type button
 * shows that entry's description and copies its type value, title, content and URL into the
 * selection fields. The share button then passes those fields to the share manager. Buttons,
 * mTypeInfo entries and the fixed fallback texts are matched only by index, so the order of the
 * server list decides which button means what.
 */
package com.Brirovo.DaMiYinApp.module.user.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsDataBean;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareTypeInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.ShareManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 邀请合作伙伴
 */
public class ShareFriendsActivity extends BaseMvpActivity<ShareFriendsPresenter> implements ShareFriendsContract.IView {

    //中间的介绍
    @BindView(R.id.share_friends_center_message)
    private TextView mShareDescribeView;

    //经纪人
    @BindClick
    @BindView(R.id.share_friends_type_broker)
    private TextView mBrokerTypeView;
    //供应商
    @BindClick
    @BindView(R.id.share_friends_type_supplier)
    private TextView mSupplierTypeView;
    //直客信息
    @BindClick
    @BindView(R.id.share_friends_type_customer)
    private TextView mCustomerTypeView;
    /**
     * Wraps the customer button. It is hidden whenever server data arrives and shown again only if
     * the list has a third entry.
     */
    @BindView(R.id.share_friends_type_customer_content)
    private View mCustomerTypeContentView;

    //介绍类型
    @BindView(R.id.share_friends_type_describe_view)
    private TextView mDescribeView;

    //邀请合作伙伴
    @BindClick
    @BindView(R.id.share_friends_button)
    private View mShareFriendsButton;

    /**
     * Server type entries in the order they arrived: index 0 feeds the broker button, 1 the
     * supplier button and 2 the customer button. It stays empty until onShareResult runs.
     */
    private List<ShareTypeInfoBean> mTypeInfo = new ArrayList<>();

    /**
     * 打开当前页面
     *
     * @param context 上下文
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, ShareFriendsActivity.class));
    }

    @Override
    protected ShareFriendsPresenter createPresenter() {
        return new ShareFriendsPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_share_friedns;
    }

    @Override
    protected void initView() {
        setHeadTitle("邀请合作伙伴");
        // Starts every type button in the unselected colours, so nothing looks chosen before a
        // tap.
        resetTypeUi();
    }

    /**
     * Set only from a server entry's type value when a type button is tapped; the share button
     * refuses to share while it is empty.
     */
    private String mSelectType;
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;

    @Override
    protected void initData() {
        // Created here, before any click can reach the share button branch that calls it.
        mShareManager = ShareManager.newInstance(this);
        mPresenter.getShareInfo();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mBrokerTypeView) {//经纪人
            mDescribeView.setVisibility(View.VISIBLE);
            String msg = "经纪人是指印刷行业中介角色的人群，业内也叫业务员或炒单员。";
            // When the list has no entry at this index, the fixed text is shown and the selection
            // fields keep whatever they held. So with no server data, mSelectType stays empty and
            // the share button only shows a toast.
            if (ArrayUtil.isGetSafe(mTypeInfo, 0)) {
                ShareTypeInfoBean shareTypeInfoBean = mTypeInfo.get(0);
                msg = shareTypeInfoBean.getContent();
                mSelectType = shareTypeInfoBean.getTypeValue();
                mShareTitle = shareTypeInfoBean.getTitle();
                mShareContent = shareTypeInfoBean.getShareContent();
                mShareUrl = shareTypeInfoBean.getShareUrl();
            }

            mDescribeView.setText(msg);
            // Clears all three buttons before highlighting this one, so exactly one looks
            // selected.
            resetTypeUi();
            setSelected(mBrokerTypeView);
        } else if (v == mSupplierTypeView) {//供应商
            mDescribeView.setVisibility(View.VISIBLE);

            String msg = "供应商是指印刷行业中的供给方，可以是印刷厂、加工厂、纸行、耗材供应商等。";
            if (ArrayUtil.isGetSafe(mTypeInfo, 1)) {
                ShareTypeInfoBean shareTypeInfoBean = mTypeInfo.get(1);
                msg = shareTypeInfoBean.getContent();
                mSelectType = shareTypeInfoBean.getTypeValue();
                mShareTitle = shareTypeInfoBean.getTitle();
                mShareContent = shareTypeInfoBean.getShareContent();
                mShareUrl = shareTypeInfoBean.getShareUrl();
            }

            mDescribeView.setText(msg);
            resetTypeUi();
            setSelected(mSupplierTypeView);
        } else if (v == mCustomerTypeView) {//直客
            mDescribeView.setVisibility(View.VISIBLE);

            String msg = "直客是指印刷行业中的需求方，通常指需要做印刷的企业或采购人员。";
            if (ArrayUtil.isGetSafe(mTypeInfo, 2)) {
                ShareTypeInfoBean shareTypeInfoBean = mTypeInfo.get(2);
                msg = shareTypeInfoBean.getContent();
                mSelectType = shareTypeInfoBean.getTypeValue();

                mShareTitle = shareTypeInfoBean.getTitle();
                mShareContent = shareTypeInfoBean.getShareContent();
                mShareUrl = shareTypeInfoBean.getShareUrl();
            }

            mDescribeView.setText(msg);
            resetTypeUi();
            setSelected(mCustomerTypeView);
        } else if (v == mShareFriendsButton) {
            // Example: if a type is tapped before any server data arrives, mSelectType is still
            // null, so this branch shows the toast and returns.
            if (TextUtils.isEmpty(mSelectType)) {
                showToast("请选择合作伙伴");
                return;
            }

            mShareManager.show(mShareTitle, mShareContent, mShareUrl, null);
        }
    }

    private void resetTypeUi() {
        setUnSelect(mBrokerTypeView);
        setUnSelect(mSupplierTypeView);
        setUnSelect(mCustomerTypeView);
    }

    private void setUnSelect(TextView view) {
        view.setTextColor(ResourceUtil.getColor(R.color.white));
        view.setBackgroundResource(R.color.button);
    }

    private void setSelected(TextView view) {
        view.setTextColor(ResourceUtil.getColor(R.color.button));
        view.setBackgroundResource(R.color.white);
    }

    @Override
    public void onShareResult(ShareFriendsDataBean shareFriendsDataBean) {
        List<ShareTypeInfoBean> typeInfo = shareFriendsDataBean.getTypeInfo();
        // An empty or missing list leaves the previous entries and labels untouched.
        if (ArrayUtil.isEmpty(typeInfo)) {
            return;
        }

        // Replaces rather than appends, so a repeated result never shifts the index mapping.
        mTypeInfo.clear();
        mTypeInfo.addAll(typeInfo);

        mCustomerTypeContentView.setVisibility(View.GONE);
        mShareDescribeView.setText(shareFriendsDataBean.getShareDescribe());
        // Null entries are skipped and leave that button's label unchanged; entries beyond index 2
        // are stored in mTypeInfo but get no button. Example: a two-entry list labels the broker
        // and supplier buttons and leaves the customer block hidden.
        for (int i = 0; i < typeInfo.size(); i++) {
            ShareTypeInfoBean shareTypeInfoBean = typeInfo.get(i);
            if (shareTypeInfoBean == null) {
                continue;
            }
            if (i == 0) {
                mBrokerTypeView.setText(shareTypeInfoBean.getType());
            } else if (i == 1) {
                mSupplierTypeView.setText(shareTypeInfoBean.getType());
            } else if (i == 2) {
                mCustomerTypeContentView.setVisibility(View.VISIBLE);
                mCustomerTypeView.setText(shareTypeInfoBean.getType());
            }
        }
    }

    private ShareManager mShareManager;
}
