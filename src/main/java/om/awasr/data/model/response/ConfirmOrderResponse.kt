/*
 * Holds an order confirmation made of optional key-value sections, a service block, price rows, a
 * grand total, and an optional document and status, and packs it into a Parcel by hand.
 * writeToParcel writes each field in declaration order. createFromParcel reads them back in that
 * same order and passes the results to the constructor by position. Reordering one side without
 * the other misreads every field after the change. Nested objects write themselves into the same
 * parcel, so their layouts are part of this one.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.KeyValuePair

data class ConfirmOrderResponse(
        val customerDetails: List<KeyValuePair>?,
        val fibernetLocation: List<KeyValuePair>?,
        val additionalInformation: List<KeyValuePair>?,
        val services: ConfirmOrderService,
        val priceRows: List<PriceRowsItem>,
        val grandTotal: PriceRowsItem,
        val oneTimeCharges: List<PriceRowsItem>?,
        val identificationDocument: IdentificationDocument?,
        val status: ResponseStatus?
) : Parcelable {

    /**
     * Each nullable list gets a 1/0 flag, followed by its size and items only when present. An
     * empty but non-null list is written as 1 then 0, which reads back as an empty list rather
     * than null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        customerDetails?.let {
            parcel.writeInt(1)
            it.apply {
                parcel.writeInt(this.size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        } ?: parcel.writeInt(0)

        fibernetLocation?.let {
            parcel.writeInt(1)
            it.apply {
                parcel.writeInt(this.size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        } ?: parcel.writeInt(0)

        additionalInformation?.let {
            parcel.writeInt(1)
            it.apply {
                parcel.writeInt(this.size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        } ?: parcel.writeInt(0)

        // services, priceRows and grandTotal are non-null, so they carry no presence flag, and the
        // reader calls their creators directly at this point in the stream.
        services.writeToParcel(parcel, flags)

        parcel.writeInt(priceRows.size)
        priceRows.forEach { it.writeToParcel(parcel, flags) }

        grandTotal.writeToParcel(parcel, flags)

        oneTimeCharges?.let {
            parcel.writeInt(1)
            it.apply {
                parcel.writeInt(this.size)
                forEach { it.writeToParcel(parcel, flags) }
            }
        } ?: parcel.writeInt(0)

        // Single nullable objects get only a flag and no size. Example: a null
        // identificationDocument and a present status write 0, then 1 followed by the status
        // fields.
        identificationDocument?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        status?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmOrderResponse> = object : Parcelable.Creator<ConfirmOrderResponse> {
            // Nullable values are preceded by a presence flag; lists are stored as a size followed by the items
            override fun createFromParcel(parcel: Parcel): ConfirmOrderResponse = ConfirmOrderResponse(
                    (if (parcel.readInt() != 0) List<KeyValuePair>(parcel.readInt()) { KeyValuePair.CREATOR.createFromParcel(parcel) } else null),
                    (if (parcel.readInt() != 0) List<KeyValuePair>(parcel.readInt()) { KeyValuePair.CREATOR.createFromParcel(parcel) } else null),
                    (if (parcel.readInt() != 0) List<KeyValuePair>(parcel.readInt()) { KeyValuePair.CREATOR.createFromParcel(parcel) } else null),
                    ConfirmOrderService.CREATOR.createFromParcel(parcel),
                    (List<PriceRowsItem>(parcel.readInt()) { PriceRowsItem.CREATOR.createFromParcel(parcel) }),
                    PriceRowsItem.CREATOR.createFromParcel(parcel),
                    (if (parcel.readInt() != 0) List<PriceRowsItem>(parcel.readInt()) { PriceRowsItem.CREATOR.createFromParcel(parcel) } else null),
                    (if (parcel.readInt() != 0) IdentificationDocument.CREATOR.createFromParcel(parcel) else null),
                    (if (parcel.readInt() != 0) ResponseStatus.CREATOR.createFromParcel(parcel) else null)
            )
            override fun newArray(size: Int): Array<ConfirmOrderResponse?> = arrayOfNulls(size)
        }
    }
}
