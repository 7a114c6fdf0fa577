/*
 * Shows one supplier's voucher images and sample images as two grids, each with a colored status
 * line and an optional notice block. The constructor inflates the layout and wires each grid to
 * its own VoucherAdapter, so the setters can be called in any order afterwards. Calling code
 * pushes text, statuses and image lists in through the setters, and one IImageSelectListener is
 * shared by both grids.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.order.voucher.IImageSelectListener;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.MyGridView;

import java.util.ArrayList;

public class VoucherItemView extends FrameLayout {

    private TextView mSuplierNameView;
    private TextView mVoucherStatusView;
    private MyGridView mVoucherGridView;
    private TextView mSampleStatusView;
    private MyGridView mSampleGridView;

    /**
     * Separate adapters keep voucher and sample lists apart; both are built with false as the
     * second argument.
     */
    private VoucherAdapter mVoucherAdapter;
    private VoucherAdapter mSampleAdapter;
    private View mSampleTitleView;
    private View mSampleNoticeContentView;
    private TextView mSampleNoticeTextView;
    private View mVoucherNoticeContentView;
    private TextView mVoucherNoticeTextView;

    public VoucherItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VoucherItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this FrameLayout itself, so every findViewById below searches the inflated
        // layout and must follow this call.
        inflate(getContext(), R.layout.order_detail_voucher_layout, this);

        mSuplierNameView = findViewById(R.id.activity_voucher_image_supplier_view);

        mVoucherStatusView = findViewById(R.id.activity_voucher_image_status_view);
        mVoucherGridView = findViewById(R.id.activity_voucher_image_grid_view);

        mSampleStatusView = findViewById(R.id.activity_sample_image_status_view);
        mSampleGridView = findViewById(R.id.activity_voucher_sample_image_grid_view);
        mSampleTitleView = findViewById(R.id.activity_sample_image_title_view);


        mVoucherNoticeContentView = findViewById(R.id.activity_voucher_image_notice_content_view);
        mVoucherNoticeTextView = findViewById(R.id.activity_voucher_image_notice_text);
        mSampleNoticeContentView = findViewById(R.id.activity_voucher_sample_notice_content_view);
        mSampleNoticeTextView = findViewById(R.id.activity_voucher_sample_notice_text);

        mVoucherAdapter = new VoucherAdapter(getContext(), false);
        mSampleAdapter = new VoucherAdapter(getContext(), false);

        mVoucherGridView.setAdapter(mVoucherAdapter);
        mSampleGridView.setAdapter(mSampleAdapter);
    }

    public void setListener(IImageSelectListener listener) {
        // The same listener goes to both adapters, so a tap in either grid reaches one handler.
        mSampleAdapter.setListener(listener);
        mVoucherAdapter.setListener(listener);
    }

    public void setSuplierName(String name) {
        // Null and empty names both hide the supplier line rather than showing blank text.
        if (TextUtils.isEmpty(name)) {
            mSuplierNameView.setVisibility(GONE);
        } else {
            mSuplierNameView.setVisibility(VISIBLE);
            mSuplierNameView.setText(name);
        }
    }

    public void hideSampleView() {
        // Hides only the sample title and notice block; the sample status view and grid keep their
        // current visibility.
        mSampleTitleView.setVisibility(GONE);
        mSampleNoticeContentView.setVisibility(GONE);
    }

    public void setVoucherStatus(String voucherStatus, String statusDesc) {
        // Statuses 1 to 4 each set a text color, with 2 and 3 sharing one; any other value, null
        // included, keeps the color the view already had, while the description is set in every
        // case.
        if ("1".equals(voucherStatus)) {
            mVoucherStatusView.setTextColor(Color.parseColor("#FFAE00"));
        } else if ("2".equals(voucherStatus)) {
            mVoucherStatusView.setTextColor(Color.parseColor("#CC3132"));
        } else if ("3".equals(voucherStatus)) {
            mVoucherStatusView.setTextColor(Color.parseColor("#CC3132"));
        } else if ("4".equals(voucherStatus)) {
            mVoucherStatusView.setTextColor(Color.parseColor("#56D176"));
        }
        mVoucherStatusView.setText(statusDesc);
    }

    public void setSampleStatus(String sampleStatus, String statusDesc) {
        // Same mapping as setVoucherStatus, applied to the sample status line.
        if ("1".equals(sampleStatus)) {
            mSampleStatusView.setTextColor(Color.parseColor("#FFAE00"));
        } else if ("2".equals(sampleStatus)) {
            mSampleStatusView.setTextColor(Color.parseColor("#CC3132"));
        } else if ("3".equals(sampleStatus)) {
            mSampleStatusView.setTextColor(Color.parseColor("#CC3132"));
        } else if ("4".equals(sampleStatus)) {
            mSampleStatusView.setTextColor(Color.parseColor("#56D176"));
        }
        mSampleStatusView.setText(statusDesc);
    }

    public void setVoucherImages(ArrayList<String> voucherImages) {
        // Passes the list straight to the adapter with no empty check, unlike setSampleImages.
        mVoucherAdapter.initDatas(voucherImages);
    }

    public void setSampleImages(ArrayList<String> sampImages) {
        // An empty list hides the sample title and notice without calling the adapter, so the
        // sample adapter's data is left unchanged.
        if (ArrayUtil.isEmpty(sampImages)) {
            hideSampleView();
        } else {
            mSampleAdapter.initDatas(sampImages);
        }
    }

    public void setVoucherNotice(String voucherNotice) {
        // Null or empty text hides the whole notice block; otherwise the block is shown again,
        // undoing an earlier hide.
        if (TextUtils.isEmpty(voucherNotice)) {
            mVoucherNoticeContentView.setVisibility(GONE);
        } else {
            mVoucherNoticeContentView.setVisibility(VISIBLE);
            mVoucherNoticeTextView.setText(voucherNotice);
        }
    }

    public void setSampleNotice(String sampleNotice) {
        // If this runs after setSampleImages with an empty list, a non-empty notice makes the
        // notice block visible again while the sample title stays hidden.
        if (TextUtils.isEmpty(sampleNotice)) {
            mSampleNoticeContentView.setVisibility(GONE);
        } else {
            mSampleNoticeContentView.setVisibility(VISIBLE);
            mSampleNoticeTextView.setText(sampleNotice);
        }
    }
}
