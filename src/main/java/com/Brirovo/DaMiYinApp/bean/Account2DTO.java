/*
 * Carries a server response for account records: an error code, a message and a list of DataBean
 * entries. Each entry is one account change, such as a recharge or a withdrawal, with its amounts,
 * times, notes, status and type. Every record value is kept as received, with no parsing or
 * checks. Only DataBean implements Serializable, so single records can go into a Bundle or Intent
 * while the wrapper cannot.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

public class Account2DTO {

    /**
     * Stored as received; nothing here interprets the code, so callers decide which values mean
     * success.
     */
    private int error;
    private String message;


    /**
     * Null if nothing set it. getData returns this same list, so changes made through it change
     * the DTO.
     */
    private List<DataBean> data;


    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable lets a record be passed between screens. Every field is a String except
     * portrait, which is an Object, so a record serializes only if portrait's runtime value is
     * serializable or null.
     */
    public static class DataBean implements Serializable {

        private String accountid;
        private String uaid;    //产品关联表id
        private String changetime;  //变动时间
        private String changedesc;  //操作说明
        /**
         * Money and points are strings, so callers must parse them before any arithmetic. A null
         * or non-numeric value then fails in that parsing, not here.
         */
        private String usermoney;   //操作后金额
        private String frozenmoney; //操作后冻结金额
        private String rankpoints;  //积分等级金额
        private String paypoints;   //账户积分
        private String amount;
        private String addtime;     //添加时间
        private String paidtime;    //支付时间
        private String adminnote;   //管理员日志
        private String usernote;    // 用户日志
        private String paystatus;   //支付状态支付状态:1订单生成2已付款
        /**
         * Declared as Object, so readers must cast whatever value setPortrait stored.
         */
        private Object portrait;
        private String type;        //交易类型:1充值-订单2充值-后台3提现-订单4提现-后台
        private String accountnumber;//申请金额
        private String backmoney;   //返点
        private String serialnumber;   //提现单号

        public String getAccountid() {
            return accountid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        /**
         * uaid has a getter but no setter in this class, unlike the other fields.
         */
        public String getUaid() {
            return uaid;
        }

        public String getChangetime() {
            return changetime;
        }

        public void setChangetime(String changetime) {
            this.changetime = changetime;
        }

        public String getUsermoney() {
            return usermoney;
        }

        public void setUsermoney(String usermoney) {
            this.usermoney = usermoney;
        }

        public String getFrozenmoney() {
            return frozenmoney;
        }

        public void setFrozenmoney(String frozenmoney) {
            this.frozenmoney = frozenmoney;
        }

        public String getChangedesc() {
            return changedesc;
        }

        public void setChangedesc(String changedesc) {
            this.changedesc = changedesc;
        }

        public String getRankpoints() {
            return rankpoints;
        }

        public void setRankpoints(String rankpoints) {
            this.rankpoints = rankpoints;
        }

        public String getPaypoints() {
            return paypoints;
        }

        public void setPaypoints(String paypoints) {
            this.paypoints = paypoints;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getPaidtime() {
            return paidtime;
        }

        public void setPaidtime(String paidtime) {
            this.paidtime = paidtime;
        }

        public String getAdminnote() {
            return adminnote;
        }

        public void setAdminnote(String adminnote) {
            this.adminnote = adminnote;
        }

        public String getUsernote() {
            return usernote;
        }

        public void setUsernote(String usernote) {
            this.usernote = usernote;
        }

        /**
         * The status code is a string, so compare it with equals against "1" or "2", not with ==.
         */
        public String getPaystatus() {
            return paystatus;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }

        public Object getPortrait() {
            return portrait;
        }

        public void setPortrait(Object portrait) {
            this.portrait = portrait;
        }

        /**
         * The type code is also text, so it is compared as a string unless a caller parses it.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAccountnumber() {
            return accountnumber;
        }

        public void setAccountnumber(String accountnumber) {
            this.accountnumber = accountnumber;
        }

        public String getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(String backmoney) {
            this.backmoney = backmoney;
        }

        public String getSerialnumber() {
            return serialnumber;
        }

        public void setSerialnumber(String serialnumber) {
            this.serialnumber = serialnumber;
        }
    }
}
