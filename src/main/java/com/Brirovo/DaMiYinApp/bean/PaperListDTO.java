package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * The paper items chosen for a designated-factory demand, as JSON {"all_ons": [...]}: the first
 * entry holds only the paper product's goodsid, each following entry one chosen attribute value.
 * PaperList1DTO.AllOns1Bean writes this JSON.
 */
public class PaperListDTO {

    private List<AllOnsBean> all_ons;

    public List<AllOnsBean> getAll_ons() {
        return all_ons;
    }

    public static class AllOnsBean {

        private String goodsid;
        private String element_id;  //属性id
        private String option;      //属性名
        private String value_id;    //属性值id
        private String value;       //属性值
        private String customValue; //自定义值

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public void setElement_id(String element_id) {
            this.element_id = element_id;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getValue_id() {
            return value_id;
        }

        public void setValue_id(String value_id) {
            this.value_id = value_id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setCustomValue(String customValue) {
            this.customValue = customValue;
        }
    }
}
