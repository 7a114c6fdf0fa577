/*
 * Holds the list of factories a demand can be sent to. Each row keeps the reply's id, name and
 * location strings plus a local checked flag, which is false until setChecked is called. Screens
 * flip that flag to mark the factories the user picked.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * Reply of goods.php act appoint_supplier: the factories a demand can be sent to.
 */
public class SelectingSuppliersDTO extends CommonalityDTO {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String supplierid;
        private String suppliername;
        private String cityname;
        private String districtname;
        private boolean checked;    //本地: 是否选择

        public String getSupplierid() {
            return supplierid;
        }

        public String getSuppliername() {
            return suppliername;
        }

        public String getCityname() {
            return cityname;
        }

        public String getDistrictname() {
            return districtname;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
