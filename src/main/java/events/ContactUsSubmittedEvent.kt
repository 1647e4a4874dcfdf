package events

import app.events.ReloadEvent

/**
 * Posted after a contact-us request was sent; it is a ReloadEvent, so the ticket list that waits
 * for one loads the new ticket.
 */
class ContactUsSubmittedEvent : ReloadEvent()
