package app.core

import com.obsalio.NMSDKModule
import om.awasr.AppDriver
import om.awasr.R
import om.awasr.data.model.AwasrObsalioUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObsalioUserUpdaterTest {

    private fun pushUser(): String {
        val user = NMSDKModule.stateManager.user as AwasrObsalioUser
        return "${user.userId} ${user.firstName} ${user.lastName} ${user.language}"
    }

    @Test
    fun thePushSdkKnowsTheCustomerFromLoginAndKeepsThemThroughALanguageChange() {
        val driver = AppDriver().login()
        assertEquals("ahmed@example.com Ahmed Al Balushi en", pushUser())

        driver.tap(driver.app.getString(R.string.main_tab_settings)).tapId("picker").tap(driver.app.getString(R.string.lbl_arb))

        assertEquals("ahmed@example.com Ahmed Al Balushi ar", pushUser())
    }
}
