package com.android.base.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.android.base.helper.ActionBarHelper

/**
 * Fragment 基类：按 layoutId() 建界面，建好后调 onInit()；返回键先交给 onBackPressed()，返回 false 时按默认处理。
 */
abstract class BaseFragment : Fragment() {

    /** 页面的标题栏，子类在 onInit 里设置 */
    lateinit var actionBar: ActionBarHelper.Bar

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!onBackPressed()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    abstract fun layoutId(): Int

    abstract fun onInit()

    /** 返回 true 表示已处理返回键 */
    open fun onBackPressed(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        onInit()
    }

    fun findView(id: Int): View? = view?.findViewById(id)

    /** 关闭本页：在返回栈里时退栈，否则结束所在的 activity */
    fun close() {
        val manager = parentFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            activity?.finish()
        }
    }
}
