/*
 * Holds a parsed customer list reply: data is a list of rows, and each row is a DataBean with
 * identity, type, supplier, location and trade figures, all kept as strings. Rows are
 * Serializable, so a single customer row can be passed to another screen through an Intent or
 * Bundle. Only getters exist, so callers read rows but do not change them.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the customer lists (user.php / salesman.php my_customer, order.php select_user and
 * select_buyer, promoter.php promoter_client): one row a customer or supplier.
 */
public class ClientManagementDTO extends CommonalityDTO {

    /**
     * One entry per customer, in the order the reply lists them.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Ids are strings here even where they look numeric.
         */
        private String userid;
        private String realname;
        private String username;
        private String mobilephone;
        private String usertype;
        private String usertypenames;
        private String supplier_id;
        private String supplier_name;
        private String city_name;
        private String district_name;
        /**
         * Money and counts arrive as text; callers must parse them before any sum or comparison,
         * and must handle empty or non-numeric text themselves.
         */
        private String rechargecount;    //充值金额
        private String orderamount;    //订单金额
        private String ordercount;    //订单数
        /**
         * Times are kept as the text sent and are not parsed here.
         */
        private String regtime;    //注册时间
        private String lastlogin;    //最后登录时间

        public String getUserid() {
            return userid;
        }

        public String getRealname() {
            return realname;
        }

        public String getUsername() {
            return username;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getUsertypenames() {
            return usertypenames;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getRechargecount() {
            return rechargecount;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public String getOrdercount() {
            return ordercount;
        }

        public String getRegtime() {
            return regtime;
        }

        public String getLastlogin() {
            return lastlogin;
        }
    }
}
