/*
 * Groups a list of goods lines with one ZhekouBean and passes both through a Parcel.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

public class GoodsBean extends BaseBean {

    private ZhekouBean zhekou;
    private List<GoodlistBean> goodlist;

    public ZhekouBean getZhekou() {
        return zhekou;
    }

    public List<GoodlistBean> getGoodlist() {
        return goodlist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the object's class name, which is why the reader passes
        // ZhekouBean's class loader to readParcelable. The order must stay zhekou first, then
        // goodlist.
        dest.writeParcelable(this.zhekou, flags);
        dest.writeTypedList(this.goodlist);
    }

    public GoodsBean() {
    }

    protected GoodsBean(Parcel in) {
        this.zhekou = in.readParcelable(ZhekouBean.class.getClassLoader());
        this.goodlist = in.createTypedArrayList(GoodlistBean.CREATOR);
    }

    public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    /**
     * Empty, so neither field is turned from a single object into an array before mapping.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
