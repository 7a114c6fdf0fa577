package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * Reply of register.php act "region ": the regions of the country, each with its children
 * under son (province, city, district).
 */
public class AddressInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String region_id;
        private String region_name;
        private List<DataBean> son;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public List<DataBean> getSon() {
            return son;
        }
    }
}
