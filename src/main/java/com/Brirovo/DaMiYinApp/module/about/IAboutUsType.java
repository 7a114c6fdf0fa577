/*
 * Lists the two page kinds AboutUsActivity accepts in its extra; the source-only StringDef lets
 * lint restrict annotated strings to these values.
 */
package com.Brirovo.DaMiYinApp.module.about;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAboutUsType {
    //这个是关于我们的接口
    String AboutUs = "string";
    //这个是充值使用说明的接口
    String ReCharge = "vouchcenter";

    //限定取值为上面的类型
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AboutUs, ReCharge})
    @interface value {
    }
}
