package app.orders.ui

import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.ItemOrderBinding
import om.awasr.AppDriver
import om.awasr.R
import om.awasr.ui.myorders.MyOrdersTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderViewHolderTest {

    /**
     * Orders at the first, a middle and the last of four steps: the marker sits at the current
     * step's share of the track, the segments up to it are coloured as done and the rest grey, and
     * only the current step's label is marked and shows the last update's date.
     */
    @Test
    fun theCurrentStepIsMarkedWhereverItIsAmongTheSteps() {
        val driver = AppDriver()
        val orders = driver.backend.data.getAsJsonObject("orders").getAsJsonArray(AppDriver.SEEDED_EMAIL)
        orders.add(orders[1].deepCopy().asJsonObject.apply { addProperty("code", "FO-10003"); addProperty("statusId", 1) })
        MyOrdersTest.openOrders(driver)
        val gray = ContextCompat.getColor(driver.app, R.color.light_gray_2)

        val cards = MyOrdersTest.cards(driver).map { ItemOrderBinding.bind(it.view) }
        assertEquals(listOf("FO-10003", "FO-10002", "FO-10001"), cards.map { it.orderCode.text.toString() })
        listOf(0, 2, 3).zip(cards).forEach { (step, card) ->
            val track = card.progressTrackLayout
            val room = track.width - track.paddingLeft - track.paddingRight - card.progressGuideline.width
            assertEquals(room * step / 3f, card.progressGuideline.translationX, 1f)

            val segments = children(card.progressLineContainer)
                .map { (it.findViewById<View>(R.id.order_flank).background as PaintDrawable).paint.color }
            assertEquals((1..3).map { it <= step }, segments.map { it != gray })

            val labels = listOf(card.firstStepLabel) + children(card.stepLabelsContainer).map { it.findViewById<TextView>(R.id.order_status_text) } + card.lastStepLabel
            assertEquals(listOf("Order placed", "Survey", "Installation", "Active"), labels.map { it.text.toString() })
            assertEquals(List(4) { it == step }, labels.map { it.currentTextColor == Color.WHITE })

            val dates = listOf(card.firstStepDate) + children(card.stepDatesContainer).map { it.findViewById<TextView>(R.id.order_status_text) } + card.lastStepDate
            assertEquals(List(4) { it == step }, dates.map { it.visibility == View.VISIBLE })
        }
    }

    private fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
}
