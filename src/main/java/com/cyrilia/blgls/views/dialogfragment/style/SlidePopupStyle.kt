package com.cyrilia.blgls.views.dialogfragment.style

import com.cyrilia.blgls.R

/**
 * Style 2: a white sheet at the bottom with a title bar and a close view (layout pop_style_slide).
 */
class SlidePopupStyle(styleContext: StyleContext) : FramedPopupStyle(styleContext, R.layout.pop_style_slide)
