/*
 * Holds the performance summary of one period: new customers, order count and amount, recharge and
 * completed-order amount, each as a string, with the period bounds.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of act my_performance: the figures of one period.
 */
public class MyPerformanceDTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mycustomer;    //新增客户
        /**
         * Counts and amounts are strings; parse them before doing arithmetic.
         */
        private String ordercount;
        private String orderamount;
        private String rechargecount;
        private String completedorderamount;
        /**
         * The period bounds come back in the reply alongside the figures and are not parsed here.
         */
        private String startdate;
        private String enddate;

        public String getMycustomer() {
            return mycustomer;
        }

        public String getOrdercount() {
            return ordercount;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public String getRechargecount() {
            return rechargecount;
        }

        public String getCompletedorderamount() {
            return completedorderamount;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }
    }
}
