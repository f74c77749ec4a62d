/*
 * Builds ViewModels from an injected map of class to Provider, first by exact key, then by the
 * first registered subclass of the requested type.
 */
package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

class ViewModelFactory @Inject constructor(
	private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		Timber.e("Received Map: \n ${creators.entries}")
		var creator: Provider<out ViewModel>? = creators[modelClass]
		if (creator == null) {
			// Fall back to the first registered class the requested one is assignable from
			for (entry in creators.entries) {
				// Several entries may match; the map's iteration order decides which one wins.
				if (modelClass.isAssignableFrom(entry.key)) {
					creator = entry.value
					break
				}
			}
			if (creator == null) {
				throw IllegalArgumentException("unknown model class $modelClass")
			}
		}
		// ClassCastException passes through as is; any other exception from the Provider is
		// rethrown wrapped in RuntimeException.
		try {
			return creator.get() as T
		} catch (cause: ClassCastException) {
			throw cause
		} catch (e: Exception) {
			throw RuntimeException(e)
		}
	}
}
