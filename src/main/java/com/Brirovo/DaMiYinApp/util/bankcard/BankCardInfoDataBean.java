package com.Brirovo.DaMiYinApp.util.bankcard;

import android.graphics.Bitmap;

/**
 * 扫描银行卡得到的信息
 */
public class BankCardInfoDataBean {

    /**
     * 银行卡照片
     */
    private Bitmap bankCardBitmap;
    /**
     * 带空格的卡号，如"6222 0212 3456 7890"
     */
    private String formatedNumber;
    /**
     * 不带空格的卡号
     */
    private String cardNumber;
    private String bankName;

    public void setBankCardBitmap(Bitmap bankCardBitmap) {
        this.bankCardBitmap = bankCardBitmap;
    }

    public String getFormatedNumber() {
        return formatedNumber;
    }

    public void setFormatedNumber(String formatedNumber) {
        this.formatedNumber = formatedNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
