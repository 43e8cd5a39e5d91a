/*
 * Checks the WebChromeClient file chooser of BrowserActivity. With storage granted, it calls
 * onShowFileChooser for an OK pick and then a cancel, checks each chooser request and feeds the
 * result back. It then denies storage and answers the permission request. Every answer the page
 * gets is appended to answers, so one list shows the order and content of all three.
 */
package com.cyrilia.blgls.support_tech.browser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import com.cyrilia.blgls.Backend
import com.cyrilia.blgls.R
import com.cyrilia.blgls.common.helper.UrlConfig
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The browser's file chooser: with the storage permission, the page's upload gets the file the user picked. */
@RunWith(RobolectricTestRunner::class)
class FileChooserTest {
    companion object { @BeforeClass @JvmStatic fun backend() { Backend.server } }

    @Test
    fun pageGetsThePickedFileOrNothingOnCancel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val a = Robolectric.buildActivity(BrowserActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            BrowserActivity::class.java).putExtra(BrowserActivity.AD_URL, UrlConfig.userAgreementUrl())).setup().get()
        val web = a.findViewById<WebView>(R.id.web_view)
        val params = object : FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf(".jpg")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        val answers = mutableListOf<List<Uri>?>()
        val file = Uri.parse("content://media/external/images/media/7")
        for ((result, data) in listOf(Activity.RESULT_OK to Intent().setData(file), Activity.RESULT_CANCELED to null)) {
            // The callback turns the Uri array into a list, so the final equals compares contents;
            // arrays compare by identity.
            assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, { answers += it?.toList() }, params))
            val started = shadowOf(a).nextStartedActivityForResult
            assertEquals(a.CHOOSER_REQUEST_OA, started.requestCode)
            // The started intent is a chooser; the GET_CONTENT intent it offers sits in
            // EXTRA_INTENT.
            val pick = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
            assertEquals("image/*", pick.type)
            // receiveResult answers the activity as the picker would; a cancel sends no data.
            shadowOf(a).receiveResult(started.intent, result, data)
        }
        assertEquals(listOf(listOf(file), null), answers)
        // Storage denied: the page is answered with nothing, and can ask again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, { answers += it?.toList() }, params))
        val asked = shadowOf(a).lastRequestedPermission
        // The request is answered by hand with a denial, as if the user had refused.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(listOf(file), null, null), answers)
        assertNull(a.uploadMessageAboveL)
    }
}
