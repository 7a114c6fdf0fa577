/*
 * Event naming a record to delete and whether it is a company (0) or a customer (1); receivers
 * test it against their own name with the two isDelete methods.
 */
package com.Brirovo.DaMiYinApp.event;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeleteDataEvent {
    public static final int Company = 0;
    public static final int Customer = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    private String mName;
    private int mType;

    public DeleteDataEvent(String name, int type) {
        mType = type;
        mName = name;
    }

    /**
     * Type keeps the int default 0, which equals Company, unless setType changes it.
     */
    public DeleteDataEvent(String name) {
        mName = name;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * A null or empty stored name never matches.
     */
    public boolean isDeleteCompany(String name) {
        return mType == DeleteDataEvent.Company &&
                !TextUtils.isEmpty(mName ) &&
                mName.equals(name);
    }

    public boolean isDeleteCustomer(String name) {
        return DeleteDataEvent.Customer == mType &&
                !TextUtils.isEmpty(mName ) &&
                mName.equals(name);
    }
}
