package npay.npay.yinmengyuan.fragment.fragment

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view, as later fragment libraries give it; support-fragment 28 has no
 * requireView. Throws while the fragment has no view.
 */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
