package events

import app.events.RefreshEvent

/**
 * Posted when a card or auto-payment change succeeded; it is a RefreshEvent, so the dashboard
 * reloads the account once the server has applied it.
 */
class SessionEvent : RefreshEvent()
