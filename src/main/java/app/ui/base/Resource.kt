/*
 * Immutable result holder pairing a ResourceStatus with optional data; factory methods fill one
 * field each, and both error and exception produce ERROR status, so readers must check both
 * fields.
 */
package app.ui.base

data class Resource<out T>(
	val status: ResourceStatus,
	val data: T?,
	val error: Error? = null,
	val exception: Exception? = null
) {
	companion object {
		fun <T> success(data: T?): Resource<T> {
			return Resource(ResourceStatus.SUCCESS, data)
		}

		fun <T> error(error: Error? = null, data: T? = null): Resource<T> {
			return Resource(ResourceStatus.ERROR, data, error)
		}

		fun <T> exception(exception: Exception? = null, data: T? = null): Resource<T> {
			return Resource(ResourceStatus.ERROR, data, null, exception)
		}

		fun <T> loading(data: T? = null): Resource<T> {
			return Resource(ResourceStatus.LOADING, data)
		}
	}
}
