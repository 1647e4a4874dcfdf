package app.events

/**
 * Posted once the installation address is saved on the cart.
 */
class LocationSubmittedEvent
