package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of user.php act deposit_exchange: the amount that can be withdrawn and the points that
 * can be exchanged for rice coins.
 */
public class WithdrawalsDTO {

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

        private String depositmoney;
        private String exchangedamigold;

        public String getDepositmoney() {
            return depositmoney;
        }

        public String getExchangedamigold() {
            return exchangedamigold;
        }
    }
}
