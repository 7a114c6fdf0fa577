/*
 * Holds one designated-factory demand as parsed from the reply. Identity, status, people, timing,
 * money and location come as getters on the data object. The demand's goods are rows sharing
 * GoodsDataBean's shape, so code written for GoodsDataBean can read them. Nothing here changes
 * after parsing.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;

/**
 * Reply of demand.php act demand_info: a designated-factory demand with its goods.
 */
public class SpecifiedPrintingDetailsDTO extends CommonalityDTO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String xqid;
        private String xqnum;
        private int status;    //0..4
        /**
         * Text form of the status, kept beside the numeric code so it can be shown as sent without
         * mapping the code locally.
         */
        private String format_status;
        private String realname;
        private String createtime;
        private String goodscount;
        /**
         * The amounts are strings as sent, so they need parsing before any sum or comparison, and
         * an absent key leaves them null.
         */
        private String orderprice;
        private String supplierconfirmprice;
        private String activity_price_total;
        private String serviceprice;
        private String suppliername;
        private String cityname;
        private String districtname;
        /**
         * Gson leaves this null when the reply has no goodslist key, so callers check it before
         * iterating.
         */
        private List<GoodslistBean> goodslist;

        public String getXqid() {
            return xqid;
        }

        public String getXqnum() {
            return xqnum;
        }

        public int getStatus() {
            return status;
        }

        public String getFormat_status() {
            return format_status;
        }

        public String getRealname() {
            return realname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getGoodscount() {
            return goodscount;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getSupplierconfirmprice() {
            return supplierconfirmprice;
        }

        public String getActivity_price_total() {
            return activity_price_total;
        }

        public String getServiceprice() {
            return serviceprice;
        }

        public String getSuppliername() {
            return suppliername;
        }

        public String getCityname() {
            return cityname;
        }

        public String getDistrictname() {
            return districtname;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /**
         * The goods rows have the shape of GoodsDataBean.
         */
        public static class GoodslistBean extends GoodsDataBean {
        }
    }
}
