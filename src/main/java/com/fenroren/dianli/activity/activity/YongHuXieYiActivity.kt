/*
 * Static screen for the user agreement and privacy policy, with its content coming from the
 * layout.
 */
package com.fenroren.dianli.activity.activity

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.fenroren.dianli.R
import npay.npay.yinmengyuan.base.BaseActivity

class YongHuXieYiActivity: BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_xieyi
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("用户协议及隐私政策")
        // Sets the title text to white.
        findViewById<TextView>(R.id.title_text).setTextColor(ContextCompat.getColor(this, R.color.white))
    }
}
