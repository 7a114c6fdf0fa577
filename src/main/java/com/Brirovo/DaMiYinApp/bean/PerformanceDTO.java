/*
 * Holds the parsed performance reply: the inherited common fields plus one data object with four
 * daily and monthly figures. All four are kept as the strings the reply carries and are only read
 * back through getters, so callers parse them before doing arithmetic.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of act performance_management: today's figures and the month target.
 */
public class PerformanceDTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String todayamount;    //今日充值
        private String todayorderamount;    //今日订单金额
        private String todayusercount;    //今日新增客户
        private String monthtarget;    //本月销售目标

        public String getTodayamount() {
            return todayamount;
        }

        public String getTodayorderamount() {
            return todayorderamount;
        }

        public String getTodayusercount() {
            return todayusercount;
        }

        public String getMonthtarget() {
            return monthtarget;
        }
    }
}
