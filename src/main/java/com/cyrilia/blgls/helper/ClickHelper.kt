package com.cyrilia.blgls.helper

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that ignore a second tap on the same view within CLICK_INTERVAL ms, so a quick
 * double tap does not run an action (close, login, open a page) twice.
 */
object ClickHelper {

    private const val CLICK_INTERVAL = 500L

    fun bindClick(view: View, onClick: (View) -> Unit) {
        view.setOnClickListener(object : View.OnClickListener {
            // Kept per listener, so each view has its own timer; 0 means not clicked yet.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // elapsedRealtime is unaffected by wall-clock changes, so a clock change cannot
                // block or let through a tap.
                val now = SystemClock.elapsedRealtime()
                // With 500 ms, taps at 0 and 300 run once. A tap at 600 runs again, measured from
                // the last tap that ran.
                if (lastClickTime != 0L && now - lastClickTime < CLICK_INTERVAL) {
                    return
                }
                lastClickTime = now
                onClick(v)
            }
        })
    }
}
