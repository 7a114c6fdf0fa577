package com.Brirovo.DaMiYinApp.bean;

/**
 * Products by name, as the product grid adapter shows them.
 */
public class OfferDTO {

    public static class DataEntity {

        private String goodsname;

        public String getGoodsname() {
            return goodsname;
        }
    }
}
