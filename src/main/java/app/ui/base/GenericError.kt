/*
 * Error wrapper for any exception, which may be null, kept as its cause.
 */
package app.ui.base

class GenericError(exception: Exception? = null) : Error(exception)
