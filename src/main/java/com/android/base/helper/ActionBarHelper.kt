package com.android.base.helper

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * 页面标题栏（布局里 id 为 action_bar 的控件，子控件 ab_back 返回、ab_title 标题、ab_menu 右侧按钮）。
 * 布局里没有时，各方法什么也不做。
 */
object ActionBarHelper {

    @JvmStatic
    fun from(fragment: Fragment): Bar {
        val root = fragment.view
        return Bar(root?.findViewById(idOf(root, "action_bar")))
    }

    private fun idOf(view: View?, name: String): Int =
        view?.resources?.getIdentifier(name, "id", view.context.packageName) ?: 0

    class Bar(private val barView: View?) {

        fun setTitle(title: CharSequence?): Bar {
            (child("ab_title") as? TextView)?.text = title
            return this
        }

        fun setOnBackClick(listener: View.OnClickListener): Bar {
            child("ab_back")?.setOnClickListener(listener)
            return this
        }

        fun setOnRightClick(listener: View.OnClickListener): Bar {
            child("ab_menu")?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener(listener)
            }
            return this
        }

        fun hideRight(): Bar {
            child("ab_menu")?.visibility = View.GONE
            return this
        }

        /** 标题栏里的子控件 */
        fun getChildView(id: Int): View? = barView?.findViewById(id)

        private fun child(name: String): View? {
            val id = idOf(barView, name)
            return if (id == 0) null else barView?.findViewById(id)
        }
    }
}
