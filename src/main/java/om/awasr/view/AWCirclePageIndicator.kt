/*
 * Each adapter page gets one dot, and the dot whose index equals currentPage is drawn with
 * fillPaint. setViewPager attaches the view to a pager as a page-change listener, an
 * adapter-change listener and a data-set observer of the adapter. Each of those callbacks updates
 * currentPage or the dot count and asks for a new layout and drawing. Until setViewPager is
 * called, count is 0, so the view measures to its padding plus one dot's height and draws nothing.
 */
package om.awasr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots under a ViewPager: one per page, the current page's dot filled with the fill
 * colour, the others in the page colour. Follows the pager's swipes and adapter changes.
 */
class AWCirclePageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs),
    ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    private val density = resources.displayMetrics.density
    /**
     * Sizes are in dp scaled by density; at density 2 the radius is 8 px and the gap 16 px.
     */
    private val radius = 4 * density
    private val gap = 8 * density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66FFFFFF }
    private var viewPager: ViewPager? = null
    private var currentPage = 0
    /**
     * Follows notifyDataSetChanged on the registered adapter, so adding or removing pages changes
     * the number of dots and the measured width.
     */
    private val observer = object : android.database.DataSetObserver() {
        override fun onChanged() {
            requestLayout()
            invalidate()
        }
    }

    fun setViewPager(pager: ViewPager) {
        // The previous pager and its adapter are released first; otherwise they would keep moving
        // currentPage and calling the observer.
        viewPager?.let {
            it.removeOnPageChangeListener(this)
            it.removeOnAdapterChangeListener(this)
            it.adapter?.unregisterDataSetObserver(observer)
        }
        viewPager = pager
        pager.addOnPageChangeListener(this)
        pager.addOnAdapterChangeListener(this)
        pager.adapter?.registerDataSetObserver(observer)
        currentPage = pager.currentItem
        requestLayout()
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    private val count get() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dots = count
        // Width is every diameter plus the gaps between dots: 3 dots at density 2 give 3·16 + 2·16
        // = 80 px, plus padding.
        val width = paddingLeft + paddingRight +
            (if (dots > 0) (dots * 2 * radius + (dots - 1) * gap).toInt() else 0)
        val height = paddingTop + paddingBottom + (2 * radius).toInt() + 1
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dots = count
        if (dots == 0) return
        val row = dots * 2 * radius + (dots - 1) * gap
        // start is the first dot's centre, with the row centred in the padded width: a 100 px view
        // without padding and an 80 px row gives 10 + 8 = 18.
        val start = paddingLeft + (width - paddingLeft - paddingRight - row) / 2 + radius
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        for (i in 0 until dots) {
            // In right-to-left layouts the slots are mirrored, so page 0 sits at the right end.
            val slot = if (rtl) dots - 1 - i else i
            val cx = start + slot * (2 * radius + gap)
            canvas.drawCircle(cx, cy, radius, if (i == currentPage) fillPaint else pagePaint)
        }
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onAdapterChanged(pager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        // The observer moves to the new adapter so its later count changes are still followed.
        oldAdapter?.unregisterDataSetObserver(observer)
        newAdapter?.registerDataSetObserver(observer)
        currentPage = pager.currentItem
        requestLayout()
        invalidate()
    }
}
