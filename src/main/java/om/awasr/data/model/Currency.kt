/*
 * Currency record passed between Android components as a Parcelable; only isocode is readable from
 * outside, but CREATOR restores all four fields, so a rebuilt object keeps its symbol, name and
 * active flag.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

class Currency (
        val isocode: String,
        private val symbol: String,
        private val name: String,
        private val active: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Currency> {

        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Currency {
            return Currency(parcel)
        }

    }

    /**
     * Reads three strings then an int in writeToParcel's order; any nonzero int counts as active,
     * so 1 gives true and 0 gives false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isocode)
        parcel.writeString(symbol)
        parcel.writeString(name)
        parcel.writeInt(if (active) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
