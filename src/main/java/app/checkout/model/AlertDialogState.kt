/*
 * Mutable state holder: its strings and status type start null, while isCancelable starts true
 * until a caller clears it.
 */
package app.checkout.model

import om.awasr.data.model.StatusType

class AlertDialogState {
    var title: String? = null


    var description: String? = null

    var buttonName: String? = null

    var exceptionMessage:String?=null

    var statusType: StatusType? = null


    var isCancelable = true

}
