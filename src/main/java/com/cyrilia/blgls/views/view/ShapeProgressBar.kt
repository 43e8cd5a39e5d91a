package com.cyrilia.blgls.views.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal progress bar drawn as two rounded shapes: the track over the whole width and the
 * filled part up to progress / maxProgress of it.
 */
class ShapeProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F2F2F2") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EA2B0F") }
    private val rect = RectF()

    private var progress = 0

    var maxProgress = 100
        set(value) {
            field = value
            invalidate()
        }

    /**
     * No clamping here; negative or too-large values are dealt with in onDraw.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height makes both ends fully round.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)

        // Only the track is drawn when the max is not positive, which also avoids dividing by
        // zero.
        if (maxProgress <= 0 || progress <= 0) return
        // Values above maxProgress fill the whole track.
        val ratio = Math.min(progress, maxProgress).toFloat() / maxProgress
        // Example: progress 30 of 100 on a 200 px wide view fills 60 px.
        rect.set(0f, 0f, width * ratio, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, progressPaint)
    }
}
