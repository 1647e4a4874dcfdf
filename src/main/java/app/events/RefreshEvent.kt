package app.events

/**
 * Asks the home dashboard to refresh after the server had time to apply a change. Open, so more
 * specific events reach its observers too.
 */
open class RefreshEvent
