/*
 * Backs a two-page pager: page 0 is a TemplateTypesFragment, seeded with a TemplateTypesModel when
 * one was set, and page 1 is a MyVideosFragment. setTemplatesModel must run before page 0 is
 * created, because a later call does not change a page already built.
 */
package app.grow.templates.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.grow.myvideos.MyVideosFragment
import app.grow.myvideos.TemplateTypesFragment
import app.data.model.grow.videos.TemplateTypesModel

class TemplatePagerAdapter(context: FragmentActivity) : FragmentStateAdapter(context) {
    private var templateFragment: TemplateTypesFragment? = null
    private var sceneFragment: MyVideosFragment? = null
    private var templatesModel: TemplateTypesModel? = null

    companion object {
    }

    fun setTemplatesModel(model: TemplateTypesModel?) {
        templatesModel = model
    }

    override fun getItemCount() = 2

    /**
     * Each call creates a new fragment and overwrites the stored reference, and any position other
     * than 0 yields the videos page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> {
            templatesModel?.let { Templatefragment ->
                templateFragment = TemplateTypesFragment.newInstanceWithTemplates(Templatefragment)
            } ?: run {
                templateFragment = TemplateTypesFragment.newInstance()
            }
            templateFragment as TemplateTypesFragment
        }
        else -> {
            sceneFragment = MyVideosFragment.newInstance()
            sceneFragment as MyVideosFragment
        }
    }
}
