package om.awasr.data.model

/**
 * A checkout cart: the guest cart id, and the customer's cart id once logged in.
 */
class Cart(
    val cartId: String?,
    val loggedInCartId: String?
)
