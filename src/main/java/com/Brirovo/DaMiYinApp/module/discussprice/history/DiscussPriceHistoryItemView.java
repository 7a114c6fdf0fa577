/*
 * Draws one chat-style bubble of a price discussion. It has an inflated content block with price,
 * remarks and delivery date, a round head badge with a short label, an optional centred time line
 * at the top, and a small triangle pointing from the content toward the badge side. update derives
 * the side, colours, labels and text measurements; each setter that changes them calls update
 * before requestLayout. onDraw only combines those cached values with the current width. Left
 * bubbles use the fixed left triangle path, and right bubbles mirror it against the width.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.UIUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class DiscussPriceHistoryItemView extends FrameLayout {

    private String mHeadMe;
    private String mHeadSupplier;
    private String mHeadBroker;

    /**
     * 左边是对方；右边是我方
     */
    private boolean isLeftRecord = true;

    /**
     * Pixel sizes from dimension resources; the wider mPaddingLeft always sits on the badge side,
     * so for a right bubble it becomes the right padding.
     */
    private int mTriangleWidth;
    private int mTriangleHeight;
    private int mPaddingLeft;
    private int mPaddingRight;
    private View mContentView;
    private TextView mHopePriceView;
    private TextView mRemarksView;
    private TextView mRemarksTitleView;
    private TextView mHopePriceCopyView;
    private TextView mDeliveryDateView;
    /**
     * Built once in initView because it depends only on paddings; mRightTrianglePath depends on
     * the width and is rebuilt in onDraw.
     */
    private Path mLeftTrianglePath;
    private Paint mTrianglePaint;
    private Path mRightTrianglePath;
    private int mPaddingTop;
    private int mHeadSize;
    private int mHeadPadding;
    private Paint mHeadPaint;
    private Paint mHeadTextPaint;
    /**
     * Label drawn inside the head circle; update caches its measured width and font height for
     * centring.
     */
    private String mHeadShowText;
    private float mHeadTextWidth;
    private float mHeadTextHeight;
    private int mHeadTextSize;
    private String mDateTime;
    private float mDateTimeStringWidth;
    private int mDateTimeStringHeight;
    private Paint mDateTimePaint;
    /**
     * Chooses the remark and price titles in update; it is separate from the local user-type check
     * in update that picks the head label.
     */
    private boolean isBroker;
    private String mHeadCustomer;
    /**
     * Only read by update, to give a left bubble the customer head label.
     */
    private boolean isCustomPrice;//定做权限

    public DiscussPriceHistoryItemView(Context context) {
        super(context);
        initView();
    }

    public DiscussPriceHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setIsCustomPrice(boolean isCustomPrice){
        this.isCustomPrice=isCustomPrice;
    }

    private void initView() {
        inflate(getContext(), R.layout.discuss_price_history_item_view, this);
        mContentView = findViewById(R.id.discuss_price_history_item_content);
        mHopePriceView = (TextView) findViewById(R.id.discuss_price_history_item_hope_price_value);
        mRemarksView = (TextView) findViewById(R.id.discuss_price_history_item_remarks_value);
        mRemarksTitleView = (TextView) findViewById(R.id.discuss_price_history_item_remarks);
        mHopePriceCopyView = (TextView) findViewById(R.id.discuss_price_history_item_hope_price);

        mDeliveryDateView=(TextView) findViewById(R.id.discuss_delivery_date_parameter);
        mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrianglePaint.setStyle(Paint.Style.FILL);

        mHeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeadPaint.setStyle(Paint.Style.FILL);
        mHeadTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        mDateTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDateTimePaint.setColor(Color.parseColor("#999999"));

        mTriangleWidth = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_triangle_width);
        mTriangleHeight = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_triangle_height);
        mPaddingLeft = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_padding_left);
        mPaddingRight = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_padding_right);
        mHeadSize = getResources().getDimensionPixelOffset(R.dimen.discuss_price_record_item_head_size);
        mHeadPadding = getResources().getDimensionPixelOffset(R.dimen.discuss_price_record_item_head_padding);
        mHeadMe = getResources().getString(R.string.head_me);
        mHeadSupplier = getResources().getString(R.string.head_supplier);
        mHeadBroker = getResources().getString(R.string.head_broker);
        mHeadCustomer = UIUtils.getString(R.string.head_customer);
        mHeadTextSize = getResources().getDimensionPixelSize(R.dimen.discuss_price_record_item_head_text_size);
        mPaddingTop = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_padding_top);
        mLeftTrianglePath = new Path();
        // The apex lies mTriangleWidth into the left padding at half the triangle height, and the
        // base runs down the content's left edge from mPaddingTop. With paddingLeft 60, width 20,
        // height 30 and top 10, the points are (40,25), (60,10) and (60,40).
        mLeftTrianglePath.moveTo((mPaddingLeft - mTriangleWidth), mPaddingTop + mTriangleHeight / 2f);
        mLeftTrianglePath.lineTo(mPaddingLeft, mPaddingTop);
        mLeftTrianglePath.lineTo(mPaddingLeft, mPaddingTop + mTriangleHeight);
        mLeftTrianglePath.close();

        mRightTrianglePath = new Path();
        // FrameLayout skips onDraw by default; this turns drawing on for the badge, the time and
        // the triangle.
        setWillNotDraw(false);
        // Runs with the default left side, so the paints and label are valid before any setter is
        // called.
        update();
    }

    private void update() {
        // The badge side gets mPaddingLeft and the other side mPaddingRight.
        setPadding(isLeftRecord ? mPaddingLeft : mPaddingRight, 0, isLeftRecord ? mPaddingRight : mPaddingLeft, 0);
        int triangleColor = isLeftRecord ? Color.parseColor("#e6e7e7") : Color.WHITE;
        mTrianglePaint.setColor(triangleColor);
        boolean isBroker = "5".equals(UserSharedPref.getInstance().getUserType());
        // Right bubbles always get mHeadMe. Left ones get the customer label in custom mode;
        // otherwise they get the supplier label for user type "5" and the broker label for any
        // other type.
        mHeadShowText = isLeftRecord ? (isCustomPrice?mHeadCustomer: (isBroker ? mHeadSupplier : mHeadBroker)) : mHeadMe;
        mHeadPaint.setColor(isLeftRecord ? Color.parseColor("#3D454B") : Color.WHITE);
        mHeadTextPaint.setColor(Color.parseColor(isLeftRecord ? "#DDDEDF" : "#3D454B"));
        mHeadTextPaint.setTextSize(mHeadTextSize);
        mHeadTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mHeadTextWidth = mHeadTextPaint.measureText(mHeadShowText);
        Paint.FontMetrics fontMetrics = mHeadTextPaint.getFontMetrics();
        // Ascent is negative, so descent minus ascent gives the full font height, rounded up.
        mHeadTextHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // The time is measured only when it is present; with no time the old measurements stay,
        // but onDraw skips drawing it.
        if (!TextUtils.isEmpty(mDateTime)) {
            mDateTimePaint.setTextSize(mHeadTextSize);

            mDateTimeStringWidth = mDateTimePaint.measureText(mDateTime);
            Paint.FontMetrics fontMetrics1 = mDateTimePaint.getFontMetrics();
            mDateTimeStringHeight = (int) Math.ceil(fontMetrics1.descent - fontMetrics1.ascent);
        }
        // The content background uses the triangle colour, so the triangle reads as part of the
        // same bubble.
        mContentView.setBackgroundColor(triangleColor);
        int titleRes = this.isBroker ? R.string.discuss_price_history_item_remarks : R.string.discuss_price_history_item_remarks_re;
        mRemarksTitleView.setText(titleRes);
        int titleRes1 = this.isBroker ? R.string.discuss_price_history_item_hope_price : R.string.discuss_price_history_item_title_bj;
        mHopePriceCopyView.setText(titleRes1);

    }

    public void setIsBroker(boolean isBroker) {
        this.isBroker = isBroker;
        update();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isLeftRecord) {
            mRightTrianglePath.reset();
            // Mirror of the left path measured from the right edge, rebuilt here because the width
            // is known only after layout. With width 1000 and the numbers above, the points are
            // (940,10), (960,25) and (940,40).
            mRightTrianglePath.moveTo(getWidth() - mPaddingLeft, mPaddingTop);
            mRightTrianglePath.lineTo(getWidth() - (mPaddingLeft - mTriangleWidth), mPaddingTop + mTriangleHeight / 2f);
            mRightTrianglePath.lineTo(getWidth() - mPaddingLeft, mPaddingTop + mTriangleHeight);
            mRightTrianglePath.close();
        }
        // The circle centre is one radius in from mHeadPadding on the badge side and one radius
        // below mPaddingTop, so the circle's top touches mPaddingTop.
        float headX = isLeftRecord ? mHeadSize + mHeadPadding : getWidth() - mHeadSize - mHeadPadding;
        float headY = mHeadSize + mPaddingTop;
        //绘制头像
        canvas.drawCircle(headX, headY, mHeadSize, mHeadPaint);
        // The x value is the circle's near edge plus one radius minus half the text width, which
        // centres the label on headX on either side.
        canvas.drawText(mHeadShowText, ((isLeftRecord ? mHeadPadding : getWidth() - mHeadPadding - mHeadSize * 2) + mHeadSize - mHeadTextWidth / 2f), mPaddingTop + mHeadSize + mHeadTextHeight / 2f - 7, mHeadTextPaint);
        if (!TextUtils.isEmpty(mDateTime)) {
            // Centred horizontally, with the font height as the baseline, so the line sits at the
            // top of the view.
            canvas.drawText(mDateTime, (getWidth() - mDateTimeStringWidth) / 2f, mDateTimeStringHeight, mDateTimePaint);
        }
        canvas.drawPath(isLeftRecord ? mLeftTrianglePath : mRightTrianglePath, mTrianglePaint);
    }

    public void setTime(String dateTime) {
        this.mDateTime = dateTime;
        update();
        requestLayout();

    }

    /**
     * Fills the template chosen by isPage with the price and renders it in a single colour through
     * Html.fromHtml.
     */
    public void setHopePrice(String hopePrice, boolean isPage) {
        String paymentTemplate = String.format(getResources().getString(isPage ?
                R.string.discuss_price_history_item_hope_price_value_page :
                R.string.discuss_price_history_item_hope_price_value), hopePrice);
        mHopePriceView.setText(Html.fromHtml("<font color=\"#CC3132\">" + paymentTemplate + "</font>"));
    }

    public void setRemarks(String remarks) {
        mRemarksView.setText(remarks);
    }

    /**
     * Changing the side re-derives padding, colours and label in update; the right triangle is
     * rebuilt on the next draw.
     */
    public void setLeftRecord(boolean isLeftRecord) {
        this.isLeftRecord = isLeftRecord;
        update();
        requestLayout();
    }

    public void setDeliveryDate(String deliveryDate){
        // An empty or null date hides the line, though the text is still formatted with it.
        mDeliveryDateView.setVisibility(TextUtils.isEmpty(deliveryDate)?GONE:VISIBLE);
        String discuss_delivery_date_parameter = UIUtils.getString(R.string.discuss_delivery_date_parameter);

        mDeliveryDateView.setText(String.format(discuss_delivery_date_parameter,deliveryDate));
    }

}
