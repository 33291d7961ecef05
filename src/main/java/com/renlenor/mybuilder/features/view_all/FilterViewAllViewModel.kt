package com.renlenor.mybuilder.features.view_all

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.R

/**
 * The sort order and the tags chosen for a "view all" list, shared by the list and its filter
 * screen through their activity.
 */
class FilterViewAllViewModel : ViewModel() {

    /** The sort orders; a section of media types (custom) may also be sorted by type. */
    enum class Filter(val titleRes: Int) {
        CHRONOLOGICAL(R.string.filter_newest),
        ALPHABETICAL(R.string.filter_alphabetical),
        TYPE(R.string.filter_type);

        companion object {
            @JvmStatic
            fun options(custom: Boolean): List<Filter> = if (custom) values().toList() else listOf(CHRONOLOGICAL, ALPHABETICAL)

            @JvmStatic
            fun newInstance(position: Int, custom: Boolean): Filter = options(custom).getOrElse(position) { CHRONOLOGICAL }
        }
    }

    val tags: LiveData<List<String>> = MutableLiveData(emptyList())
    val selectedFilterLive: LiveData<Filter> = MutableLiveData(Filter.CHRONOLOGICAL)
    val selectedTagsLive: LiveData<List<String>> = MutableLiveData()

    /** Both choices together, for the list to reload on either. */
    val selectedTagsAndFilter: LiveData<Pair<List<String>, Filter>> = MediatorLiveData<Pair<List<String>, Filter>>().apply {
        val update = { _: Any? -> value = tagsImmediate to filterImmediate }
        addSource(selectedFilterLive, update)
        addSource(selectedTagsLive, update)
    }

    val defaultFilter = Filter.CHRONOLOGICAL
    /** All the tags of the list are chosen until the user narrows them. */
    val defaultTags: List<String> get() = tags.value ?: emptyList()

    var customSection = false
        private set
    /** The title of the section that the choices were made for. */
    var sectionTitle: String? = null

    var selectedFilter: Filter
        get() = filterImmediate
        set(value) { (selectedFilterLive as MutableLiveData).value = value }

    var selectedTags: List<String>
        get() = tagsImmediate
        set(value) { (selectedTagsLive as MutableLiveData).value = value.toList() }

    val filterImmediate: Filter get() = selectedFilterLive.value ?: defaultFilter
    val tagsImmediate: List<String> get() = selectedTagsLive.value ?: defaultTags

    fun setCustomSection(custom: Boolean) {
        customSection = custom
        // Sorting by type is offered only in a custom section.
        if (!custom && filterImmediate == Filter.TYPE) selectedFilter = defaultFilter
    }

    fun setTags(tags: List<String>) {
        (this.tags as MutableLiveData).value = tags
    }
}
