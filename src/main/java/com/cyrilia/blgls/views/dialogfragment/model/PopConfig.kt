package com.cyrilia.blgls.views.dialogfragment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A popup's title (empty hides it) and whether the backdrop or close view may close it; Parcelable
 * so BasePopup can save it.
 */
class PopConfig private constructor(
    val title: String,
    val cancelable: Boolean
) : Parcelable {

    /**
     * The field order must match createFromParcel: title first, then cancelable written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(if (cancelable) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Builds a PopConfig; without calls it gives no title and a cancelable popup.
     */
    class PopConfigBuilder {
        private var title: String = ""
        private var cancelable: Boolean = true

        fun title(title: String): PopConfigBuilder {
            this.title = title
            return this
        }

        fun cancelable(cancelable: Boolean): PopConfigBuilder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Each build gives a new config with fixed values; the builder can be reused.
         */
        fun build(): PopConfig = PopConfig(title, cancelable)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopConfig> = object : Parcelable.Creator<PopConfig> {
            override fun createFromParcel(source: Parcel): PopConfig =
                PopConfig(source.readString() ?: "", source.readInt() == 1)

            override fun newArray(size: Int): Array<PopConfig?> = arrayOfNulls(size)
        }
    }
}
