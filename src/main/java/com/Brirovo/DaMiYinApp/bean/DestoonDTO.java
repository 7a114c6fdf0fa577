package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of alipay.php act account_pay: data.response is the Alipay order string.
 */
public class DestoonDTO extends CommonalityDTO {

    private DataBean data;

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
