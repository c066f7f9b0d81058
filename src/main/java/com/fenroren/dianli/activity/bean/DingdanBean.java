/*
 * Reply envelope carrying one order's order_price and out_trade_no, both held as strings.
 */
package com.fenroren.dianli.activity.bean;

import com.fenroren.dianli.base.BaseBean;

public class DingdanBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String order_price;
        public String out_trade_no;
    }
}
