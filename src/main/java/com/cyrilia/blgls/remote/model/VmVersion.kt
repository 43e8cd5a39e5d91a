/*
 * Models the app's update information and drives the update prompt for it. checkAndShowUpdate asks
 * hasUpdate whether to prompt. It shows a forced dialog at once when updateFlag is 1, and
 * otherwise a suggested dialog two seconds later. Pressing update in either dialog stores that
 * dialog's ProgressPopup and starts a download, whose callback drives the popup's progress bar and
 * dismisses it on success or failure. The activity, handler and popup are per-screen state shared
 * by these steps and the callback.
 */
package com.cyrilia.blgls.remote.model

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.android.base.helper.UiHelper
import com.android.base.helper.ToastHelper as ToastUtil
import com.android.base.helper.download.DownloadHelper
import com.android.base.helper.download.DownloadTask
import com.cyrilia.blgls.about_cocos.pop.NDialog
import com.cyrilia.blgls.about_cocos.pop.ProgressPopup
import com.cyrilia.blgls.analytics.EventTracker
import com.cyrilia.blgls.model.BaseVm
import java.io.File

class VmVersion : BaseVm() {
    /**
     * 版本信息描述
     */
    var desc: String? = null
    /**
     * appVersion
     */
    var version: String? = null

    var versionDot: String? = null

    var updateFlag = 0

    var url: String? = null

    /**
     * Transient, so this UI state stays out of the model's serialized form; the same holds for the
     * activity and popup below.
     */
    @Transient
    private var handler: Handler? = null

    @Transient
    private var activity: Activity? = null

    @Transient
    private var popupWithProgressBar: ProgressPopup? = null

    /**
     * Shared by both dialog flows. It reads popupWithProgressBar at each event, so that field must
     * be set before the download starts, as both dialog handlers do.
     */
    private val callback: DownloadTask.Callback = object : DownloadTask.Callback {
        override fun onStart(pos: Long) {
            if (activity != null && popupWithProgressBar != null) {
                popupWithProgressBar?.progressBar?.visibility = View.VISIBLE
                val view = popupWithProgressBar?.contentView
                // The cast requires the content view's layout params to be RelativeLayout params;
                // the content is then pushed down by an 18 dp top margin.
                if (view != null) {
                    (view.layoutParams as RelativeLayout.LayoutParams).topMargin = UiHelper.dpToPx(18)
                }
            }
        }

        override fun onProgress(pos: Long, maxPos: Long) {
            if (popupWithProgressBar != null) {
                // A zero total would divide by zero below, so such updates are dropped.
                if (maxPos == 0L) {
                    return
                }
                try {
                    // Blocks the thread delivering the callback for one second before each
                    // progress update.
                    Thread.sleep(1000)
                } catch (e: Exception) {
                }
                // Multiplying before dividing keeps integer precision: pos 512 of maxPos 2048
                // gives 51200 / 2048 = 25.
                val progress = (100 * pos / maxPos).toInt()
                popupWithProgressBar?.progressBar?.progress = progress
            }
        }

        override fun onFailure(failureMessage: String) {
            if (popupWithProgressBar != null) {
                if (popupWithProgressBar != null) {
                    popupWithProgressBar?.popup?.dismiss()
                }
            }
        }

        override fun onSuccess(file: File) {
            if (popupWithProgressBar != null) {
                if (popupWithProgressBar != null) {
                    popupWithProgressBar?.popup?.dismiss()
                }
            }
        }
    }

    fun setPopupWithProgressBar(popupWithProgressBar: ProgressPopup?) {
        this.popupWithProgressBar = popupWithProgressBar
    }

    fun hasUpdate(): Boolean {
        if (version == null || TextUtils.equals("", version)) {
            return false
        }
        // version must be a plain integer string, because text such as "1.0.3" makes parseInt
        // throw NumberFormatException. An update exists only above 112 with a non-negative
        // updateFlag, so the default "103" gives false.
        return Integer.parseInt(version!!) > 112 && updateFlag >= 0
    }


    fun checkAndShowUpdate(activity: Activity?) {
        // The activity is stored even when null, replacing any earlier one.
        this.activity = activity
        if (activity == null) {
            return
        }
        if (hasUpdate()) {
            if (updateFlag == 1) {
                NDialog.showUpdateMust(activity, desc, versionDot, { popup ->
                    popupWithProgressBar = popup
                    DownloadHelper.getInstance().download(url, version, callback)
                    ToastUtil.show("正在更新")
                    EventTracker.trackElementClick("强制升级", "现在升级")
                }, {
                    EventTracker.trackElementClick("强制升级", "退出应用")
                    activity.finish()
                })
            } else {
                if (handler == null) {
                    // Handler() binds to the calling thread's Looper, so this must run on a thread
                    // that has one, such as the main thread.
                    handler = Handler()
                }
                // Each call that finds a suggested update posts another delayed dialog, and
                // earlier posts are not removed.
                handler?.postDelayed({ this.showSuggestedUpdate(activity) }, 2000)
            }
        }
    }

    fun showSuggestedUpdate(activity: Activity) {
        this.activity = activity
        NDialog.showUpdateNormal(activity, desc, versionDot,  { popup ->
            popupWithProgressBar = popup
            DownloadHelper.getInstance().download(url, version, callback)
            ToastUtil.show("正在更新")
            EventTracker.trackElementClick("建议升级", "现在升级")
        }) { }
    }

    companion object {
        /**
         * Builds a fallback model marked as a forced update. With version 103 its hasUpdate is
         * false, so checkAndShowUpdate shows nothing for it.
         */
        fun createDefault(): VmVersion {
            val version = VmVersion()
            version.desc = "1.完善产品功能\n2.增加奖品发放比例"
            version.version = "103"//当前版本
            version.versionDot = "v1.0.3"//展示的版本名称
            version.updateFlag = 1//1强更新，非1 建议更新
            version.url = "https://downloads.example/app/update/update.apk"
            return version
        }
    }
}
