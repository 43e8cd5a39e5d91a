/*
 * Hosts the drama home screen from the DJX SDK inside contentFrame. The widget is built and its
 * fragment attached either right away in onCreate, if the SDK has already started, or later when a
 * successful AdEvent arrives. isInit makes sure this happens at most once whichever path comes
 * first. onDestroy releases the widget.
 */
package com.cyrilia.blgls.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.cyrilia.blgls.R
import com.cyrilia.blgls.support_buss.ad.utils.AdConfig
import com.cyrilia.blgls.support_buss.ad.AdEvent
import com.cyrilia.blgls.utils.channel.receiveEvent
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams

class DramaActivity :AppCompatActivity(){

    /**
     * Stays null until init builds it.
     */
    private var widget: IDJXWidget?=null
    private fun initTag() {
        // Registered in onCreate so that an SDK start finishing after launch still fills the
        // screen; failed events are ignored.
        receiveEvent<AdEvent> {
            if (it.success) {
                init()
            }
        }
    }

    /**
     * Set only after the fragment transaction is committed, so a later event can retry if the
     * widget was never created.
     */
    private var isInit = false
    private fun createDramaWidget() {
        val dramaDetailConfig = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_SPECIFIC, 100,
            AdConfig(2, null)
        )
        widget = DJXSdk.factory().createDramaHome(
            DJXWidgetDramaHomeParams
                .obtain(dramaDetailConfig)
                .showBackBtn(true)
                .listener(
                DramaHomeListener()
            )
        )
    }

    private fun init(){
        if(isInit)
            return
        createDramaWidget()
        widget?.run {
            // commitAllowingStateLoss lets the replace go through even after state has been saved,
            // for example when the event arrives in the background, at the cost of the change
            // being lost if the state is restored.
            supportFragmentManager.beginTransaction().replace(
                R.id.contentFrame,
                fragment
            ).commitAllowingStateLoss()
            isInit=true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drama_home_test)
        initTag()

        // If the SDK has not started yet, nothing is shown until the AdEvent subscription calls
        // init.
        if(DJXSdk.isStartSuccess()){
            init()
        }
    }

    class DramaHomeListener : IDJXDramaHomeListener() {

        override fun onItemClick(drama: DJXDrama?, extraData: Map<String?, Any?>?) {
            super.onItemClick(drama, extraData)
            if (null == drama) {
                return
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy; widget is null if init never ran, and the safe call then
        // skips it.
        widget?.destroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context){
            context.startActivity(Intent(context, DramaActivity::class.java))
        }
    }
}
