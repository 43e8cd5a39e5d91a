package tmpscreens

import android.os.Looper
import android.view.MotionEvent
import android.widget.CheckBox
import com.cyrilia.blgls.R
import com.cyrilia.blgls.about_cocos.pager.login.LoginActivity
import com.cyrilia.blgls.api.UserService
import com.cyrilia.blgls.application.App
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.BackendServer

@RunWith(RobolectricTestRunner::class)
class ScreensSmokeTmpTest {
    @Test
    fun login() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val server = BackendServer.start(0)
        System.setProperty("backend.url", server.url())
        try {
            val key = UserService.register2().blockingFirst().accessKey()
            App.user().setAccessKey(key).save()
            val c = Robolectric.buildActivity(LoginActivity::class.java).setup()
            val a = c.get()
            val box = a.findViewById<CheckBox>(R.id.agree_check)
            println("BOX=" + box.isChecked + " hintVis=" + a.findViewById<android.view.View>(R.id.hintText).visibility)
            val e1 = a.findViewById<android.view.View>(R.id.easter_egg_1)
            val e2 = a.findViewById<android.view.View>(R.id.easter_egg_2)
            e1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            e2.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            println("EGG=" + shadowOf(a).nextStartedActivity?.component)
            a.findViewById<android.view.View>(R.id.start).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            println("USER=" + App.user().userId() + " anon=" + App.isAnonymous() + " wx=" + App.user().wxCode())
            println("AFTER=" + shadowOf(a).nextStartedActivity?.component + " finishing=" + a.isFinishing)
            // failed sign-in: unknown key -> 401
            App.user().setAccessKey("nope").save()
            val c3 = Robolectric.buildActivity(LoginActivity::class.java).setup()
            c3.get().findViewById<android.view.View>(R.id.start).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            println("FAIL=" + shadowOf(c3.get()).nextStartedActivity?.component + " finishing=" + c3.get().isFinishing + " toast=" + ShadowToast.getTextOfLatestToast())
            // unchecked -> read protocol dialog
            val c4 = Robolectric.buildActivity(LoginActivity::class.java).setup()
            c4.get().findViewById<CheckBox>(R.id.agree_check).isChecked = false
            c4.get().findViewById<android.view.View>(R.id.start).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            println("DIALOG=" + c4.get().supportFragmentManager.fragments)
            val c2 = Robolectric.buildActivity(LoginActivity::class.java).setup()
            c2.get().onBackPressed()
            println("TOAST=" + ShadowToast.getTextOfLatestToast() + " finishing=" + c2.get().isFinishing)
        } finally {
            server.stop()
            System.clearProperty("backend.url")
        }
    }
}
