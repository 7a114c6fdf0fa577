/*
 * Models one field of a customer detail form, as Gson reads it from the server, plus a locally set
 * jsonValue. The form-type predicates (text, user, address) and the field-name predicates tell a
 * selection screen which editor to show. getParamValue picks the value to send back to the server.
 * writeToParcel and the Parcel constructor must keep the exact same field order, so the bean can
 * be passed in an Intent and rebuilt on the other side.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CustomerDetailItemDataBean extends BaseBean {

    @SerializedName("field_id")
    private String fieldId;
    /**
     * Gson has no SerializedName here, so it maps this by its own name; the field-name predicates
     * compare against it.
     */
    private String field;
    @SerializedName("name")
    private String itemName;
    /**
     * Drives isTextInput, isSelectUser and isSelectAddress; a null value makes all of them false.
     */
    @SerializedName("form_type")
    private String formType;
    @SerializedName("val")
    private String itemValue;
    /**
     * Set through setId; getParamValue prefers it over itemValue when it is non-empty.
     */
    private String id;
    private int type;
    private String model;
    @SerializedName("is_main")
    private String isMain;
    @SerializedName("default_value")
    private String defaultValue;
    private String color;
    @SerializedName("max_length")
    private String maxLength;
    @SerializedName("is_unique")
    private String isUnique;
    @SerializedName("is_null")
    private String isNull;
    @SerializedName("is_validate")
    private String isValidate;
    @SerializedName("in_index")
    private String inIndex;
    @SerializedName("in_add")
    private String inAdd;
    @SerializedName("input_tips")
    private String inputTips;
    /**
     * A nested object with the option type and the option map, which a selection screen reads to
     * build its choice list.
     */
    private CustomerDetailItemSettingBean setting;
    @SerializedName("order_id")
    private String orderId;
    private String operating;
    /**
     * Has no SerializedName and is set locally through setJsonValue; a non-empty value outranks
     * both id and itemValue in getParamValue.
     */
    private String jsonValue;

    public String getJsonValue() {
        return jsonValue;
    }

    /**
     * 类型: 用户
     */
    public boolean isSelectUser() {
        return "user".equals(getFormType());
    }

    /**
     * 类型: 文本
     */
    public boolean isTextInput() {
        // Both "text" and "textarea" count as free text, so both get the same text editor.
        return "text".equals(getFormType()) || "textarea".equals(getFormType());
    }
    /**
     * 类型: 地址
     */
    public boolean isSelectAddress() {
        return "address".equals(getFormType());
    }

    /**
     * 判断是否是客户名称
     */
    public boolean isCustomerName(){
        return "name".equals(getField());
    }

    /**
     * 判断是否是负责人
     */
    public boolean isOwner(){
        return "owner_role_id".equals(getField());
    }

    /**
     * 判断是否是创建人
     */
    public boolean isCreater(){
        return "creator_role_id".equals(getField());
    }

    /**
     * 判断是否是联系方式
     */
    public boolean isContactInfo(){
        return "crm_bbzqag".equals(getField());
    }

    /**
     * 判断是否是常买产品
     */
    public boolean isLoveProduct(){
        return "crm_wlawvu".equals(getField());
    }

    /**
     * 判断是否是第一联系人
     */
    public boolean isFirstContacts(){
        // A selection screen checks this before any form type, so a field matching it is treated
        // as a contacts picker whatever its formType says.
        return "contacts_id".equals(getField());
    }

    /**
     * 返回上传服务器的参数: jsonValue 优先, 其次 id, 最后 itemValue
     */
    public String getParamValue() {
        // TextUtils.isEmpty treats null and "" alike. For example, jsonValue "" with id "7"
        // returns "7", and with both empty the result is itemValue, which may itself be null.
        if (!TextUtils.isEmpty(jsonValue)) {
            return jsonValue;
        }

        if (!TextUtils.isEmpty(id)) {
            return id;

        }
        return itemValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public void setJsonValue(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public String getField() {
        return field;
    }

    public String getItemName() {
        return itemName;
    }

    public String getFormType() {
        return formType;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getModel() {
        return model;
    }

    public String getIsMain() {
        return isMain;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getColor() {
        return color;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getIsUnique() {
        return isUnique;
    }

    public String getIsNull() {
        return isNull;
    }

    public String getIsValidate() {
        return isValidate;
    }

    public String getInIndex() {
        return inIndex;
    }

    public String getInAdd() {
        return inAdd;
    }

    public String getInputTips() {
        return inputTips;
    }

    public CustomerDetailItemSettingBean getSetting() {
        return setting;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOperating() {
        return operating;
    }

    /**
     * The bean holds no JSON arrays, so the base-class hook is left empty.
     */
    @Override
    protected void adapterJsonArray(@NonNull JSONObject jsonObject) {
        //无数组对象
    }

    public CustomerDetailItemDataBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is not the declaration order (fieldId comes after type), and it must
        // match the Parcel constructor line for line. A new field has to go in at the same place
        // in both methods, or every later read gets the wrong value.
        dest.writeString(this.field);
        dest.writeString(this.itemName);
        dest.writeString(this.formType);
        dest.writeString(this.itemValue);
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.fieldId);
        dest.writeString(this.model);
        dest.writeString(this.isMain);
        dest.writeString(this.defaultValue);
        dest.writeString(this.color);
        dest.writeString(this.maxLength);
        dest.writeString(this.isUnique);
        dest.writeString(this.isNull);
        dest.writeString(this.isValidate);
        dest.writeString(this.inIndex);
        dest.writeString(this.inAdd);
        dest.writeString(this.inputTips);
        // The nested setting bean is written as a Parcelable, so the constructor reads it back
        // with that class's loader.
        dest.writeParcelable(this.setting, flags);
        dest.writeString(this.orderId);
        dest.writeString(this.operating);
        dest.writeString(this.jsonValue);
    }

    protected CustomerDetailItemDataBean(Parcel in) {
        this.field = in.readString();
        this.itemName = in.readString();
        this.formType = in.readString();
        this.itemValue = in.readString();
        this.id = in.readString();
        this.type = in.readInt();
        this.fieldId = in.readString();
        this.model = in.readString();
        this.isMain = in.readString();
        this.defaultValue = in.readString();
        this.color = in.readString();
        this.maxLength = in.readString();
        this.isUnique = in.readString();
        this.isNull = in.readString();
        this.isValidate = in.readString();
        this.inIndex = in.readString();
        this.inAdd = in.readString();
        this.inputTips = in.readString();
        this.setting = in.readParcelable(CustomerDetailItemSettingBean.class.getClassLoader());
        this.orderId = in.readString();
        this.operating = in.readString();
        this.jsonValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomerDetailItemDataBean> CREATOR = new Parcelable.Creator<CustomerDetailItemDataBean>() {
        @Override
        public CustomerDetailItemDataBean createFromParcel(Parcel source) {
            return new CustomerDetailItemDataBean(source);
        }

        @Override
        public CustomerDetailItemDataBean[] newArray(int size) {
            return new CustomerDetailItemDataBean[size];
        }
    };
}
