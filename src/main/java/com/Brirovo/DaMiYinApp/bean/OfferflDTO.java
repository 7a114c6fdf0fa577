package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of goods.php act goods_attribute for products whose attributes are elements with options
 * (element_id, goods_attr[]{elevalueid, elevaluename, user_defined, input}, limits 1..3). It is the
 * same reply that Offer22DTO reads, so OfferflDTO.DataBean and its GoodsAttrBean are Offer22DTO's.
 */
public class OfferflDTO extends Offer22DTO {
}
