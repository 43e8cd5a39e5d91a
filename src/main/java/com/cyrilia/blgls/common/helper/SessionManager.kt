package com.cyrilia.blgls.common.helper

import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.cyrilia.blgls.application.App
import org.greenrobot.eventbus.EventBus

/**
 * The login session: the screens that listen on the event bus while it lasts, its pending
 * messages, logout and the way out of the app.
 */
object SessionManager {

    /** Subscribes a screen with @Subscribe methods to the app's event bus. */
    @JvmStatic
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        // EventBus throws when the same subscriber registers twice; the check makes repeat calls
        // do nothing.
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        // Only a registered subscriber is unregistered, so this can be called from any teardown
        // path.
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    /** Ends the signed-in session: the user is logged out and the reason kept in the log. */
    @JvmStatic
    fun logout(reason: String) {
        LogUtil.log("SessionManager", "logout", reason)
        App.logout()
    }

    /** Drops the messages still waiting on the bus for this session (e.g. a pending "relogin"). */
    @JvmStatic
    fun clear() {
        // Removes every sticky event on the default bus, not only this session's.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** Closes every open screen of the app. */
    @JvmStatic
    fun exitApp() {
        (BaseApp.instance() as? App)?.liftManager?.finishAll()
    }
}
