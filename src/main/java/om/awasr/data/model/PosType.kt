/*
 * Enumerates four kinds of point-of-sale location the model distinguishes.
 */
package om.awasr.data.model

enum class PosType {
    OUTLET,
    KIOSK,
    HEAD_QUARTER,
    BILL_PAYMENT_MACHINE
}
