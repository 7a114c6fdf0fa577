package com.Brirovo.DaMiYinApp.util.pro;

import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean.OcrServerResult;

/**
 * Stand-in for the ID-card OCR service (not rebuilt): it recognises nothing and answers through
 * the callback, like a finished request, with a read image whose fields are all empty, so the
 * image is kept and the user types the fields. (An answer with success false would make the
 * screen drop the image, and the certification could never be sent.)
 */
public class OCRUtil {

    private static final String NOTHING_RECOGNISED = "{\"error\":1,\"message\":\"未识别到证件信息\",\"success\":true,"
            + "\"name\":\"\",\"num\":\"\",\"start_date\":\"\",\"end_date\":\"\",\"issue\":\"\"}";

    /**
     * 识别身份证
     *
     * @param filePath 图片路径
     * @param callBack 结果回调
     * @param action   请求标识符
     */
    public static void start(String filePath, IServerResultCallback callBack, int action) {
        if (callBack == null) {
            return;
        }
        callBack.onRequestBeforeFinish(action, OcrServerResult.class, NOTHING_RECOGNISED);
    }
}
