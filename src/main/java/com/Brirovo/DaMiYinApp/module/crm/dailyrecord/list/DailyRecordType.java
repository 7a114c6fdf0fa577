/*
 * Lists the work-log categories as the string codes "1" to "5". The Values annotation lets lint
 * check that String parameters annotated with it receive one of these constants.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description : 工作日志枚举类型
 */
public interface DailyRecordType {
    String CommunicationLog = "1";
    String MonthlyReport = "2";
    String Weekly = "3";
    String Daily = "4";
    String VisitLog = "5";

    @StringDef({CommunicationLog, MonthlyReport, Weekly, Daily, VisitLog})
    @Retention(RetentionPolicy.SOURCE)
    @interface Values {}
}
