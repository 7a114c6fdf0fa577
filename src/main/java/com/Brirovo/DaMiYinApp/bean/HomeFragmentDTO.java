package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * Reply of index.php act category_operation: the categories (catid 0) or the products of one
 * category, with their banner images.
 */
public class HomeFragmentDTO extends CommonalityDTO {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String catid;
        private String catname;
        private List<CatdownimgBean> catdownimg;

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public List<CatdownimgBean> getCatdownimg() {
            return catdownimg;
        }

        public static class CatdownimgBean {

            private String catbannerimg;

            public String getCatbannerimg() {
                return catbannerimg;
            }
        }
    }
}
