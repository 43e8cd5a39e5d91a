package com.cyrilia.blgls.about_cocos.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: sets the layout, scales the density so the screen is getSizeInDp()
 * dp wide (or high), applies the title bar and immersive settings, then calls initView().
 */
abstract class BaseAdaptActivity : AppCompatActivity() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()

    /** Width (or height, see isBaseOnWidth) of the design, in dp. */
    open fun getSizeInDp(): Float = 360f

    open fun isBaseOnWidth(): Boolean = true

    open fun isTitleBarEnabled(): Boolean = true

    /** Content under a transparent status bar. */
    override fun isImmersive(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set.
        if (!isTitleBarEnabled()) supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Runs before super.onCreate and setContentView, so the layout is inflated with the scaled
        // density.
        adaptDensity()
        super.onCreate(savedInstanceState)
        if (isImmersive()) {
            // LAYOUT_FULLSCREEN lets content draw under the transparent status bar.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(getLayoutId())
        initView()
    }

    /** The view with this id, or null when the layout has none (T may be nullable, e.g. View?). */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findView(@IdRes id: Int): T = findViewById<View>(id) as T

    private fun adaptDensity() {
        val metrics = resources.displayMetrics
        val system = android.content.res.Resources.getSystem().displayMetrics
        val side = if (isBaseOnWidth()) metrics.widthPixels else metrics.heightPixels
        // A zero side or a non-positive size would divide by zero or flip the scale, so the
        // density is left unchanged.
        if (side <= 0 || getSizeInDp() <= 0f) return
        // For example, 1080 px wide / 360 dp gives density 3.0 and densityDpi 480.
        val density = side / getSizeInDp()
        // Keeps the user's font scale. For example, a system ratio of 1.15 at density 3.0 gives a
        // scaledDensity of 3.45.
        metrics.scaledDensity = density * (system.scaledDensity / system.density)
        metrics.density = density
        metrics.densityDpi = (density * 160).toInt()
    }
}
