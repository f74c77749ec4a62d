/*
 * Lets a Throwable be handed to ErrorLogger by calling a method on the throwable itself.
 */
package app.base.core.util

import app.chat.enums.ErrorLogger

fun Throwable.logException() = ErrorLogger.logException(this)
