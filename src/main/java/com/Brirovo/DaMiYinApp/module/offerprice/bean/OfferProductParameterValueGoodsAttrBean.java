/*
 * Models one selectable value of a product parameter in a quote form, with flags that say whether
 * it is a text input box, a user-defined value, an "other" option, priced, or a paper parameter.
 * Besides the parsed strings it holds state set by the caller: the optional and checked flags,
 * plus the typed texts and the EditText views, both kept in SparseArrays keyed by int. isNullText
 * checks a set of typed texts for blanks, and all fifteen fields pass through a Parcel in one
 * fixed order.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.EditText;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import org.json.JSONObject;

public class OfferProductParameterValueGoodsAttrBean extends BaseBean {

    private String elevalueid;
    private String elevaluename;
    private String elevaluenameCustomize;
    private String CustomContent;
    private int user_defined;
    private String is_string;//1是输入框
    /**
     * Typed input texts keyed by int, set by the caller through setInputContent; nothing in this
     * class fills it.
     */
    private SparseArray<String> mInputContent;
    /**
     * The EditText views for those inputs, also keyed by int and set from outside.
     */
    private SparseArray<EditText> mEditText;
    private int input;
    private String is_paper_param;
    private boolean isItOptional;
    private boolean myChecked;
    private int is_money;//是否带价格 0否 1是

    public String getIs_other() {
        return is_other;
    }

    private String input_message;//文本框提示信息
    private String is_other;//是否是其他选项（1为是，其他为否）

    public String getInput_message() {
        // Falls back to the prompt "请输入" when input_message is null or empty.
        return TextUtils.isEmpty(input_message)?"请输入":input_message;
    }

    public boolean isOther() {
        return "1".equals(is_other);
    }

    /**
     * Only the exact string "1" marks a text input box, so " 1" or null give false; isOther
     * compares the same way.
     */
    public boolean isTextInputBox() {
        return "1".equals(is_string);
    }

    /**
     * user_defined and is_money are ints compared with 1, so a value of 2 gives false.
     */
    public boolean isTextDefined() {
        return user_defined == 1;
    }

    public boolean isMone() {
        return is_money == 1;
    }

    public int getIs_money() {
        return is_money;
    }

    //判空
    public boolean isNullText(SparseArray<String> mapEditText) {
        // Despite the name this returns true only when every entry is filled; a null or empty
        // array gives false at once.
        if (mapEditText == null || mapEditText.size() < 1) {
            return false;
        }
        // Looks up keys 0 to size-1 with get, not by position: keys {0,1} are both checked, while
        // keys {0,5} give size 2, key 1 is missing, get returns null and the result is false.
        for(int i=0;i<mapEditText.size();i++){
            String number=mapEditText.get(i);
            if(!TextUtils.isEmpty(number)){
                // Only plain spaces are removed, so "a b" becomes "ab" and "   " becomes empty and
                // fails, while a tab or newline stays and counts as text.
                number=number.replaceAll(" ","");
            }
            if(TextUtils.isEmpty(number)){
                return false;
            }
        }
        return true;
    }

    public boolean isItOptional() {
        return isItOptional;
    }

    public String getIs_string() {
        return is_string;
    }

    public void setItOptional(boolean itOptional) {
        isItOptional = itOptional;
    }

    public void setMyChecked(boolean myChecked) {
        this.myChecked = myChecked;
    }

    public boolean isMyChecked() {
        return myChecked;
    }


    public void setInputContent(SparseArray<String> mInputContent) {
        this.mInputContent = mInputContent;
    }

    public void setEditText(SparseArray<EditText> mEditText) {
        this.mEditText = mEditText;
    }

    public void setElevaluename(String elevaluename) {
        this.elevaluename = elevaluename;
    }

    public void setElevaluenameCustomize(String elevaluenameCustomize) {
        this.elevaluenameCustomize = elevaluenameCustomize;
    }

    public void setCustomContent(String customContent) {
        CustomContent = customContent;
    }

    public String getElevalueid() {
        return elevalueid;
    }

    public String getElevaluename() {
        return elevaluename;
    }

    public String getElevaluenameCustomize() {
        return elevaluenameCustomize;
    }

    public String getCustomContent() {
        return CustomContent;
    }

    public int getUser_defined() {
        return user_defined;
    }

    public SparseArray<String> getInputContent() {
        return mInputContent;
    }

    public SparseArray<EditText> getEditText() {
        return mEditText;
    }

    public String getIs_paper_param() {
        return is_paper_param;
    }

    public int getInput() {
        return input;
    }

    public boolean isPaperParam() {
        return ConvertUtil.convertToboolean1(is_paper_param);
    }

    public OfferProductParameterValueGoodsAttrBean() {
        super();
    }

    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order and must stay identical to the reads
        // in the Parcel constructor. Booleans are written as one byte, 1 or 0.
        dest.writeString(this.elevalueid);
        dest.writeString(this.elevaluename);
        dest.writeString(this.elevaluenameCustomize);
        dest.writeString(this.CustomContent);
        dest.writeInt(this.user_defined);
        dest.writeSparseArray((SparseArray) this.mInputContent);
        dest.writeSparseArray((SparseArray) this.mEditText);
        dest.writeString(this.is_paper_param);
        dest.writeInt(this.input);
        dest.writeByte(this.isItOptional ? (byte) 1 : (byte) 0);
        dest.writeByte(this.myChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.is_string);
        dest.writeInt(this.is_money);
        dest.writeString(this.input_message);
        dest.writeString(this.is_other);
    }

    protected OfferProductParameterValueGoodsAttrBean(Parcel in) {
        // Reads the fifteen values in the write order; readSparseArray is given the class loader
        // of each element type.
        this.elevalueid = in.readString();
        this.elevaluename = in.readString();
        this.elevaluenameCustomize = in.readString();
        this.CustomContent = in.readString();
        this.user_defined = in.readInt();
        this.mInputContent = in.readSparseArray(String.class.getClassLoader());
        this.mEditText = in.readSparseArray(EditText.class.getClassLoader());
        this.is_paper_param = in.readString();
        this.input = in.readInt();
        this.isItOptional = in.readByte() != 0;
        this.myChecked = in.readByte() != 0;
        this.is_string = in.readString();
        this.is_money = in.readInt();
        this.input_message = in.readString();
        this.is_other = in.readString();
    }

    public static final Parcelable.Creator<OfferProductParameterValueGoodsAttrBean> CREATOR = new Parcelable.Creator<OfferProductParameterValueGoodsAttrBean>() {
        @Override
        public OfferProductParameterValueGoodsAttrBean createFromParcel(Parcel source) {
            return new OfferProductParameterValueGoodsAttrBean(source);
        }

        @Override
        public OfferProductParameterValueGoodsAttrBean[] newArray(int size) {
            return new OfferProductParameterValueGoodsAttrBean[size];
        }
    };
}
