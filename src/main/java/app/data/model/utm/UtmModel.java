/*
 * Declares an empty class; it has no fields or methods.
 */
package app.data.model.utm;

public class UtmModel {
}
