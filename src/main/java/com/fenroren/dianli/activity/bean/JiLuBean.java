/*
 * Reply envelope holding a list of records, each with pay_status, mode, recharge and pay_time kept
 * as strings.
 */
package com.fenroren.dianli.activity.bean;

import com.fenroren.dianli.base.BaseBean;

import java.util.List;

public class JiLuBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String pay_status;
        public String mode;
        public String recharge;
        public String pay_time;
    }
}
