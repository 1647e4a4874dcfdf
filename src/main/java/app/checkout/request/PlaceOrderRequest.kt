/*
 * Carries one nullable review capture attachment, which has no default and must be passed
 * explicitly.
 */
package app.checkout.request

import om.awasr.data.model.AttachmentItem

data class PlaceOrderRequest(
    private val reviewCaptureFile: AttachmentItem?,
)
