/*
 * Shows one custom-price order item for editing and hands the edited bean back to the caller. open
 * starts the screen for a result and stores the bean under "custom_price_order_data".
 * initIntentData reads it back, and initData copies its fields into the views. The toolbar finish
 * button validates the inputs, writes them into that same bean and returns it under the same key.
 * The spec detail is only displayed, while the abbreviated spec is editable and is the only spec
 * field written back.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.detailEdit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.DecimalDigitsInputFilter;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonEditTextView;

/**
 * 修改商品信息
 */

public class ShareDetailEditActivity extends BaseActivity {

    @BindView(R.id.share_detail_edit_goods_params_detail)
    private TextView mGoodsParamsView;// 商品规格参数信息

    @BindView(R.id.share_detail_edit_goods_params_edit)
    private CommonEditTextView mGoodsParamsEditView; // 商品规格缩略信息

    @BindView(R.id.share_detail_edit_is_tax) // 是否含税
    private Switch mContainTaxView;

    @BindView(R.id.share_detail_edit_is_postage) // 是否含邮
    private Switch mContainPostageView;

    @BindView(R.id.share_detail_edit_number) // 商品数量
    private EditText mNumberView;

    @BindView(R.id.share_detail_edit_remark) // 商品备注
    private EditText mRemarkView;

    /**
     * Bean taken from the intent. It fills the views in initData and is changed in place on
     * finish, so the returned extra keeps every field it arrived with, plus the edited ones.
     */
    private CustomPriceOrderDataBean mOrderDataBean;

    public static void open(BaseActivity activity, CustomPriceOrderDataBean orderDataBean) {
        Intent intent = new Intent(activity, ShareDetailEditActivity.class);
        // The cast makes putExtra store the bean as a Parcelable. The key must match the one read
        // in initIntentData and the one written on finish.
        intent.putExtra("custom_price_order_data", (Parcelable) orderDataBean);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        mOrderDataBean = bundle.getParcelable("custom_price_order_data");
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.goods_detail_title);
        setRightToolbarButtonText(R.string.finish);
        // 数量输入框最多保留两位小数
        mNumberView.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
    }

    @Override
    protected void initData() {
        // Without a bean every field starts empty.
        if(mOrderDataBean != null) {
            mGoodsParamsView.setText(mOrderDataBean.getGoodsAttr());
            mGoodsParamsEditView.setText(mOrderDataBean.getGoodsAttrThumbFormat());
            mNumberView.setText(mOrderDataBean.getGoodsNumber());
            mContainTaxView.setChecked(mOrderDataBean.isContainTax());
            mContainPostageView.setChecked(mOrderDataBean.isContainPostage());
            mRemarkView.setText(mOrderDataBean.getRemark());
        }
    }

    @Override
    protected void onRightToolbarButtonClick() {
        super.onRightToolbarButtonClick();
        String goodsParams = mGoodsParamsEditView.getText().toString(); // 商品规格缩略信息
        String number = mNumberView.getText().toString(); // 商品数量
        boolean isContainTax = mContainTaxView.isChecked(); // 是否含税
        boolean isContainPostage = mContainPostageView.isChecked(); // 是否含邮
        String remark = mRemarkView.getText().toString(); // 商品备注

        // 检测数据合法性
        if(TextUtils.isEmpty(goodsParams))  {
            showToast("商品信息不能为空");
            return;
        }

        if(TextUtils.isEmpty(number)) {
            showToast("数量不能为空");
            return;
        }

        // The checks run in order and stop at the first failure with a toast. A number such as "0"
        // or "0.00" converts to zero and is refused here.
        if(ConvertUtil.convertToFloat(number, 0.0f) <= 0.0f) {
            showToast("数量必须大于0");
            return;
        }

        // The bean is changed only after every check has passed, so a rejected attempt leaves it
        // untouched.
        mOrderDataBean.setGoodsAttrThumb(goodsParams);
        mOrderDataBean.setGoodsNumber(number);
        // The two switches are stored as the strings "1" and "0", not as booleans.
        mOrderDataBean.setIsContainTax(isContainTax ? "1" : "0");
        mOrderDataBean.setIsContainPostage(isContainPostage ? "1" : "0");
        mOrderDataBean.setRemark(remark);
        Intent intent = new Intent();
        intent.putExtra("custom_price_order_data", (Parcelable) mOrderDataBean);
        finishWithDataFlag(intent);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.share_detail_edit_activity;
    }
}
