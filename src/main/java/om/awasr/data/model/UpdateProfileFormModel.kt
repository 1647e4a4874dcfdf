/*
 * Carries the profile-editing form across Parcel boundaries: customer detail pairs, contact and
 * language choices, ID card fields, selectable ID card types, languages and attachments.
 * writeToParcel emits each list as a count followed by its elements, adding a presence flag before
 * the two nullable lists, and createFromParcel reads the same sequence back into ArrayLists.
 * Element encoding is delegated to each item type's own writeToParcel and CREATOR, so those must
 * stay symmetric too. Any change to field order or to a flag has to be made on both sides.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class UpdateProfileFormModel(
    val customerDetails: List<KeyValuePair>,
    val altMobileNo: String?,
    val communicationLang: String?,
    val idCardType: String,
    val idCardNumber: String,
    val idCardExpiryFormatted: String,
    val idCardExpiry: String,
    val idCardEditEnabled: Boolean,
    val idCardExist: Boolean,
    val idCardTypeListType: List<IdCartTypeItem>?,
    val languages: List<Language>,
    val attachments: List<AttachmentItem>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Non-null lists need no presence flag; the count tells the reader how many elements
        // follow, and 0 produces an empty list.
        parcel.writeInt(customerDetails.size)
        customerDetails.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(altMobileNo)
        parcel.writeString(communicationLang)
        parcel.writeString(idCardType)
        parcel.writeString(idCardNumber)
        parcel.writeString(idCardExpiryFormatted)
        parcel.writeString(idCardExpiry)
        // Booleans are stored as 1 or 0 and read back with any non-zero value meaning true.
        parcel.writeInt(if (idCardEditEnabled) 1 else 0)
        parcel.writeInt(if (idCardExist) 1 else 0)
        // Example: a two-item list writes 1, 2, then both items; null writes just 0, with no
        // count.
        if (idCardTypeListType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(idCardTypeListType!!.size)
            idCardTypeListType!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(languages.size)
        languages.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (attachments == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(attachments!!.size)
            attachments!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateProfileFormModel> {
        override fun createFromParcel(parcel: Parcel): UpdateProfileFormModel {
            // The count is read first and used as the ArrayList's initial capacity before the
            // element loop.
            val customerDetailsSize = parcel.readInt()
            val customerDetails = ArrayList<KeyValuePair>(customerDetailsSize)
            for (i in 0 until customerDetailsSize) {
                customerDetails.add(KeyValuePair.CREATOR.createFromParcel(parcel))
            }
            val altMobileNo = parcel.readString()
            val communicationLang = parcel.readString()
            // These four come from non-null properties, so the reader asserts non-null; reading
            // them out of order would hand the wrong strings to each field.
            val idCardType = parcel.readString()!!
            val idCardNumber = parcel.readString()!!
            val idCardExpiryFormatted = parcel.readString()!!
            val idCardExpiry = parcel.readString()!!
            val idCardEditEnabled = parcel.readInt() != 0
            val idCardExist = parcel.readInt() != 0
            // Nullable lists are preceded by a presence flag
            val idCardTypeListType: ArrayList<IdCartTypeItem>?
            if (parcel.readInt() == 0) {
                idCardTypeListType = null
            } else {
                // The count is read only after a non-zero flag, since a null list wrote no count.
                val idCardTypeListSize = parcel.readInt()
                idCardTypeListType = ArrayList(idCardTypeListSize)
                for (i in 0 until idCardTypeListSize) {
                    idCardTypeListType.add(IdCartTypeItem.CREATOR.createFromParcel(parcel))
                }
            }
            val languagesSize = parcel.readInt()
            val languages = ArrayList<Language>(languagesSize)
            for (i in 0 until languagesSize) {
                languages.add(Language.CREATOR.createFromParcel(parcel))
            }
            val attachments: ArrayList<AttachmentItem>?
            if (parcel.readInt() == 0) {
                attachments = null
            } else {
                val attachmentsSize = parcel.readInt()
                attachments = ArrayList(attachmentsSize)
                for (i in 0 until attachmentsSize) {
                    attachments.add(AttachmentItem.CREATOR.createFromParcel(parcel))
                }
            }
            return UpdateProfileFormModel(
                customerDetails,
                altMobileNo,
                communicationLang,
                idCardType,
                idCardNumber,
                idCardExpiryFormatted,
                idCardExpiry,
                idCardEditEnabled,
                idCardExist,
                idCardTypeListType,
                languages,
                attachments
            )
        }

        override fun newArray(size: Int): Array<UpdateProfileFormModel?> {
            return arrayOfNulls(size)
        }
    }
}
