package app.main.base.ui.live.tasks

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.LocationManager
import app.livesession.viewmodel.LiveSessionViewModel

/**
 * Finds the device's last known position (request 121) and hands it to the view model; request
 * 122 comes back with the locality the view model resolved from it, which is kept with the position.
 */
class LocationTask {

    var lastPosition: HashMap<String, String>? = null
        private set

    @SuppressLint("MissingPermission")
    fun requestLocation(requestCode: Int, viewModel: LiveSessionViewModel, locality: String?) {
        if (requestCode == 122) {
            lastPosition?.put("locality", locality ?: "")
            return
        }
        val manager = viewModel.getApplication<Application>()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        } ?: return
        val position = hashMapOf("lat" to location.latitude.toString(), "lon" to location.longitude.toString())
        lastPosition = position
        viewModel.onLocationResult(position)
    }
}
