/*
 * Wraps a list of daily income rows, each a date string and a signed amount string.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * Reply of user.php act profit_detail: income by day.
 */
public class CumulativeIncomeDTO extends CommonalityDTO {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String addtime;
        /**
         * Text value; a leading minus marks spending, so parse it before comparing.
         */
        private String sum;    //收益，负数为支出

        public String getAddtime() {
            return addtime;
        }

        public String getSum() {
            return sum;
        }
    }
}
