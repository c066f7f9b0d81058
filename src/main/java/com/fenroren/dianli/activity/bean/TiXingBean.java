/*
 * Reply envelope with a list of entries, each a title, time and content string.
 */
package com.fenroren.dianli.activity.bean;

import com.fenroren.dianli.base.BaseBean;

import java.util.List;

public class TiXingBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String time;
        public String content;
    }
}
