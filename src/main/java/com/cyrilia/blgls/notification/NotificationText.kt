/*
 * Holds one shared, mutable title and subtitle pair; the private constructor makes the companion's
 * instance the only object.
 */
package com.cyrilia.blgls.notification

class NotificationText private constructor() {
    var title = ""
    var subTitle = ""

    override fun toString(): String {
        return """
           title : $title
           subTitle : $subTitle
        """
    }

    companion object {
        @JvmStatic
        val instance = NotificationText()
    }
}
