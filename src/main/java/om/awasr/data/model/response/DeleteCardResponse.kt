/*
 * Carries a nullable success flag across a Parcel, and the companion object itself acts as the
 * CREATOR.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class DeleteCardResponse(
    val success: Boolean?
) : Parcelable {
    /**
     * The first int is the presence flag, and takeIf turns 0 into null so the second read is
     * skipped. Otherwise the next int is read and any non-zero value becomes true, so 1,0 yields
     * false and a lone 0 yields null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks null; 1 is followed by the value itself
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteCardResponse> {
        override fun createFromParcel(parcel: Parcel): DeleteCardResponse {
            return DeleteCardResponse(parcel)
        }

        override fun newArray(size: Int): Array<DeleteCardResponse?> {
            return arrayOfNulls(size)
        }
    }
}
