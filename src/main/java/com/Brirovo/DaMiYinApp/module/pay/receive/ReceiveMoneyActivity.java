/*
 * Screen for creating a payment request. The user picks a collection type from a grid, enters the
 * payer's name, phone and amount, and then either previews the request as a web page or submits it
 * through the presenter and shares the returned order. initData fills the grid with three built-in
 * types and passes them through onRequestTypeResult before asking the presenter for the server's
 * list, so a type is already selected while the request is pending. The selected type code, the
 * preview URL and the orders already submitted are kept in fields that the view callbacks update.
 * Sending requires login; preview does not.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.MoneyInputFilter;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeResultBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderInfoBean;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ShareManager;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReceiveMoneyActivity extends BaseMvpActivity<ReceiveMoneyPresenter> implements ReceiveMoneyContract.IView, ReceiveTypeAdapter.OnReceiveTypeListener {

    /**
     * Uses request code 0, so the caller's onActivityResult receives this screen's result under
     * that code.
     */
    public static void open(@NonNull Activity activity) {
        Intent intent = new Intent(activity, ReceiveMoneyActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @BindView(R.id.receive_money_type_grid_view)
    private GridView mTypeGirdView;
    @BindView(R.id.receive_money_user)
    private EditText mUserNameEditText;
    @BindView(R.id.receive_money_phone)
    private EditText mPhoneEditText;
    @BindView(R.id.receive_money_number)
    private EditText mMoneyNumEditText;
    @BindClick
    @BindView(R.id.receive_money_send_button)
    private View mSubmitButton;
    @BindClick
    @BindView(R.id.receive_money_preview_button)
    private View mPreviewButton;

    @BindView(R.id.receive_money_type_description)
    private TextView mTypeDescriptionTextView;

    /**
     * Upper bound shared by the input filter and the range check in submit.
     */
    private static final double MAX_MONEY = 99999999.99;

    private ReceiveTypeAdapter mTypeAdapter;

    private final List<ReceiveOrderInfoBean> mReceiveOrderInfoBeans = new ArrayList<>();
    private ShareManager mShareManager;
    private String mReceiveMoneyType;
    private String mPreviewUrl;

    @Override
    protected void initView() {
        setHeadTitle(R.string.receive_money_service);

        // 设置焦点
        mMoneyNumEditText.setFocusableInTouchMode(true);
        mMoneyNumEditText.setFocusable(true);
        mMoneyNumEditText.requestFocus();

        // 最大输入金额限制
        mMoneyNumEditText.setFilters(new InputFilter[]{
                new MoneyInputFilter(MAX_MONEY, R.string.receive_money_limit)
        });
        // Built once here and reused for every share in onSubmitOrderResult.
        mShareManager = ShareManager.newInstance(this)
                .setShareBoardTitle(R.string.receive_money_share_title);
    }

    @Override
    protected void initData() {
        // The adapter must exist before onRequestTypeResult runs below, since that method fills
        // it.
        mTypeAdapter = new ReceiveTypeAdapter(this);
        mTypeAdapter.setListener(this);
        mTypeGirdView.setAdapter(mTypeAdapter);

        List<ReceiveMoneyTypeBean> datas = new ArrayList<>();
        ReceiveMoneyTypeBean type1 = new ReceiveMoneyTypeBean();
        type1.setName("印刷费");
        type1.setDescription("收印刷费说明");
        type1.setType("1");
        datas.add(type1);

        ReceiveMoneyTypeBean type2 = new ReceiveMoneyTypeBean();
        type2.setName("补差价");
        type2.setDescription("补差价说明");
        type2.setType("2");
        datas.add(type2);

        ReceiveMoneyTypeBean type3 = new ReceiveMoneyTypeBean();
        type3.setName("预付款");
        type3.setDescription("收预付款说明");
        type3.setType("3");
        datas.add(type3);

        mTypeAdapter.addDatas(datas);

        // The built-in types are run through the same callback as a server reply, which selects
        // the first one, type "1", and sets its description. Until the server result arrives,
        // mPreviewUrl holds whatever this locally built bean reports.
        ReceiveMoneyTypeResultBean bean = new ReceiveMoneyTypeResultBean();
        bean.setTypes(datas);
        onRequestTypeResult(bean);

        // If the server types later reach onRequestTypeResult they replace these; an empty list
        // there leaves the built-in ones in place.
        mPresenter.getReceiveOrderType();
    }

    @Override
    protected ReceiveMoneyPresenter createPresenter() {
        return new ReceiveMoneyPresenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mSubmitButton) {
            // Only the send path checks login; when not logged in it opens the login screen and
            // submits nothing.
            if (!AppParams.IS_LOGIN) {
                LoginActivity.open(this, true);
                return;
            }
            submit(false);
        } else if (v == mPreviewButton) {
            submit(true);
        }
    }

    /**
     * Checks run in the order type, name, phone, amount; the first failure shows its message and
     * stops.
     */
    private void submit(boolean isPreview) {
        if (TextUtils.isEmpty(mReceiveMoneyType)) {
            showToast(R.string.receive_money_type_not_empty);
            return;
        }

        String username = mUserNameEditText.getText().toString();
        String phone = mPhoneEditText.getText().toString();
        String money = mMoneyNumEditText.getText().toString();

        if (TextUtils.isEmpty(username)) {
            showToast(R.string.receive_name_not_empty);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.receive_money_phone_not_empty);
            return;
        }
        if (TextUtils.isEmpty(money)) {
            showToast(R.string.receive_money_num_not_empty);
            return;
        }
        double realMoney = Double.parseDouble(money);
        // Accepts 0.01 to MAX_MONEY inclusive: "0.001" parses to 0.001 and is rejected, while
        // "99999999.99" passes.
        if (realMoney < 0.01 || realMoney > MAX_MONEY) {
            showToast(R.string.receive_money_limit);
            return;
        }

        // Preview builds the page URL locally from the typed values, with pay_status "0" and
        // is_see "1", and nothing goes to the presenter. The page title is the selected type's
        // name, or empty if the adapter has no entry for the code.
        if (isPreview) {
            HashMap<String, String> params = new HashMap<>();
            params.put("real_name", username);
            params.put("mobile_phone", phone);
            params.put("order_amount", money);
            params.put("pay_status", "0");
            params.put("is_see", "1");
            params.put("type", mReceiveMoneyType);

            String url = WebRequestUtil.appendUrlParams(mPreviewUrl, params);
            ReceiveMoneyTypeBean typeBean = mTypeAdapter.getDataByType(mReceiveMoneyType);
            WebBrowserActivity.open(this, url, typeBean != null ? typeBean.getName() : "", 1);

        } else {
            // isPreview is always false on this branch.
            mPresenter.submitOrder(mReceiveMoneyType, username, phone, money, isPreview);
        }
    }

    @Override
    public void onTypeClick(ReceiveMoneyTypeBean item) {
        // A null item is ignored; otherwise both the description text and the stored type code
        // follow the click.
        if (item == null) {
            return;
        }
        mTypeDescriptionTextView.setText(item.getDescription());
        mReceiveMoneyType = item.getType();
    }

    @Override
    public void onRequestTypeResult(ReceiveMoneyTypeResultBean bean) {
        // Set before the types check, so a result with no types still updates the preview URL and
        // the prefilled fields.
        mPreviewUrl = bean.getPreviewUrl();
        String realName = bean.getRealName();
        // Prefills only non-empty values so typed text is not cleared, and puts the cursor at the
        // end.
        if (!TextUtils.isEmpty(realName)) {
            mUserNameEditText.setText(realName);
            mUserNameEditText.setSelection(realName.length());
        }
        String mobilePhone = bean.getMobilePhone();
        if (!TextUtils.isEmpty(mobilePhone)) {
            mPhoneEditText.setText(mobilePhone);
            mPhoneEditText.setSelection(mobilePhone.length());
        }
        List<ReceiveMoneyTypeBean> datas = bean.getTypes();
        if (ArrayUtil.isEmpty(datas)) {
            return;
        }
        // The first entry becomes the selection, updating the description and mReceiveMoneyType.
        mTypeAdapter.initDatas(datas);
        onTypeClick(datas.get(0));
    }

    @Override
    public void onSubmitOrderResult(ReceiveOrderInfoBean bean) {
        if (bean == null) {
            return;
        }
        // A fresh result is stamped with the form's current values and the type, marked as cached
        // and kept in the list. A bean already marked as cached is not added again, but it is
        // still shared.
        if (!bean.isCacheData()) {
            bean.setUserName(mUserNameEditText.getText().toString());
            bean.setPhone(mPhoneEditText.getText().toString());
            bean.setMoney(mMoneyNumEditText.getText().toString());
            bean.setType(mReceiveMoneyType);
            bean.setCacheData(true);

            mReceiveOrderInfoBeans.add(bean);
        }

        // A false return from show means the share data was refused, and the user is told so.
        if (!mShareManager.show(bean.getShareTitle(), bean.getShareContent(), bean.getUrl(), bean.getShareImage())) {
            showToast(R.string.share_params_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The kept orders are released along with the screen.
        mReceiveOrderInfoBeans.clear();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_receive_money;
    }
}
