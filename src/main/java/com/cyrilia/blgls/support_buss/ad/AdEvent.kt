package com.cyrilia.blgls.support_buss.ad

/**
 * 短剧SDK启动结果事件，由 DJXHolder 通过 utils.channel 发出
 */
data class AdEvent(val success: Boolean)
