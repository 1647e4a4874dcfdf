/*
 * Holds a payment type's code, title and two flags, and round-trips them through a Parcel as two
 * strings followed by two ints.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentTypeModel(
    val code: String,
    val title: String,
    val active: Boolean,
    private val manualInputAllowed: Boolean
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentTypeModel> = object : Parcelable.Creator<PaymentTypeModel> {
            override fun createFromParcel(source: Parcel): PaymentTypeModel {
                // Each boolean is rebuilt from its int form, so any non-zero value reads as true:
                // a stored 1 gives true and a stored 0 gives false.
                return PaymentTypeModel(
                    source.readString()!!, source.readString()!!,
                    source.readInt() != 0, source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PaymentTypeModel?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(title)
        // Each flag becomes 1 or 0 and is written active first, matching the order in which the
        // creator reads them.
        dest.writeInt(if (active) 1 else 0)
        dest.writeInt(if (manualInputAllowed) 1 else 0)
    }
}
