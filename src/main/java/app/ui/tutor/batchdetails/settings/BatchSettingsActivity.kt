/*
 * onCreate binds the adapter to the settings list and loads it. Each result clears and refills
 * that same list, then sets the notice and the adapter status from ud(). A switch change sends one
 * name and value; on success the server message is shown. On failure the error is shown and the
 * whole list is reloaded. All requests share one CompositeDisposable, which is cleared in
 * onDestroy.
 */
package app.ui.tutor.batchdetails.settings

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.model.batch.list.BatchCoownerSettingsModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BaseActivity
import batch.settings.ui.BatchSettingsAdapter
import co.thanos.ykzsw.R
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable

/**
 * A batch's co-owner settings: one switch per permission the batch's co-owners get. Only the
 * batch's owner may change them; for anyone else the switches are disabled and changes are dropped.
 */
class BatchSettingsActivity : BaseActivity(), BatchSettingsAdapter.SettingsListener {

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        const val PARAM_OWNER_ID = "PARAM_OWNER_ID"
    }

    private val disposables = CompositeDisposable()
    /**
     * The adapter holds this same list, so refilling it in place is how loaded settings reach the
     * screen.
     */
    val settings = ArrayList<BatchCoownerSettingsModel>()
    lateinit var adapter: BatchSettingsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_settings)
        createActivityComponent().injectBatchSettingsActivity(this)
        adapter = BatchSettingsAdapter(this, settings, this)
        val list = findViewById<RecyclerView>(R.id.rv_batch_settings)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        loadSettings()
    }

    /** Whether the signed-in user owns the batch, and so may change its settings. */
    fun ud(): Boolean = intent.getIntExtra(PARAM_OWNER_ID, -1) == dataManager.getVersionCode()

    /**
     * Null when the extra is missing; passed as is to both requests.
     */
    private fun batchCode(): String? = intent.getStringExtra(PARAM_BATCH_CODE)

    private fun loadSettings() {
        showProgress()
        disposables.add(dataManager.getBatchSettings(dataManager.getStoredSecret(), batchCode())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                hideProgress()
                settings.clear()
                // Missing data or settings leaves the list empty.
                it.data?.settings?.let { found -> settings.addAll(found) }
                findViewById<TextView>(R.id.tv_settings_owner_only).visibility =
                    if (ud()) android.view.View.GONE else android.view.View.VISIBLE
                // Status 0 when ud() is true and the notice hidden; status 1 and the notice shown
                // otherwise.
                adapter.setStatus(if (ud()) 0 else 1)
            }, {
                hideProgress()
                // Retrofit errors show their own message; anything else shows the generic string.
                showToast((it as? RetrofitException)?.getErrorMessage() ?: getString(R.string.some_error))
            }))
    }

    override fun onSettingChanged(item: BatchCoownerSettingsModel) {
        val body = JsonObject()
        body.addProperty("name", item.name)
        body.addProperty("value", item.value)
        disposables.add(dataManager.updateBatchSettings(dataManager.getStoredSecret(), batchCode(), body)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ showToast(it.message) }, {
                showToast((it as? RetrofitException)?.getErrorMessage() ?: getString(R.string.some_error))
                // Reloading puts back the server's values after a failed change.
                loadSettings()
            }))
    }

    override fun onDestroy() {
        // Disposes pending requests so no callback runs against the destroyed screen.
        disposables.clear()
        super.onDestroy()
    }
}
