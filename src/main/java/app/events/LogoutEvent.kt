package app.events

/**
 * Posted when a token refresh fails and the session has to end.
 */
class LogoutEvent

/**
 * The login screen observes the logout under this name; it is the same event.
 */
typealias LogoutEvent2 = LogoutEvent
