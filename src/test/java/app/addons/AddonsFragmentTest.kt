package app.addons

import com.google.gson.JsonObject
import om.awasr.AppDriver
import om.awasr.stub.Subscriptions
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddonsFragmentTest {

    private fun AppDriver.addons(): List<String> =
        Subscriptions.activeAddonCodes(Subscriptions.find(backend, AppDriver.SEEDED_EMAIL, "SUB-1001")!!)

    /** Confirms the review on show and returns from the success screen. */
    private fun AppDriver.confirm(button: String, done: String): AppDriver {
        tap(button).waitFor(SuccessActivity::class.java)
        assertTrue(visibleText().contains(done))
        tap("OK").waitFor(MainActivity::class.java)
        return settle()
    }

    @Test
    fun `adding a discover add-on and removing an active one each go through review and success`() {
        val driver = AppDriver().login().waitForText("Fibre Plus 300")
        driver.tap("Add-ons").waitForText("Awasr SafeNet")
        driver.tap("Discover").tapIn("Jawwy TV", "Add").waitForText("Add Jawwy TV")
        driver.screenshot("addons-review")
        assertTrue(driver.visibleText().contains("Jawwy TV adds OMR 4.000 a month. Your monthly total becomes OMR 34.000."))
        driver.confirm("Okay", "Add-on added")
        assertFalse(driver.visibleText().contains("Jawwy TV"))
        driver.tap("Active")
        assertTrue(driver.visibleText().containsAll(listOf("Awasr SafeNet", "Jawwy TV")))

        driver.tap("Awasr SafeNet").waitForText("Remove Awasr SafeNet")
        assertTrue(driver.visibleText().any { it.startsWith("Awasr SafeNet ends and takes OMR 1.000 off your month.") })
        driver.confirm("Okay", "Add-on removed")
        driver.screenshot("addons-after")
        assertFalse(driver.visibleText().contains("Awasr SafeNet"))
        assertEquals(listOf("JAWWY_TV"), driver.addons())
    }

    @Test
    fun `my plan's add add-ons submits the chosen add-on as an update and the add-ons tab shows it`() {
        val driver = AppDriver().login().waitForText("Fibre Plus 300")
        driver.tap("Add-ons").waitForText("Awasr SafeNet")
        driver.tap("My plan").waitForText("Download 300 Mbps").tap("Add add-ons")
        assertTrue(driver.visibleText().contains("Already subscribed"))
        driver.tapIn("Home phone line", "Select")
        driver.tap("Next").waitForText("Add Home phone line")
        // The confirm step submits the reviewed change (an update), which the server makes.
        driver.confirm("OK", "Add-on added")
        assertEquals(listOf("SAFENET", "HOME_PHONE"), driver.addons())
        driver.tap("Add-ons").waitForText("Home phone line")
    }

    @Test
    fun `an add-on already active is refused with the server's message and nothing changes`() {
        val driver = AppDriver().login().waitForText("Fibre Plus 300")
        driver.tap("Add-ons").waitForText("Awasr SafeNet")
        driver.tap("Discover")
        // Meanwhile the line gets Jawwy TV another way, so the list on show is out of date.
        Subscriptions.find(driver.backend, AppDriver.SEEDED_EMAIL, "SUB-1001")!!.getAsJsonArray("addons")
            .add(JsonObject().apply { addProperty("productCode", "JAWWY_TV") })
        driver.tapIn("Jawwy TV", "Add").waitForText("Jawwy TV is already active on SUB 1001.")
        driver.screenshot("addons-refused")
        assertTrue(driver.visibleText().contains("Add-on already active"))
        assertTrue(driver.activity is MainActivity)
        assertEquals(listOf("SAFENET", "JAWWY_TV"), driver.addons())
        assertTrue(driver.backend.calls.none { it.endsWith("/subscriptions/modifications") })
    }
}
