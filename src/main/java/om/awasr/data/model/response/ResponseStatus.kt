/*
 * Holds a status title, message, numeric code and status type, all nullable, and moves them
 * through a Parcel. The code and the type are each preceded by a 0/1 presence flag, and
 * createFromParcel checks that flag before it reads a value.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.StatusType

data class ResponseStatus(
    var title: String?,
    var message: String?,
    var code: Int?,
    var type: StatusType?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(message)
            // For example, code 404 writes 1 then 404, while a null code writes only 0 and nothing
            // more is read back.
            if (code == null) writeInt(0) else {
                writeInt(1)
                writeInt(code!!)
            }
            if (type == null) writeInt(0) else {
                writeInt(1)
                // The enum is stored as its constant name and restored with valueOf, so renaming a
                // constant breaks parcels that hold the old name.
                writeString(type!!.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseStatus> =
            object : Parcelable.Creator<ResponseStatus> {
                override fun newArray(size: Int): Array<ResponseStatus?> = arrayOfNulls(size)
                override fun createFromParcel(from: Parcel): ResponseStatus {
                    return ResponseStatus(
                        from.readString(),
                        from.readString(),
                        if (from.readInt() == 0) null else from.readInt(),
                        if (from.readInt() == 0) null else StatusType.valueOf(from.readString()!!)
                    )
                }
            }
    }
}
