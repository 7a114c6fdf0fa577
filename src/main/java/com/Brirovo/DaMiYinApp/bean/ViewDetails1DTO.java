/*
 * Holds one order as the salesman screen reads it. The data object has order fields, a nested
 * receiving-address bean, a pay-info bean that holds only the pay time, and two proof image lists,
 * each with its own status and remarks. Gson matches the reply keys to the field names exactly.
 * Any key the reply leaves out stays null, including the nested beans and lists.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * Reply of order.php act order_detail as the salesman's order screen reads it.
 */
public class ViewDetails1DTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ordersn;
        private String username;
        private String goodsname;
        private String orderspec;
        private String orderprice;
        private String orderCount;
        private String ordertime;
        private String orderfile;
        /**
         * Null when the reply has no revicedInfo object, so callers check it before reading the
         * address parts.
         */
        private RevicedInfoBean revicedInfo;    //收货信息
        private PayInfoBean payInfo;
        private List<String> ordercertificate;    //图纸凭证
        /**
         * Each of the two proof lists has its own status string and remarks string further down,
         * and these are read in pairs.
         */
        private List<String> ordershipment;    //打样凭证
        private String ordercertificatestatus;    //0 待审核 1 通过 2 不通过
        private String ordershipmentstatus;
        /**
         * Remarks that go with the certificate status, and the next field with the shipment
         * status; either may be null or empty.
         */
        private String ordercertificateremarks;
        private String ordershipmentremarks;

        public String getOrdersn() {
            return ordersn;
        }

        public String getUsername() {
            return username;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getOrderspec() {
            return orderspec;
        }

        public String getOrderprice() {
            return orderprice;
        }

        /**
         * Unlike its neighbours this name is camel-cased, and Gson maps by field name, so the
         * reply key must be exactly orderCount.
         */
        public String getOrderCount() {
            return orderCount;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public String getOrderfile() {
            return orderfile;
        }

        public RevicedInfoBean getRevicedInfo() {
            return revicedInfo;
        }

        public PayInfoBean getPayInfo() {
            return payInfo;
        }

        public List<String> getOrdercertificate() {
            return ordercertificate;
        }

        public List<String> getOrdershipment() {
            return ordershipment;
        }

        public String getOrdercertificatestatus() {
            return ordercertificatestatus;
        }

        public String getOrdershipmentstatus() {
            return ordershipmentstatus;
        }

        public String getOrdercertificateremarks() {
            return ordercertificateremarks;
        }

        public String getOrdershipmentremarks() {
            return ordershipmentremarks;
        }

        /**
         * The class name follows the field spelling revicedInfo, which is also the reply key Gson
         * matches, so renaming the field breaks parsing.
         */
        public static class RevicedInfoBean {

            private String contactname;
            private String contactphone;
            private String province_name;
            private String city_name;
            private String district_name;
            private String address;

            public String getContactname() {
                return contactname;
            }

            public String getContactphone() {
                return contactphone;
            }

            public String getProvince_name() {
                return province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class PayInfoBean {

            private String paytime;

            public String getPaytime() {
                return paytime;
            }
        }
    }
}
