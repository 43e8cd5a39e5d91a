/*
 * Drives the invite-code popup of PopTestActivity against Backend.server. A fresh registration
 * supplies a real invite code and an access key, and the popup's input submits that code. The
 * first test then checks the inviter popup, the stored reward and the toast. The second test
 * checks two cases: a malformed code is rejected before any request, while a well-formed unknown
 * code costs exactly one submitBound request and leaves the input popup open.
 */
package com.cyrilia.blgls.about_cocos.pop

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.base.helper.Pref
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.application.App
import com.cyrilia.blgls.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The invite flow of NDialog.showInsertInviteCode against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class InviteTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // Reading Backend.server forces its initialisation before any test in this class runs.
            Backend.server
        }
    }

    /**
     * Each call makes a new request to /user/register, so the code and the accessKey in the first
     * test come from two separate registrations. The regex takes the first quoted word-character
     * value of the named JSON field, and !! fails the test when the field is absent.
     */
    private fun register(field: String): String =
        Regex("\"$field\":\"(\\w+)\"").find(URL(Backend.server.url() + "/user/register").readText())!!.groupValues[1]

    @Test
    fun issuedCodeShowsInviterBindsStoresAmountAndClosesBoth() {
        val code = register("inviteCode")
        App.user().setAccessKey(register("accessKey")).save()
        // The popup must later store this reward under the invite_amount preference, which the
        // last assertions check.
        Backend.server.setInviteReward(321)
        val a = openPopTest().get()
        tap(a, "填写邀请码")
        val input = shown(a).single()
        input.v<EditText>(R.id.tv_inputCode).setText(code)
        input.v<View>(R.id.tv_confirm).performClick()
        // The inviter popup opens on top of the still-showing input popup, so two popups are
        // showing until its button closes both.
        assertTrue(waitFor { shown(a).size == 2 })
        val info = shown(a).last()
        assertTrue(info.v<TextView>(R.id.tv_name).text.startsWith("用户"))
        info.v<View>(R.id.tv_btn_2).performClick()
        assertTrue(waitFor { shown(a).isEmpty() })
        assertEquals(321, Pref.getInt("invite_amount"))
        assertEquals("邀请人已绑定", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun malformedCodeIsRefusedLocallyUnknownCodeToasts() {
        val a = openPopTest().get()
        tap(a, "填写邀请码")
        val p = shown(a).single()
        // Counting earlier submitBound requests first lets the final check ignore requests that
        // other tests made to the same server.
        val asked = Backend.server.requests().count { it.contains("submitBound") }
        p.v<EditText>(R.id.tv_inputCode).setText("ab!")
        p.v<View>(R.id.tv_confirm).performClick()
        // This toast is asserted without waiting, so the malformed code is refused synchronously,
        // and the request count below confirms nothing was sent for it.
        assertEquals("请输入有效的验证码~", ShadowToast.getTextOfLatestToast())
        p.v<EditText>(R.id.tv_inputCode).setText("ZZZZ11") // never issued (no 1 in the alphabet)
        p.v<View>(R.id.tv_confirm).performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "请输入有效的邀请码~" })
        assertEquals(asked + 1, Backend.server.requests().count { it.contains("submitBound") })
        // After a rejected code, the same input popup is still the only one showing, so the user
        // can try again.
        assertEquals(listOf(p), shown(a))
    }
}
