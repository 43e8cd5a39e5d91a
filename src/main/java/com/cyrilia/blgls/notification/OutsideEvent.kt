/*
 * Names the outside events, which are passed inside intents as serializable extras.
 */
package com.cyrilia.blgls.notification

enum class OutsideEvent {
    PermanentNotificationDefault,
}
