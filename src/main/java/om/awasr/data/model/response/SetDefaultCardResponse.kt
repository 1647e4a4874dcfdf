/*
 * Parcels a nullable success flag as a presence marker followed by the value as 1 or 0.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class SetDefaultCardResponse(
    val success: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // There are three states: null writes 0, true writes 1 then 1, and false writes 1 then
            // 0.
            if (success == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (success) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetDefaultCardResponse> =
            object : Parcelable.Creator<SetDefaultCardResponse> {
                override fun newArray(size: Int): Array<SetDefaultCardResponse?> = arrayOfNulls(size)
                override fun createFromParcel(from: Parcel): SetDefaultCardResponse {
                    return SetDefaultCardResponse(
                        (if (from.readInt() == 0) null else from.readInt() != 0)
                    )
                }
            }
    }
}
