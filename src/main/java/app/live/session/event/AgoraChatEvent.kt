package app.live.session.event

/**
 * Common supertype so a single bus stream can carry every live session event.
 */
open class AgoraChatEvent {
    // Base event class with no data
}
