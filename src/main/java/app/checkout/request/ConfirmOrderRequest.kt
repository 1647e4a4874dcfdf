/*
 * Bundles customer info, delivery and billing addresses, identification and signature for order
 * confirmation; these stay private after construction, while edited, the edit type and the
 * referral fields remain public and mutable. agreedTermsAndConditions defaults to true rather than
 * null.
 */
package app.checkout.request

import app.checkout.model.Address
import app.checkout.model.Identification
import om.awasr.data.model.AttachmentItem
import om.awasr.data.model.OrderSummaryEditType

data class ConfirmOrderRequest(
    private var customerInfo: RegisterRequest? = null,
    private var deliveryAddress: Address? = null,
    private var billingAddress: Address? = null,
    private var identification: Identification? = null,
    private var signature: AttachmentItem? = null,
    private var agreedTermsAndConditions: Boolean? = true,
    var edited: Boolean = false,
    var orderSummaryEditType: OrderSummaryEditType? = null,
    var referalCode: String? = null,
    var referalSource: String? = null,

    )
