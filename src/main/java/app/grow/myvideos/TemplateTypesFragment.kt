/*
 * Shows template types in a two-column grid, driven by an activity-scoped view model whose results
 * control the refresh spinner, the list contents and an error state. onCreateView inflates the
 * binding, injects dependencies, gets the view model, subscribes to its result and starts a fetch.
 * Pull-to-refresh repeats the same fetch. The adapter is created in setupRecycler. It starts with
 * the templates passed through newInstanceWithTemplates, or empty, and a successful result
 * replaces its items. Tracking events reported by the adapter go through trackAction.
 */
package app.grow.myvideos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.events.VideoAnalytics
import app.databinding.VideoTemplatesBinding
import app.grow.templates.adapters.TemplateAdapter
import app.grow.videos.viewmodel.VideoTemplatesListViewModel
import app.ui.base.BaseFragment
import app.ui.base.Resource
import app.ui.base.ResourceStatus
import app.ui.common.util.booleanToVisibility
import app.data.model.grow.videos.TemplateType
import app.data.model.grow.videos.TemplateTypesModel
import co.thanos.ykzsw.R

class TemplateTypesFragment : BaseFragment() {

    private lateinit var viewModel: VideoTemplatesListViewModel
    private var adapter: TemplateAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VideoTemplatesBinding.inflate(inflater, container, false)
        attachToView(binding.root)

        // Scoping the view model to the activity means every fragment in that activity asking for
        // this class gets the same instance and results. With no activity attached, this throws
        // instead.
        viewModel = activity?.let {
            ViewModelProvider(it, vmFactory).get(VideoTemplatesListViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        // The observer is registered before the fetch starts, so it is in place when the fetch
        // posts its loading and result states.
        observeViewModel()
        viewModel.fetchTemplateTypes()

        return binding.root
    }

    fun attachToView(root: View) {
        createActivityComponent().inject(this)
        setParentView2(root as? ViewGroup)
    }

    override fun bindViews(root: View) {
        setErrorVisible(false)
        setupRecycler()

        binding.swipeRefreshLayout.setOnRefreshListener { reloadTemplates() }
    }

    private fun reloadTemplates() {
        viewModel.fetchTemplateTypes()
    }

    fun observeViewModel() {
        viewModel.getTemplateTypesResult().observe(viewLifecycleOwner) { onTemplatesResult(it) }
    }

    /**
     * LOADING hides the error view and shows the spinner. SUCCESS stops the spinner and hands the
     * list to the adapter. ERROR stops the spinner, passes the error message to onError and shows
     * the empty state. Any other status changes nothing.
     */
    private fun onTemplatesResult(result: Resource<TemplateTypesModel>) {
        when (result.status) {
            ResourceStatus.LOADING -> {
                setErrorVisible(false)
                binding.swipeRefreshLayout.isRefreshing = true
            }

            ResourceStatus.SUCCESS -> {
                binding.swipeRefreshLayout.isRefreshing = false
                adapter?.setTemplates(true, result.data?.templateTypeList as ArrayList<TemplateType>)
                setErrorVisible(false)
            }

            ResourceStatus.ERROR -> {
                binding.swipeRefreshLayout.isRefreshing = false
                onError(result.error?.localizedMessage)
                setErrorVisible(true)
            }

            else -> {}
        }
    }

    /**
     * A map that is passed in is modified in place by adding ACTION. Only "Category selected"
     * reaches analytics: that action with {k: v} sends {k: v, ACTION: "Category selected"}, and
     * any other action is dropped.
     */
    fun trackAction(action: String, category: HashMap<String, Any>?) {
        val properties = category ?: HashMap()
        properties["ACTION"] = action

        if (action == "Category selected") {
            VideoAnalytics.trackCategoryPage(properties, requireContext())
        }

    }


    /**
     * Content and error view are mutually exclusive. true hides groupRoot and the grid and shows
     * the empty state, and false does the opposite. The header text is set on every call either
     * way. The binding must already be inflated.
     */
    fun setErrorVisible(isVisible: Boolean) {
        binding.groupRoot.visibility = (!isVisible).booleanToVisibility()
        binding.rvTemplateTypes.visibility = (!isVisible).booleanToVisibility()
        binding.growEmptyState.root.visibility = isVisible.booleanToVisibility()
        binding.growEmptyState.header.text = resources.getString(R.string.tempates_api_fail)
    }

    fun setupRecycler() {
        binding.rvTemplateTypes.layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)

        // Reads the key that newInstanceWithTemplates writes. A missing key or a null list falls
        // back to an empty adapter.
        val templateTypes = arguments?.getParcelable<TemplateTypesModel>("PARAM_TEMPLATE_TYPES_DATA")?.templateTypeList
        adapter = templateTypes?.let { TemplateAdapter(it) } ?: TemplateAdapter()
        binding.rvTemplateTypes.adapter = adapter

        // Adapter events are forwarded to trackAction, which filters them by action name.
        adapter?.setTrackingListener(object : TemplateAdapter.TemplateTrackingListener {
            override fun onTrack(action: String, properties: HashMap<String, Any>) {
                trackAction(action, properties)
            }
        })
    }

    /**
     * Assigned in onCreateView. Any method that touches binding before then throws, because it is
     * lateinit.
     */
    private lateinit var binding: VideoTemplatesBinding

    companion object {

        fun newInstance(): TemplateTypesFragment {
            val bundle = Bundle()
            return TemplateTypesFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Stores the model under the key setupRecycler reads, so the grid shows these templates
         * before the first fetch returns.
         */
        fun newInstanceWithTemplates(templates: TemplateTypesModel): TemplateTypesFragment {
            val bundle = Bundle().apply {
                this.putParcelable("PARAM_TEMPLATE_TYPES_DATA", templates)
            }
            return TemplateTypesFragment().apply {
                arguments = bundle
            }
        }
    }
}
