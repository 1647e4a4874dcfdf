package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import om.awasr.AppDriver
import om.awasr.ui.contactus.ContactUsActivity
import om.awasr.ui.customersupport.CustomerSupportActivity
import om.awasr.ui.main.MainActivity
import om.awasr.ui.myorders.MyOrdersActivity
import om.awasr.ui.newfibrenet.FibrenetActivity
import om.awasr.ui.quickpayment.QuickPaymentActivity
import om.awasr.ui.reachus.ReachUsActivity
import om.awasr.ui.savedcards.SavedCardsActivity
import om.awasr.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {

    @Test
    fun `each route opens its screen or tab, and an https link reopens the main screen, which shows the page`() {
        val driver = AppDriver().login().waitForText("Fibre Plus 300")
        val main = driver.activity as MainActivity

        val screens: Map<String, Class<out Activity>> = mapOf(
            "SUPPORT" to CustomerSupportActivity::class.java,
            "ORDERS" to MyOrdersActivity::class.java,
            "ADD_FIBERNET" to FibrenetActivity::class.java,
            "quick.payment" to QuickPaymentActivity::class.java,
            "paymybill" to QuickPaymentActivity::class.java,
            "faq" to WebActivity::class.java,
            "FIND_A_STORE" to ReachUsActivity::class.java,
            "CONTACT_US" to ContactUsActivity::class.java,
            "SAVED_CARDS" to SavedCardsActivity::class.java,
            "NONE" to MainActivity::class.java
        )
        screens.forEach { (route, screen) ->
            DeepLinkRouter.handleUri(main, Uri.parse(route))
            assertEquals(route, screen.name, shadowOf(main).nextStartedActivityForResult?.intent?.component?.className)
        }

        DeepLinkRouter.handleUri(main, Uri.parse("call.center"))
        driver.settle().waitForText("+96824123456").tap("Call")
        assertEquals("tel:+96824123456", driver.externalIntents.last().data.toString())

        DeepLinkRouter.handleUri(main, Uri.parse("send.email"))
        driver.settle()
        val mail = driver.externalIntents.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:care@awasr.om", mail.data.toString())

        val tabs = mapOf("FIBERNET_PLAN" to 1, "ADDON" to 3, "BALANCE" to 2, "DISCOVER_ADDONS" to 3)
        tabs.forEach { (route, tab) ->
            DeepLinkRouter.handleUri(main, Uri.parse(route))
            assertEquals(route, tab, main.getStackSize())
        }

        DeepLinkRouter.handleUri(main, Uri.parse("https://awasr.om/offers"))
        assertEquals(MainActivity::class.java.name, shadowOf(main).peekNextStartedActivityForResult()?.intent?.component?.className)
        val web = driver.waitFor(WebActivity::class.java)
        assertTrue(web.intent.extras!!.keySet().any { web.intent.extras!!.get(it) == "https://awasr.om/offers" })
    }
}
