/*
 * Draws a row of filled circles centered horizontally and animates which one is dark by bouncing
 * an index back and forth on the view's own Handler. start resets the index and queues the
 * runnable, which advances the index, redraws, and re-posts itself every 300 ms until stop clears
 * the queue. Measurement fixes the height to one dot diameter plus vertical padding, while the
 * width follows the parent's spec.
 */
package com.peltara.appcoreui.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.peltara.ui.res.Dimens;

/**
 * Dots progress view.
 */
public class DotsProgressBar extends View {
    private int measuredWidth;
    private int measuredHeight;
    private float radius;
    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Handler handler = new Handler();
    /**
     * Index of the dark dot; start sets it to -1 so that the first step lands on 0.
     */
    private int activeDot = 0;
    /**
     * Gap between dots in raw pixels, not scaled by screen density.
     */
    private int dotSpacing = 4;
    private int dotsCount = 3;
    /**
     * Step added to activeDot on each tick: +1 while moving right, -1 while moving left.
     */
    private int direction = 1;

    public DotsProgressBar(Context context) {
        super(context);
        initPaints(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Starts at half of the width left over after all dots and gaps: width 300, radius 10,
        // three dots and spacing 4 give (300 - 60 - 8) / 2 = 116 for the first dot's x.
        float centerX = (measuredWidth - (radius * 2 * dotsCount) - (dotSpacing * (dotsCount - 1))) / 2f;
        float centerY = measuredHeight / 2;
        for (int i = 0; i < dotsCount; i++) {
            if (i == activeDot) {
                canvas.drawCircle(centerX, centerY, radius, activePaint);
            } else {
                canvas.drawCircle(centerX, centerY, radius, inactivePaint);
            }
            // Moves by one diameter plus the gap, so with radius 10 and spacing 4 the x values are
            // 116, 140 and 164.
            centerX += radius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec's size whatever its measure mode is.
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores the height spec: radius 10 with 4 px padding top and bottom gives 28. The
        // cast applies to radius before doubling, so a radius of 10.5 yields 20 plus padding.
        measuredHeight = (int) radius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            activeDot += direction;
            // Stepping left past the first dot restarts rightward at index 1.
            if (activeDot < 0) {
                activeDot = 1;
                direction = 1;
            } else if (activeDot > dotsCount - 1) {
                // Past the last dot, three dots send the index from 3 back to 1 heading left,
                // giving the sequence 0, 1, 2, 1, 0, 1; a single dot has no second index, so it
                // stays at 0.
                if (dotsCount - 2 >= 0) {
                    activeDot = dotsCount - 2;
                    direction = -1;
                } else {
                    activeDot = 0;
                    direction = 1;
                }
            }
            invalidate();
            // Re-posting itself keeps the loop running until stop or start clears the handler's
            // queue.
            handler.postDelayed(this, 300);
        }
    };

    /**
     * Takes effect at the next draw and tick; this neither remeasures nor invalidates the view.
     */
    public void setDotsCount(int count) {
        this.dotsCount = count;
    }

    private void initPaints(Context context) {
        Resources resources = context.getResources();
        // The radius comes from a dimension resource, so it is already in pixels for the current
        // density.
        radius = resources.getDimension(Dimens.circle_indicator_radius);
        activePaint.setStyle(Paint.Style.FILL);
        // Active dots are opaque black; inactive ones use the same black at alpha 0x33, about 20%
        // opacity.
        activePaint.setColor(0xFF000000);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x33000000);
    }

    /**
     * Stop animation
     */
    public void stop() {
        // Removes every pending callback and message on this view's own handler, including the
        // queued animation step.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Start animation
     */
    public void start() {
        // Starting at -1 makes the first tick show dot 0, and clearing the queue first keeps two
        // loops from running at once, which would double the speed.
        activeDot = -1;
        handler.removeCallbacksAndMessages(null);
        handler.post(animationRunnable);
    }
}
