package om.awasr.data.model

/**
 * Card schemes; ADDCARD is the pager's "add a card" page, not a saved card.
 */
enum class CardType {
    ADDCARD,
    VISA,
    MASTER,
    MAESTRO,
    JCB,
    AMEX
}
