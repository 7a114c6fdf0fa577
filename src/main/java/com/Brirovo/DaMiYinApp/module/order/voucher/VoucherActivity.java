/*
 * Lets the user upload delivery-note images and shipment-sample images for one supplier of an
 * order, then submit them. open() passes a button label and the order, and initIntentData keeps
 * only suppliers whose certificates are not fully approved. initView then builds two
 * VoucherAdapter grids with the order's image limits and fills them from the chosen supplier's
 * certificate, so it relies on fields set by initIntentData. Submit stays enabled only while the
 * delivery grid has uploaded images, and the presenter's result in onRequestFinish either marks
 * the order sent or refreshes the order list and closes.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.CertificateDataInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.SupplierInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.bean.VoucherDataInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.OssFileUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.MyGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传发货样
 */
public class VoucherActivity extends BaseMvpActivity<VoucherPresenter> implements VoucherConstract.IView {
    /**
     * Intent keys shared by open() and initIntentData; both must use the same strings.
     */
    private static final String BUTTON_NAME_KEY = "button_name_key";
    private static final String ORDER_INFO_KEY = "order_info_key";

    @BindView(R.id.activity_voucher_image_grid_view)
    private MyGridView mVoucherGridView;
    @BindView(R.id.activity_voucher_sample_image_grid_view)
    private MyGridView mSampleGridView;
    @BindView(R.id.activity_voucher_submit_button)
    @BindClick
    private Button mSubmitButton;

    @BindView(R.id.activity_voucher_select_supplier_content_view)
    @BindClick
    private View mSelectSupplierContentView;
    @BindView(R.id.activity_voucher_select_supplier_name_view)
    private TextView mSelectSupplierView;

    @BindView(R.id.upload_voucher_notice)
    private TextView mVoucherNoticeView;
    /**
     * This view and mSampleTitleView are bound to the same ID, so hiding the sample title also
     * hides this limit notice.
     */
    @BindView(R.id.activity_voucher_select_notice_2)
    private TextView mSampleNoticeView;

    @BindView(R.id.activity_voucher_select_notice_1)
    private View mVoucherTitleView;
    @BindView(R.id.activity_voucher_select_notice_2)
    private View mSampleTitleView;

    /**
     * Order read from the intent; every later step reads suppliers, limits and IDs from it.
     */
    private OrderInfoBean mOrderInfoBean;

    private OptionPicker mSupplierPicker;

    /**
     * The adapter that launched the latest image picker, set in selectImage and compared by
     * identity in onSelectImageResult to route the picked paths.
     */
    private Object mClickImageSelectView;

    private VoucherAdapter mVoucherAdapter, mSampleAdapter;

    /**
     * mSupplierNames and mSupplierIds are parallel lists filled in the same loop, so a picker
     * index selects the matching ID.
     */
    private ArrayList<String> mSupplierNames = new ArrayList<>();
    private ArrayList<String> mSupplierIds = new ArrayList<>();
    /**
     * Current supplier; it starts as the first supplier whose certificate is not fully approved
     * and changes when the picker selects another.
     */
    private String mSupplierId;
    private String mSupplierName;

    private String mButtonName;

