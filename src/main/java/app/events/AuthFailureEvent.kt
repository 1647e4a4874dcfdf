package app.events

/**
 * Posted by logout() once the session is cleared after the server rejected the token.
 */
class AuthFailureEvent
