package com.cyrilia.blgls.views.dialogfragment.style

import com.cyrilia.blgls.R

/**
 * Style 1: a white card in the middle with a title bar and a close view (layout pop_style_center).
 */
class CenterPopupStyle(styleContext: StyleContext) : FramedPopupStyle(styleContext, R.layout.pop_style_center)
