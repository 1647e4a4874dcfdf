package app.events

/**
 * Asks the home dashboard to refresh after the server had time to apply a change (the tabs that
 * show the subscription, my plan and add-ons, reload as well). Open, so more specific events reach
 * its observers too.
 */
open class RefreshEvent
