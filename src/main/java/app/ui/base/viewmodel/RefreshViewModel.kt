/*
 * Exposes a list of timestamp strings through LiveData and forwards API errors to the injected
 * BaseViewModel. refresh first publishes a loading state with an empty list. It then builds the
 * list on the Default dispatcher and publishes success on the main thread. The work runs in
 * viewModelScope, so clearing the ViewModel cancels it. Each call to refresh starts its own
 * coroutine.
 */
package app.ui.base.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.DataManager
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.data.network.retrofit.RetrofitException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RefreshViewModel @Inject constructor(
    val base: BaseViewModel,
    private val dataManager: DataManager
) : ViewModel(), BaseView {
    
    private val _results = MutableLiveData<Resource<List<String>>>()
    val results: LiveData<Resource<List<String>>>
        get() = _results
    
    fun refresh() {
        // Assigning value directly means refresh must be called on the main thread.
        _results.value = Resource.loading(emptyList())
        
        viewModelScope.launch(Dispatchers.Default) {
            val data = mutableListOf<String>()
            var counter = 0
            
            // collects 99 timestamps, 30 ms apart
            while (++counter < 100) {
                delay(30L)
                data.add(System.currentTimeMillis().toString())
            }
            
            // Switches back because LiveData value assignment requires the main thread.
            withContext(Dispatchers.Main.immediate) {
                _results.value = Resource.success(data)
            }
        }
    }
    
    override fun onError(error: RetrofitException?, data: Bundle?, tag: String?) {
        // Error handling is left entirely to the shared BaseViewModel.
        base.handleApiError(error, data, tag)
    }
}
