package com.Brirovo.DaMiYinApp.bean;

import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;

/**
 * A delivery address as the order screens keep it (MyApplication.setOrderAddress). It is built
 * from the JSON of an address row, so its DataBean is the address row itself.
 */
public class AddressDTO {

    public static class DataBean extends AddressDataBean {
    }
}
