package app.events

/**
 * Asks a list screen to load its content again. Open, so a more specific event (such as a
 * submitted contact-us form) reaches every observer of this one.
 */
open class ReloadEvent
