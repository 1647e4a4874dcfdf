package events

/**
 * The app has one event bus; this name reaches the same one.
 */
typealias AppEventBus = app.events.EventBus
