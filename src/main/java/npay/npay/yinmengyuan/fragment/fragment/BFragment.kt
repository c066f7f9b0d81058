/*
 * Shows the current user's records in a pull-to-refresh list and reloads them from the server each
 * time the list is pulled, the view is created or the fragment resumes. initView binds a
 * JiLuAdapter to the recycler view and registers this fragment as its refresh listener. onRefresh
 * asks UserInfoMapper for the order list of the logged-in user, and on success replaces the
 * adapter's contents. Because onViewCreated and then onResume both call onRefresh, the first
 * display sends two requests.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jude.easyrecyclerview.EasyRecyclerView
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.JiLuBean
import com.fenroren.dianli.base.BaseApplication
import com.fenroren.dianli.utils.httpcomponent.OkGoStringCallBack
import npay.npay.yinmengyuan.fragment.adapter.JiLuAdapter
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class BFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_b, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Assigned in initView; onRefresh's success callback reads it, so it must be set before any
     * refresh runs.
     */
    lateinit var adapter: JiLuAdapter
    /**
     * Needs the fragment attached and its view created, because every context!! and view!! throws
     * otherwise.
     */
    private fun initView() {
        adapter = JiLuAdapter(context!!)
        view!!.findViewById<EasyRecyclerView>(R.id.jilu_recyclerView).adapter = adapter
        view!!.findViewById<EasyRecyclerView>(R.id.jilu_recyclerView).layoutManager = LinearLayoutManager(context!!)
        // From here on, a pull gesture on the list calls onRefresh.
        view!!.findViewById<EasyRecyclerView>(R.id.jilu_recyclerView).setRefreshListener(this)
        // Runs only after the adapter is assigned, so the callback never touches an uninitialised
        // adapter.
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }


    override fun onRefresh() {
        // Requires a logged-in user: if getUser returns null, the !! throws before any request is
        // sent.
        UserInfoMapper.getOrderList(
            id = BaseApplication.getUser(context!!)!!.id,
            callback = object : OkGoStringCallBack<JiLuBean>(context!!, JiLuBean::class.java,false) {
                override fun onSuccess2Bean(bean: JiLuBean) {
                    // Clearing before adding makes each response replace the list rather than add
                    // to it, so repeated refreshes do not duplicate rows.
                    adapter.clear()
                    adapter.addAll(bean.data)
                }
            })
    }
}
