/*
 * Covers fingerprint login. Opting in saves a credential pair, and the next start logs in through
 * the sensor with a token refresh. A device whose key store cannot make AES keys saves nothing. A
 * refused refresh clears the pair and returns the user to password login. optInAndRestart is the
 * shared setup. savedCredentials reads the stored pair from the app's shared preferences and gives
 * an empty string when there is none.
 */
package om.awasr.ui.login

import android.content.Context
import android.view.View
import om.awasr.AppDriver
import om.awasr.R
import om.awasr.ui.main.MainActivity
import java.security.Security
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BiometricLoginTest {

    private fun savedCredentials(driver: AppDriver) =
        driver.app.getSharedPreferences("hpas_huin_rsaw", Context.MODE_PRIVATE).getString("user.credentials", "").orEmpty()

    /** Logs in with the password and the fingerprint toggle on, then closes and starts the app again. */
    private fun optInAndRestart(): AppDriver {
        val driver = AppDriver().launch()
        val login = driver.app.getString(R.string.login)
        driver.tap(login).type("first_input", AppDriver.SEEDED_EMAIL).type("second_input", AppDriver.SEEDED_PASSWORD)
        driver.screenshot("biometric-opt-in")
        driver.tapId("toggle").tap(login).touchSensor()
        driver.waitFor(MainActivity::class.java)
        // Opting in must leave a stored value containing the :: separator, the form a saved pair
        // takes here.
        assertTrue(savedCredentials(driver), savedCredentials(driver).contains("::"))
        return driver.restart().tap(login)
    }

    @Test
    fun `after a login with the toggle on, the next login goes through the fingerprint prompt`() {
        val driver = optInAndRestart()
        driver.touchSensor()

        driver.waitFor(MainActivity::class.java)
        // There is one password grant from the opt-in and one refresh from the fingerprint login,
        // so the second login never sends the password again.
        assertEquals(1, driver.backend.calls.count { it == "POST /oauth/token" })
        assertEquals(1, driver.backend.calls.count { it == "POST /oauth/token/refresh" })
    }

    @Test
    fun `a device that cannot make the key leaves the login without a saved pair`() {
        val driver = AppDriver().launch()
        // The device's key store makes no AES keys.
        Security.getProvider("AndroidKeyStore").remove("KeyGenerator.AES")
        val login = driver.app.getString(R.string.login)
        driver.tap(login).type("first_input", AppDriver.SEEDED_EMAIL).type("second_input", AppDriver.SEEDED_PASSWORD)
        driver.tapId("toggle").tap(login)

        // Without a key, the toggle-on login stays on LoginActivity and leaves nothing saved.
        assertTrue(driver.activity is LoginActivity)
        assertEquals("", savedCredentials(driver))
    }

    @Test
    fun `a refused refresh token shows the server's answer and offers the password login again`() {
        val driver = optInAndRestart()
        driver.backend.endTokens(AppDriver.SEEDED_EMAIL)
        driver.touchSensor()

        driver.waitForText(driver.app.getString(R.string.error_5_content))
        driver.screenshot("biometric-refused")
        assertTrue(driver.activity is LoginActivity)
        // The refused refresh also removes the stored pair, so the fingerprint path is not offered
        // with it again.
        assertEquals("", savedCredentials(driver))
        driver.back()
        // The toggle is visible again, so the user can opt back in through a password login.
        assertEquals(View.VISIBLE, driver.find("toggle").visibility)
    }
}
