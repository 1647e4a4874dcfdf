/*
 * Exercises the edit-profile screen, opened from settings, against the first profile stored in the
 * fake backend. The tests save an alternative phone, check that the download-complete receiver is
 * released on leaving, and replace an ID document's front image from the gallery. openProfile
 * waits until the account e-mail is shown before returning. form returns the profile's
 * updateProfileForm object, which the tests change before opening the screen and read afterwards.
 */
package om.awasr.ui.editprofile

import android.app.DownloadManager
import com.github.dhaval2404.imagepicker.ImagePicker
import om.awasr.AppDriver
import om.awasr.R
import om.awasr.ui.base.SuccessActivity
import om.awasr.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import settings.SettingsFragmentTest

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileFragmentTest {

    private fun openProfile(driver: AppDriver): AppDriver {
        driver.tap(driver.app.getString(R.string.label_profile_title))
        driver.waitFor(EditProfileActivity::class.java)
        return driver.waitForText("ahmed@example.com")
    }

    /**
     * Always the first entry of the profiles array. Edits made here before opening change what the
     * server returns, and reads made afterwards show what was saved.
     */
    private fun form(driver: AppDriver) =
        driver.backend.data.getAsJsonArray("profiles")[0].asJsonObject["updateProfileForm"].asJsonObject

    @Test
    fun `a new alternative phone is saved and shows on reopening`() {
        val driver = openProfile(SettingsFragmentTest.openSettings())
        assertTrue(driver.visibleText().toString(), driver.visibleText().containsAll(listOf("Ahmed Al Balushi", "C-100200", "+968 99 112 233", "National ID card", "12345678", "31/12/2030", "id-front.png")))

        driver.type("alternative_phone", "+96891234567").tap(driver.app.getString(R.string.btn_submit))
        driver.waitFor(SuccessActivity::class.java)
        assertTrue(driver.visibleText().containsAll(listOf("Profile updated", "Your profile has been updated.")))
        assertEquals("+96891234567", form(driver)["altMobileNo"].asString)

        driver.tap(driver.app.getString(R.string.ok))
        assertTrue(driver.activity is MainActivity)
        openProfile(driver).screenshot("edit-profile-reopened")
        // The number is saved as typed but shown grouped, so the reopened form shows the value
        // that came back from the server.
        assertTrue(driver.visibleText().contains("+968 91 234 567"))
    }

    @Test
    fun `leaving the profile after an attachment's download takes the download receiver with it`() {
        val driver = AppDriver()
        // Giving the first attachment a download URL lets tapping it start a download, which
        // registers the receiver checked below.
        form(driver).getAsJsonArray("attachments")[0].asJsonObject.addProperty("fileUrl", "https://documents.example/id-front.png")
        openProfile(SettingsFragmentTest.openSettings(driver.login()))
        // A local function, so each call rechecks the receivers that Robolectric records as
        // registered at that moment.
        fun listening() = shadowOf(driver.app).registeredReceivers.any { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) }
        driver.tapId("first_relative_container")
        assertTrue(listening())
        driver.back()
        assertTrue(driver.activity is MainActivity)
        // Back must also unregister the receiver. One still listed after the screen is gone would
        // fail this check.
        assertFalse(listening())
    }

    @Test
    fun `an ID document open to editing takes a new front side from the gallery`() {
        val driver = AppDriver()
        // Turning on idCardEditEnabled in the server's form is what lets the ID fields be edited
        // in this test.
        form(driver).addProperty("idCardEditEnabled", true)
        openProfile(SettingsFragmentTest.openSettings(driver.login()))

        // The gallery's image is named in capitals ("GALLERY_….JPG").
        ImagePicker.galleryExtension = ".JPG"
        driver.tapId("image_3").tapId("image_1").tap(driver.app.getString(R.string.label_gallery))
        val picked = driver.visibleText().first { it.startsWith("GALLERY_") }
        driver.type("edit_text", "87654321").tap(driver.app.getString(R.string.btn_submit))
        driver.waitFor(SuccessActivity::class.java)

        assertEquals("87654321", form(driver)["idCardNumber"].asString)
        // The saved form holds exactly one attachment, named after the picked gallery file, so the
        // old front image was replaced rather than added to.
        assertEquals(picked, form(driver).getAsJsonArray("attachments").single().asJsonObject["fileName"].asString)
    }
}
