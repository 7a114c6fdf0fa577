/*
 * Holds a price reply with the regular total and ladder prices and their activity counterparts,
 * all kept as strings.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of goods.php act ladder_price: the price of the chosen attributes.
 */
public class Offer3DTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Prices are text as sent; parse them before comparing or summing.
         */
        private String total_price;
        private String ladder_price;
        private String activity_price;
        private String activity_ladder_price;

        public String getTotal_price() {
            return total_price;
        }

        public String getLadder_price() {
            return ladder_price;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public String getActivity_ladder_price() {
            return activity_ladder_price;
        }
    }
}
