/*
 * Builds the intent that routes an outside event to OutsideDispatcherActivity, storing it under
 * the key that OutsideEventReader reads.
 */
package com.cyrilia.blgls.notification

import android.content.Context
import android.content.Intent

object OutsideIntentFactory {

    @JvmStatic
    fun createIntent(
        context: Context,
        event: OutsideEvent,
    ): Intent {
        // NEW_TASK lets this intent start the activity from a context that is not an activity.
        return Intent(context, OutsideDispatcherActivity::class.java)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            .putExtra("__outside_event_key", event)
    }
}
