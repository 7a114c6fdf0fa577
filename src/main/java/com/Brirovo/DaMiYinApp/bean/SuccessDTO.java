package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of demand.php act add_demand: number and id of the new demand.
 */
public class SuccessDTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String xqnum;
        private String xqid;

        public String getXqnum() {
            return xqnum;
        }

        public String getXqid() {
            return xqid;
        }
    }
}
