package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of alipay.php act account_pay: data.response is the Alipay order string.
 */
public class DestoonDTO {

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

        private String response;

        public String getResponse() {
            return response;
        }
    }
}
