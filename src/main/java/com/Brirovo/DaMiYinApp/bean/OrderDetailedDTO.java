/*
 * Holds a parsed order list: data is a list of orders. Each DataBean carries ids, status fields,
 * prices, single-product fields, audit flags and image lists, plus goodslist for the goods within
 * the order. Every field is a string or list as received and only getters exist, so screens read
 * rows but cannot change them. Both row types are Serializable, so an order row and its goods can
 * travel between screens in an Intent or Bundle.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the order lists (order.php order_list and saleman_list, supplier.php
 * supplier_order_list and change_rice_gold_order_list): one row an order with its goods.
 * OrderDetailed1DTO, OrderDetailed2DTO and Witedrawals read the same rows.
 */
public class OrderDetailedDTO extends CommonalityDTO {

    /**
     * One entry per order, in the order the reply lists them.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String orderid;
        private String userid;
        private String ordersn;
        private String orderstatus;
        private String orderstatusnum;
        private String paystatus;
        private String shippingstatus;
        private String pushcustomer;
        /**
         * Amount fields are strings; parse them before any arithmetic.
         */
        private String surplus;
        private String orderprice;
        private String activity_price_total;
        private String orderCount;
        /**
         * These goods fields sit on the order row itself, next to goodslist; the two are separate
         * data, and reading one says nothing about the other.
         */
        private String orderspec;
        private String goodsname;
        private String goodsattr;
        private String goodsnumber;
        private String goodsthumb;
        private String orderfile;
        private String money;
        /**
         * Text, not a number; convert it before adding up amounts across orders.
         */
        private String maychangericegold;    //可兑换大米币
        private String examine;
        /**
         * Kept as a string, and its getter isFinancecheck returns that string, so callers compare
         * text rather than test a boolean.
         */
        private String financecheck;
        private String isold;    //是否是老单子
        private String ordercertificatestatus;
        private String ordershipmentstatus;
        /**
         * Image lists for the certificate and shipment; their status strings are separate fields.
         */
        private List<String> ordercertificate;
        private List<String> ordershipment;
        /**
         * Goods within this order, each with its own name, attributes, prices and quantity.
         */
        private List<GoodslistBean> goodslist;

        public String getOrderid() {
            return orderid;
        }

        public String getUserid() {
            return userid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getOrderstatusnum() {
            return orderstatusnum;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public String getShippingstatus() {
            return shippingstatus;
        }

        public String getPushcustomer() {
            return pushcustomer;
        }

        public String getSurplus() {
            return surplus;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getActivity_price_total() {
            return activity_price_total;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getOrderspec() {
            return orderspec;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsattr() {
            return goodsattr;
        }

        public String getGoodsnumber() {
            return goodsnumber;
        }

        public String getGoodsthumb() {
            return goodsthumb;
        }

        public String getOrderfile() {
            return orderfile;
        }

        public String getMoney() {
            return money;
        }

        public String getMaychangericegold() {
            return maychangericegold;
        }

        public String getExamine() {
            return examine;
        }

        /**
         * Returns the raw text despite the is- prefix.
         */
        public String isFinancecheck() {
            return financecheck;
        }

        public String getIsold() {
            return isold;
        }

        public String getOrdercertificatestatus() {
            return ordercertificatestatus;
        }

        public String getOrdershipmentstatus() {
            return ordershipmentstatus;
        }

        public List<String> getOrdercertificate() {
            return ordercertificate;
        }

        public List<String> getOrdershipment() {
            return ordershipment;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /**
         * One product line of an order; Serializable so it can travel along with its order row.
         */
        public static class GoodslistBean implements Serializable {

            private String goodsthumb;
            private String goodsname;
            private String goodsattr;
            private String activity_price;
            /**
             * Both prices arrive as strings, the formatted one included, and are not parsed here.
             */
            private String formatedgoodsprice;
            private String goodsnumber;

            public String getGoodsthumb() {
                return goodsthumb;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public String getGoodsattr() {
                return goodsattr;
            }

            public String getActivity_price() {
                return activity_price;
            }

            public String getFormatedgoodsprice() {
                return formatedgoodsprice;
            }

            public String getGoodsnumber() {
                return goodsnumber;
            }
        }
    }
}
