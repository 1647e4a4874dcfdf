package app.events

/**
 * Posted when a token refresh fails and the session has to end.
 */
class LogoutEvent
