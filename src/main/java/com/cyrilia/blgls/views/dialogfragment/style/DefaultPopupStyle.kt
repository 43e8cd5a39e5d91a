package com.cyrilia.blgls.views.dialogfragment.style

import com.cyrilia.blgls.R

/**
 * Style 0: the popup's layout centred on the backdrop, the title above it (layout pop_style_default).
 */
class DefaultPopupStyle(styleContext: StyleContext) : FramedPopupStyle(styleContext, R.layout.pop_style_default)
