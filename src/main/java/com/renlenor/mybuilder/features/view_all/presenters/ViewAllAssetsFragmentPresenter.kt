/*
 * Serves the view-all screen from the local store. getTags collects the tags of a section's
 * assets, and getAssets keeps the assets carrying any chosen tag and orders them by the filter.
 * downloadAssets replaces the stored assets from the API and then runs both again. Downloads are
 * held in disposables, which are cleared when the view detaches.
 */
package com.renlenor.mybuilder.features.view_all.presenters

import android.content.Context
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.local.AssetGeneric
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.enums.AssetTypes
import com.renlenor.mybuilder.features.view_all.FilterViewAllViewModel
import com.renlenor.mybuilder.features.view_all.ViewAllAdapterData
import com.renlenor.mybuilder.features.view_all.contracts.ViewAllAssetsFragmentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Reads a section's assets from the local store, sorted by the chosen filter and narrowed to the
 * chosen tags, and refreshes the store from the API.
 */
class ViewAllAssetsFragmentPresenter(private val context: Context?) : BaseMvpPresenter<ViewAllAssetsFragmentContract.View>(),
    ViewAllAssetsFragmentContract.Presenter {

    private val view get() = mvpView
    private val disposables = CompositeDisposable()

    /** Set until a screen showed the assets, and once a download changed them while no screen showed them. */
    override var isMediaUpdated = true
        /**
         * It starts as true, and getAssets sets it to false.
         */
        private set

    override fun detachView() {
        disposables.clear()
        super.detachView()
    }

    override fun getTags(section: AssetSection?) {
        // This collects the tags of every stored asset in the section as strings, drops empty ones
        // and repeats, and sorts them. For example, ["b","a"] and ["a",""] give ["a","b"].
        val tags = stored(section).flatMap { asset -> asset.realmTags?.map { it.toString() } ?: emptyList() }
            .filter { it.isNotEmpty() }.distinct().sorted()
        view?.addTagsToViewModel(tags)
    }

    override fun getAssets(section: AssetSection?, filter: FilterViewAllViewModel.Filter, tags: List<String>) {
        // Any call that shows the assets marks the screen as up to date.
        isMediaUpdated = false
        // An empty tag list keeps every asset. Otherwise an asset is kept when any of its tags is
        // in the list, so assets without tags are dropped.
        val assets = stored(section)
            .filter { asset -> tags.isEmpty() || asset.realmTags?.any { it.toString() in tags } == true }
            .map { AssetGeneric(it) }
        view?.showAssets(sorted(assets, filter))
    }

    override fun downloadAssets(section: AssetSection?, filter: FilterViewAllViewModel.Filter, tags: List<String>) {
        view?.showProgress(true, true)
        disposables.add(
            App.apiManager.apiService.getAssets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ assets ->
                    assets.forEach { it.parseTags() }
                    App.dataManager.replaceAssets(assets)
                    isMediaUpdated = view == null
                    view?.showProgress(false, true)
                    // Tags and assets are read again from the updated store, using the filter and
                    // tags passed to downloadAssets rather than any chosen later.
                    getTags(section)
                    getAssets(section, filter, tags)
                }, {
                    it.printStackTrace()
                    // On failure the store is left as it was, and only the progress is hidden.
                    view?.showProgress(false, false)
                })
        )
    }

    /**
     * Gives an empty string when the contact is not found.
     */
    override fun getContactName(contactId: String?): String =
        ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(contactId))?.fullName ?: ""

    /**
     * A null section reads all assets through AssetSection.all().
     */
    private fun stored(section: AssetSection?): List<Asset> = App.dataManager.getAssets(section ?: AssetSection.all())

    /**
     * Newest first, by title, or grouped under a header per type; a header is an AssetGeneric of
     * type ViewAllAdapterData.TYPE_HEADER holding the group's name.
     */
    private fun sorted(assets: List<AssetGeneric>, filter: FilterViewAllViewModel.Filter): List<AssetGeneric> = when (filter) {
        // Dates are compared as strings, and a missing date counts as "", so those assets come
        // last.
        FilterViewAllViewModel.Filter.CHRONOLOGICAL -> assets.sortedByDescending { it.createdDate ?: "" }
        // Case is ignored, so "apple" comes before "Banana"; a missing title sorts first.
        FilterViewAllViewModel.Filter.ALPHABETICAL -> assets.sortedBy { it.title?.lowercase() ?: "" }
        // Groups are ordered by their type string, each led by a header and sorted by title
        // inside. Assets with no type form the "" group, which comes first.
        FilterViewAllViewModel.Filter.TYPE -> assets.groupBy { it.type ?: "" }.toSortedMap().flatMap { (type, group) ->
            val res = AssetTypes.getPluralAssetTypeResource(type)
            // The header shows the translated plural name of the type, or the raw type when there
            // is no resource or no context.
            val name = if (res != 0 && context != null) LocalizationManager.translate(context.getString(res)) else type
            listOf(AssetGeneric(title = name, type = ViewAllAdapterData.TYPE_HEADER)) + group.sortedBy { it.title?.lowercase() ?: "" }
        }
    }
}
