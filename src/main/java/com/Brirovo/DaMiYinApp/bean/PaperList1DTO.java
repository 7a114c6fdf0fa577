package com.Brirovo.DaMiYinApp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The paper item a paper screen hands back (extra "myresuly"): its chosen attribute values and the
 * paper product's goodsid. The JSON is read back as PaperListDTO, so the list is written under
 * "all_ons".
 */
public class PaperList1DTO {

    public static class AllOns1Bean {

        @SerializedName("all_ons")
        private List<PaperListDTO.AllOnsBean> list;
        private String goodsid;

        public void setList(List<PaperListDTO.AllOnsBean> list) {
            this.list = list;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }
    }
}
