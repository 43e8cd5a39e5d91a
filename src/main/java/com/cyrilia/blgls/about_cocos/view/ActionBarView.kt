/*
 * All four children are built in code during init rather than inflated, and each gets a fixed id
 * so callers can look it up. The back and close keys are 48dp squares at the start. The title is
 * centred with two key widths of margin on each side, and the menu strip runs the full height at
 * the end.
 */
package com.cyrilia.blgls.about_cocos.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.MenuRes
import com.cyrilia.blgls.R

/**
 * 页面顶部标题栏：返回键(ab_back)、关闭键(iv_close，默认隐藏)、居中标题(ab_title)、右侧菜单(ab_menu)。
 * 设置方法都返回标题栏本身，可以链式调用。
 */
class ActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val backView: ImageView
    private val titleView: TextView
    private val menuView: LinearLayout

    init {
        // 48dp in pixels at the current density, for example 144 px at density 3; it sizes both
        // keys and the title margins.
        val size = dp(48)
        backView = ImageView(context).apply {
            id = R.id.ab_back
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.abc_ic_ab_back_material)
            // Until a listener is set, back acts like the system back key.
            setOnClickListener { (context as? Activity)?.onBackPressed() }
        }
        addView(backView, LayoutParams(size, size).apply {
            addRule(ALIGN_PARENT_START)
            addRule(CENTER_VERTICAL)
        })
        val closeView = ImageView(context).apply {
            id = R.id.iv_close
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.abc_ic_clear_material)
            // The close key is not kept in a field and gets no listener here, so callers find it
            // by iv_close to show it and handle its clicks.
            visibility = GONE
        }
        addView(closeView, LayoutParams(size, size).apply {
            addRule(END_OF, R.id.ab_back)
            addRule(CENTER_VERTICAL)
        })
        titleView = TextView(context).apply {
            id = R.id.ab_title
            textSize = 17f
            setTextColor(Color.parseColor("#333333"))
            gravity = Gravity.CENTER
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        // The title keeps clear of the back and close keys on both sides, so it stays centred.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
            // WRAP_CONTENT is measured inside these margins, so at density 3 on a 1080 px bar the
            // title gets at most 1080 - 576 = 504 px before it is ellipsized.
            marginStart = size * 2
            marginEnd = size * 2
        })
        menuView = LinearLayout(context).apply {
            id = R.id.ab_menu
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // Full height gives each menu entry the whole bar height as its touch area.
        addView(menuView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_END)
        })
    }

    fun setTitle(title: CharSequence?): ActionBarView {
        titleView.text = title
        return this
    }

    /**
     * Replaces the onBackPressed default set in init; passing null leaves the key with no action.
     */
    fun setOnBackClickListener(listener: OnClickListener?): ActionBarView {
        backView.setOnClickListener(listener)
        return this
    }

    /**
     * Shows the visible items of the menu resource on the right, each as its title (with its icon
     * when it has one) under the item's id; items set before are replaced.
     */
    fun setMenu(@MenuRes menuRes: Int): ActionBarView {
        menuView.removeAllViews()
        // The PopupMenu only supplies a ready-made Menu to inflate into and is never shown.
        val menu = PopupMenu(context, this).menu
        MenuInflater(context).inflate(menuRes, menu)
        // Invisible items are skipped, so only the entries that are visible in the resource
        // appear.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (!item.isVisible) continue
            menuView.addView(TextView(context).apply {
                // Reusing the item id lets callers find each entry with findViewById and attach
                // their own click handling, since none is set here.
                id = item.itemId
                text = item.title
                textSize = 14f
                setTextColor(Color.parseColor("#333333"))
                gravity = Gravity.CENTER
                setPadding(dp(12), 0, dp(12), 0)
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
            }, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        return this
    }

    /**
     * Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, which becomes 32.
     */
    private fun dp(value: Int): Int = Math.round(resources.displayMetrics.density * value)
}
