package app.events

/**
 * Posted once the wilayats of the chosen governorate are loaded.
 */
class WilayatsLoadedEvent
