/*
 * Checks the inbox of push messages: their order, their relative ages, the read and unread
 * styling, and that a tap marks one read and follows its link. Pushes are delivered through the
 * driver before login, and the inbox is opened from the main screen. rows reads each laid-out
 * row's title and derives a style from both its background and its title colour.
 */
package om.awasr.ui.inbox

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import om.awasr.AppDriver
import om.awasr.R
import om.awasr.ui.customersupport.CustomerSupportActivity
import om.awasr.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InboxFragmentTest {

    /** Two pushes the device received before the app was opened: a bill two hours ago, a support reply just now. */
    private fun deliverTwoPushes(driver: AppDriver, billLink: String?): AppDriver = driver
        .deliverPush("Your bill is ready", "Your March bill is 25 OMR", billLink, TimeUnit.HOURS.toMillis(2))
        .deliverPush("Ticket answered", "We replied to your support ticket", "awasr://SUPPORT", TimeUnit.MINUTES.toMillis(5))

    private fun openInbox(driver: AppDriver): AppDriver {
        driver.tap(driver.app.getString(R.string.label_inbox)).waitFor(InboxActivity::class.java)
        return driver
    }

    /** The inbox's rows from the top, each as "title: read" or "title: unread" by how it is styled. */
    private fun rows(driver: AppDriver): List<String> {
        // Only the RecyclerView's current children are read, so the result lists the rows laid out
        // on screen, not every adapter item.
        val list = driver.find("recycler_view") as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            val title = row.findViewById<TextView>(R.id.title_text)
            val background = (row.background as ColorDrawable).color
            // The background and the title colour must agree. A row with one in the read style and
            // the other in the unread style is reported as mixed, so the assertions fail.
            val style = when {
                background == driver.app.getColor(R.color.push_unread_background) &&
                    title.currentTextColor == driver.app.getColor(R.color.blue_solidBlue) -> "unread"
                background == driver.app.getColor(R.color.push_read_background) &&
                    title.currentTextColor == driver.app.getColor(R.color.blackBlueIsh) -> "read"
                else -> "mixed"
            }
            "${title.text}: $style"
        }
    }

    @Test
    fun pushesAreListedNewestFirstAndATapReadsOneAndOpensItsLink() {
        val driver = openInbox(deliverTwoPushes(AppDriver(), "awasr://paymybill").login())
        // With ages of 5m and 2h, the support reply comes above the bill, and both start unread.
        assertEquals(listOf("Ticket answered: unread", "Your bill is ready: unread"), rows(driver))
        assertTrue(driver.visibleText().containsAll(listOf("We replied to your support ticket", "5m", "2h")))

        driver.tap("Ticket answered").waitFor(CustomerSupportActivity::class.java)
        // back_container is the support screen's own back control. Returning must land on the
        // inbox, where the tapped row now shows as read.
        driver.tapId("back_container").waitFor(InboxActivity::class.java)

        assertEquals(listOf("Ticket answered: read", "Your bill is ready: unread"), rows(driver))
    }

    @Test
    fun theTappedPushStaysReadInTheInboxOpenedAgain() {
        // Here the bill push has no link, and after tapping it a single back reaches the main
        // screen.
        val driver = openInbox(deliverTwoPushes(AppDriver(), null).login())

        driver.tap("Your bill is ready").back().waitFor(MainActivity::class.java)
        openInbox(driver)

        // Reopening builds the list afresh, so the read state of the bill must have been kept
        // beyond the earlier inbox's rows.
        assertEquals(listOf("Ticket answered: unread", "Your bill is ready: read"), rows(driver))
    }

    @Test
    fun withNoPushesTheInboxSaysSo() {
        val driver = openInbox(AppDriver().login())

        assertTrue(driver.visibleText().containsAll(listOf("No messages", "Messages and offers we send you will appear here.")))
        assertEquals(emptyList<String>(), rows(driver))
    }
}
