package com.cyrilia.blgls

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.DialogFragment
import com.android.base.net.BaseUrl
import com.cyrilia.blgls.check.InitCheck
import com.cyrilia.blgls.data.AppConfigRemb
import com.cyrilia.blgls.data.User
import com.cyrilia.blgls.remote.model.VmConf
import org.robolectric.Shadows.shadowOf
import stub.server.BackendServer

/** The stand-in backend on 127.0.0.1, started once; the "backend.url" setting points every host at it. */
object Backend {
    val server: BackendServer by lazy {
        // Port 0 lets the system pick a free port. The property is set only here, so a test that
        // changes BaseUrl must set it back.
        BackendServer.start(0).also { System.setProperty(BaseUrl.PROPERTY, it.url()) }
    }
}

/** Runs the main looper until [condition] holds (background requests post their results to it). */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        // The sleep gives background threads time to run between idles. On timeout this returns
        // false instead of throwing, so callers assert the result.
        Thread.sleep(20)
    }
    return false
}

/** The popup (a platform DialogFragment, as BasePopup is) an activity shows, if any. */
fun shownPopup(activity: Activity): DialogFragment? =
    activity.fragmentManager.fragments
        .filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }

/** Every text a view tree shows, in order. */
fun texts(view: View?): List<String> = when (view) {
    is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.visibility == View.VISIBLE })
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The stores are process singletons while Robolectric gives each test a fresh install: drop what an earlier test loaded. */
fun freshProcess() {
    // Nulling the cached instances makes the next access load again from this test's preferences.
    for ((c, f) in listOf(AppConfigRemb::class.java to "instance", User::class.java to "instance", VmConf::class.java to "current"))
        c.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
    // Setting initialized to false makes the start flow run InitCheck again.
    InitCheck::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
}
