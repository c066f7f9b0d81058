/*
 * initData supplies the data, caches the scale, clears any touched bar and redraws. barBounds is
 * the one source of geometry: onDraw paints with it and onTouchEvent hit-tests with it, so a touch
 * lands on exactly the rectangle that was drawn. A strip one and a half text-heights tall is kept
 * at the bottom for names and at the top for a value label.
 */
package com.fenroren.dianli.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A bar per value of each series, side by side within each name's slot, scaled to the largest
 * value and labelled with the names in textColor. With canTouch, a touched bar shows its value.
 */
class BarChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var canTouch = false
    var textColor = Color.BLACK

    /**
     * Outer list is series, inner list is values; value i of every series is drawn in slot i.
     */
    private var datas = ArrayList<ArrayList<Float>>()
    private var xnames = ArrayList<String>()
    /**
     * Divisor for bar heights; stays 1 when no value is positive, so bar heights never divide by
     * zero.
     */
    private var max = 1f
    /**
     * Series and value index of the bar hit by the last press, or null; onDraw writes the value of
     * this bar only.
     */
    private var touched: Pair<Int, Int>? = null
    /**
     * Series colours, reused in turn: a fourth series takes the first colour again.
     */
    private val colors = intArrayOf(Color.parseColor("#1E6FD9"), Color.parseColor("#F4B200"), Color.parseColor("#43A047"))
    /**
     * Text size is 12 scaled pixels, converted with the scaled density so labels follow the user's
     * font size.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 12 * resources.displayMetrics.scaledDensity }

    fun initData(datas: ArrayList<ArrayList<Float>>, xnames: ArrayList<String>) {
        this.datas = datas
        this.xnames = xnames
        // Example: [[3, -2], [5]] gives max 5; no values, or only zero and negative ones, give 1.
        max = datas.flatten().maxOrNull()?.takeIf { it > 0 } ?: 1f
        touched = null
        invalidate()
    }

    /**
     * Slots cover the names or the longest series, whichever is longer, so every bar and every
     * name has a slot.
     */
    private fun slotCount() = maxOf(xnames.size, datas.maxOfOrNull { it.size } ?: 0)

    private fun labelHeight() = paint.textSize * 1.5f

    /** Left, top, right and bottom of the bar for value i of series s. */
    private fun barBounds(s: Int, i: Int): FloatArray {
        // Example: width 300, three slots and two series give slot 100 and bar width 30; value 1
        // of series 1 starts at 100 + 20 + 30 = 150. The bars of a slot fill its middle 60%.
        val slot = width.toFloat() / slotCount()
        val barWidth = slot * 0.6f / datas.size
        val left = slot * i + slot * 0.2f + barWidth * s
        val bottom = height - labelHeight()
        // A value equal to max reaches up to the top strip; negative values are drawn with zero
        // height.
        val top = bottom - (bottom - labelHeight()) * (datas[s][i].coerceAtLeast(0f) / max)
        return floatArrayOf(left, top, left + barWidth, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no names and no values the slot width would be 300 / 0 = infinity, so nothing is
        // drawn.
        if (slotCount() == 0) return
        paint.textAlign = Paint.Align.CENTER
        val slot = width.toFloat() / slotCount()
        for ((s, series) in datas.withIndex()) {
            for (i in series.indices) {
                val bar = barBounds(s, i)
                paint.color = colors[s % colors.size]
                canvas.drawRect(bar[0], bar[1], bar[2], bar[3], paint)
                // Only the touched bar shows its value, half a text-height above the bar's top.
                if (touched == Pair(s, i)) {
                    paint.color = textColor
                    canvas.drawText(series[i].toString(), (bar[0] + bar[2]) / 2, bar[1] - paint.textSize / 2, paint)
                }
            }
        }
        paint.color = textColor
        for ((i, name) in xnames.withIndex()) {
            // Each name is centred under its slot, with its baseline a third of a text-height
            // above the bottom edge.
            canvas.drawText(name, slot * i + slot / 2, height - paint.textSize / 3, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With canTouch off, touches go to View's default handling.
        if (!canTouch) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Each press clears the mark, then searches again, so a press outside every bar
            // removes the shown value; where bars overlap, the last match wins.
            touched = null
            for ((s, series) in datas.withIndex()) {
                for (i in series.indices) {
                    val bar = barBounds(s, i)
                    if (event.x in bar[0]..bar[2] && event.y in bar[1]..bar[3]) touched = Pair(s, i)
                }
            }
            invalidate()
        }
        // Returning true keeps the gesture with this view while canTouch is on.
        return true
    }
}
