/*
 * Two outcome states, parcelled by constant name in TransactionItem.
 */
package om.awasr.data.model

public enum class TransactionStatusDetail() {
    SUCCESFULL, FAILED
}
