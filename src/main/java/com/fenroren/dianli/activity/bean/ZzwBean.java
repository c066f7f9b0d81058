/*
 * An empty holder type; PartsTest hands its DataBean to ZzwAdapter as a row item.
 */
package com.fenroren.dianli.activity.bean;

public class ZzwBean {

    public static class DataBean {
    }
}
