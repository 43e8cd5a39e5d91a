/*
 * Startup state model: four private flags, each false by default and read through its own getter,
 * so a response that lacks a flag reads as false.
 */
package com.cyrilia.blgls.remote.model

import com.cyrilia.blgls.model.BaseVm

/**
 * 启动时的界面状态（app/open）。
 */
class VmMj : BaseVm() {
    /**
     * 是否展示正式界面
     */
    private var uiStatus = false

    /**
     * 是否由 OAID 控制锁区检测
     */
    private var oaidControl = false

    /**
     * 是否在启动时申请权限
     */
    private var applyPermission = false

    /**
     * 是否展示引导
     */
    private var showGuide = false

    fun isUiStatus(): Boolean = uiStatus

    fun isOaidControl(): Boolean = oaidControl

    fun isApplyPermission(): Boolean = applyPermission

    fun showGuide(): Boolean = showGuide
}
