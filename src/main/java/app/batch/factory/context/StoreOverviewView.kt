/*
 * Declares the contract a store overview screen implements: read-only properties for displayed
 * state such as title, contact fields, pagination, quantities, selection and help videos, plus
 * setters that write most of them. The interface holds no state or logic, so each implementer owns
 * the backing values and decides how a setter shows on screen. Callers push data in through
 * setters and read it back through the matching properties, and nothing here fixes an order of
 * calls.
 */
package app.batch.factory.context

import app.chat.enums.AppHelper
import app.data.model.jwplayer.HelpVideoData
import app.data.model.utm.UtmModel
import app.data.model.videostore.overview.GetOverviewModel

interface StoreOverviewView {
    val position: Int
    val videoUrl: String
    val imageUrl: String
    fun setLoading(loading: Boolean)
    /**
     * Only writes a range; no property reads min or max back, so the implementer alone keeps them.
     */
    fun setPriceRange(min: Int, max: Int)
    fun setPosition(position: Int)
    fun setVideoUrl(url: String)
    fun setImageUrl(url: String)
    fun setUrl(url: String)
    fun setName(name: String)
    fun setTitle(title: String)
    val url: String
    /**
     * Nullable, and setLastUpdated takes Long?, so implementers must accept and return null here.
     */
    val lastUpdated: Long?
    val selectedTab: Int
    fun setTitleText(text: String)
    /**
     * Quantities are keyed by item id and read back through getItemQuantity; minQuantity and
     * maxQuantity are separate values that these calls do not take.
     */
    fun setItemQuantity(itemId: String, quantity: Int)
    fun setDeeplink(link: String)
    fun setSelectedTab(position: Int)
    val name: String
    fun setCount(count: Int)
    fun setRefreshing(refreshing: Boolean)
    fun setItemCount(count: Int)
    fun setActive(active: Boolean)
    val count: Int
    fun setAvailable(available: Boolean)
    fun setDescriptionText(text: String)
    fun getCountForType(type: Int): Int
    val itemCount: Int
    val tabCount: Int
    /**
     * Takes a whole list, while helpVideos exposes an ArrayList directly, so a caller holding that
     * list could change it without going through a setter.
     */
    fun addHelpVideos(videos: ArrayList<HelpVideoData>)

    /**
     * Sets four contact values in one call; setEmail, setPhone, setAddress and setSlug also exist
     * as single setters.
     */
    fun setContactDetails(
        email: String,
        phone: String,
        address: String,
        slug: String
    )

    fun setSlug(slug: String)
    val totalItems: Int
    val title: String
    val isLoading: Boolean
    fun setCode(code: String)
    val titleText: String
    val totalPages: Int
    fun clearCart()
    fun setTabCount(count: Int)
    fun setTotalItems(total: Int)
    fun setPhone(phone: String)
    val pageSize: Int
    fun setTotalPages(total: Int)
    /**
     * String pairs go in here and are tested with hasKey and hasValue; putInt takes an Int under a
     * key, and the interface does not say whether both share one store.
     */
    fun setKeyValue(key: String, value: String)
    fun setOnline(online: Boolean)
    val isRefreshing: Boolean
    fun setPageSize(size: Int)
    fun setPageCount(count: Int)
    val overviewState: GetOverviewModel.States
    val deeplink: String
    fun setEmail(email: String)
    fun setNote(note: String)
    fun setCategory(category: String)
    fun setTag(tag: String)
    val descriptionText: String
    fun setCurrentPage(page: Int)
    fun setOffset(offset: Int)
    fun setSummary(summary: String)
    fun setLoginMode(mode: AppHelper.LoginMode)
    val isActive: Boolean
    val slug: String
    fun setCountry(country: String)
    val pageCount: Int
    val code: String
    fun setLimit(limit: Int)
    fun setRegion(region: String)
    val rating: Float
    fun setCity(city: String)
    val currentPage: Int
    fun setPageIndex(index: Int)
    val offset: Int
    /**
     * Exposed as a mutable HashSet; setSelectedIds takes a whole set and isSelected tests one id.
     */
    val selectedIds: HashSet<String>
    fun setAddress(address: String)
    fun setHeaderIndex(index: Int)
    val limit: Int
    fun setMessage(message: String)
    fun setCurrency(currency: String)
    val pageIndex: Int
    fun setIcon(icon: String)
    val isAvailable: Boolean
    val phone: String
    val email: String
    val note: String
    val headerIndex: Int
    val footerIndex: Int
    fun hasValue(value: String): Boolean
    val category: String
    val tag: String
    fun setFooterIndex(index: Int)
    val retryCount: Int
    val viewType: Int
    fun setRetryCount(count: Int)
    fun setRating(rating: Float)
    val summary: String
    fun getTitleAt(index: Int): String
    val minQuantity: Int
    fun setLastUpdated(time: Long?)
    fun getItemQuantity(itemId: String): Int
    val maxQuantity: Int
    fun setViewType(viewType: Int)
    fun setSelectable(selectable: Boolean)
    fun hasKey(key: String): Boolean
    val isOnline: Boolean
    fun setMinQuantity(quantity: Int)
    val isSelectable: Boolean
    fun setMaxQuantity(quantity: Int)
    fun putInt(key: String, value: Int)
    val duration: Int
    fun setDuration(duration: Int)
    fun setChecked(checked: Boolean)
    fun setStatus(status: Int)
    fun setDismissable(dismissable: Boolean)
    val country: String
    fun setDescription(description: String)
    val region: String
    val isChecked: Boolean
    val isDismissable: Boolean
    fun setCaption(caption: String)
    val city: String
    fun setTitleAndSubtitle(title: String, subtitle: String)
    val address: String
    fun setProgress(progress: Int)
    val helpVideos: ArrayList<HelpVideoData>
    val message: String
    val currency: String
    fun setLevel(level: Int)
    val icon: String
    fun setVersion(version: Int)
    fun setSortOrder(sortOrder: Int)
    fun setSubtitle(subtitle: String)
    val description: String
    val status: Int
    val progress: Int
    val utm: UtmModel
    /**
     * Text and visibility arrive together here, unlike setVisible, which takes visibility alone.
     */
    fun setLabel(label: String, visible: Boolean)
    val level: Int
    val isVisible: Boolean
    val caption: String
    val version: Int
    fun setVisible(visible: Boolean)
    val subtitle: String
    val isEmpty: Boolean
    val language: String
    fun setSelectedIds(ids: HashSet<String>)
    fun setEmpty(empty: Boolean)
    /**
     * The feature string has no matching property; only the UtmModel can be read back, through
     * utm.
     */
    fun setUtm(utmModel: UtmModel, feature: String)
    fun setLanguage(language: String)
    fun isSelected(id: String): Boolean
}
