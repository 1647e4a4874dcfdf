package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import om.awasr.AppDriver
import om.awasr.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultipleStackNavigatorTest {

    /** A screen pushed onto a tab, showing its name. */
    class Page : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            TextView(inflater.context).apply { text = requireArguments().getString("name") }
    }

    private fun page(name: String) = Page().apply { arguments = Bundle().apply { putString("name", name) } }

    private fun AppDriver.shows(text: String) = visibleText().contains(text)

    @Test
    fun `each tab keeps its own back stack, and back at a tab's root asks before leaving`() {
        val driver = AppDriver().login().waitForText("Fibre Plus 300")
        val main = driver.activity as MainActivity
        val navigator = main.multipleStackNavigator!!

        navigator.pushFragment(page("Home detail"))
        driver.tap("My plan")
        navigator.pushFragment(page("Plan one"))
        navigator.pushFragment(page("Plan two"))
        driver.back()
        assertTrue(driver.shows("Plan one"))
        assertFalse(driver.shows("Plan two"))

        driver.tap("Home")
        assertTrue(driver.shows("Home detail"))
        assertFalse(driver.shows("Plan one"))
        driver.back()
        assertTrue(driver.shows("Fibre Plus 300"))
        assertFalse(navigator.canPop())

        driver.tap("My plan")
        assertEquals(1, main.getStackSize())
        assertTrue(driver.shows("Plan one"))
        driver.back().back()
        assertFalse(main.isFinishing)
        driver.back()
        assertTrue(main.isFinishing)
    }
}