    /**
     * True only when the button label equals the send-goods string; a successful submit then calls
     * markSend instead of closing.
     */
    private boolean isFocusUpdateVoucher;

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_voucher_layout;
    }

    public static void open(@NonNull Activity activity, @NonNull String buttonName, @NonNull OrderInfoBean orderInfoBean) {
        Intent intent = new Intent(activity, VoucherActivity.class);
        intent.putExtra(BUTTON_NAME_KEY, buttonName);
        // The cast requires OrderInfoBean to implement Parcelable; otherwise it throws
        // ClassCastException before the activity starts.
        intent.putExtra(ORDER_INFO_KEY, (Parcelable) orderInfoBean);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void initIntentData(Bundle arg0) {
        super.initIntentData(arg0);
        mOrderInfoBean = getIntent().getParcelableExtra(ORDER_INFO_KEY);

        ArrayList<SupplierInfoBean> supplierInfoBeans = mOrderInfoBean.getSupplier();
        if (!ArrayUtil.isEmpty(supplierInfoBeans)) {
            for (SupplierInfoBean supplierInfoBean : supplierInfoBeans) {
                // Only suppliers that are not fully approved can be selected. Example: with A
                // approved and B and C pending, the lists hold B and C and B becomes the default.
                if (!isVoucherStatusPass(supplierInfoBean)) {
                    if (TextUtils.isEmpty(mSupplierId)) {
                        mSupplierId = supplierInfoBean.getSupplierId();
                        mSupplierName = supplierInfoBean.getSupplierName();
                    }
                    mSupplierNames.add(supplierInfoBean.getSupplierName());
                    mSupplierIds.add(supplierInfoBean.getSupplierId());
                }
            }
        }

        mButtonName = getIntent().getStringExtra(BUTTON_NAME_KEY);

        isFocusUpdateVoucher = ResourceUtil.getString(R.string.supplier_upload_voucher_send_goods).equals(mButtonName);
    }

    /**
     * Passes only when both the delivery and the sample record exist and each reports pass; a
     * missing supplier, certificate or record counts as not passed.
     */
    private boolean isVoucherStatusPass(SupplierInfoBean supplierInfoBean) {
        if (supplierInfoBean == null) {
            return false;
        }
        CertificateDataInfoBean certificateDataInfoBean = supplierInfoBean.getCertificate();
        if (certificateDataInfoBean == null) {
            return false;
        }
        VoucherDataInfoBean deliveryOrder = certificateDataInfoBean.getDeliveryOrder();
        VoucherDataInfoBean sampleOrder = certificateDataInfoBean.getSampleOrder();
        return deliveryOrder != null && sampleOrder != null && deliveryOrder.isStatusPass() && sampleOrder.isStatusPass();
    }

    @Override
    protected void initView() {
        mVoucherAdapter = new VoucherAdapter(this, true);
        mVoucherAdapter.setListener(this);
        // Each grid's maximum image count and its notice text come from the order's own limits.
        mVoucherAdapter.setMaxImageCount(mOrderInfoBean.getVoucherImageLimitNum());
        mVoucherNoticeView.setText(String.format(getString(R.string.upload_voucher_notice), mOrderInfoBean.getVoucherImageLimitNum()));

        mSampleAdapter = new VoucherAdapter(this, true);
        mSampleAdapter.setListener(this);
        mSampleAdapter.setMaxImageCount(mOrderInfoBean.getSampleImageLimitNum());
        mSampleNoticeView.setText(String.format(getString(R.string.select_sample_image_notice), mOrderInfoBean.getSampleImageLimitNum()));

        mVoucherGridView.setAdapter(mVoucherAdapter);
        mSampleGridView.setAdapter(mSampleAdapter);

        setHeadTitle(R.string.upload_voucher);
        mSubmitButton.setText(mButtonName);
        mSelectSupplierView.setText(mSupplierName);
        ArrayList<SupplierInfoBean> supplierInfoBeans = mOrderInfoBean.getSupplier();
        if (!ArrayUtil.isEmpty(supplierInfoBeans)) {
            // When no supplier is selectable, mSupplierId stays empty and the first supplier's
            // images are shown, with a blank supplier name.
            SupplierInfoBean defaultSupplier = supplierInfoBeans.get(0);
            for (SupplierInfoBean supplierInfoBean : supplierInfoBeans) {
                if (!TextUtils.isEmpty(mSupplierId) && TextUtils.equals(mSupplierId, supplierInfoBean.getSupplierId())) {
                    defaultSupplier = supplierInfoBean;
                    break;
                }
            }
            initDefaultImageData(defaultSupplier);
        }
        // Suppliers never see the supplier row, and quality brokers see it only when at least two
        // suppliers can be picked.
        if ((UserSharedPref.getInstance().isQualityBroker() && mSupplierNames.size() < 2) || UserSharedPref.getInstance().isSupplier()) {
            mSelectSupplierContentView.setVisibility(View.GONE);
        }
    }

    private void initDefaultImageData(SupplierInfoBean supplierInfoBean) {
        if (supplierInfoBean == null) {
            return;
        }
        CertificateDataInfoBean certificateDataInfoBean = supplierInfoBean.getCertificate();
        // With no certificate, both grids and titles are shown empty so both can be uploaded.
        if (certificateDataInfoBean == null) {
            mVoucherGridView.setVisibility(View.VISIBLE);
            mVoucherTitleView.setVisibility(View.VISIBLE);
            mSampleGridView.setVisibility(View.VISIBLE);
            mSampleTitleView.setVisibility(View.VISIBLE);
            checkSubmitButton();
            return;
        }
        VoucherDataInfoBean deliveryOrder = certificateDataInfoBean.getDeliveryOrder();
        // 发货单
        if (deliveryOrder != null) {
            // Existing URLs become both the grid contents and the adapter's default uploaded
            // images, paired with their origin URLs.
            mVoucherAdapter.initDatas(deliveryOrder.getImageUrlList());
            mVoucherAdapter.initDefaultSuccessImage(deliveryOrder.getImageUrlList(), deliveryOrder.getOriginImageUrlList());
            mVoucherAdapter.setStatusPass(deliveryOrder.isStatusPass());
            // An approved section is hidden, and the adapter is marked passed so submit sends null
            // for it.
            if (deliveryOrder.isStatusPass()) {
                mVoucherGridView.setVisibility(View.GONE);
                mVoucherTitleView.setVisibility(View.GONE);
            } else {
                mVoucherGridView.setVisibility(View.VISIBLE);
                mVoucherTitleView.setVisibility(View.VISIBLE);
            }
        } else {
            mVoucherGridView.setVisibility(View.VISIBLE);
            mVoucherTitleView.setVisibility(View.VISIBLE);
        }

        VoucherDataInfoBean sampleOrder = certificateDataInfoBean.getSampleOrder();
        // 发货样
        if (sampleOrder != null) {
            mSampleAdapter.initDatas(sampleOrder.getImageUrlList());
            mSampleAdapter.initDefaultSuccessImage(sampleOrder.getImageUrlList(), sampleOrder.getOriginImageUrlList());
            mSampleAdapter.setStatusPass(sampleOrder.isStatusPass());
            if (sampleOrder.isStatusPass()) {
                mSampleGridView.setVisibility(View.GONE);
                mSampleTitleView.setVisibility(View.GONE);
            } else {
                mSampleGridView.setVisibility(View.VISIBLE);
                mSampleTitleView.setVisibility(View.VISIBLE);
            }
        } else {
            mSampleGridView.setVisibility(View.VISIBLE);
            mSampleTitleView.setVisibility(View.VISIBLE);
        }

        checkSubmitButton();
    }

    @Override
    protected void onSelectImageResult(ArrayList<String> imagePathList) {
        super.onSelectImageResult(imagePathList);
        // Picked images go only to the adapter that opened the picker; if neither matches, only
        // the submit state is rechecked.
        if (mClickImageSelectView == mVoucherAdapter) {
            mVoucherAdapter.checkNeedDeleteImage(imagePathList);
        } else if (mClickImageSelectView == mSampleAdapter) {
            mSampleAdapter.checkNeedDeleteImage(imagePathList);
        }
        checkSubmitButton();
    }

    private void checkSubmitButton() {
        // Only delivery-note images decide the button; sample images can be empty.
        if (ArrayUtil.isEmpty(mVoucherAdapter.getSuccessImageNames())) {
            mSubmitButton.setEnabled(false);
        } else {
            mSubmitButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_voucher_submit_button:
                // Submitting while a file upload is still running would send an incomplete name
                // list, so it shows a toast and returns.
                if (OssFileUtil.getInstance().hasRunningTask()) {
                    showToast(R.string.image_uploading);
                    return;
                }
                // Approved sections send null, so only the parts still pending are resubmitted
                // with the supplier and order IDs.
                mPresenter.submitVoucher(mVoucherAdapter.isStatusPass() ? null : mVoucherAdapter.getSuccessImageNames(),
                        mSampleAdapter.isStatusPass() ? null : mSampleAdapter.getSuccessImageNames(),
                        mSupplierId, mOrderInfoBean.getOrderId());
                break;
            case R.id.activity_voucher_select_supplier_content_view:
                showSelectSupplierView();
                break;
        }
    }

    private void markSend() {
        if (mOrderInfoBean == null) {
            return;
        }
        String orderSn = mOrderInfoBean.getOrderSn();
        mPresenter.markSend(orderSn);
    }

    private void showSelectSupplierView() {
        // With fewer than two selectable suppliers there is nothing to choose, so no picker opens.
        if (mSupplierNames.size() < 2) {
            return;
        }

        // Built once from mSupplierNames, which is not changed after initIntentData, so the cached
        // picker stays valid.
        if (mSupplierPicker == null) {
            mSupplierPicker = new OptionPicker(this, mSupplierNames.toArray(new String[mSupplierNames.size()]));
            mSupplierPicker.setHalfScreen(true);
            mSupplierPicker.setCanceledOnTouchOutside(false);
            mSupplierPicker.setDividerRatio(0.0F);
            mSupplierPicker.setShadowColor(0xFF888888, 40);
            mSupplierPicker.setSelectedIndex(0);
            mSupplierPicker.setCycleDisable(true);
            mSupplierPicker.setTextSize(18);
            mSupplierPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    // Picking the current supplier does nothing; another supplier clears both
                    // grids and reloads them from that supplier's certificate.
                    if (mSupplierIds.get(index).equals(mSupplierId)) {
                        return;
                    }
                    mSelectSupplierView.setText(item);
                    mSupplierId = mSupplierIds.get(index);

                    mVoucherAdapter.clear();
                    mSampleAdapter.clear();

                    for (SupplierInfoBean supplierInfoBean : mOrderInfoBean.getSupplier()) {
                        if (mSupplierId.equals(supplierInfoBean.getSupplierId())) {
                            initDefaultImageData(supplierInfoBean);
                            break;
                        }
                    }
                }
            });
        }
        mSupplierPicker.show();
    }

    @Override
    protected VoucherPresenter createPresenter() {
        return new VoucherPresenter();
    }

    @Override
    public void onUploadSuccess(String imagePath, String url, Object selectView) {
        super.onUploadSuccess(imagePath, url, selectView);
        // Each finished upload or deletion can change the delivery image list, so the submit state
        // is rechecked.
        checkSubmitButton();
    }

    @Override
    public void deleteImage(int position, Object selectView) {
        super.deleteImage(position, selectView);
        checkSubmitButton();
    }

    @Override
    public void selectImage(int maxImageCount, ArrayList<String> selectImages, Object selectView) {
        super.selectImage(maxImageCount, selectImages, selectView);
        // Stored so onSelectImageResult knows which grid the result belongs to.
        mClickImageSelectView = selectView;
    }

    @Override
    public void onRequestFinish(int requestCode, boolean isSuccess) {
        super.onRequestFinish(requestCode, isSuccess);
        switch (requestCode) {
            // On request code 0 success, send-goods mode calls markSend; any other mode posts the
            // refresh event and closes.
            case 0:
                if (isFocusUpdateVoucher) {
                    if (isSuccess) {
                        markSend();
                    }
                } else {
                    if (isSuccess) {
                        EventBus.getDefault().post(new RefreshOrderListEvent());
                        finish();
                    }
                }
                break;
            case 6:
                // On request code 6 success, the order list is refreshed and the screen closes.
                if (isSuccess) {
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                    finish();
                }
                break;

        }
    }
}
