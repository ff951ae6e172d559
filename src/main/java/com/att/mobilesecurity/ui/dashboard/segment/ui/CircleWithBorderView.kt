/*
 * Draws a circular progress ring in three layers: a background fill outside the circle, the full
 * ring in the inactive color, and an arc in the active color proportional to progress over max.
 * onMeasure rebuilds the paths and arc rectangle from the measure specs and onDraw only paints
 * them, so nothing shows before the first measure. setProgress turns progress into an angle and
 * redraws; setMax and setActiveColor do not redraw on their own.
 */
package com.att.mobilesecurity.ui.dashboard.segment.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.att.mobilesecurity.R
import app.resources4.ResourceIds
import app.util.withStyledAttributes

class CircleWithBorderView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val circlePath = Path()
    private val borderPath = Path()
    private val circlePaint = Paint()
    private val progressPaint = Paint()
    private val backgroundPaint = Paint()
    private val arcBounds = RectF()
    private var max = 100
    private var sweepAngle = 0
    /**
     * Both ring paints use this width, and onMeasure subtracts it so the stroke, which is centered
     * on the path, stays inside the view.
     */
    private var strokeWidth = context.resources.getDimension(R.dimen.layout_dashboard_segment_progress_bar_thickness)

    init {
        var activeClr = R.color.layout_dashboard_segment_circle_color
        var inactiveClr = R.color.layout_dashboard_segment_circle_color_inactive
        var backgroundClr = R.color.layout_dashboard_segment_circle_color_bg

        if (attrs != null) {
            // Read custom colors from the layout attributes
            attrs.withStyledAttributes(context, ResourceIds.attrsLayout) {
                // Indices 0 to 2 of ResourceIds.attrsLayout are read in order, and any missing
                // attribute keeps its default. The values are color resource IDs, which
                // ContextCompat.getColor resolves below.
                activeClr = getResourceId(0, activeClr)
                inactiveClr = getResourceId(1, inactiveClr)
                backgroundClr = getResourceId(2, backgroundClr)
            }
        }

        // Initialize paints
        progressPaint.isAntiAlias = true
        progressPaint.strokeWidth = strokeWidth
        progressPaint.style = Paint.Style.STROKE
        progressPaint.color = ContextCompat.getColor(context, activeClr)

        circlePaint.isAntiAlias = true
        circlePaint.strokeWidth = strokeWidth
        circlePaint.style = Paint.Style.STROKE
        circlePaint.color = ContextCompat.getColor(context, inactiveClr)

        backgroundPaint.color = ContextCompat.getColor(context, backgroundClr)
    }

    /**
     * The arc starts at 270 degrees, the top of the circle, and sweeps clockwise by sweepAngle
     * degrees over the ring drawn just before it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw background outside the circular bounds
        canvas.drawPath(borderPath, backgroundPaint)
        // Draw the full circle
        canvas.drawPath(circlePath, circlePaint)
        // Draw the progress arc
        canvas.drawArc(arcBounds, 270f, sweepAngle.toFloat(), false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val size = if (width > height) height else width
        // Despite its name, this is the ring radius. With width 200, height 150 and stroke 10,
        // size is 150 and the radius is 70, so the outer stroke edge at 75 touches the shorter
        // side.
        val padding = (size - strokeWidth) / 2

        val centerX = (width / 2).toFloat()
        val centerY = (height / 2).toFloat()

        // Create circular path with padding
        circlePath.reset()
        circlePath.addCircle(centerX, centerY, padding, Path.Direction.CW)

        // Create border path to cover background outside the circle
        borderPath.reset()
        borderPath.addCircle(centerX, centerY, padding, Path.Direction.CW)
        // Inverse fill paints everything outside the circle, which covers the view's corners with
        // the background color.
        borderPath.fillType = Path.FillType.INVERSE_EVEN_ODD

        // Set arc bounds for drawing the progress indicator
        arcBounds.set(
            centerX - padding,
            centerY - padding,
            centerX + padding,
            centerY + padding
        )
    }

    fun setActiveColor(activeColorResId: Int) {
        progressPaint.color = ContextCompat.getColor(context, activeColorResId)
    }

    /**
     * Does not recompute sweepAngle or redraw; setProgress must be called afterwards for a new max
     * to take effect.
     */
    fun setMax(max: Int) {
        this.max = max
    }

    fun setProgress(progress: Int) {
        // The percentage is truncated before it is converted to degrees. Progress 37 of 100 gives
        // 37, then 37*360/100 = 133 degrees; progress 1 of 300 gives 0. A max of zero or less
        // draws no arc.
        sweepAngle = if (max > 0) (progress * 100 / max) * 360 / 100 else 0
        invalidate()
    }
}
