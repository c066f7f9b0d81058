/*
 * Main screen after login: two fragments in a ViewPager paired with a sliding tab bar, and a
 * toolbar whose title and side buttons follow the selected page. startAction must fill the
 * fragment list before building the adapter and tabs, then applies page 0's toolbar. Tab taps move
 * the pager, and pager changes update the tab and call setTabbarSelect. Logout clears the stored
 * user and returns to LoginActivity; back must be pressed twice within one second to close.
 */
package com.fenroren.dianli.activity.activity

import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.adapter.MyFragmentPagerAdapter
import com.fenroren.dianli.activity.entity.TabEntity
import com.fenroren.dianli.base.BaseApplication
import kotlinx.android.synthetic.main.activity_my.*
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.fragment.fragment.AFragment
import npay.npay.yinmengyuan.fragment.fragment.BFragment
import java.util.ArrayList

class MyActivity : BaseActivity() {
    private var exitTime: Long = 0
    /**
     * Filled by initFragmentList; its order sets the page indices, which must line up with the tab
     * lists.
     */
    private var fragmentList: MutableList<Fragment> = ArrayList()
    private val fragment_num = 5

    override fun setLayoutId(): Int {

        return R.layout.activity_my
    }
    override fun startAction() {
        initFragmentList()
        setSlidingTabsAndViewPager()
        setTabbarSelect(0)
        setClick()

    }


    private fun setClick() {

    }


    private fun initFragmentList() {

        val aFragment = AFragment()
        val bFragment = BFragment()

        fragmentList.add(aFragment)
        fragmentList.add(bFragment)

    }


    //设置tabbar和viewpager
    private val topViewTitles = listOf("用户信息","充值记录")
    /**
     * These title and icon lists are read at the same index i, so each needs one entry per
     * fragment, in fragment order.
     */
    private val tabbarTitles = listOf("用户信息","充值记录")
    private val tabbarSelectImgs = listOf(R.mipmap.a2,R.mipmap.b2)
    private val tabbarImgs = listOf(R.mipmap.a1,R.mipmap.b1)
    private fun setSlidingTabsAndViewPager() {
        viewpager.offscreenPageLimit = 40

        val pagerAdapter = MyFragmentPagerAdapter(
            supportFragmentManager,
            fragmentList
        )

        // This later value is the one in effect; with two pages it keeps both fragments alive
        // while swiping.
        viewpager.offscreenPageLimit = fragment_num
        viewpager.adapter = pagerAdapter

        // Appends to mTabEntities, so running this method a second time would duplicate the tabs.
        for (i in tabbarTitles.indices) {
            mTabEntities.add(TabEntity(tabbarTitles[i], tabbarSelectImgs[i], tabbarImgs[i]))
        }
        sliding_tabs.setTabData(mTabEntities)

        sliding_tabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // false switches pages without animation; the onPageSelected it triggers then
                // refreshes the toolbar.
                viewpager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {


            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


            }

            override fun onPageSelected(position: Int) {

                sliding_tabs.currentTab = position
                setTabbarSelect(position)

            }
        })

    }

     /**
      * Lets other code change the page with ViewPager's default scrolling; onPageSelected keeps
      * the tab bar and toolbar in step.
      */
     fun slidingtabscurrentTab(i: Int) {
        viewpager.setCurrentItem(i)
    }


    private val mTabEntities = ArrayList<CustomTabEntity>()


    //tabbar选择的时候。除开下面tabbar的金卡切换。。顶部的标题栏也要切换
    fun setTabbarSelect(position: Int) {
        // Only positions 0 and 1 are handled; any other index leaves the toolbar unchanged. Page 0
        // sets its click listeners again on each selection, replacing the earlier ones.
        when (position) {
            0 -> {

                toolbar.visibility = View.VISIBLE

                setTitleCenter(topViewTitles[position])

                setRightText("提醒事项")
                title_text.setTextColor(Color.parseColor("#FFFFFF"))
                right_text.setTextColor(Color.parseColor("#F4B200"))


                right_text.setOnClickListener {


                    val inn = Intent(this, TiXingActivity::class.java)

                    startActivity(inn)

                }


                left_textView.setOnClickListener {

                    showLogoutDialog()

                }
                left_textView.visibility = View.VISIBLE


                left_textView.text="注销"

                left_textView.setTextColor(Color.parseColor("#FFFFFF"))

            }
            1 -> {

                toolbar.visibility = View.VISIBLE

                setTitleCenter(topViewTitles[position])

                // Because page 1 hides both side buttons, page 0 has to make left_textView visible
                // again, which its branch does.
                right_text.visibility = View.GONE
                left_textView.visibility = View.GONE



            }

        }
    }


    private fun showLogoutDialog() {
        val customizeDialog = MaterialDialog.Builder(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.login_out, null)
        customizeDialog.customView(dialogView, false)
        val queren = dialogView.findViewById<TextView>(R.id.queren)
        val quxiao = dialogView.findViewById<TextView>(R.id.quxiao)


        val dialog = customizeDialog.show()


        queren.setOnClickListener {

            getRed()
          
            // With the stored user cleared, LoginActivity's checkLogin finds no id, so the login
            // form stays shown instead of sending the user back here.
            BaseApplication.setUser(this,null)
            val inn = Intent(this, LoginActivity::class.java)

            startActivity(inn)
            dialog.dismiss()
            this@MyActivity.finish()

        }


        quxiao.setOnClickListener {
            dialog.dismiss()


        }
    }



    private fun getRed() {
  
    }




        //两次返回退出
        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {





            // Only key-down back presses are consumed here; other keys and other back actions go
            // to the superclass.
            return if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {

                if (event.action == KeyEvent.ACTION_DOWN) {
                    val nowTime = System.currentTimeMillis()
                    // exitTime starts at 0, so the first press always shows the hint. Presses at t
                    // and t+800 ms close the screen; a second press at t+1500 ms only shows the
                    // hint again and restarts the window.
                    if (nowTime - exitTime > 1000) {
                        Toast.makeText(applicationContext, "再按一次关闭应用", Toast.LENGTH_SHORT).show()
                        exitTime = System.currentTimeMillis()
                    } else {
                        finish()
                    }
                    return true
                }
                super.onKeyDown(keyCode, event)
            } else super.onKeyDown(keyCode, event)
        }






}
