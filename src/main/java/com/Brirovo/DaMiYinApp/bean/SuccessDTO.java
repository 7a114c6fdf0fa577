package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of demand.php act add_demand: number and id of the new demand.
 */
public class SuccessDTO {

    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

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
