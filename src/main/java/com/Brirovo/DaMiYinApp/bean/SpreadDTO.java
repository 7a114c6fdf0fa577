/*
 * Holds the promoter's three totals (customers, order amount, recharge amount) as the strings the
 * reply carries, read back through getters only.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of promoter.php act promoter_management: the promoter's totals.
 */
public class SpreadDTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String promoternumber;    //推广客户
        private String promoterorderamount;    //推广订单
        private String promteruseramount;    //推广充值

        public String getPromoternumber() {
            return promoternumber;
        }

        public String getPromoterorderamount() {
            return promoterorderamount;
        }

        public String getPromteruseramount() {
            return promteruseramount;
        }
    }
}
