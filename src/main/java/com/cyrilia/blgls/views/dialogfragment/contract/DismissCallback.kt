package com.cyrilia.blgls.views.dialogfragment.contract

/**
 * Told by a style when its dismiss animation (if any) has finished, so the popup can really close.
 */
interface DismissCallback {
    /**
     * StyleContext calls this at once, or when the close animation ends.
     */
    fun onDismissed()
}
