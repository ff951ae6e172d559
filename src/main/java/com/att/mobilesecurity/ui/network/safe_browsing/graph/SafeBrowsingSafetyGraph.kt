/*
 * Draws two vertical bars side by side, one for the safe URL count and one for the unsafe count,
 * above a shared divider, with a text label under each bar and the count drawn at the top of each
 * bar. onMeasure picks the view height from whether both counts are known. onSizeChanged turns the
 * counts into bar rectangles and text positions, and onDraw only paints what onSizeChanged stored.
 * So onSizeChanged must run before the first onDraw to set the lateinit rectangles, and the
 * drawing shows the counts as they were at the last size change.
 */
package com.att.mobilesecurity.ui.network.safe_browsing.graph

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.att.mobilesecurity.R

/**
 * Fixed sizes are read once from dimension resources at construction, and the two nullable counts
 * choose between a proportional layout and a placeholder layout.
 */
class SafeBrowsingSafetyGraph(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {
    private val safePaint: Paint
    private val unsafePaint: Paint
    private val dividerPaint: Paint
    private val labelPaint: Paint
    private val countPaint: Paint
    private val unknownPaint: Paint

    /**
     * Width of each bar in pixels; both bars share it, so they are always the same width.
     */
    private val chartWidth: Int = context.resources
        .getDimensionPixelSize(R.dimen.safe_browsing_safety_graph_chart_width)
    private val chartHeight: Int = context.resources
        .getDimensionPixelSize(R.dimen.safe_browsing_safety_graph_chart_height)
    private val unknownChartHeight: Int = context.resources
        .getDimensionPixelSize(R.dimen.safe_browsing_safety_graph_unknown_chart_height)
    private val dividerHeight: Int = context.resources
        .getDimensionPixelSize(R.dimen.divider_height)
    private val horizontalPadding: Int = context.resources
        .getDimensionPixelSize(R.dimen.safe_browsing_safety_graph_horizontal_padding)
    private val chartPaddingTop: Int = context.resources
        .getDimensionPixelSize(R.dimen.safe_browsing_safety_graph_chart_padding_top)
    private val chartPaddingBottom: Int = context.resources
        .getDimensionPixelSize(R.dimen.safe_browsing_safety_graph_chart_padding_bottom)
    private val spacing25: Int = context.resources
        .getDimensionPixelSize(R.dimen.spacing_2_5x)
    private val spacing05: Int = context.resources
        .getDimensionPixelSize(R.dimen.spacing_0_25x)

    /**
     * Set in onSizeChanged and read in onDraw, so drawing before the first size change would touch
     * uninitialized lateinit properties.
     */
    private lateinit var safeChartRect: Rect
    private lateinit var unsafeChartRect: Rect
    private lateinit var dividerRect: Rect
    /**
     * Text origins in pixels; the Y values are baselines, not tops of the text.
     */
    private var safeLabelX = 0f
    private var safeLabelY = 0f
    private var unsafeLabelX = 0f
    private var unsafeLabelY = 0f
    private var safeCountX = 0f
    private var safeCountY = 0f
    private var unsafeCountX = 0f
    private var unsafeCountY = 0f
    private val safeUrlsLabel: String
    private val unsafeUrlsLabel: String
    private val unknownValueText: String

    /**
     * Null means unknown; if either count is null, the placeholder text is drawn for both counts
     * and onMeasure uses unknownChartHeight.
     */
    var safeUrlCount: Long? = null
    var unsafeUrlCount: Long? = null

    init {
        safePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(
                context,
                R.color.safe_browsing_safety_graph_safe_chart_color
            )
        }
        unsafePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(
                context,
                R.color.safe_browsing_safety_graph_unsafe_chart_color
            )
        }
        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(
                context,
                R.color.safe_browsing_safety_graph_divider_color
            )
        }
        // Label text is dark and drawn below the bars, while countPaint is white so the numbers
        // read on top of the colored bars.
        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.black_primary_color)
            textSize = resources.getDimension(R.dimen.text_size_medium)
            typeface = ResourcesCompat.getFont(context, R.font.att_aleck_sans_regular)
        }
        countPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.white_primary_color)
            textSize = resources.getDimension(R.dimen.text_size_medium_large)
            typeface = ResourcesCompat.getFont(context, R.font.att_aleck_sans_medium)
        }
        unknownPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.black_quaternary_color)
            textSize = resources.getDimension(R.dimen.text_size_small_extra)
            typeface = ResourcesCompat.getFont(context, R.font.att_aleck_sans_medium)
        }
        safeUrlsLabel =
            context.getString(R.string.safe_browsing_safety_graph_safe_urls)
        unsafeUrlsLabel =
            context.getString(R.string.safe_browsing_safety_graph_unsafe_urls)
        unknownValueText =
            context.getString(R.string.safe_browsing_safety_graph_unknown_value)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(safeChartRect, safePaint)
        canvas.drawRect(unsafeChartRect, unsafePaint)
        canvas.drawRect(dividerRect, dividerPaint)

        canvas.drawText(safeUrlsLabel, safeLabelX, safeLabelY, labelPaint)
        canvas.drawText(unsafeUrlsLabel, unsafeLabelX, unsafeLabelY, labelPaint)

        // The let blocks hold local copies of the two properties so the null check can smart-cast
        // them; numbers are drawn only when both counts are known.
        safeUrlCount.let { safeCount ->
            unsafeUrlCount.let { unsafeCount ->
                if (safeCount != null && unsafeCount != null) {
                    canvas.drawText(safeCount.toString(), safeCountX, safeCountY, countPaint)
                    canvas.drawText(unsafeCount.toString(), unsafeCountX, unsafeCountY, countPaint)
                } else {
                    canvas.drawText(unknownValueText, safeCountX, safeCountY, unknownPaint)
                    canvas.drawText(unknownValueText, unsafeCountX, unsafeCountY, unknownPaint)
                }
            }
        }
    }

    /**
     * Width is the spec size minus horizontal padding regardless of the spec mode; height is both
     * chart paddings plus chartHeight when both counts are set, otherwise unknownChartHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // make the view extend full container width and have a height that depends on the counts
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight,
            chartPaddingTop + chartPaddingBottom +
                    (if (safeUrlCount != null && unsafeUrlCount != null)
                        chartHeight
                    else
                        unknownChartHeight)
        )
    }

    @SuppressLint("DrawAllocation")
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // we will draw the chart upwards starting from the bottom of the view
        // and the chart height depends on the proportion that the count is from the total
        // we will make sure we treat the zero values cases as well

        // we use this to keep the count text inside the bounds
        val countSpacing = (countPaint.textSize + spacing25).toInt()

        val safeCount: Long = safeUrlCount ?: 0
        val unsafeCount: Long = unsafeUrlCount ?: 0
        // Summed as a Double so the divisions below yield fractions instead of truncating integer
        // quotients.
        val sum: Double = (safeCount + unsafeCount).toDouble()

        // Worked example: if chartHeight were 100 and countSpacing 40, safe 3 and unsafe 1 give a
        // sum of 4, so the safe bar is 100 * 0.75 = 75 and the unsafe bar is 25, raised to 40.
        // With both counts zero the sum is 0, so each bar is just countSpacing and no division by
        // zero happens.
        val computedSafeHeight = if (safeUrlCount == null) unknownChartHeight else {
            if (sum > 0) {
                // we multiply the constant dimension by the proportion of safe urls from the total one
                val multiplier = safeCount / sum
                val calculatedValue = (chartHeight * multiplier).toInt()
                // return at least the spacing inside the bounds
                calculatedValue.coerceAtLeast(countSpacing)
            } else {
                countSpacing
            }

        }

        // Same rule as the safe bar, keyed on whether the unsafe count is null.
        val computedUnsafeHeight = unsafeUrlCount.let {
            val tempHeight = if (it == null) unknownChartHeight else {
                if (sum > 0) {
                    // we multiply the constant dimension by the proportion of unsafe urls from the total one
                    val multiplier = unsafeCount / sum
                    val calculatedValue = (chartHeight * multiplier).toInt()
                    // return at least the spacing inside the bounds
                    calculatedValue.coerceAtLeast(countSpacing)
                } else {
                    countSpacing
                }

            }

            tempHeight
        }

        // we are using the dimensions from the ends because we want to make sure that both
        // views have identical left / right starting points
        safeChartRect = Rect(
            horizontalPadding,
            height - chartPaddingBottom - computedSafeHeight,
            horizontalPadding + chartWidth,
            height - chartPaddingBottom
        )

        // Both bars share a bottom edge at height minus chartPaddingBottom and grow upward from
        // it; the safe bar is anchored to the left padding and the unsafe bar to the right
        // padding.
        unsafeChartRect = Rect(
            width - horizontalPadding - chartWidth,
            height - chartPaddingBottom - computedUnsafeHeight,
            width - horizontalPadding,
            height - chartPaddingBottom
        )

        // The divider spans from the safe bar's left edge to the unsafe bar's right edge, starting
        // one dividerHeight below the bars and one dividerHeight thick.
        dividerRect = Rect(
            safeChartRect.left,
            safeChartRect.bottom + dividerHeight,
            unsafeChartRect.right,
            safeChartRect.bottom + (dividerHeight * 2)
        )

        // calculates each label position
        val labelY = (height + safeChartRect.bottom) / 2

        // labelY is the middle of the band between the bar bottoms and the view bottom.
        // Subtracting half of descent plus ascent (ascent is negative) turns that center into a
        // baseline, and subtracting half the text width centers each label under its bar.
        safeLabelX = safeChartRect.exactCenterX() - labelPaint.measureText(safeUrlsLabel) / 2
        safeLabelY = labelY - (labelPaint.descent() + labelPaint.ascent()) / 2

        unsafeLabelX = unsafeChartRect.exactCenterX() - labelPaint.measureText(unsafeUrlsLabel) / 2
        unsafeLabelY = labelY - (labelPaint.descent() + labelPaint.ascent()) / 2

        // calculate each count value position
        if (safeUrlCount == null || unsafeUrlCount == null) {
            // Placeholder case: the baseline is set above the safe bar's top, so the gray text
            // sits over the bar rather than inside it, and the unsafe placeholder reuses the same
            // Y.
            safeCountX = safeChartRect.exactCenterX() - unknownPaint.measureText(unknownValueText) / 2
            safeCountY = (safeChartRect.top - spacing05) + (unknownPaint.descent() + unknownPaint.ascent()) / 2

            unsafeCountX = unsafeChartRect.exactCenterX() - unknownPaint.measureText(unknownValueText) / 2
            unsafeCountY = safeCountY
        } else {
            // Known counts: each number is centered horizontally on its bar, and its vertical
            // center is spacing25 below the bar top, which the countSpacing minimum leaves room
            // for.
            safeCountX = safeChartRect.exactCenterX() - countPaint.measureText(safeCount.toString()) / 2
            safeCountY = (safeChartRect.top + spacing25) - (countPaint.descent() + countPaint.ascent()) / 2

            unsafeCountX = unsafeChartRect.exactCenterX() - countPaint.measureText(unsafeCount.toString()) / 2
            unsafeCountY = (unsafeChartRect.top + spacing25) - (countPaint.descent() + countPaint.ascent()) / 2
        }

    }
}
