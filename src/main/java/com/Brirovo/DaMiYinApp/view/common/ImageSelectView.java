/*
 * A clickable image tile that knows its position among several tiles. Clicking anywhere on the
 * tile sends that position to the listener. showImage records the path, shows the logo view and
 * loads the image into the ImageView with Glide. Whether a tile counts as selected depends only on
 * whether a non-empty path has been recorded.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.bumptech.glide.Glide;

public class ImageSelectView extends FrameLayout {

    public interface ImageSelectListener {
        public void onSelectImage(int position);
    }

    private ImageSelectListener mListener;

    public void setListener(ImageSelectListener listener) {
        mListener = listener;
    }

    private ImageView mImageView;
    private View mLogoView;
    private TextView mSelectImageTextView;
    private String mImagePath;
    /**
     * This defaults to 0 until setPosition is called, so tiles without an explicit position all
     * report 0.
     */
    private int mPosition;

    public void setPosition(int position) {
        mPosition = position;
    }

    public ImageSelectView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ImageSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        inflate(getContext(), R.layout.image_select_view, this);
        mImageView = (ImageView) findViewById(R.id.image_select_image_view);
        mLogoView = findViewById(R.id.image_select_logo_view);
        mSelectImageTextView = (TextView) findViewById(R.id.image_select_text_view);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks are ignored.
                if (mListener == null) {
                    return;
                }
                mListener.onSelectImage(mPosition);
            }
        });
    }

    public void showImage(String path) {
        // The path is stored before loading starts, so getImagePath and isSelectImage reflect the
        // request even if Glide fails to load it.
        mImagePath = path;
        mLogoView.setVisibility(View.VISIBLE);
        // Glide is tied to the application context, so the load does not follow an Activity's
        // lifecycle. fitCenter scales the image to fit inside the view.
        Glide.with(MyApplication.getApplication())
                .load(path)
                .fitCenter()
                .into(mImageView);
    }

    public String getImagePath() {
        return mImagePath;
    }

    public boolean isSelectImage() {
        // This is false before any showImage call, and also after showImage(null) or
        // showImage("").
        return !TextUtils.isEmpty(mImagePath);
    }

    public void setSelectTextMessage(String message) {
        mSelectImageTextView.setText(message);
    }

    public void setSelectTextMessage(int message) {
        setSelectTextMessage(ResourceUtil.getString(message));
    }
}
