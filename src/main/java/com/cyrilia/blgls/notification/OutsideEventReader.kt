/*
 * Reads back the outside event that OutsideIntentFactory stored under the same extra key.
 */
package com.cyrilia.blgls.notification

import android.content.Intent

object OutsideEventReader {
    @JvmStatic
    fun getOutsideEvent(intent: Intent?): OutsideEvent? {
        return parseEvent(intent)
    }

    /**
     * The safe cast yields null for a missing extra or a value that is not an OutsideEvent.
     */
    private fun parseEvent(intent: Intent?): OutsideEvent? {
        return if (intent == null) {
            null
        } else intent.getSerializableExtra("__outside_event_key") as? OutsideEvent
    }
}
