/*
 * Numbers six Activity lifecycle callbacks 0 to 5 in the order Android calls them, plus a
 * source-only Status annotation.
 */
package com.Brirovo.DaMiYinApp.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IActivityLifeCycle {

    @Retention(RetentionPolicy.SOURCE)
    @interface Status{
        //Activity 生命周期调用
    }

    int OnCreate = 0;
    int OnStart = 1;
    int OnResume = 2;
    int OnPause = 3;
    int OnStop = 4;
    int OnDestroy = 5;
}
