/*
 * Gives one static call per analytics event, each making a fresh EventBuilder with a fixed event
 * name and a few properties and then sending it on a worker thread. @JvmStatic lets Java callers
 * use them as plain static methods. Several methods share an event name (AppClick, AppPageView,
 * AppStatus) and differ only in which property keys they set. Nullable arguments go through
 * putObject, so a null argument leaves its key out of the event.
 */
package com.cyrilia.blgls.analytics

import com.android.base.helper.LogUtil
import com.cyrilia.blgls.application.App

/**
 * Sensors 事件追踪入口。
 */
object EventTracker {

    @JvmStatic
    fun trackStartup() {
        // extend1 carries the locked flag read from the stored config when this runs, so it
        // reflects whatever InitCheck last committed with setLocked, or the earlier stored value
        // if no check has committed yet.
        EventBuilder.Factory.create("Startup")
            .putString("extend3", App.configRemb().extend3)
            .putString("ad_action", "Startup")
            .putObject("extend1", App.configRemb().isLocked)
            .putString("extend2", "4.2.9")
            .also {
                // Runs before send and reads the stored flag again, separately from the value put
                // into extend1.
                LogUtil.log("startup event：islocked:" + App.configRemb().isLocked)
            }
            .send()
    }

    /**
     * 上报 eruser 事件（extend1 为 401）。
     */
    @JvmStatic
    fun trackErUser() {
        // extend1 is a fixed string here, not a value taken from the caller.
        EventBuilder.Factory.create("eruser")
            .putString("extend1", "401")
            .send()
    }

    @JvmStatic
    fun trackClickExtend1(extend: String?) {
        // Shares the AppClick name with the two methods below; only the extend1 key tells this
        // case apart.
        EventBuilder.Factory.create("AppClick")
            .putObject("extend1", extend)
            .send()
    }

    @JvmStatic
    fun trackElementClick(page: String?, name: String?) {
        EventBuilder.Factory.create("AppClick")
            .putObject("element_page", page)
            .putObject("element_name", name)
            .send()
    }

    @JvmStatic
    fun trackExtend(extend: String?) {
        // Sets only extend3, which trackStartup also uses under a different event name.
        EventBuilder.Factory.create("AppClick")
            .putObject("extend3", extend)
            .send()
    }

    @JvmStatic
    fun trackUsage(beginTime: Long, endTime: Long, minus: Long) {
        // minus is sent as given; nothing here checks it against end_time and begin_time.
        EventBuilder.Factory.create("AppUse")
            .putLong("begin_time", beginTime)
            .putLong("end_time", endTime)
            .putLong("minus", minus)
            .send()
    }

    @JvmStatic
    fun trackPageView(pageName: String?) {
        EventBuilder.Factory.create("AppPageView")
            .putObject("page_name", pageName)
            .send()
    }

    @JvmStatic
    fun trackPageViewElement(pageName: String?, elementUri: String?) {
        // Same event name as trackPageView, with element_uri added when it is not null.
        EventBuilder.Factory.create("AppPageView")
            .putObject("page_name", pageName)
            .putObject("element_uri", elementUri)
            .send()
    }

    @JvmStatic
    fun trackStatus(page: String?, name: String?) {
        // Same keys as trackElementClick but under the AppStatus event name.
        EventBuilder.Factory.create("AppStatus")
            .putObject("element_page", page)
            .putObject("element_name", name)
            .send()
    }
}
