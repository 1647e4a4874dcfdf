/*
 * Holds six nullable strings and a nullable list of ticket categories, and packs them into a
 * Parcel by hand. writeToParcel writes the three user strings, the optional category list, then
 * subject, message and recaptchaResponse. CREATOR reads them back in exactly that order.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.TicketCategoryItem

data class ContactUsResponse(
        val userName: String?,
        val userEmail: String?,
        val userMobileNo: String?,
        val ticketCategories: ArrayList<TicketCategoryItem>?,
        val subject: String?,
        val message: String?,
        val recaptchaResponse: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it as null, so the strings need no
        // separate presence flag, unlike the list.
        parcel.writeString(userName)
        parcel.writeString(userEmail)
        parcel.writeString(userMobileNo)
        ticketCategories?.let {
            parcel.writeInt(1)
            it.apply {
                parcel.writeInt(this.size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(subject)
        parcel.writeString(message)
        parcel.writeString(recaptchaResponse)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactUsResponse> = object : Parcelable.Creator<ContactUsResponse> {
            override fun createFromParcel(parcel: Parcel): ContactUsResponse = ContactUsResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    (if (parcel.readInt() != 0) parcel.readInt().let { size ->
                        ArrayList<TicketCategoryItem>(size).apply {
                            // The list is presized to the stored count and filled by reading that
                            // many items in order. A null list was written as a single 0 and reads
                            // back as null.
                            repeat(size) { add(TicketCategoryItem.CREATOR.createFromParcel(parcel)) }
                        }
                    } else null),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
            override fun newArray(size: Int): Array<ContactUsResponse?> = arrayOfNulls(size)
        }
    }
}
