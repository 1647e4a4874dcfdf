package om.awasr.data.model

/**
 * The add-on kinds the server names; each has its own icon and, for some, its own home card.
 */
enum class AddOnType {
    AWASR_SECURITY,
    AWASR_SAFENET,
    ASHAL,
    GAMING,
    FIXEDVOICE,
    DOUBLE_YOUR_SPEED,
    JAWWY_TV,
    JAWWY_TV_MOBILE
}
