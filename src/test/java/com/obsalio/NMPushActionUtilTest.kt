package com.obsalio

import android.app.NotificationManager
import android.content.Intent
import om.awasr.AppDriver
import om.awasr.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NMPushActionUtilTest {

    private fun unreadTitles(): List<String?> {
        var titles = emptyList<String?>()
        Obsalio.fetchInbox(ObsalioInboxFilter.Builder().status(NMInboxStore.STATUS_UNREAD).build()) { inbox, _ ->
            titles = inbox.pushObjects().map { it.pushStyle.contentTitle }
        }
        return titles
    }

    @Test
    fun anOpenWithoutItsBundleIsIgnoredAndTheNotificationsOpenReadsThePush() {
        val driver = AppDriver().deliverPush("Ticket answered", "We replied to your support ticket", "awasr://SUPPORT")
        val notification = shadowOf(driver.app.getSystemService(NotificationManager::class.java)).allNotifications.single()

        driver.app.sendBroadcast(Intent(NMPushManager.ACTION_OPEN).setPackage(driver.app.packageName))
        driver.settle()
        assertEquals(listOf("Ticket answered"), unreadTitles())
        assertNull(shadowOf(driver.app).nextStartedActivity)

        notification.contentIntent.send()
        driver.settle()
        assertEquals(emptyList<String>(), unreadTitles())
        val opened = shadowOf(driver.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals("awasr://SUPPORT", opened.dataString)
    }
}
