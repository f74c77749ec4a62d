/*
 * Declares nothing, so an instance carries no response data.
 */
package app.data.model.dynamicStore;

public class FetchStoreTabsResponseModel {
}
