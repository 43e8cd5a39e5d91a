/*
 * Holds an inflated pop_login_hint view and its three text views, which bind looks up once through
 * the shared find helper.
 */
package com.cyrilia.blgls.databinding

import android.view.View
import android.widget.TextView
import com.cyrilia.blgls.R

/**
 * View binding for layout pop_login_hint.
 */
class PopLoginHintBinding private constructor(
    val root: View,
    val tvAgree: TextView,
    val tvPrivacy: TextView,
    val tvBtn: TextView
) {

    companion object {
        @JvmStatic
        fun bind(view: View): PopLoginHintBinding {
            return PopLoginHintBinding(
                view,
                find(view, R.id.tv_agree, "tv_agree"),
                find(view, R.id.tv_privacy, "tv_privacy"),
                find(view, R.id.tv_btn, "tv_btn")
            )
        }

        /**
         * Throws NullPointerException naming the missing ID. Views are checked as tv_agree,
         * tv_privacy, tv_btn, so the first missing one is reported.
         */
        private fun find(view: View, id: Int, name: String): TextView =
            view.findViewById(id) ?: throw NullPointerException("Missing required view with ID: $name")
    }
}
