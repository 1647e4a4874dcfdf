package app.transaction.list

import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.provider.OpenableColumns
import com.google.gson.JsonObject
import om.awasr.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BillsFragmentTest {

    @Test
    fun `the balance tab shows the total balance, the unpaid bill, the payment history and the transactions`() {
        val driver = openBills(AppDriver())
        driver.screenshot("bills")
        val bills = driver.visibleText()
        assertTrue(bills.toString(), bills.containsAll(listOf(
            "Total balance", "51.450", "OMR", "March 2024", "Invoice no. INV-2024-0301", "Bill date: 01/03/2024",
            "Due date: 15/03/2024", " 51.450 OMR ")))
        assertTrue(bills.toString(), "February 2024" !in bills)

        driver.tap("Payment history")
        driver.screenshot("bills-history")
        val history = driver.visibleText()
        assertTrue(history.toString(), history.containsAll(listOf(
            "February 2024", "Invoice no. INV-2024-0201", "January 2024", "Transactions",
            "Card payment · 14/02/2024", "Card payment · 13/02/2024", "Card payment · 14/01/2024", "OMR 58.200")))
        assertTrue(history.toString(), "March 2024" !in history)
    }

    @Test
    fun `pulling the list down loads the bills again`() {
        val driver = openBills(AppDriver())
        driver.backend.data.getAsJsonArray("invoices").add(JsonObject().apply {
            addProperty("uid", AppDriver.SEEDED_EMAIL)
            addProperty("number", "INV-2024-0401")
            addProperty("title", "April 2024")
            addProperty("billDate", 1711929600000)
            addProperty("dueDate", 1713139200000)
            addProperty("amount", 51.45)
            addProperty("outstandingAmount", 51.45)
            addProperty("currencyIso", "OMR")
        })
        driver.swipe("swipe_refresh", "down").waitForText("April 2024")
        assertTrue(driver.visibleText().toString(), driver.visibleText().containsAll(listOf("102.900", "March 2024")))
    }

    @Test
    fun `an invoice downloads into Downloads and opens in a viewer through the file provider`() {
        val driver = openBills(AppDriver())
        driver.tap("Download")
        driver.settle { driver.externalIntents.isNotEmpty() }

        val chooser = driver.externalIntents.single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content://om.awasr.provider/external/Download/INV-2024-0301.pdf", view.dataString)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The downloaded invoice is the server's PDF, and the app's FileProvider hands it to the viewer.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "INV-2024-0301.pdf")
        val pdf = String(file.readBytes(), Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Invoice INV-2024-0301"))
        driver.app.contentResolver.query(view.data!!, null, null, null, null)!!.use { row ->
            assertTrue(row.moveToFirst())
            assertEquals("INV-2024-0301.pdf", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)))
            assertEquals(file.length(), row.getLong(row.getColumnIndex(OpenableColumns.SIZE)))
        }
        // Leaving the app, the screen takes its download receiver with it.
        driver.back().back()
        assertTrue(shadowOf(driver.app).registeredReceivers.none { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })
    }

    companion object {
        /** Logs in and opens the balance tab, as the user does. */
        fun openBills(driver: AppDriver): AppDriver =
            driver.login().tap("Balance").waitForText("Invoice no. INV-2024-0301")
    }
}
