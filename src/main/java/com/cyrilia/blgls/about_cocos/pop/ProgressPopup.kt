package com.cyrilia.blgls.about_cocos.pop

import android.view.View
import android.widget.ProgressBar
import com.cyrilia.blgls.views.dialogfragment.Popup

/**
 * An update popup in download mode, handed to the update's ok call: the popup to close when the
 * download ends, the bar to move and the view (the update button) made room for above the bar.
 */
class ProgressPopup(val popup: Popup, val progressBar: ProgressBar, val contentView: View)
