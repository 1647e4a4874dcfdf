package om.awasr.ui.myorders

import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import app.binding.ItemOrderBinding
import om.awasr.AppDriver
import om.awasr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {

    /**
     * The orders newest first, at the first (an order just placed), a middle and the last of four
     * steps: the marker sits at the current step's share of the track, the segments up to it are
     * coloured as done and the rest grey, and only the current step's label is marked and shows
     * the last update's date.
     */
    @Test
    fun myOrdersListsTheCustomersOrdersWithTheirSteps() {
        val driver = AppDriver()
        val orders = driver.backend.data.getAsJsonObject("orders").getAsJsonArray(AppDriver.SEEDED_EMAIL)
        orders.add(orders[1].deepCopy().asJsonObject.apply { addProperty("code", "FO-10003"); addProperty("statusId", 1) })
        openOrders(driver)
        val cards = cards(driver)
        assertEquals(3, cards.size)

        val (_, newest, older) = cards
        assertTrue(newest.texts.toString(), newest.texts.containsAll(listOf(
            "Fibre Ultra 500", "FO-10002", "Order placed", "Survey", "Installation", "Active", "18/05/2024",
            "1 month free", "Add-ons", "Double your speed 500 Mbps > 1000 Mbps", "Gaming boost",
            "Wilayat", "As Seeb", "Area", "Al Mawaleh South")))
        assertEquals(listOf("Installation"), newest.marked)

        assertTrue(older.texts.toString(), older.texts.containsAll(listOf(
            "Fibre Plus 300", "FO-10001", "3 months free", "Awasr SafeNet", "Al Khuwair", "Way 3021, House 14")))
        assertEquals(listOf("Active"), older.marked)
        assertTrue("You have no orders yet." !in driver.visibleText())

        val gray = ContextCompat.getColor(driver.app, R.color.light_gray_2)
        val bound = cards.map { ItemOrderBinding.bind(it.view) }
        assertEquals(listOf("FO-10003", "FO-10002", "FO-10001"), bound.map { it.q.text.toString() })
        listOf(0, 2, 3).zip(bound).forEach { (step, card) ->
            val track = card.b
            val room = track.width - track.paddingLeft - track.paddingRight - card.a.width
            assertEquals(room * step / 3f, card.a.translationX, 1f)

            val segments = children(card.j)
                .map { (it.findViewById<View>(R.id.order_flank).background as PaintDrawable).paint.color }
            assertEquals((1..3).map { it <= step }, segments.map { it != gray })

            val labels = listOf(card.r) + children(card.g).map { it.findViewById<TextView>(R.id.order_status_text) } + card.s
            assertEquals(listOf("Order placed", "Survey", "Installation", "Active"), labels.map { it.text.toString() })
            assertEquals(List(4) { it == step }, labels.map { it.currentTextColor == Color.WHITE })

            val dates = listOf(card.m) + children(card.f).map { it.findViewById<TextView>(R.id.order_status_text) } + card.n
            assertEquals(List(4) { it == step }, dates.map { it.visibility == View.VISIBLE })
        }
    }

    /** A card that showed an order without steps, reused for orders with steps further down, shows their steps. */
    @Test
    fun aReusedCardShowsTheStepsOfTheNextOrder() {
        val driver = AppDriver()
        val orders = driver.backend.data.getAsJsonObject("orders").getAsJsonArray(AppDriver.SEEDED_EMAIL)
        repeat(4) { orders.add(orders[1].deepCopy()) }
        orders.add(orders[1].deepCopy().asJsonObject.apply { add("statusList", JsonArray()); remove("statusId") })
        openOrders(driver)
        val list = driver.activity.findViewById<RecyclerView>(R.id.order_list)
        val tracks = (0 until list.adapter!!.itemCount).map { position ->
            list.scrollToPosition(position)
            driver.settle()
            ItemOrderBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView).b.visibility
        }
        assertEquals(listOf(View.GONE) + List(6) { View.VISIBLE }, tracks)
    }

    @Test
    fun aCustomerWithoutOrdersSeesAnEmptyList() {
        val driver = AppDriver()
        driver.backend.data.getAsJsonObject("orders").remove(AppDriver.SEEDED_EMAIL)
        openOrders(driver)
        assertEquals(0, cards(driver).size)
        assertTrue(driver.visibleText().toString(), driver.visibleText().contains("You have no orders yet."))
    }

    private class Card(val view: View, val texts: List<String>, val marked: List<String>)

    /** Logs in, scrolls the main screen's cards to My orders as a user does, and taps it. */
    private fun openOrders(driver: AppDriver): AppDriver {
        driver.login().waitForText("Fibre Plus 300").scrollTo("My orders").tap("My orders")
        driver.waitFor(MyOrdersActivity::class.java)
        return driver.settle()
    }

    /**
     * The order cards in list order, scrolling the list to each as a user does: the texts shown
     * on each, and its marked step labels (white on the step pill).
     */
    private fun cards(driver: AppDriver): List<Card> {
        val list = driver.activity.findViewById<RecyclerView>(R.id.order_list)
        return (0 until list.adapter!!.itemCount).map { position ->
            list.scrollToPosition(position)
            driver.settle()
            val card = list.findViewHolderForAdapterPosition(position)!!.itemView
            val shown = textViews(card).filter { it.isShown && it.text.isNotBlank() }
            Card(card, shown.map { it.text.toString() },
                shown.filter { it.currentTextColor == Color.WHITE }.map { it.text.toString() })
        }
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }
}
