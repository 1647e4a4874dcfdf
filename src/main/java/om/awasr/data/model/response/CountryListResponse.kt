/*
 * Wraps an optional list of country items so it can travel through an Android Parcel. The parcel
 * constructor reads exactly what writeToParcel writes, in the same order: a presence flag, then
 * for a non-null list its size and each item decoded by CountryItem's creator, so an empty list
 * and a null list come back as different values.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.CountryItem

data class CountryListResponse(
    val countries: ArrayList<CountryItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // For example, a two-item list is written as 1, 2 and then both items, and is read
            // back here with size 2.
            val size = parcel.readInt()
            ArrayList<CountryItem>(size).apply {
                for (index in 0 until size) {
                    add(CountryItem.CREATOR.createFromParcel(parcel))
                }
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null list; 1 is followed by the size and the items
        if (countries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countries.size)
            for (item in countries) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountryListResponse> {
            override fun createFromParcel(parcel: Parcel): CountryListResponse {
                return CountryListResponse(parcel)
            }

            override fun newArray(size: Int): Array<CountryListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
