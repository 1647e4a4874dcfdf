/*
 * Describes a language with codes, names and two flags, and parcels it field by field in
 * declaration order. Booleans are written as ints, 1 for true and 0 for false, and read back as
 * true for any nonzero int.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

class Language(
    val isocode: String,
    val name: String,
    val nativeName: String,
    val active: Boolean,
    val required: Boolean,
    val cockpitName: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isocode)
        parcel.writeString(name)
        parcel.writeString(nativeName)
        parcel.writeInt(if(active) { 1 } else { 0 })
        parcel.writeInt(if(required) { 1 } else { 0 })
        parcel.writeString(cockpitName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Language> = object : Parcelable.Creator<Language> {
            override fun createFromParcel(parcel: Parcel): Language {
                // The three leading strings must be non-null or !! throws; only cockpitName may
                // come back null.
                return Language(
                    isocode = parcel.readString()!!,
                    name = parcel.readString()!!,
                    nativeName = parcel.readString()!!,
                    active = parcel.readInt() != 0,
                    required = parcel.readInt() != 0,
                    cockpitName = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Language?> {
                return arrayOfNulls(size)
            }
        }
    }
}
