/*
 * Holds the extension fields of one ad as delivered by the server. These cover text and images,
 * tracking URL lists for clicks, impressions, downloads and installs, deeplink and download
 * targets, share and reward settings, and display style. Every property is private and no
 * accessors appear here, so values reach them only by reflection, as a serializer does. hasClick
 * and clickId are marked @Transient, which makes their backing fields Java transient, so
 * serializers that honor that modifier neither write nor read them. Absent values stay false, 0 or
 * null.
 */
package com.cyrilia.blgls.remote.model.ad

import com.cyrilia.blgls.model.BaseVm

class ADExt : BaseVm() {

    private var activationTime = 0
    private var adIcon: String? = null
    private var adSource: String? = null

    private var adTag: String? = null
    private var appActiveMonitorUrls: List<String>? = null
    private var appId: String? = null
    private var appPkgName: String? = null
    private var bakPosId: String? = null
    private var buttonDesc: String? = null


    private var clkTrackUrl: List<String>? = null
    private var clkUrl: String? = null
    private var content: String? = null
    private var defaultAdTwiceJump = 0
    private var deeplinkOpenType: String? = null
    private var deeplinkPkgName: String? = null
    private var deeplinkUrl: String? = null
    private var detail: String? = null


    private var detailPageShare = false
    private var downloadUrl: String? = null


    private var endInstallMonitorUrls: List<String>? = null
    private var extendType = 0
    private var finishDownloadMonitorUrls: List<String>? = null

    private var gdtDownload = 0
    private var goldCondition = 0

    /**
     * //广告链接是否已经点击过了，临时用
     */
    @Transient
    private var hasClick = false
    private var iconRight = 0

    /**
     * 多图
     */
    private var imgUrl: List<String>? = null

    private var impTrackUrl: List<String>? = null
    private var jumpTimes = 0
    private var logoUrl: String? = null
    private var newOpenType = 0
    private var onlyDeeplink = 0
    private var openType = false

    /**
     * Like hasClick, it is excluded from serialization and holds only in-memory state.
     */
    @Transient
    private var clickId: String? = null

    private var playNum = 0
    private var posId: String? = null
    private var preType = 0
    private var readTime = 0
    private var rewardGold = 0

    private var rewardType = 0
    private var shareImgUrl: String? = null
    private var shareReadGold = 0
    private var shareTimes = 0
    private var shareType = 0
    private var showAdSource = 0
    private var showCtaButton = false
    private var startDownloadMonitorUrls: List<String>? = null
    private var startInstallMonitorUrls: List<String>? = null
    private var style = 0
    private var styleType = 0

    /**
     * 模板广告图片大小
     */
    private var templateImgSize = 0
    private var timeReward = false
    private var title: String? = null
    private var twiceJump = false
    private var twiceJumpTime = 0
    private var url: String? = null
    private var videoSize: String? = null
    private var viewId: String? = null


}
