package app.transform

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Lays the pages of a ViewPager out as a stack of cards: the current card in front, the next ones
 * behind it, each a little smaller and lower, and a card swiped away slides off to the start.
 */
class CardStackTransformer(context: Context) : ViewPager.PageTransformer {

    private val step = 12 * context.resources.displayMetrics.density

    override fun transformPage(page: View, position: Float) {
        if (position >= 0f) {
            // Cancels the pager's own offset, so the card stays where the current one is.
            page.translationX = -page.width * position
            page.translationY = step * position
            val scale = 1f - SCALE_STEP * position
            page.scaleX = scale
            page.scaleY = scale
            page.alpha = if (position < VISIBLE_CARDS) 1f else 0f
            page.translationZ = -position
        } else {
            page.translationX = 0f
            page.translationY = 0f
            page.scaleX = 1f
            page.scaleY = 1f
            page.alpha = 1f + position
            page.translationZ = 0f
        }
    }

    private companion object {
        const val SCALE_STEP = 0.06f
        const val VISIBLE_CARDS = 3
    }
}
