/*
 * Request holder for identity-card details and attachments; every field is nullable and starts
 * null, so callers set only what applies.
 */
package app.checkout.request

import om.awasr.data.model.AttachmentItem

class IdentityDetailsRequest {
    var altMobileNo: String? = null
    var attachments: List<AttachmentItem>? = null
    var communicationLang: String? = null
    var idCardExpiryFormatted: String? = null
    var idCardNumber: String? = null
    var idCardType: String? = null
}
