package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A file sent to or kept by the server. An upload carries the file name as code and the Base64
 * bytes as content; a stored file comes back with its name and a URL to fetch it.
 */
data class AttachmentItem(
    val code: String? = null,
    val content: String? = null,
    val fileUrl: String? = null,
    val fileName: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(content)
        parcel.writeString(fileUrl)
        parcel.writeString(fileName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentItem> = object : Parcelable.Creator<AttachmentItem> {
            override fun createFromParcel(parcel: Parcel): AttachmentItem {
                return AttachmentItem(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AttachmentItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
