package com.Brirovo.DaMiYinApp.bean;

import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailDataBean;

/**
 * Reply of user.php act user_record: the account's balances.
 */
public class VouchercenterDTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The same record as the asset detail reads.
     */
    public static class DataBean extends AssetDetailDataBean {
    }
}
