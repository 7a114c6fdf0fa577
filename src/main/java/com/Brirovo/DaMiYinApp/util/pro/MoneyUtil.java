package com.Brirovo.DaMiYinApp.util.pro;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 金额输入处理
 */
public class MoneyUtil {

    private static final String MONEY_CHARACTER = "¥";
    private static final int MAX_DECIMAL_DIGITS = 2;

    /**
     * 输入的金额及其是否被修正
     */
    public static class MoneyHolder {
        private String mInputString;
        private boolean mIsDataChange;

        public MoneyHolder(String inputString) {
            mInputString = inputString == null ? "" : inputString;
        }

        public String getInputString() {
            return mInputString;
        }

        public boolean isDataChange() {
            return mIsDataChange;
        }
    }

    /**
     * 修正不合法的金额输入，结果为空或可以被BigDecimal解析的字符串：
     * "." -> "0."，"00" -> "0"，"01" -> "1"，多余的小数点和第3位以后的小数被去掉，非数字字符被去掉
     */
    public static MoneyHolder handlerInputException(MoneyHolder holder) {
        String input = holder.mInputString;
        StringBuilder builder = new StringBuilder();
        boolean hasPoint = false;
        int decimalDigits = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '.') {
                if (hasPoint) {
                    continue;
                }
                hasPoint = true;
                if (builder.length() == 0) {
                    builder.append('0');
                }
                builder.append(c);
            } else if (c >= '0' && c <= '9') {
                if (hasPoint) {
                    if (decimalDigits >= MAX_DECIMAL_DIGITS) {
                        continue;
                    }
                    decimalDigits++;
                } else if (builder.length() == 1 && builder.charAt(0) == '0') {
                    // 整数部分去掉开头的0
                    builder.setLength(0);
                }
                builder.append(c);
            }
        }
        String result = builder.toString();
        if (!result.equals(input)) {
            holder.mInputString = result;
            holder.mIsDataChange = true;
        }
        return holder;
    }

    /**
     * 去掉"¥"后的金额文字
     */
    public static String getMoneyNum(TextView textView) {
        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replace(MONEY_CHARACTER, "").replace(",", "").trim();
    }
}
