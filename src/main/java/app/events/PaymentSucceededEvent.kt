package app.events

/**
 * Posted after a payment went through, so the bills screen reloads once the server has booked it.
 */
class PaymentSucceededEvent
