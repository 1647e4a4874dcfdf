/*
 * Enumerates two transaction kinds as plain values with no fields or behaviour.
 */
package om.awasr.util.navigator.transaction

enum class TransactionType {
    SHOW_HIDE,
    ATTACH_DETACH
}
