/*
 * Reply envelope whose data nests a xinxi block of four text fields, a this_month string and a
 * list of monthtime and month pairs. Every leaf value is a String, so any number in them reaches
 * the screen exactly as the server wrote it.
 */
package com.fenroren.dianli.activity.bean;

import com.fenroren.dianli.base.BaseBean;

import java.util.List;

public class MyInfoBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public XinxiBean xinxi;
        public String this_month;
        public List<ListBean> list;

        public static class XinxiBean {
            public String name;
            public String address;
            public String home_table;
            public String yuer;
        }

        public static class ListBean {
            public String monthtime;
            public String month;
        }
    }
}
