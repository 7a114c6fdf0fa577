/*
 * Holds the designated-factory reply: one printing product and a list of paper products, each
 * identified by goodsid and goodsauto. Only ZhizhangBean carries a local selection flag and is
 * Serializable, so paper rows can be ticked on screen and passed on with that state.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of index.php act assignprinting: the printing product (yinshua) and the paper products
 * (zhizhang) of the designated-factory order.
 */
public class DesignationDTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private YinshuaBean yinshua;
        private List<ZhizhangBean> zhizhang;

        public YinshuaBean getYinshua() {
            return yinshua;
        }

        public List<ZhizhangBean> getZhizhang() {
            return zhizhang;
        }

        public static class YinshuaBean {

            private String goodsid;
            private String goodsauto;

            public String getGoodsid() {
                return goodsid;
            }

            public String getGoodsauto() {
                return goodsauto;
            }
        }

        public static class ZhizhangBean implements Serializable {

            private String goodsid;
            private String goodsauto;
            private String goodsname;
            /**
             * A primitive boolean with no initializer, so it stays false until setMyChecked is
             * called.
             */
            private boolean myChecked;    //本地: 是否选择

            public String getGoodsid() {
                return goodsid;
            }

            public String getGoodsauto() {
                return goodsauto;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public boolean isMyChecked() {
                return myChecked;
            }

            public void setMyChecked(boolean myChecked) {
                this.myChecked = myChecked;
            }
        }
    }
}
