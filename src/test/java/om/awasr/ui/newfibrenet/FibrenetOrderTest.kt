package om.awasr.ui.newfibrenet

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import om.awasr.AppDriver
import om.awasr.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FibrenetOrderTest {

    private val driver = AppDriver()

    private fun AppDriver.scrollTo(title: String): AppDriver {
        val list = find("list") as RecyclerView
        for (position in 0 until list.adapter!!.itemCount) {
            if (visibleText().contains(title)) break
            list.scrollToPosition(position)
            settle()
        }
        return this
    }

    private fun show(name: String) {
        driver.screenshot(name)
        println("== $name ${driver.activity.javaClass.simpleName} fragments=" +
            ((driver.activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments?.map { it.javaClass.simpleName }))
        println(driver.visibleText())
    }

    private fun texts(view: View): List<TextView> =
        if (view is TextView) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    /** Turns the plan pager to [name]'s card and taps its Select. */
    private fun selectPlan(name: String) {
        val pager = driver.find("pager") as ViewPager
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { p -> texts(p).any { it.text == name } }
        pager.currentItem = (0 until pager.adapter!!.count).first { i ->  true.also { } && run { pager.currentItem = i; true } && texts(page).any { it.text == name } && i == i }
        driver.settle()
        page.findViewById<View>(R.id.layout_select).performClick()
        driver.settle()
    }

    /** Taps the button of the add-on row titled [title]. */
    private fun toggleAddon(title: String) {
        val list = driver.find("list") as RecyclerView
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { r -> texts(r).any { it.text == title } }
        row.findViewById<View>(R.id.tv_select_addon).performClick()
        driver.settle()
    }

    private fun sign() {
        val pad = driver.find("signaturePad")
        val t = SystemClock.uptimeMillis()
        val points = listOf(20f to 40f, 60f to 80f, 100f to 50f, 140f to 90f, 180f to 40f)
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val e = MotionEvent.obtain(t, t + i * 30L, action, x, y, 0)
            pad.dispatchTouchEvent(e)
            e.recycle()
        }
        // Android's ArrayList iterator stops at the size it was made with, the JVM's throws once the
        // list grew: the pad's events are put back, as a device's pad has them drawn.
        val events = pad.javaClass.getMethod("getSignature")
        pad.javaClass.getMethod("setSignature", events.returnType).invoke(pad, events.invoke(pad))
        driver.settle()
    }

    private fun step(name: String, block: () -> Unit) {
        try { block() } catch (e: Throwable) { println("!! $name failed: $e"); e.printStackTrace(System.out) }
        show(name)
    }

    @Test
    fun explore() {
        driver.login().waitForText("Fibre Plus 300")
        driver.scrollTo("Add a new fibre line").tap("Add a new fibre line")
        driver.waitFor(FibrenetActivity::class.java)
        step("f01-plans") {}
        step("f02-addons") { selectPlan("Fibre Plus 300") }
        step("f03-addon-selected") { toggleAddon("Awasr SafeNet") }
        step("f04-map") { driver.tapId("nextButton") }
        step("f05-location-detail") { driver.tap("Villa 1021, Way 2811") }
        step("f06-form") { driver.tap("Confirm") }
        step("f07-form-filled") { driver.type("edit_form_text_2", "1021").type("edit_form_text_5", "Way 2811").tapId("nextButton") }
        step("f08-id") { }
        step("f09-id-filled") {
            driver.tapId("picker"); show("f09a-id-picker"); driver.tap("National ID card")
            driver.type("edit_text", "10293847")
            driver.tapId("date_picker"); show("f09b-date"); driver.tap(driver.app.getString(android.R.string.ok))
            driver.tapId("image_1"); show("f09c-gallery"); driver.tap("Gallery")
            driver.tapId("image_2"); driver.tap("Camera")
        }
        step("f10-signature") { driver.tapId("nextButton") }
        step("f11-signed") { sign(); driver.tapId("signature_checkbox") }
        step("f12-referral") { driver.tapId("btn10") }
        step("f13-referral-chosen") { driver.tapId("referral_source_picker"); show("f13a-picker"); driver.tap("A friend or relative") }
        step("f14-summary") { driver.tapId("nextButton") }
        step("f15-placed") { driver.tapId("confirm_order_button") }
        println(driver.backend.calls.joinToString("\n"))
        println(driver.backend.data["orders"])
    }
}
