/*
 * Shows the poster templates in a two-column grid. onCreate injects the factory before the view
 * model is built from it, and attaches the adapter before any data arrives. It registers the
 * observer on the poster resource before the fetch starts, so the first result reaches an observer
 * that is already listening.
 */
package app.ui.tutor.grow.posters

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.grow.download.PosterAdapter
import app.grow.download.PosterListViewModel
import app.ui.base.BaseActivity
import app.ui.base.ResourceStatus
import co.thanos.ykzsw.R
import javax.inject.Inject

/** Marketing posters: the organisation's poster templates; tapping one opens it for editing. */
class PostersActivity : BaseActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var viewModel: PosterListViewModel
    lateinit var posterList: RecyclerView
    lateinit var emptyText: TextView
    val adapter = PosterAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_posters)
        createActivityComponent().inject(this)
        posterList = findViewById(R.id.rv_posters)
        emptyText = findViewById(R.id.tv_posters_empty)
        posterList.layoutManager = GridLayoutManager(this, 2)
        posterList.adapter = adapter

        viewModel = ViewModelProvider(this, vmFactory)[PosterListViewModel::class.java]
        viewModel.getPostersLiveData().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS with null data passes an empty list, so the empty text then
                    // depends only on what the adapter already holds.
                    adapter.addItems(resource.data ?: ArrayList())
                    emptyText.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                }
                // On ERROR the empty text shows but the adapter keeps its items; LOADING and any
                // other status change nothing.
                ResourceStatus.ERROR -> emptyText.visibility = View.VISIBLE
                else -> Unit
            }
        }
        viewModel.fetchPosters()
    }
}
