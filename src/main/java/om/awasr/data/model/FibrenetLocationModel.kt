/*
 * Carries a four-part address (house number, street name, postal code and PO box) as a Parcelable.
 * It writes and reads the four strings in one fixed order, and a null is never allowed in any of
 * them.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class FibrenetLocationModel(
    private var houseNumber: String,
    private var streetName: String,
    private var postalCode: String,
    private var poBox: String,
): Parcelable {
    /**
     * Each read is asserted non-null, so a parcel holding a null in any slot throws a
     * NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }
    /**
     * This order must match the constructor's reads, or the fields come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(houseNumber)
        parcel.writeString(streetName)
        parcel.writeString(postalCode)
        parcel.writeString(poBox)
    }
    companion object CREATOR : Parcelable.Creator<FibrenetLocationModel> {
        override fun createFromParcel(parcel: Parcel): FibrenetLocationModel {
            return FibrenetLocationModel(parcel)
        }
        override fun newArray(size: Int): Array<FibrenetLocationModel?> {
            return arrayOfNulls(size)
        }
    }

}
