package com.Brirovo.DaMiYinApp.bean;

/**
 * One attribute element of the attribute reply as the option list adapters name it: it is
 * Offer22DTO.DataBean, so offerelDTO.GoodsAttrBean is the element's option type.
 */
public class offerelDTO extends Offer22DTO.DataBean {
}
