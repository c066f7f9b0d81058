package com.fenroren.dianli.activity.bean;

import com.fenroren.dianli.base.BaseBean;

public class MessageBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String code;
    }
}
