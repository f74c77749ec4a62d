/*
 * Error subclass holding an optional exception both as cause and as a property.
 */
package app.ui.base

class WrappedException(val exception: Exception? = null) : Error(exception)
