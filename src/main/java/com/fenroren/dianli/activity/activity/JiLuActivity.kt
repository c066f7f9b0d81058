/*
 * Shows the recharge order list for the current user. `startAction` sets up the adapter and layout
 * manager, then fetches the list. `initView` must run before `getList`, because the callback
 * writes to the `lateinit` adapter.
 */
package com.fenroren.dianli.activity.activity

import android.support.v7.widget.LinearLayoutManager
import com.jude.easyrecyclerview.EasyRecyclerView
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.JiLuBean
import com.fenroren.dianli.base.BaseApplication
import com.fenroren.dianli.utils.httpcomponent.OkGoStringCallBack
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.adapter.JiLuAdapter
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class JiLuActivity : BaseActivity() {
    lateinit var adapter: JiLuAdapter

    override fun setLayoutId(): Int {
        return R.layout.activity_ji_lu
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("充值记录")
        initView()
        getList()
    }

    private fun initView() {
        adapter = JiLuAdapter(this)
        findViewById<EasyRecyclerView>(R.id.jilu_recyclerView).adapter = adapter
        findViewById<EasyRecyclerView>(R.id.jilu_recyclerView).layoutManager = LinearLayoutManager(this)
    }

    private fun getList() {
        // Requires a logged-in user: if `getUser` returns null, `!!` throws before any request is
        // made.
        UserInfoMapper.getOrderList(BaseApplication.getUser(this)!!.id, object : OkGoStringCallBack<JiLuBean>(this, JiLuBean::class.java, false) {
            override fun onSuccess2Bean(bean: JiLuBean) {
                // Clearing before adding makes a repeated fetch replace the rows rather than
                // append duplicates.
                adapter.clear()
                adapter.addAll(bean.data)
            }

        })
    }
}
