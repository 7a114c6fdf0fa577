/*
 * Models a product specification response. It holds region and promotion text at the top and a
 * list of attribute groups (DataBean), each with its selectable values (GoodsAttrBean). It also
 * holds RelationBean rules that link an elemaster attribute, an and attribute and an elevice
 * attribute through their id and value lists. GoodsAttrBean further keeps selection state and the
 * EditText inputs bound to a value, so the same objects serve as the screen's working model. Flags
 * and limit fields stay strings. Only isPaperSource and isPaperParam turn a flag into a boolean,
 * through ConvertUtil.convertToboolean1.
 */
package com.Brirovo.DaMiYinApp.bean;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.EditText;

import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable lets the whole response go into a Bundle. This works only while every nested
 * GoodsAttrBean has null EditText and input arrays.
 */
public class Offer22DTO implements Serializable {

    private int error;
    private String message;
    private String province;
    private String city;
    private String district;
    private String activitytitle;
    private String activitydesc;
    /**
     * Stays a string. Nothing here parses it, so format checks belong to the caller.
     */
    private String activity_percent;
    private List<DataBean> data;
    private List<RelationBean> relation;
    private boolean isNoActivityPrice;

    public String getActivitytitle() {
        return activitytitle;
    }

    public String getActivitydesc() {
        return activitydesc;
    }

    /**
     * Ignores the isNoActivityPrice field and answers from activitydesc alone. Null or "" gives
     * false, while any other text, even a single space, gives true.
     */
    public boolean isNoActivityPrice() {
        return !TextUtils.isEmpty(activitydesc);
    }

    public String getActivity_percent() {
        return activity_percent;
    }

    public void setActivity_percent(String activity_percent) {
        this.activity_percent = activity_percent;
    }

    /**
     * province, city and district have getters but no setters in this class.
     */
    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    /**
     * One relation rule. The id list and the value list of each attribute are separate, and
     * nothing here checks that they match in length or order, so code that indexes one by the
     * other must check bounds.
     */
    public static class RelationBean implements Serializable {

        private String relaid;
        private String elemasterid;     //主项属性ID
        private String elemastername;   //主项属性名称
        private String andid;           //连接项属性ID
        private String andname;         //连接项属性名称
        private List<String> andvalueid;    //连接项属性值id
        private List<String> andvalue;   //连接项属性值value
        private String eleviceid;       //副项属性ID
        private String elevicename;     //副项属性名称
        private List<String> elemastervalueid;  //属性值ID
        private List<String> elemastervalue;    //属性名称
        private List<String> elevicevalueid;
        private List<String> elevicevalue;

        public String getRelaid() {
            return relaid;
        }

        public void setRelaid(String relaid) {
            this.relaid = relaid;
        }

        public String getElemasterid() {
            return elemasterid;
        }

        public void setElemasterid(String elemasterid) {
            this.elemasterid = elemasterid;
        }

        public String getElemastername() {
            return elemastername;
        }

        public void setElemastername(String elemastername) {
            this.elemastername = elemastername;
        }

        public String getAndid() {
            return andid;
        }

        public void setAndid(String andid) {
            this.andid = andid;
        }

        public String getAndname() {
            return andname;
        }

        public void setAndname(String andname) {
            this.andname = andname;
        }

        public String getEleviceid() {
            return eleviceid;
        }

        public void setEleviceid(String eleviceid) {
            this.eleviceid = eleviceid;
        }

        public String getElevicename() {
            return elevicename;
        }

        public void setElevicename(String elevicename) {
            this.elevicename = elevicename;
        }

        /**
         * List getters here return the stored lists themselves, so edits made through them change
         * the rule.
         */
        public List<String> getElemastervalueid() {
            return elemastervalueid;
        }

        public void setElemastervalueid(List<String> elemastervalueid) {
            this.elemastervalueid = elemastervalueid;
        }

        public List<String> getElemastervalue() {
            return elemastervalue;
        }

        public void setElemastervalue(List<String> elemastervalue) {
            this.elemastervalue = elemastervalue;
        }

        public List<String> getAndvalueid() {
            return andvalueid;
        }

        public void setAndvalueid(List<String> andvalueid) {
            this.andvalueid = andvalueid;
        }

        public List<String> getAndvalue() {
            return andvalue;
        }

        public void setAndvalue(List<String> andvalue) {
            this.andvalue = andvalue;
        }

        public List<String> getElevicevalueid() {
            return elevicevalueid;
        }

