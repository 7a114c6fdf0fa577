/*
 * String keys for wallet entry tiles: each is stored as a RechargeEnteranceBean's copywriting and
 * later compared with it, by switch or equals, when a tile is tapped.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类描述：我的钱包界面入口类型
 */

public interface EntranceViewType {
    /**
     * 入口类型
     */
    String BankCardRecharge          = "银行卡转账";

    String OfflineRecharge             = "转账/POS机提交凭证";

    String Withdraw                    = "提现";

    String OnlineRecharge              = "支付宝直充";

    String ExchangeOfRiceCoins         = "兑换大米币";

    String MyBankCard                   = "我的银行卡";

    @Retention(RetentionPolicy.SOURCE)
    @interface Value {

    }
}
