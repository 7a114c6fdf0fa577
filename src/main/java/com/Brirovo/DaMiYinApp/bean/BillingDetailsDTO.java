package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * Reply of supplier.php act supplier_account_list: the settlement rows of a supplier's orders.
 * The same act answers the search by ordersn that ViewDetails3DTO reads.
 */
public class BillingDetailsDTO extends CommonalityDTO {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ordersn;    //订单编号
        private String paysn;    //支付流水号
        private String orderstatus;    //订单状态
        private String financecheckstauts;    //结算状态
        private String goodsname;
        private String goodsattr;
        private String goodsnumber;
        private String goodsamount;    //结算金额

        public String getOrdersn() {
            return ordersn;
        }

        public String getPaysn() {
            return paysn;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getFinancecheckstauts() {
            return financecheckstauts;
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

        public String getGoodsamount() {
            return goodsamount;
        }
    }
}
