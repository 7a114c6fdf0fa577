/*
 * Holds one sub-category entry made of four image-related strings. Only categoryImage and imageUrl
 * have serialized names, and only categoryImage has a getter. cat_banner_img and img_url are still
 * written to and read from the parcel. adapterJsonArray is empty because no field here is a JSON
 * array.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CategorySubDataBean extends BaseBean {
    private String cat_banner_img;
    private String img_url;

    @SerializedName("catbannerimg")
    private String categoryImage;
    @SerializedName("imgurl")
    private String imageUrl;

    public String getCategoryImage() {
        return categoryImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cat_banner_img);
        dest.writeString(this.img_url);
        dest.writeString(this.categoryImage);
        dest.writeString(this.imageUrl);
    }

    public CategorySubDataBean() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them, and a string written as
     * null comes back as null.
     */
    protected CategorySubDataBean(Parcel in) {
        this.cat_banner_img = in.readString();
        this.img_url = in.readString();
        this.categoryImage = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * CategoryInfoDataBean's createTypedArrayList uses this creator to rebuild each sub-category
     * item.
     */
    public static final Creator<CategorySubDataBean> CREATOR = new Creator<CategorySubDataBean>() {
        @Override
        public CategorySubDataBean createFromParcel(Parcel source) {
            return new CategorySubDataBean(source);
        }

        @Override
        public CategorySubDataBean[] newArray(int size) {
            return new CategorySubDataBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }
}
