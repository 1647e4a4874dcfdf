/*
 * Carries an auto-payment action and an optional day of month, both private and fixed at
 * construction.
 */
package app.checkout.request

import om.awasr.data.model.request.AutoPaymentAction

class AutoPaymentRequest(private val action: AutoPaymentAction, private val dayOfMonth: Int? = null)
