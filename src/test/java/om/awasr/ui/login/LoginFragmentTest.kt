/*
 * Checks the login form's refusals. A wrong password shows the server's error and stays on Login.
 * An empty field keeps the form from sending any credentials.
 */
package om.awasr.ui.login

import android.view.View
import om.awasr.AppDriver
import om.awasr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    private fun loginScreen(): AppDriver = AppDriver().launch().tap("Login").also {
        assertTrue(it.activity is LoginActivity)
    }

    @Test
    fun `a wrong password shows the server's message and stays on Login`() {
        val driver = loginScreen()
        driver.type("first_input", AppDriver.SEEDED_EMAIL).type("second_input", "Wrong#1").tap("Login")
            .waitForText("The e-mail or password is incorrect.")
        assertTrue(driver.visibleText().contains("Login failed"))
        assertTrue(driver.activity is LoginActivity)
    }

    @Test
    fun `an empty field is refused by the form before any call`() {
        val driver = loginScreen()
        val login = driver.app.getString(R.string.title_login)
        // Each field is left empty in turn, first the password and then the e-mail, and login is
        // tapped each time.
        driver.type("first_input", AppDriver.SEEDED_EMAIL).tap(login)
        driver.type("first_input", "").type("second_input", AppDriver.SEEDED_PASSWORD).tap(login)
        // The anonymous token request is allowed. Any other /oauth/token call would mean the form
        // sent credentials.
        assertFalse(driver.backend.calls.any { it.startsWith("POST /oauth/token") && it != "POST /oauth/token/anonymous" })
        assertTrue(driver.activity is LoginActivity)
        // The button stays at half opacity, its look while a field is empty.
        assertEquals(0.5f, driver.find("nextButton").alpha)
    }
}
