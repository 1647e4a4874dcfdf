/*
 * Holds a counter and a list of location items and copies them through an Android Parcel: the
 * counter first, then the list size, then each item via LocationItem's own parceling.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.LocationItem

data class LocationListResponse(private val counter: Int, val coords: List<LocationItem>) :
    Parcelable {
    /**
     * No presence flag is used because coords is non-null; an empty list writes and reads only a
     * size of 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        mutableListOf<LocationItem>().apply {
            repeat(parcel.readInt()) {
                add(LocationItem.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(counter)
        parcel.writeInt(coords.size)
        coords.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationListResponse> {
        override fun createFromParcel(parcel: Parcel): LocationListResponse {
            return LocationListResponse(parcel)
        }

        override fun newArray(size: Int): Array<LocationListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
