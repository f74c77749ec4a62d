/*
 * Base row type; every row carries the ViewType that the adapter dispatches on.
 */
package app.batch.test.list

abstract class ListItem(val viewType: ViewType)
