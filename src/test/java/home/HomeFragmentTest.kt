package home

import android.widget.Spinner
import om.awasr.AppDriver
import om.awasr.ui.customersupport.CustomerSupportActivity
import om.awasr.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFragmentTest {

    @Test
    fun `login shows the home cards of the customer's subscription`() {
        val driver = AppDriver().login().waitForText("Fibre Plus 300")
        driver.screenshot("home")
        // The plan card, the balance of the unpaid invoice, the line's SafeNet and the speed offer.
        listOf("Home - Al Khuwair", "Fibre Plus 300", "OMR 29.000", "Balance due", "51.45", "Awasr SafeNet",
            "Open portal", "300", "600", "Discover add-ons", "My orders", "Support", "Find a store", "Saved cards")
            .forEach { assertTrue("$it in ${driver.visibleText()}", driver.scrollTo(it).visibleText().contains(it)) }
    }

    @Test
    fun `a subscription whose status has no colour is listed with the others`() {
        val driver = AppDriver()
        driver.backend.data.getAsJsonArray("subscriptions")[0].asJsonObject.getAsJsonObject("status").remove("backgroundColorHex")
        driver.login().waitForText("Fibre Plus 300")
        assertTrue(driver.visibleText().toString(), driver.visibleText().containsAll(listOf("Home - Al Khuwair", "SUB 1001", "ACTIVE")))
    }

    @Test
    fun `choosing another subscription shows its cards and card taps open their tab or screen`() {
        val driver = AppDriver().login().waitForText("Fibre Plus 300")
        (driver.find("main_subscription_spinner") as Spinner).setSelection(1)
        driver.waitForText("Fibre Basic 100")
        assertTrue(driver.visibleText().contains("Office - Ruwi"))
        val main = driver.activity as MainActivity

        driver.tap("Discover add-ons")
        assertEquals(3, main.getStackSize())
        driver.tap("Home").tap("Balance due")
        assertEquals(2, main.getStackSize())
        driver.tap("Home").scrollTo("Support").tap("Support")
        assertTrue(driver.activity is CustomerSupportActivity)
    }
}
