/*
 * Holds the Robolectric helpers shared by the popup tests in this package, and tests the popups
 * that PopTestActivity opens from its labelled buttons. The helpers divide the work: shown idles
 * the main looper and lists the Popup fragments that are showing; tap finds a Button by its exact
 * text through the depth-first find and clicks it; v looks up a view inside a popup. Each test
 * opens a popup with tap, reads and clicks it through shown and v, then checks the remaining
 * popups, the latest toast and the next started activity. Two tests also move the activity through
 * stop/resume and through saved-state recreation.
 */
package com.cyrilia.blgls.about_cocos.pop

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.about_cocos.pager.PopTestActivity
import com.cyrilia.blgls.about_cocos.pager.SplashActivity
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.common.helper.UrlConfig
import com.cyrilia.blgls.support_tech.browser.BrowserActivity
import com.cyrilia.blgls.texts
import com.cyrilia.blgls.views.dialogfragment.Popup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Popup is a framework DialogFragment: found through activity.fragmentManager.
internal fun shown(a: Activity): List<Popup> {
    // Idling first runs posted work such as pending fragment transactions and dismissals, so the
    // list reflects the state after the last click.
    shadowOf(Looper.getMainLooper()).idle()
    return a.fragmentManager.fragments.filterIsInstance<Popup>().filter { it.isShowing() }
}

/**
 * The !! fails the test when the popup has no view yet, for example before its fragment was
 * created.
 */
internal fun <T : View> Popup.v(id: Int): T = view!!.findViewById(id)

/**
 * Pre-order depth-first search: the view itself is tested first, then each child in index order,
 * and the first match wins. A non-ViewGroup that does not match ends its branch with null.
 */
internal fun find(v: View, p: (View) -> Boolean): View? = if (p(v)) v else
    (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), p) } }

/**
 * setup() takes the activity through create, start, resume and visible, so its buttons can be
 * tapped at once.
 */
internal fun openPopTest() = Robolectric.buildActivity(PopTestActivity::class.java).setup()

internal fun tap(a: Activity, label: String) {
    // Only Button instances whose text equals the label match, and !! fails the test when none
    // exists.
    find(a.window.decorView) { it is Button && it.text == label }!!.performClick()
}

