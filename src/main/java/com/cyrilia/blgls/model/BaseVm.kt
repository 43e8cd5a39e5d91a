/*
 * Base of the data models; toString serializes the runtime subclass with Gson.
 */
package com.cyrilia.blgls.model

import com.google.gson.Gson
import java.io.Serializable

/**
 * 接口数据模型的基类；toString 输出 JSON，便于日志和调试页展示。
 */
open class BaseVm : Serializable {
    override fun toString(): String = Gson().toJson(this)
}
