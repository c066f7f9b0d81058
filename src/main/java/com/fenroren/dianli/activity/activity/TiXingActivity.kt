/*
 * Shows the signed-in user's reminder list. startAction sets the title, builds the RecyclerView
 * with a TiXingAdapter, then fetches items with UserInfoMapper.getMynews using the stored user's
 * id. The response replaces the adapter's contents.
 */
package com.fenroren.dianli.activity.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.TiXingBean
import com.fenroren.dianli.base.BaseApplication
import com.fenroren.dianli.utils.httpcomponent.OkGoStringCallBack
import kotlinx.android.synthetic.main.activity_ti_xing.*
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.TiXingAdapter
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class TiXingActivity: BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_ti_xing
    }

    override fun startAction() {

        showLeftBackButton()
        setTitleCenter("提醒事项")
        findViewById<TextView>(R.id.title_text).setTextColor(Color.parseColor("#FFFFFF"))
        // Must run before getList, because the callback uses the lateinit adapter.
        initView()
        getList()
    }

    lateinit var adapter: TiXingAdapter

    private fun initView() {
        adapter = TiXingAdapter(this)
        tixing_recyclerView.adapter = adapter
        tixing_recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun getList() {
        // The !! throws if no user is stored, so this screen expects a signed-in user.
        UserInfoMapper.getMynews(BaseApplication.getUser(this)!!.id, object : OkGoStringCallBack<TiXingBean>(this, TiXingBean::class.java, false) {
            override fun onSuccess2Bean(bean: TiXingBean) {
                // Clearing first makes each load replace the list instead of adding to it.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }
}
