package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of user.php act user_record: the account's balances.
 */
public class VouchercenterDTO {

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

        private String useramount;    //余额
        private String rechargeamount;    //充值总额
        private String payamount;    //消费总额
        private String giveamount;    //赠送金额
        private String frozenamount;    //冻结金额

        public String getUseramount() {
            return useramount;
        }

        public String getRechargeamount() {
            return rechargeamount;
        }

        public String getPayamount() {
            return payamount;
        }

        public String getGiveamount() {
            return giveamount;
        }

        public String getFrozenamount() {
            return frozenamount;
        }
    }
}
