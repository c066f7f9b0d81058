/*
 * Because onCreate sets the content view before startAction runs, startAction can already use the
 * toolbar helpers. Each helper looks up its view by id on every call and fails when the layout has
 * no view with that id. The back button finishes the activity; the right text is only shown, with
 * no click handler attached here.
 */
package npay.npay.yinmengyuan.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.fenroren.dianli.R

/**
 * Shows the layout that setLayoutId gives, then calls startAction. The layout holds the toolbar
 * with title_text, left_textView and right_text.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun startAction()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        startAction()
    }

    fun setTitleCenter(title: String) {
        findViewById<TextView>(R.id.title_text).text = title
    }

    fun showLeftBackButton() {
        val back = findViewById<TextView>(R.id.left_textView)
        // The label is set in code and the view made visible, so a layout may keep it hidden until
        // a screen asks for it.
        back.text = "返回"
        back.visibility = View.VISIBLE
        back.setOnClickListener { finish() }
    }

    fun setRightText(text: String) {
        val right = findViewById<TextView>(R.id.right_text)
        right.text = text
        right.visibility = View.VISIBLE
    }
}
