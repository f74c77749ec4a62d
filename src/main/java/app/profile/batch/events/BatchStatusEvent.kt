/*
 * An event carrying one flag, active, fixed at construction.
 */
package app.profile.batch.events

class BatchStatusEvent(val active: Boolean)
