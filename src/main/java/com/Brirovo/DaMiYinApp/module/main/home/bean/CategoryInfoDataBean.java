/*
 * Models one category entry from the server: an id, a name, an image and a nested list of
 * sub-category entries under "catdownimg". Gson fills the fields through their serialized names.
 * adapterJsonArray passes that same nested key to the inherited array handling. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them, so an instance
 * can be passed between Android components.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class CategoryInfoDataBean extends BaseBean {
    @SerializedName("catid")
    private String                     categoryId;
    @SerializedName("catname")
    private String                     categoryName;
    @SerializedName("typeimg")
    private String                     categoryImage;
    @SerializedName("catdownimg")
    private List<CategorySubDataBean> subCategory;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public List<CategorySubDataBean> getSubCategory() {
        return subCategory;
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        // The key must match the @SerializedName on subCategory, and the fresh CategorySubDataBean
        // passed with it matches the list's element type.
        handleJsonArrayData(jsonObject, "catdownimg", new CategorySubDataBean());
    }

    public CategoryInfoDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.categoryImage);
        // writeTypedList writes a count before the items, or -1 for a null list.
        // createTypedArrayList turns -1 back into null, so a missing sub-category list is still
        // null after a round trip.
        dest.writeTypedList(this.subCategory);
    }

    /**
     * Reads must follow the write order exactly: three strings, then the typed list. Swapping any
     * two reads would shift every later value into the wrong field.
     */
    protected CategoryInfoDataBean(Parcel in) {
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.categoryImage = in.readString();
        this.subCategory = in.createTypedArrayList(CategorySubDataBean.CREATOR);
    }

    public static final Creator<CategoryInfoDataBean> CREATOR = new Creator<CategoryInfoDataBean>() {
        @Override
        public CategoryInfoDataBean createFromParcel(Parcel source) {
            return new CategoryInfoDataBean(source);
        }

        @Override
        public CategoryInfoDataBean[] newArray(int size) {
            return new CategoryInfoDataBean[size];
        }
    };
}
