/*
 * Shows the signed-in user's account screen. Once the view exists, it reads the JPush registration
 * id and wires two buttons that open other activities. Each onResume asks UserInfoMapper for the
 * user's info; when the reply arrives, it fills the text views and then the bar chart through
 * initBarChartViewData. The registration id goes to the server through getRed at most once per
 * fragment instance, and flag keeps track of that. Both server calls take the user id from
 * BaseApplication.getUser, so they need a stored user and an attached context.
 */
package npay.npay.yinmengyuan.fragment.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.activity.ChongzhiActivity
import com.fenroren.dianli.activity.activity.YongHuXieYiActivity
import com.fenroren.dianli.activity.bean.MyInfoBean
import com.fenroren.dianli.activity.bean.TestBean
import com.fenroren.dianli.base.BaseApplication
import com.fenroren.dianli.base.BaseBean
import com.fenroren.dianli.utils.httpcomponent.OkGoStringCallBack
import com.fenroren.dianli.view.BarChartView

import npay.npay.yinmengyuan.mapper.UserInfoMapper

class AFragment : Fragment() {

    /**
     * This stays empty until onViewCreated reads it from JPush. getRed is held back while it is
     * empty.
     */
    private var registrationID = ""

    /**
     * "0" means getRed has not been sent yet and "1" means it has. The value lives only in this
     * instance, so a recreated fragment sends it again.
     */
    private var flag = "0"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_a,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is read here, before the first onResume, so the check in onResume already sees
        // it.
        registrationID = JPushInterface.getRegistrationID(context)
        Log.e("kkk","registrationIDOOOO = $registrationID")
        // Both buttons start their activity with a bare intent that carries no extras.
        requireView().findViewById<TextView>(R.id.chongzhi).setOnClickListener {
            val inn = Intent(context,ChongzhiActivity::class.java)
            startActivity(inn)
        }
        requireView().findViewById<TextView>(R.id.yinsixieyi_tv).setOnClickListener {
            val inn = Intent(context,YongHuXieYiActivity::class.java)
            startActivity(inn)
        }
    }

    /**
     * Parses a fixed JSON array held in a string literal and logs two counts, the number of
     * distinct ids and the number of parsed items.
     */
    private fun test(){
        val str = ("[{\"answer\":[\"A\"],\"id\":847},{\"answer\":[\"A\"],\"id\":2380},{\"answer\":[\"B\"],\"id\":2408},{\"answer\":[\"A\"],\"id\":2363},{\"answer\":[\"A\"],\"id\":2364},{\"answer\":[\"A\"],\"id\":2365},{\"answer\":[\"C\"],\"id\":2318},{\"answer\":[\"B\"],\"id\":2317},{\"answer\":[\"C\"],\"id\":2376},{\"answer\":[\"A\"],\"id\":2402},{\"answer\":[\"B\"],\"id\":2361},{\"answer\":[\"C\"],\"id\":2389},{\"answer\":[\"A\"],\"id\":856},{\"answer\":[\"B\"],\"id\":2325},{\"answer\":[\"B\"],\"id\":2339},{\"answer\":[\"B\"],\"id\":2360},{\"answer\":[\"C\"],\"id\":2371},{\"answer\":[\"A\"],\"id\":2322},{\"answer\":[\"B\"],\"id\":2378},{\"answer\":[\"B\"],\"id\":2368},{\"answer\":[\"A\"],\"id\":2362},{\"answer\":[\"A\"],\"id\":2345},{\"answer\":[\"B\"],\"id\":2379},{\"answer\":[\"A\"],\"id\":2342},{\"answer\":[\"C\"],\"id\":2411},{\"answer\":[\"B\"],\"id\":2399},{\"answer\":[\"C\"],\"id\":2369},{\"answer\":[\"B\"],\"id\":2394},{\"answer\":[\"D\"],\"id\":2407},{\"answer\":[\"A\"],\"id\":2377},{\"answer\":[\"C\"],\"id\":2374},{\"answer\":[\"A\"],\"id\":2405},{\"answer\":[\"B\"],\"id\":2385},{\"answer\":[\"B\"],\"id\":2395},{\"answer\":[\"C\"],\"id\":2321},{\"answer\":[\"D\"],\"id\":1255},{\"answer\":[\"C\"],\"id\":2354},{\"answer\":[\"A\"],\"id\":858},{\"answer\":[\"C\"],\"id\":2409},{\"answer\":[\"C\"],\"id\":2416},{\"answer\":[\"A\"],\"id\":2406},{\"answer\":[\"D\"],\"id\":2320},{\"answer\":[\"B\"],\"id\":2338},{\"answer\":[\"A\"],\"id\":2343},{\"answer\":[\"D\"],\"id\":2387},{\"answer\":[\"B\"],\"id\":2350},{\"answer\":[\"B\"],\"id\":848},{\"answer\":[\"A\"],\"id\":2337},{\"answer\":[\"A\"],\"id\":2412},{\"answer\":[\"C\"],\"id\":2348},{\"answer\":[\"D\"],\"id\":2373},{\"answer\":[\"A\"],\"id\":846},{\"answer\":[\"C\"],\"id\":2349},{\"answer\":[\"B\"],\"id\":2413},{\"answer\":[\"A\"],\"id\":2403},{\"answer\":[\"D\"],\"id\":2347},{\"answer\":[\"B\"],\"id\":850},{\"answer\":[\"A\"],\"id\":2404},{\"answer\":[\"B\"],\"id\":2359},{\"answer\":[\"D\"],\"id\":2372},{\"answer\":[\"A\"],\"id\":849},{\"answer\":[\"A\"],\"id\":2400},{\"answer\":[\"B\"],\"id\":2324},{\"answer\":[\"B\"],\"id\":2353},{\"answer\":[\"A\"],\"id\":2352},{\"answer\":[\"A\"],\"id\":853},{\"answer\":[\"A\"],\"id\":2397},{\"answer\":[\"A\"],\"id\":2382},{\"answer\":[\"C\"],\"id\":2326},{\"answer\":[\"A\"],\"id\":2383},{\"answer\":[\"C\"],\"id\":2356},{\"answer\":[\"B\"],\"id\":2393},{\"answer\":[\"C\"],\"id\":2391},{\"answer\":[\"A\"],\"id\":2410},{\"answer\":[\"B\"],\"id\":2398},{\"answer\":[\"A\"],\"id\":2366},{\"answer\":[\"A\"],\"id\":2357},{\"answer\":[\"D\"],\"id\":2367},{\"answer\":[\"A\"],\"id\":2386},{\"answer\":[\"D\"],\"id\":2370},{\"answer\":[\"C\"],\"id\":2351},{\"answer\":[\"B\"],\"id\":2375},{\"answer\":[\"B\"],\"id\":2390},{\"answer\":[\"B\"],\"id\":2358},{\"answer\":[\"A\"],\"id\":2384},{\"answer\":[\"B\"],\"id\":2381},{\"answer\":[\"A\"],\"id\":2346},{\"answer\":[\"B\"],\"id\":2355},{\"answer\":[\"A\"],\"id\":2340},{\"answer\":[\"B\"],\"id\":2415},{\"answer\":[\"C\"],\"id\":2396},{\"answer\":[\"B\"],\"id\":2341},{\"answer\":[\"A\"],\"id\":2344},{\"answer\":[\"B\"],\"id\":2401},{\"answer\":[\"A\"],\"id\":2392},{\"answer\":[\"B\"],\"id\":2414},{\"answer\":[\"A\"],\"id\":855},{\"answer\":[\"B\"],\"id\":2323},{\"answer\":[\"A\"],\"id\":857},{\"answer\":[\"B\"],\"id\":2388}]")
        // TestBean is parsed from an object, so the array is wrapped under a "data" key first.
        val strSS = "{\"data\":$str}"
        val jsonlist = JSON.parseObject(strSS,TestBean::class.java)

        // Each id becomes a map key with an empty value, so duplicate ids fold into one key. For
        // example, ids 847, 2380, 847 give 3 items but 2 keys, so a map size below the list size
        // shows that some id repeats.
        val map = hashMapOf<String,String>()

        for (item in jsonlist.data){
            map[item.id.toString()] = ""
        }
        Log.e("asd","-------map:"+map.size)

        Log.e("asd","-------jsl:"+jsonlist.data.size)


    }


    override fun onResume() {
        super.onResume()
        // getInfo runs on every resume, so the screen refreshes each time the user comes back.
        getInfo()

        // register the push id with the server only once
        if (flag == "0" && hasRegistrationID()){
            // flag changes right after the request is sent, not when it succeeds, so a failed send
            // is not repeated. If the id was still empty, flag stays "0" and a later resume tries
            // again.
            getRed()
            flag = "1"
        }

    }


    private fun hasRegistrationID():Boolean{
        return registrationID.isNotEmpty()
    }

    private fun getRed(){
        // The reply is parsed as BaseBean, and the empty success callback then ignores it.
        // context!! and the user's !! throw if the fragment is detached or no user is stored.
        UserInfoMapper.getRed(registrationID, BaseApplication.getUser(context!!)!!.id,
            object : OkGoStringCallBack<BaseBean>(context!!, BaseBean::class.java){
                override fun onSuccess2Bean(bean: BaseBean) {

                }
            })
    }


    private fun getInfo(){
        // The request starts at once, and its result arrives later in onSuccess2Bean, possibly
        // after the user has left the screen.
        UserInfoMapper.getMyInfo(BaseApplication.getUser(context!!)!!.id,
            object : OkGoStringCallBack<MyInfoBean>(context!!, MyInfoBean::class.java){
                // Runs when the response arrives, and does nothing if the fragment's view is gone
                // by then.
                override fun onSuccess2Bean(bean: MyInfoBean) {
                    if (view == null) return
                    Log.e("hh",BaseApplication.getUser(context!!)!!.id)
                    // Each value from bean.data.xinxi is written as received, and this_month goes
                    // to the dianliang view. The chart is filled last, from bean.data.list.
                    requireView().findViewById<TextView>(R.id.name).setText(bean.data.xinxi.name)
                    requireView().findViewById<TextView>(R.id.dizhi).setText(bean.data.xinxi.address)
                    requireView().findViewById<TextView>(R.id.huhao).setText(bean.data.xinxi.home_table)
                    requireView().findViewById<TextView>(R.id.yue).setText(bean.data.xinxi.yuer)
                    requireView().findViewById<TextView>(R.id.dianliang).setText(bean.data.this_month)
                    initBarChartViewData(bean.data.list)
                }
            })
    }

    private fun initBarChartViewData(monthList: List<MyInfoBean.DataBean.ListBean>){
        // The chart view is looked up by id at each use. Touch is enabled and its text color comes
        // from color1 before any data is passed in.
        requireView().findViewById<BarChartView>(R.id.line).canTouch = true
        requireView().findViewById<BarChartView>(R.id.line).textColor = resources.getColor(R.color.color1)

        val xnames = arrayListOf<String>()
        val list = arrayListOf<Float>()
        val datas = arrayListOf<ArrayList<Float>>()

        // Labels and values are added in the same order, so index i of xnames names value i. For
        // example, items with monthtime "1" and "2" and month 30 and 45 give xnames ["1","2"] and
        // list [30.0, 45.0].
        for (item in monthList){
            xnames.add(item.monthtime)
            list.add(item.month.toFloat())
        }
        // datas always holds exactly one inner list. An empty monthList still passes one empty series
        // with no labels.
        datas.add(list)

        // The chart gets a single series whose length always matches the label count, since both
        // lists grow once per month item.
        requireView().findViewById<BarChartView>(R.id.line).initData(datas,xnames)
    }


}
