/*
 * Empty class that declares no fields or methods and holds no state.
 */
package app.batch.placeholder;

public class BatchHelper {

}
