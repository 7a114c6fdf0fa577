package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of the agreement and rule texts (promoter.php promoter_about, supplier.php
 * supplier_protocol, user.php deposit_rule); each act fills one of the data fields with HTML.
 */
public class AgereementDTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String protocol;    //推广协议
        private String about;    //推广规则
        private String supplierprotocol;    //供应商协议
        private String deposit_rule;    //提现规则

        public String getProtocol() {
            return protocol;
        }

        public String getAbout() {
            return about;
        }

        public String getSupplierprotocol() {
            return supplierprotocol;
        }

        public String getDeposit_rule() {
            return deposit_rule;
        }
    }
}
