package com.Brirovo.DaMiYinApp.bean;

/**
 * One row of the rice-coin exchange list: the amount the order can be exchanged for, whether the
 * row is ticked, and the order number.
 */
public class Good {

    private double name;    //可兑换金额
    private boolean bo;     //是否选中
    private String ordersn;

    public Good(double name, boolean bo, String ordersn) {
        this.name = name;
        this.bo = bo;
        this.ordersn = ordersn;
    }

    public double getName() {
        return name;
    }

    public boolean getBo() {
        return bo;
    }

    public void setBo(boolean bo) {
        this.bo = bo;
    }

    public String getOrdersn() {
        return ordersn;
    }
}
