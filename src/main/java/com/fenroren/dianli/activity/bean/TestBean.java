/*
 * Unlike the other beans it has no envelope: only a list of entries, each an int id with a list of
 * answer strings.
 */
package com.fenroren.dianli.activity.bean;

import java.util.List;

public class TestBean {
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public List<String> answer;
    }
}
