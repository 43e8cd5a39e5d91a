package com.android.base.helper

import com.android.base.application.BaseApp

/**
 * 尺寸换算与屏幕尺寸（按当前屏幕密度）。
 */
object UiHelper {

    private fun density(): Float = BaseApp.instance().resources.displayMetrics.density

    /** dp 转 px，四舍五入 */
    @JvmStatic
    fun dpToPx(dp: Number): Int = Math.round(dp.toFloat() * density())

    /** px 转 dp，四舍五入 */
    @JvmStatic
    fun pxToDp(px: Int): Int = Math.round(px / density())

    /** 屏幕宽度，px */
    @JvmStatic
    fun screenWidth(): Int = BaseApp.instance().resources.displayMetrics.widthPixels
}
