/*
 * Reply that holds only the envelope's status and msg, with no data.
 */
package com.fenroren.dianli.activity.bean;

import com.fenroren.dianli.base.BaseBean;

public class MessageBean extends BaseBean {
}
