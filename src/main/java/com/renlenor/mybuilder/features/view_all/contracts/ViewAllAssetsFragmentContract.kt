/*
 * Splits the view-all screen into a View and a Presenter. The View shows tags, assets with headers
 * and download progress. The Presenter loads them for a section, sort filter and tag list, or
 * downloads fresh assets first.
 */
package com.renlenor.mybuilder.features.view_all.contracts

import com.renlenor.mybuilder.base.MvpPresenter
import com.renlenor.mybuilder.base.MvpView
import com.renlenor.mybuilder.data.local.AssetGeneric
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.features.view_all.FilterViewAllViewModel

/** The screen of all assets of a section and what loads them. */
interface ViewAllAssetsFragmentContract {
    interface View : MvpView {
        fun addTagsToViewModel(tags: List<String>)
        fun showAssets(assetsAndHeaders: List<AssetGeneric>)
        /**
         * The presenter passes makeSound as true when a download starts or succeeds, and as false
         * when it fails.
         */
        fun showProgress(isDownloading: Boolean, makeSound: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        val isMediaUpdated: Boolean
        fun getTags(section: AssetSection?)
        fun getAssets(section: AssetSection?, filter: FilterViewAllViewModel.Filter, tags: List<String>)
        fun downloadAssets(section: AssetSection?, filter: FilterViewAllViewModel.Filter, tags: List<String>)
        fun getContactName(contactId: String?): String
    }
}