        public void setElevicevalueid(List<String> elevicevalueid) {
            this.elevicevalueid = elevicevalueid;
        }

        public List<String> getElevicevalue() {
            return elevicevalue;
        }

        public void setElevicevalue(List<String> elevicevalue) {
            this.elevicevalue = elevicevalue;
        }
    }

    /**
     * One attribute group. Its selectable values are in goods_attr, alongside three numbered sets
     * of maximum, minimum, multiple and long strings kept unparsed.
     */
    public static class DataBean implements Serializable {

        private int element_sort;    //属性排序
        private String element_id;      //属性id:1:样式2:尺寸3:原始文件4耗材
        private String goods_spec;      //规格
        private List<GoodsAttrBean> goods_attr; // 详细
        private String maximum1;
        private String maximum2;
        private String maximum3;
        private String minimum1;
        private String minimum2;
        private String minimum3;
        private String multiple1;
        private String multiple2;
        private String multiple3;
        private String long1;
        private String long2;
        private String long3;
        /**
         * A real boolean, defaulting to false, unlike the string flags around it, so it needs no
         * conversion.
         */
        private boolean mMutex;             //是否互斥
        private String is_paper_source;     //是否影响纸张来源
        private String sourceData;

        /**
         * These flags stay strings with no boolean helper, unlike is_paper_source, so callers
         * compare the raw text.
         */
        private String is_number;           //是否影响数量
        private String is_money;            //是否影响价钱
        private String specname;            //属性名
        private String is_other;            //是否触发其他属性
        private String is_must;             //是否必须是第一层属性

        public String getIs_number() {
            return is_number;
        }

        public void setIs_number(String is_number) {
            this.is_number = is_number;
        }

        public String getIs_money() {
            return is_money;
        }

        public void setIs_money(String is_money) {
            this.is_money = is_money;
        }

        public String getSpecname() {
            return specname;
        }

        public void setSpecname(String specname) {
            this.specname = specname;
        }

        public String getIs_other() {
            return is_other;
        }

        public void setIs_other(String is_other) {
            this.is_other = is_other;
        }

        public String getIs_must() {
            return is_must;
        }

        public void setIs_must(String is_must) {
            this.is_must = is_must;
        }

        public String getSourceData() {
            return sourceData;
        }

        public void setSourceData(String sourceData) {
            this.sourceData = sourceData;
        }

        public boolean isMutex() {
            return mMutex;
        }

        public void setMutex(boolean mMutex) {
            this.mMutex = mMutex;
        }

        /**
         * The numbered fields are stored without parsing, and each getter returns null if the
         * field was never set.
         */
        public String getMaximum3() {
            return maximum3;
        }

        public void setMaximum3(String maximum3) {
            this.maximum3 = maximum3;
        }

        public String getMinimum3() {
            return minimum3;
        }

        public void setMinimum3(String minimum3) {
            this.minimum3 = minimum3;
        }

        public String getMultiple3() {
            return multiple3;
        }

        public void setMultiple3(String multiple3) {
            this.multiple3 = multiple3;
        }

        public String getLong3() {
            return long3;
        }

