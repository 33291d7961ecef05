/*
 * Lists every asset that the data manager holds across all sections, filtered by a
 * case-insensitive match of the trimmed query against each asset's title or description, and shows
 * the matches through ViewAllAssetsAdapter. Each text change re-runs the whole filter and sets a
 * new adapter, so the list is rebuilt from scratch rather than updated. The contact id arrives as
 * an intent extra put there by openSearchForSharing, and it is handed to every adapter built.
 */
package com.renlenor.mybuilder.features.search_assets

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.local.AssetGeneric
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.databinding.ActivitySearchAssetsBinding
import com.renlenor.mybuilder.features.view_all.FilterViewAllViewModel
import com.renlenor.mybuilder.features.view_all.ViewAllAdapterData
import com.renlenor.mybuilder.features.view_all.adapters.ViewAllAssetsAdapter

/** Search of the stored assets by their title and description; a result opens as in the lists. */
class SearchActivity : BaseActivity() {

    private lateinit var binding: ActivitySearchAssetsBinding
    private var contactId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchAssetsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null when the search was opened without a contact; it is read once here and reused by
        // each later search.
        contactId = intent.getStringExtra(EXTRA_CONTACT_ID)
        binding.rvResults.layoutManager = LinearLayoutManager(this)
        binding.etSearch.doAfterTextChanged { search(it?.toString() ?: "") }
        // Fills the list before any typing, and an empty query keeps every asset.
        search("")
    }

    private fun search(query: String) {
        val text = query.trim()
        // An asset whose title and description are both null only shows while the query is empty.
        // For example, " Roof " trims to "Roof" and matches the title "flat roof plan", because
        // ignoreCase is true.
        val results = App.dataManager.getAssets(AssetSection.all())
            .filter { text.isEmpty() || it.title?.contains(text, true) == true || it.description?.contains(text, true) == true }
            .map { AssetGeneric(it) }
        binding.rvResults.adapter = ViewAllAssetsAdapter(ViewAllAdapterData(results, "all"), Point(), contactId, null,
            FilterViewAllViewModel.Filter.ALPHABETICAL, true, AssetSection.all())
    }

    companion object {
        private const val EXTRA_CONTACT_ID = "contact_id"

        /** Opens the search; with a contact, for sharing with that contact. */
        @JvmStatic
        fun openSearchForSharing(activity: Activity?, contactId: String?) {
            // A null activity means nothing is opened.
            activity ?: return
            // A null contactId is stored as a null extra, which getStringExtra reads back as null.
            activity.startActivity(Intent(activity, SearchActivity::class.java).putExtra(EXTRA_CONTACT_ID, contactId))
        }
    }
}
