/*
 * An event with no fields; receivers learn from its type alone.
 */
package app.profile.batch.events

class BatchDataRefreshEvent
