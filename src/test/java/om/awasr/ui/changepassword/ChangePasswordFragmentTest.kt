/*
 * Drives the change-password screen, reached from settings, with an AppDriver and checks three
 * outcomes. A valid password is accepted and becomes the login password. A weak one is refused by
 * the client's validator. A confirmation that no longer matches is refused too. Both refusals are
 * also checked against the fake backend's call log, which shows that no request ending in
 * /password was sent.
 */
package om.awasr.ui.changepassword

import om.awasr.AppDriver
import om.awasr.R
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.login.LoginActivity
import om.awasr.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import settings.SettingsFragmentTest

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangePasswordFragmentTest {

    /** Fills the form as shown (current, new, confirmation) and submits it. */
    private fun changePassword(current: String, new: String): AppDriver {
        val driver = SettingsFragmentTest.openSettings()
        driver.tap(driver.app.getString(R.string.label_change_password)).waitFor(ChangePasswordActivity::class.java)
        // The field ids are not in screen order: text_2 holds the current password, text_3 the new
        // one and text_1 the confirmation, so both new fields get the same value.
        driver.type("scroll_form_text_2", current).type("scroll_form_text_3", new).type("scroll_form_text_1", new)
        return driver.tap(driver.app.getString(R.string.btn_submit))
    }

    @Test
    fun `a valid new password replaces the old one for logging in`() {
        val driver = changePassword(AppDriver.SEEDED_PASSWORD, "Fibre#2025")
        driver.waitFor(SuccessActivity::class.java)
        driver.screenshot("change-password-success")
        assertTrue(driver.visibleText().contains("Password changed"))

        // After a restart the old password must fail with the server's message, which shows that
        // the change reached the backend and not just the device.
        driver.restart().enterLogin(AppDriver.SEEDED_EMAIL, AppDriver.SEEDED_PASSWORD).waitForText("The e-mail or password is incorrect.")
        assertTrue(driver.activity is LoginActivity)
        // Back dismisses the error, and only the password field is retyped, so the e-mail entered
        // by enterLogin is reused for the second attempt.
        driver.back()
        driver.type("second_input", "Fibre#2025").tap(driver.app.getString(R.string.login))
        driver.waitFor(MainActivity::class.java)
    }

    @Test
    fun `a weak new password is refused with the validator's message`() {
        val driver = changePassword(AppDriver.SEEDED_PASSWORD, "fibre2025")
        driver.screenshot("change-password-weak")

        assertTrue(driver.activity is ChangePasswordActivity)
        assertTrue(driver.visibleText().toString(), driver.visibleText().contains("The password must contain a special character"))
        assertFalse(driver.backend.calls.any { it.endsWith("/password") })
        // The backend's stored customer record still holds the seeded password, so the refusal
        // changed nothing on the server side either.
        assertEquals(AppDriver.SEEDED_PASSWORD, driver.backend.customer(AppDriver.SEEDED_EMAIL)!!["password"].asString)
    }

    @Test
    fun `a new password changed after its confirmation is refused as not matching`() {
        val driver = SettingsFragmentTest.openSettings()
        driver.tap(driver.app.getString(R.string.label_change_password)).waitFor(ChangePasswordActivity::class.java)
        // The new password is retyped after its confirmation, so the pair differs only at submit
        // time, and the mismatch must be caught then.
        driver.type("scroll_form_text_2", AppDriver.SEEDED_PASSWORD).type("scroll_form_text_3", "Fibre#2025")
            .type("scroll_form_text_1", "Fibre#2025").type("scroll_form_text_3", "Fibre#2026")
        driver.tap(driver.app.getString(R.string.btn_submit))

        assertTrue(driver.activity is ChangePasswordActivity)
        assertTrue(driver.visibleText().toString(), driver.visibleText().contains(driver.app.getString(R.string.error_confirm_password_mismatch)))
        assertFalse(driver.backend.calls.any { it.endsWith("/password") })
    }
}
