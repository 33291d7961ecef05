package com.renlenor.mybuilder.base

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.ThemeManager

open class BaseFragment : Fragment() {
    /**
     * Sets up the view's main_toolbar: its title, navigation icon (0 for the back arrow, whose tap
     * goes back), colours and menu.
     */
    fun updateMenu(view: View?, title: String? = null, navigationIcon: Int = 0,
                   bgColor: Int = Color.parseColor(ThemeManager.M_HEADER_BACKGROUND()),
                   textColor: Int = Color.parseColor(ThemeManager.M_TITLE_TEXT()), menuRes: Int = 0) {
        val toolbar = view?.findViewById<Toolbar>(R.id.main_toolbar) ?: return
        toolbar.title = title
        toolbar.setBackgroundColor(bgColor)
        toolbar.setTitleTextColor(textColor)
        toolbar.setNavigationIcon(if (navigationIcon != 0) navigationIcon else R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        if (menuRes != 0) {
            toolbar.menu.clear()
            toolbar.inflateMenu(menuRes)
            toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        }
    }

    /** Called by the hosting activity on back; true when the fragment handled it. */
    open fun onBackPressed(): Boolean = false

    /** Hides the soft keyboard from the focused view of this fragment's activity. */
    fun hideKeyboard() {
        val focused = activity?.currentFocus ?: view ?: return
        (requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
    }

    private var keyboardLayoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener? = null

    /** Tells the listener whether the soft keyboard shows, each time that changes; null stops it. */
    fun setKeyboardListener(listener: ((Boolean) -> Unit)?) {
        val root = view ?: return
        keyboardLayoutListener?.let { root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = listener?.let {
            var shown: Boolean? = null
            android.view.ViewTreeObserver.OnGlobalLayoutListener {
                val visible = android.graphics.Rect().also { r -> root.getWindowVisibleDisplayFrame(r) }
                val now = root.rootView.height - visible.bottom > root.rootView.height / 4
                if (now != shown) { shown = now; listener(now) }
            }.also { l -> root.viewTreeObserver.addOnGlobalLayoutListener(l) }
        }
    }
}
