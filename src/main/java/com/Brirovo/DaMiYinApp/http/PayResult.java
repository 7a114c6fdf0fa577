/*
 * Splits the raw Alipay payment result on ';' and, for each of the three known keys, keeps the
 * text between "key={" and the last "}". Parts with other prefixes are ignored.
 */
package com.Brirovo.DaMiYinApp.http;

import android.text.TextUtils;

/**
 * 支付宝同步支付结果，格式：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = gatValue(resultParam, "result");
            } else if (resultParam.startsWith("memo={")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        // A part that does not end in "}" yields an empty string rather than null.
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return "";
        }
        // Example: "memo={ok}" has prefix "memo={" of length 6 and its last "}" at index 8, so
        // substring(6, 8) gives "ok".
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * @return 9000为支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
