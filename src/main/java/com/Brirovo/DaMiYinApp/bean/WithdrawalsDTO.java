package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of user.php act deposit_exchange: the amount that can be withdrawn and the points that
 * can be exchanged for rice coins.
 */
public class WithdrawalsDTO extends CommonalityDTO {

    private DataBean data;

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