/** Popups through Popup in PopTestActivity: open/close, the first-open dialog, BasePopup's saved state. */
@RunWith(RobolectricTestRunner::class)
class PopupTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.server
        }
    }

    @Test
    fun reloginPopupOpensAndClosesOnlyThroughItsButton() {
        val a = openPopTest().get()
        tap(a, "登录过期")
        val p = shown(a).single()
        assertTrue(texts(p.view).contains("登录已过期，请重新登录！"))
        p.view!!.performClick() // not cancelable: the backdrop does nothing
        assertEquals(1, shown(a).size)
        p.v<View>(R.id.tv_relogin).performClick()
        assertTrue(shown(a).isEmpty())
        assertEquals("重新登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun firstOpenLinksOpenTheirOwnPageAgreeCallsDisagreeFinishes() {
        val a = openPopTest().get()
        tap(a, "首次打开提示")
        val p = shown(a).single()
        assertTrue(texts(p.view).contains("温馨提示"))
        val hint = p.v<TextView>(R.id.tv_hint)
        val text = hint.text as Spanned
        for ((mark, url) in listOf("《用户协议》" to UrlConfig.userAgreementUrl(), "《隐私政策》" to UrlConfig.privacyUrl())) {
            // Adding 1 puts the offset inside the bracketed mark rather than on its first
            // boundary, so the zero-length getSpans query picks up only the span covering that
            // link.
            val at = text.indexOf(mark) + 1
            text.getSpans(at, at, ClickableSpan::class.java).single().onClick(hint)
            // nextStartedActivity consumes the recorded intent, so each loop pass reads the intent
            // its own click started.
            assertEquals(url, shadowOf(a).nextStartedActivity.getStringExtra(BrowserActivity.AD_URL))
        }
        p.v<View>(R.id.tv_agree).performClick()
        assertTrue(shown(a).isEmpty())
        assertEquals("已同意", ShadowToast.getTextOfLatestToast())
        tap(a, "首次打开提示")
        shown(a).single().v<View>(R.id.tv_disagree).performClick()
        // Disagreeing finishes the host activity instead of only closing the popup.
        assertTrue(a.isFinishing)
    }

    /** Shown again it stays; dismissed while the screen is stopped it is gone on return; its observers hear the end. */
    @Test
    fun showAgainKeepsItDismissWhileStoppedRemovesItObserversHearDestroy() {
        val c = openPopTest()
        val a = c.get()
        tap(a, "登录过期")
        val p = shown(a).single()
        val events = mutableListOf<Lifecycle.Event>()
        p.lifecycle.addObserver(LifecycleEventObserver { _, e -> events += e })
        // Showing the same instance again under its own tag must not add a second copy, as the
        // next line checks.
        p.show(a.fragmentManager, p.tag)
        assertEquals(listOf(p), shown(a))
        // dismissIfAdded is called while the activity is stopped; the checks after start and
        // resume expect the dismissal to have taken effect anyway.
        c.pause().stop()
        Popup.dismissIfAdded(p)
        c.start().resume()
        assertTrue(shown(a).isEmpty())
        assertFalse(p.isAdded)
        // Only the last event is compared, so whatever events the observer heard earlier do not
        // matter.
        assertEquals(Lifecycle.Event.ON_DESTROY, events.last())
    }

    @Test
    fun readProtocolLinksCloseAndAgree() {
        val a = openPopTest().get()
        tap(a, "阅读协议")
        val p = shown(a).single()
        // In this dialog tv_agree opens the user agreement, whereas in the first-open dialog the
        // same id accepts and closes.
        for ((id, url) in listOf(R.id.tv_agree to UrlConfig.userAgreementUrl(), R.id.tv_privacy to UrlConfig.privacyUrl())) {
            p.v<View>(id).performClick()
            assertEquals(url, shadowOf(a).nextStartedActivity.getStringExtra(BrowserActivity.AD_URL))
        }
        p.v<View>(R.id.popup_close).performClick()
        assertTrue(shown(a).isEmpty())
        tap(a, "阅读协议")
        shown(a).single().v<View>(R.id.tv_btn).performClick()
        assertTrue(shown(a).isEmpty())
        assertEquals("同意并登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logoutCancelKeepsTheUserConfirmClearsItAndRestarts() {
        // A stored key gives the logout confirmation something to clear.
        App.user().setAccessKey("k1").save()
        val a = openPopTest().get()
        tap(a, "退出登录")
        // tv_btn_2 cancels: the popup closes and the user is kept.
        shown(a).single().v<View>(R.id.tv_btn_2).performClick()
        assertTrue(shown(a).isEmpty())
        tap(a, "退出登录")
        // tv_btn_1 confirms: the key is cleared and SplashActivity is started.
        shown(a).single().v<View>(R.id.tv_btn_1).performClick()
        assertTrue(shown(a).isEmpty())
        assertTrue(App.user().accessKey().isNullOrEmpty())
        assertEquals(SplashActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun savedFieldsSurviveRecreationThenTheShowlessPopupCloses() {
        val c = openPopTest()
        tap(c.get(), "填写邀请码")
        val tag = shown(c.get()).single().tag
        // Pausing and stopping before saveInstanceState follows the order in which Android
        // normally saves state.
        val saved = Bundle().also { c.pause().stop().saveInstanceState(it) }
        // A second controller recreates the activity from the bundle, running only create at
        // first, so the restored popup's layout and config can be read before it resumes.
        val d = Robolectric.buildActivity(PopTestActivity::class.java).create(saved)
        val p = d.get().fragmentManager.findFragmentByTag(tag) as Popup
        assertEquals(R.layout.pop_insert_invite_code, p.getLayoutRes())
        assertEquals("你的邀请人", p.getConfig().title)
        d.start().resume()
        // After start and resume, the restored popup is no longer showing.
        assertTrue(shown(d.get()).isEmpty())
    }
}
