/*
 * Mutable identity-document data; every property, including the attachment list, may be null.
 */
package app.checkout.model

import om.awasr.data.model.AttachmentItem

data class Identification (
    var idCardType:String?=null,
    var idCardNumber:String?=null,
    var idCardExpiry:String?=null,
    var attachments:List<AttachmentItem>?=null )
