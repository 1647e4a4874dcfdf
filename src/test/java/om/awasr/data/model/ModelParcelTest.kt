/*
 * Checks that a plan parsed from server-style JSON with Gson comes back unchanged after a write to
 * and a read from an Android Parcel, run under Robolectric so the real Parcel class is available.
 * The private helper does the round trip, and the single test sets one field the JSON lacks,
 * copies the plan, and compares the whole objects and several nested fields.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelParcelTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinding is required: after writing, the position sits at the end of the data, so the
        // creator would have nothing left to read.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun planFromServerJsonSurvivesParcel() {
        val json = """{"bundleTemplateId":"bt1","productName":"Fibre 100","status":{"id":"2","label":"Active"},
            "features":[{"icon":"i","text":"Unlimited"}],"price":{"amount":25.5,"priceFormatted":"OMR 25.500"},
            "subscriptionId":"S1","productTheme":"PLUS","productCode":"P100",
            "availableAddons":[{"title":"SafeNet","type":"AWASR_SAFENET","isIncluded":true,"isAdded":false,
              "additionalAttributes":{"safenetPortal":"https://portal","isActive":true},"detailList":["a","b"]}],
            "speed":{"speedStringValue":"100","unit":"Mbps"}}"""
        val plan = Gson().fromJson(json, FibernetPlanItem::class.java)
        // page is not in the JSON, so it is set by hand to show that the parcel also carries a
        // field that was not filled from the server.
        plan.availableAddons!![0].page = PageEnum.UPGRADE_PLAN

        val copy = roundTrip(plan, FibernetPlanItem.CREATOR)

        assertEquals(plan, copy)
        assertEquals(AddOnType.AWASR_SAFENET, copy.availableAddons!![0].type)
        assertEquals(PageEnum.UPGRADE_PLAN, copy.availableAddons!![0].page)
        assertEquals(true, copy.availableAddons!![0].additionalAttributes!!.isActive)
        // listPrice is absent from the JSON and must still be null after the copy, not gain a
        // default.
        assertNull(copy.listPrice)
    }
}
