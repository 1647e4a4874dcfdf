package om.awasr.ui.myorders

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import om.awasr.AppDriver
import om.awasr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {

    @Test
    fun myOrdersListsTheCustomersOrdersWithTheirSteps() {
        val driver = openOrders(AppDriver())
        val cards = cards(driver)
        assertEquals(2, cards.size)

        val (newest, older) = cards
        assertTrue(newest.texts.toString(), newest.texts.containsAll(listOf(
            "Fibre Ultra 500", "FO-10002", "Order placed", "Survey", "Installation", "Active", "18/05/2024",
            "1 month free", "Add-ons", "Double your speed 500 Mbps > 1000 Mbps", "Gaming boost",
            "Wilayat", "As Seeb", "Area", "Al Mawaleh South")))
        assertEquals(listOf("Installation"), newest.marked)

        assertTrue(older.texts.toString(), older.texts.containsAll(listOf(
            "Fibre Plus 300", "FO-10001", "3 months free", "Awasr SafeNet", "Al Khuwair", "Way 3021, House 14")))
        assertEquals(listOf("Active"), older.marked)
        assertTrue("You have no orders yet." !in driver.visibleText())
    }

    @Test
    fun aCustomerWithoutOrdersSeesAnEmptyList() {
        val driver = AppDriver()
        driver.backend.data.getAsJsonObject("orders").remove(AppDriver.SEEDED_EMAIL)
        openOrders(driver)
        assertEquals(0, cards(driver).size)
        assertTrue(driver.visibleText().toString(), driver.visibleText().contains("You have no orders yet."))
    }

    class Card(val view: View, val texts: List<String>, val marked: List<String>)

    companion object {
        /** Logs in, scrolls the main screen's cards to My orders as a user does, and taps it. */
        fun openOrders(driver: AppDriver): AppDriver {
            driver.login().waitForText("Fibre Plus 300")
            val home = driver.find("list") as RecyclerView
            for (position in 0 until home.adapter!!.itemCount) {
                if (driver.visibleText().contains("My orders")) break
                home.scrollToPosition(position)
                driver.settle()
            }
            driver.tap("My orders")
            driver.waitFor(MyOrdersActivity::class.java)
            return driver.settle()
        }

        /**
         * The order cards in list order, scrolling the list to each as a user does: the texts shown
         * on each, and its marked step labels (white on the step pill).
         */
        fun cards(driver: AppDriver): List<Card> {
            val list = driver.activity.findViewById<RecyclerView>(R.id.f2_order_list)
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
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
