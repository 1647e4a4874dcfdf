/*
 * Customer profile, including its currency and language, that travels between Android components
 * as a Parcelable. writeToParcel writes the strings in declaration order, then lets Currency and
 * Language append their own fields, then writes appLanguage. The Parcel constructor reads
 * everything back in that same order, so adding or moving a field needs the same change on both
 * sides.
 */
package om.awasr.data.model

import android.os.Parcel
import android.os.Parcelable

data class Customer(
        val uid: String,
        private val name: String,
        private val titleCode: String?,
        val title: String,
        val firstName: String,
        val lastName: String,
        val middleName: String?,
        val displayUid: String,
        val customerId: String,
        private val deactivationDate: String?,
        val currency: Currency,
        val language: Language,
        var appLanguage: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Customer> {

        override fun newArray(size: Int): Array<Customer?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Customer {
            return Customer(parcel)
        }

    }

    /**
     * Nullable fields (titleCode, middleName, deactivationDate, appLanguage) are read without !!,
     * while the others throw if the parcel holds null. Currency is read through its Parcel
     * constructor, which pairs with currency.writeToParcel, before Language.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            Currency(parcel),
            Language.CREATOR.createFromParcel(parcel),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(titleCode)
        parcel.writeString(title)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(middleName)
        parcel.writeString(displayUid)
        parcel.writeString(customerId)
        parcel.writeString(deactivationDate)
        currency.writeToParcel(parcel, flags)
        language.writeToParcel(parcel, flags)
        parcel.writeString(appLanguage)
    }

    override fun describeContents(): Int {
        return 0
    }

}