        public void setLong3(String long3) {
            this.long3 = long3;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        /**
         * The sort key is an int while element_id is a string, so ordering compares numbers but
         * ids compare as text.
         */
        public int getElement_sort() {
            return element_sort;
        }

        public void setElement_sort(int element_sort) {
            this.element_sort = element_sort;
        }

        public String getElement_id() {
            return element_id;
        }

        public void setElement_id(String element_id) {
            this.element_id = element_id;
        }

        public String getMaximum1() {
            return maximum1;
        }

        public void setMaximum1(String maximum1) {
            this.maximum1 = maximum1;
        }

        public String getMaximum2() {
            return maximum2;
        }

        public void setMaximum2(String maximum2) {
            this.maximum2 = maximum2;
        }

        public String getMinimum1() {
            return minimum1;
        }

        public void setMinimum1(String minimum1) {
            this.minimum1 = minimum1;
        }

        public String getMinimum2() {
            return minimum2;
        }

        public void setMinimum2(String minimum2) {
            this.minimum2 = minimum2;
        }

        public String getMultiple1() {
            return multiple1;
        }

        public void setMultiple1(String multiple1) {
            this.multiple1 = multiple1;
        }

        public String getMultiple2() {
            return multiple2;
        }

        public void setMultiple2(String multiple2) {
            this.multiple2 = multiple2;
        }

        public String getLong1() {
            return long1;
        }

        public void setLong1(String long1) {
            this.long1 = long1;
        }

        public String getLong2() {
            return long2;
        }

        public void setLong2(String long2) {
            this.long2 = long2;
        }

        public String getIs_paper_source() {
            return is_paper_source;
        }
        /**
         * Delegates to ConvertUtil.convertToboolean1, while getIs_paper_source still returns the
         * raw string.
         */
        public boolean isPaperSource() {
            return ConvertUtil.convertToboolean1(is_paper_source);
        }

        public List<GoodsAttrBean> getGoods_attr() {
            return goods_attr;
        }

        /**
         * Builds a new map on every call from value id to value name. The result is empty, never
         * null, when ArrayUtil.isEmpty reports goods_attr empty. A repeated id keeps the later
         * name: ids "5","5" with names "A","B" give {"5"="B"}. Edits to the returned map do not
         * reach the beans.
         */
        public HashMap<String, String> getGoodsAttrIds() {
            HashMap<String, String> map = new HashMap<>();
            if (!ArrayUtil.isEmpty(goods_attr)) {
                for (GoodsAttrBean bean : goods_attr
                        ) {
                    map.put(bean.getElevalueid(), bean.getElevaluename());
                }
            }
            return map;
        }

        public void setGoods_attr(List<GoodsAttrBean> goods_attr) {
            this.goods_attr = goods_attr;
        }


        /**
         * One selectable value. Besides its server fields it carries screen state: myChecked,
         * isItOptional and the two SparseArrays. Callers set all of these; nothing here derives
         * them.
         */
        public static class GoodsAttrBean implements Serializable {
            private String elevalueid;      //属性值ID
            private String elevaluename;    //属性名
            private String elevaluename1;
            private String elevaluename2;
            private int user_defined;       //是否自定义 0 不是 1是
            private int input;              //是否输入多少  0 不是 1是
            private boolean myChecked;      //是否选择
            private boolean isItOptional;   //是否可选
            /**
             * SparseArray and EditText are not Serializable, so serializing this bean throws
             * NotSerializableException unless both arrays are null.
             */
            private SparseArray<EditText> mEditText;               //为输入框
            /**
             * Keyed by int like mEditText, but nothing here keeps the two arrays' keys in step.
             */
            private SparseArray<String> mInputContent;             //为输入的内容


            private String is_paper_param;     //是否影响纸张参数

            public String getIs_paper_param() {
                return is_paper_param;
            }
            /**
             * Applies the same conversion as isPaperSource to is_paper_param.
             */
            public boolean isPaperParam() {
                return ConvertUtil.convertToboolean1(is_paper_param);
            }

            /**
             * Returns the stored array, not a copy, so the bean holds the views in it for as long
             * as the bean is kept.
             */
            public SparseArray<EditText> getEditText() {
                return mEditText;
            }

            public void setEditText(SparseArray<EditText> mEditText) {
                this.mEditText = mEditText;
            }

            public SparseArray<String> getInputContent() {
                return mInputContent;
            }

            public void setInputContent(SparseArray<String> mInputContent) {
                this.mInputContent = mInputContent;
            }

            public String getElevaluename1() {
                return elevaluename1;
            }

            public void setElevaluename1(String elevaluename1) {
                this.elevaluename1 = elevaluename1;
            }

            public boolean isItOptional() {
                return isItOptional;
            }

            public void setItOptional(boolean itOptional) {
                isItOptional = itOptional;
            }

            public String getElevalueid() {
                return elevalueid;
            }

            public void setElevalueid(String elevalueid) {
                this.elevalueid = elevalueid;
            }

            public String getElevaluename() {
                return elevaluename;
            }

            public void setElevaluename(String elevaluename) {
                this.elevaluename = elevaluename;
            }

            public int getUser_defined() {
                return user_defined;
            }

            public void setUser_defined(int user_defined) {
                this.user_defined = user_defined;
            }

            public int getInput() {
                return input;
            }

            public void setInput(int input) {
                this.input = input;
            }

            /**
             * A plain flag with no link to other values in the group, so keeping a single choice
             * per group is up to callers.
             */
            public void setMyChecked(boolean myChecked) {
                this.myChecked = myChecked;
            }

            public boolean isMyChecked() {
                return myChecked;
            }

            public void setElevaluename2(String elevaluename2) {
                this.elevaluename2 = elevaluename2;
            }

            public String getElevaluename2() {
                return elevaluename2;
            }
        }
    }
}
