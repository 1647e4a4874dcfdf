/*
 * Speed holds a speed value as text plus its unit, both optional, and copies them through a Parcel
 * as value then unit.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class Speed(
    val speedStringValue: String?,
    val unit: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Speed> {
        override fun createFromParcel(parcel: Parcel) = Speed(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Speed>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(speedStringValue)
        dest.writeString(unit)
    }
}
