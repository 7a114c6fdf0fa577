/*
 * Holds one news article as string fields filled from the JSON keys named in the SerializedName
 * annotations, read only through getters. It is Parcelable: writeToParcel and the Parcel
 * constructor move the eight fields in the same fixed order, and CREATOR rebuilds instances for
 * the list result that uses this type.
 */
package com.Brirovo.DaMiYinApp.module.news.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class NewsDataBean extends BaseBean {
    @SerializedName("article_id")
    private String articleId;// 文章ID
    @SerializedName("title")
    private String title;// 标题
    @SerializedName("short_title")
    private String shortTitle;// 副标题
    @SerializedName("author")
    private String author;// 作者
    @SerializedName("add_time")
    private String addTime;// 添加时间
    @SerializedName("cat_id")
    private String catId;// 分类ID
    @SerializedName("cat_name")
    private String catName;// 分类名称
    @SerializedName("article_url")
    private String articleUrl;// 网页地址


    public String getShortTitle() {
        return shortTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    /**
     * The no-argument constructor is used by NewsListDataServerResult.getItemObject. Every field
     * stays null until it is filled.
     */
    public NewsDataBean() {

    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor below, with articleId first
        // and articleUrl last. To add or move a field, change both in step; otherwise each later
        // string is read into the wrong field.
        dest.writeString(this.articleId);
        dest.writeString(this.title);
        dest.writeString(this.shortTitle);
        dest.writeString(this.author);
        dest.writeString(this.addTime);
        dest.writeString(this.catId);
        dest.writeString(this.catName);
        dest.writeString(this.articleUrl);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Null fields come back
     * as null.
     */
    protected NewsDataBean(Parcel in) {
        this.articleId = in.readString();
        this.title = in.readString();
        this.shortTitle = in.readString();
        this.author = in.readString();
        this.addTime = in.readString();
        this.catId = in.readString();
        this.catName = in.readString();
        this.articleUrl = in.readString();
    }

    public static final Parcelable.Creator<NewsDataBean> CREATOR = new Parcelable.Creator<NewsDataBean>() {
        @Override
        public NewsDataBean createFromParcel(Parcel source) {
            return new NewsDataBean(source);
        }

        @Override
        public NewsDataBean[] newArray(int size) {
            return new NewsDataBean[size];
        }
    };
}
