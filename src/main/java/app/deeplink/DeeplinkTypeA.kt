/*
 * Declares an empty class with no members or constructor parameters, usable only as a distinct
 * type.
 */
package app.deeplink

class DeeplinkTypeA
