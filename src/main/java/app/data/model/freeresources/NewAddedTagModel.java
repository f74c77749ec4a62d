/*
 * Empty class with no fields or methods, so it carries no data.
 */
package app.data.model.freeresources;

public class NewAddedTagModel {
}
