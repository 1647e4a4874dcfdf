/*
 * Wraps an optional list of add-ons and serialises it to an Android Parcel. It writes a 0/1
 * presence flag, then the count, then each add-on through its own writeToParcel.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

import om.awasr.data.model.AddOnItem

data class AddonListResponse(
    val addons: ArrayList<AddOnItem>?
) : Parcelable {
    /**
     * A flag of 0 restores null. A flag of 1 with a count of 3 reads three add-ons through
     * AddOnItem.CREATOR, so null and empty lists stay distinct.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else arrayListOf<AddOnItem>().apply {
            for (i in 0 until parcel.readInt()) add(AddOnItem.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (addons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addons.size)
            addons.forEach { addon -> addon.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    class AddonListResponseCreator : Parcelable.Creator<AddonListResponse> {
        override fun createFromParcel(parcel: Parcel): AddonListResponse {
            return AddonListResponse(parcel)
        }

        override fun newArray(size: Int): Array<AddonListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddonListResponse> = AddonListResponseCreator()
    }
}
