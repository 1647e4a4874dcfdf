/*
 * Drives the forgot-password form reached from the login screen. A registered e-mail reaches the
 * success screen and is recorded by the fake backend. An unknown e-mail shows the server's error,
 * stays on the form and records nothing. Both tests start from openForgotPassword, and the
 * backend's passwordResets array is where accepted requests land.
 */
package om.awasr.ui.login

import om.awasr.AppDriver
import om.awasr.R
import om.awasr.ui.base.SuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForgotPasswordTest {

    private fun openForgotPassword(): AppDriver {
        val driver = AppDriver().launch()
        driver.tap(driver.app.getString(R.string.login)).tap(driver.app.getString(R.string.forgot_password))
        driver.waitFor(ForgotPasswordActivity::class.java)
        return driver
    }

    @Test
    fun `a registered e-mail reaches the success screen and the server records the request`() {
        val driver = openForgotPassword()
        driver.type("email_field", AppDriver.SEEDED_EMAIL).tap(driver.app.getString(R.string.btn_submit))

        driver.waitFor(SuccessActivity::class.java)
        driver.screenshot("forgot-password-success")
        assertTrue(driver.visibleText().toString(), driver.visibleText().containsAll(listOf(
            "Check your e-mail", "We have sent a link to reset your password to ${AppDriver.SEEDED_EMAIL}.", "OK")))
        // The request is recorded exactly once, with the seeded e-mail as its uid.
        assertEquals(listOf(AppDriver.SEEDED_EMAIL),
            driver.backend.data.getAsJsonArray("passwordResets").map { it.asJsonObject["uid"].asString })

        driver.tap("OK")
        assertTrue(driver.activity is LoginActivity)
    }

    @Test
    fun `an unknown e-mail shows the server's error and stays on the form`() {
        val driver = openForgotPassword()
        driver.type("email_field", "nobody@example.com").tap(driver.app.getString(R.string.btn_submit))

        driver.waitForText("No account is registered with this e-mail.")
        driver.screenshot("forgot-password-unknown")
        // The error's title is shown alongside the server's message.
        assertTrue(driver.visibleText().contains("Account not found"))
        assertTrue(driver.activity is ForgotPasswordActivity)
        // The unknown account adds no entry to passwordResets.
        assertEquals(0, driver.backend.data.getAsJsonArray("passwordResets").size())
    }
}
