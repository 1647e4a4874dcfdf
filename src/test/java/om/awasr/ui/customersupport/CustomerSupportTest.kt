/*
 * Checks the customer-support screen against the fake backend's seeded tickets. It covers the
 * ticket list, the empty state for a customer without tickets, and the contact options that hand
 * off to the dialer, an e-mail chooser and the in-app FAQ page. Every test enters through
 * openSupport, which other test classes also reuse. openSupport logs in and routes the SUPPORT
 * deep link through DeepLinkRouter.
 */
package om.awasr.ui.customersupport

import android.content.Intent
import android.net.Uri
import app.core.DeepLinkRouter
import com.google.gson.JsonArray
import om.awasr.AppDriver
import om.awasr.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomerSupportTest {

    @Test
    fun supportListsTheCustomersTickets() {
        val driver = openSupport(AppDriver())
        val shown = driver.visibleText()
        assertTrue(shown.toString(), shown.containsAll(listOf(
            "Technical support", "TCK-10482", "04 May 2024", "In progress", "Billing", "TCK-10217", "Resolved")))
        assertTrue(shown.toString(), "No requests yet" !in shown)
    }

    @Test
    fun aCustomerWithoutTicketsSeesTheEmptyState() {
        val driver = AppDriver()
        // Replacing this customer's tickets with an empty JSON array before the screen opens makes
        // the backend return no tickets.
        driver.backend.data.getAsJsonObject("tickets").add(AppDriver.SEEDED_EMAIL, JsonArray())
        openSupport(driver)
        val shown = driver.visibleText()
        assertTrue(shown.toString(), shown.containsAll(listOf(
            "No requests yet", "Your requests to customer support will be listed here.")))
    }

    @Test
    fun theOptionsOpenTheFaqDialerAndMailWithTheServersValues() {
        val driver = openSupport(AppDriver())
        driver.tap("Contact us").tap("Call customer support")
        assertTrue(driver.visibleText().contains("+96824123456"))
        driver.tap("Call")
        driver.tap("Send an e-mail")
        driver.tap("FAQ")
        val faq = driver.waitFor(WebActivity::class.java)
        assertTrue(faq.intent.getStringExtra("key.url").orEmpty().endsWith("/pages/faq"))

        // externalIntents holds the intents that left the app in the order they were fired, so the
        // destructuring expects the dial intent first and the mail chooser second.
        val (dial, chooser) = driver.externalIntents
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+96824123456", dial.dataString)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail intent arrives wrapped as the chooser's EXTRA_INTENT, so its action and mailto
        // data are read from there.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:care@awasr.om", mail.dataString)
    }

    companion object {
        /** Logs in and opens support through its deep link, as a home card or a push does. */
        fun openSupport(driver: AppDriver): AppDriver {
            driver.login()
            DeepLinkRouter.handleUri(driver.activity, Uri.parse("SUPPORT"))
            driver.waitFor(CustomerSupportActivity::class.java)
            // The driver is returned after settle so callers can chain further taps on the opened
            // screen.
            return driver.settle()
        }
    }
}
