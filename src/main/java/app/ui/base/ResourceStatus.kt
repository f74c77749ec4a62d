/*
 * The three states a Resource reports: finished, failed or in progress.
 */
package app.ui.base

enum class ResourceStatus {
	SUCCESS, ERROR, LOADING
}
