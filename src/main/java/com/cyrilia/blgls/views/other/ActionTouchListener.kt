package com.cyrilia.blgls.views.other

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Runs action once per touch, when the finger goes down. The touch is not consumed, so the view
 * still handles it as usual.
 */
class ActionTouchListener(private val action: () -> Unit) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only ACTION_DOWN, so later moves and the lift of the same touch do not run action again.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            action()
        }
        return false
    }
}
