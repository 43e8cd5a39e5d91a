/*
 * Wraps an inflated pop_first view and looks up its tv_link text view once. bind throws
 * NullPointerException naming the ID when the layout lacks that view.
 */
package com.cyrilia.blgls.databinding

import android.view.View
import android.widget.TextView
import com.cyrilia.blgls.R

/**
 * View binding for layout pop_first.
 */
class PopFirstBinding private constructor(val root: View, val tvLink: TextView) {

    companion object {
        @JvmStatic
        fun bind(view: View): PopFirstBinding {
            val tvLink = view.findViewById<TextView>(R.id.tv_link)
                ?: throw NullPointerException("Missing required view with ID: tv_link")
            return PopFirstBinding(view, tvLink)
        }
    }
}
