/*
 * Parcels a key with an optional value as two strings, key first. As a plain class rather than a
 * data class, its equality is by reference.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

class KeyValuePair(
    val key: String,
    val value: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyValuePair> = object : Parcelable.Creator<KeyValuePair> {
            override fun createFromParcel(parcel: Parcel): KeyValuePair {
                // Only the key is forced non-null with !!; a null value round-trips as null.
                return KeyValuePair(
                    key = parcel.readString()!!,
                    value = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<KeyValuePair?> {
                return arrayOfNulls(size)
            }
        }
    }
}
