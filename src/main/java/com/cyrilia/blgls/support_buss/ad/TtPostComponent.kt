package com.cyrilia.blgls.support_buss.ad

import android.content.Context
import com.android.base.helper.LogUtil
import com.meltezo.adsdkgroup.init.ToutiaoInitializer

/**
 * 穿山甲初始化完成后的工作：穿山甲 SDK 就绪后才能更新它的配置，所以渠道数据的上传在这里排期
 */
object TtPostComponent {

    /**
     * Called from the TT init callback, which arrives on the main thread; the upload is posted on
     * this thread's Looper and runs once per process.
     */
    @JvmStatic
    fun init(context: Context) {
        LogUtil.info("穿山甲就绪，排期渠道数据上传")
        // Must run only after the TT SDK is ready, since the upload updates its config.
        ToutiaoInitializer.scheduleChannelUpload()
    }
}
