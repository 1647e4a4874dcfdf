package om.awasr.ui.contactus

import om.awasr.AppDriver
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.customersupport.CustomerSupportActivity
import om.awasr.ui.customersupport.CustomerSupportTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactUsTest {

    /** Logs in, opens support (as a home card or a push does) and its contact-us option. */
    private fun openContactUs(driver: AppDriver): AppDriver {
        // The screen's button, then the sheet's row.
        CustomerSupportTest.openSupport(driver).tap("Contact us").tap("Contact us")
        driver.waitFor(ContactUsActivity::class.java)
        return driver.waitForText("Ahmed Al Balushi")
    }

    private fun send(driver: AppDriver, subject: String, message: String): AppDriver =
        driver.type("phone_edit_text", "+96891234567").tapId("phone_form_picker").tap(subject)
            .type("multiline_edit_text", message).tap("Submit")

    private fun seededTickets(driver: AppDriver) =
        driver.backend.data.getAsJsonObject("tickets").getAsJsonArray(AppDriver.SEEDED_EMAIL)

    @Test
    fun contactUsOpensATicketTheSupportListThenShows() {
        val driver = openContactUs(AppDriver())
        // "New connection" comes after a category without a name in the server's list.
        send(driver, "New connection", "Please connect my new flat in Al Mouj.")
        driver.waitFor(SuccessActivity::class.java)
        driver.waitForText("Request sent").tap("Close")

        driver.waitFor(CustomerSupportActivity::class.java)
        driver.waitForText("Please connect my new flat in Al Mouj.")
        val shown = driver.visibleText()
        val message = shown.indexOf("Please connect my new flat in Al Mouj.")
        assertEquals(listOf("New connection", "TCK-10502", "New"), listOf(shown[message - 1], shown[message + 1], shown[message + 3]))
        assertEquals(3, seededTickets(driver).size())
    }

    @Test
    fun aCaptchaTheServerRefusesShowsItsError() {
        val driver = AppDriver()
        // A device with neither HMS Core nor Google Play services: no captcha service answers.
        shadowOf(driver.app.packageManager).deletePackage(AppDriver.HMS_CORE)
        openContactUs(driver)
        send(driver, "Billing", "My bill shows a charge I do not recognise.")
        driver.waitForText("We could not verify your request. Please try again.")
        assertTrue(driver.activity is ContactUsActivity)
        assertEquals(2, seededTickets(driver).size())
    }
}
