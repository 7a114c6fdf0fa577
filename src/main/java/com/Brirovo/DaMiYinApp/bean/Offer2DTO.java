package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * Reply of goods.php act goods_attribute for a product with fixed attributes: one row an
 * attribute (param is the key the price request sends it under) with its option texts.
 */
public class Offer2DTO extends CommonalityDTO {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String param;
        private String goods_spec;
        private List<String> goods_attr;
        private int user_defined;    //是否自定义 0 不是 1是

        public String getParam() {
            return param;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public List<String> getGoods_attr() {
            return goods_attr;
        }

        public int getUser_defined() {
            return user_defined;
        }
    }
}
