/*
 * Reply envelope carrying the fields of a WeChat pay request; timestamp is the only numeric field,
 * a long, and the rest are strings.
 */
package com.fenroren.dianli.activity.bean;

import com.fenroren.dianli.base.BaseBean;

public class WxBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public long timestamp;
        public String sign;
    }
}
