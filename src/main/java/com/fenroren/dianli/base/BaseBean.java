package com.fenroren.dianli.base;

/**
 * The envelope of every reply: status 1 is success; otherwise msg says what went wrong.
 */
public class BaseBean {
    public int status;
    public String msg;
}
