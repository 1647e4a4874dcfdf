/*
 * Names the four actions that can be requested on an automatic payment.
 */
package om.awasr.data.model.request

enum class AutoPaymentAction { UPDATE, CANCEL, PAUSE, REACTIVATE }
