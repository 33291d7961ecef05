/*
 * Builds the Tools tab's list of asset sections from what App.dataManager holds, and refreshes
 * that store from the API. onCreateView themes the toolbar and wires the add button, the samples
 * menu item, the list and pull-to-refresh. onViewCreated then draws the stored sections at once,
 * shows the loading layout and starts load, which replaces the stored assets and redraws through
 * showSections. onResume also calls showSections, so coming back to the tab redraws from whatever
 * the store holds then. Row taps reach openTool, addTool or MainActivity's second container
 * through the adapter's three callbacks.
 */
package com.renlenor.mybuilder.features.media_list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.databinding.FragmentNewMediaListBinding
import com.renlenor.mybuilder.enums.AssetTypes
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.setShow
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.features.add_video.CaptureActivity
import com.renlenor.mybuilder.features.audio_player.MiniAudioPlayer
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.samples.CreditsActivity
import com.renlenor.mybuilder.features.videoplayer.VideoActivity
import com.renlenor.mybuilder.features.view_all.ViewAllAssetsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The Tools tab: the user's own tools, then the other assets by type, and the action that adds a tool. */
class MediaListFragment : BaseFragment() {
    /**
     * _binding is set only between onCreateView and onDestroyView, and binding throws outside that
     * span. Code that can run later, such as load's doFinally, therefore reads _binding instead.
     */
    private var _binding: FragmentNewMediaListBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds each running request, so onDestroyView can cancel them before the views go away.
     */
    private val disposable = CompositeDisposable()
    /**
     * The callbacks are, in order: a tool tapped, the add action, and a section's view-all action.
     * The view-all action opens the section only when the host is a MainActivity; in any other
     * host it does nothing.
     */
    private val adapter = MediaListAdapter({ openTool(it) }, { addTool() }) {
        (activity as? MainActivity)?.openInSecondContainer(ViewAllAssetsFragment.showSection(it))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNewMediaListBinding.inflate(inflater, container, false)
        binding.mainToolbar.title = LocalizationManager.translate(getString(R.string.tab_tools))
        // The theme colours are strings for Color.parseColor, which throws on a value it cannot
        // parse.
        binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.M_HEADER_BACKGROUND()))
        binding.mainToolbar.setTitleTextColor(Color.parseColor(ThemeManager.M_TITLE_TEXT()))
        binding.menuMain.btnAddTool.setOnClickListener { addTool() }
        // The samples entry is always shown in the toolbar and opens CreditsActivity; returning
        // true marks the click as handled.
        binding.mainToolbar.menu.add(LocalizationManager.translate(getString(R.string.samples_tab))).setShowAsActionFlags(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { startActivity(Intent(requireContext(), CreditsActivity::class.java)); true }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // A pull reloads, and load's doFinally stops the spinner whether the request succeeds or
        // fails.
        binding.swipeRefreshMedia.setOnRefreshListener { load() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sections are first drawn from the stored assets, so the list isn't blank while the
        // request runs.
        showSections()
        binding.mediaLoadingLayout.root.show()
        load()
    }

    /** Fetches the assets, keeps them in DataManager and shows what it then holds. */
    private fun load() {
        // The request runs on the io scheduler and delivers on the main thread, where views may be
        // touched. On error the store keeps its old assets, and a toast shows the message, or an
        // empty text when the error has none.
        disposable.add(App.apiManager.apiService.getAssets()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // This uses null-safe access because the view may already be destroyed when the
                // request ends.
                _binding?.swipeRefreshMedia?.isRefreshing = false
                _binding?.mediaLoadingLayout?.root?.gone()
            }
            .subscribe({ assets ->
                assets.forEach { it.parseTags() }
                App.dataManager.replaceAssets(assets)
                showSections()
            }, { toast(it.message ?: "") }))
    }

    private fun showSections() {
        val myTools = AssetSection.createFrom("all", MY_TOOLS_TAG).apply {
            title = LocalizationManager.translate(getString(R.string.my_tools))
        }
        // My Tools comes first and is added even when empty, with true as its flag. The type
        // sections after it appear only when they hold assets, in the order of
        // AssetTypes.values().
        val sections = mutableListOf(MediaListAdapter.Section(myTools, App.dataManager.getAssets(myTools), true))
        AssetTypes.values().forEach { type ->
            val section = AssetSection(type.type, title = LocalizationManager.translate(getString(type.pluralRes)))
            val assets = App.dataManager.getAssets(section)
            if (assets.isNotEmpty()) sections.add(MediaListAdapter.Section(section, assets, false))
        }
        adapter.sections = sections
        // The empty view shows only when every section, My Tools included, has no assets. For
        // example, with nothing stored the list holds only an empty My Tools section, and the
        // empty view shows too.
        binding.emptyMediaList.root.setShow(sections.all { it.assets.isEmpty() })
    }

    private fun addTool() {
        startActivity(Intent(requireContext(), SelectMediaTypeActivity::class.java))
    }

    /** A video plays full screen, an audio tool in the mini player; another tool opens for editing. */
    private fun openTool(asset: Asset) {
        // Every type other than VIDEO and AUDIO falls to the capture screen, with the asset passed
        // in the intent.
        when (AssetTypes.from(asset.type)) {
            AssetTypes.VIDEO -> VideoActivity.openStream(requireContext(), asset)
            // Audio isn't played here. A local broadcast on "media_broadcast" asks the mini player
            // to play the asset's URL under its title, and only receivers registered in this
            // process for that action get it.
            AssetTypes.AUDIO -> LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("media_broadcast")
                .putExtra("media_broadcast", MiniAudioPlayer.BROADCAST_AUDIO_ACTION_PLAY)
                .putExtra("audio_path", asset.assetUrl).putExtra("audio_title", asset.title))
            else -> startActivity(Intent(requireContext(), CaptureActivity::class.java)
                .putExtra(CaptureActivity.ASSET_EXTRA, asset))
        }
    }

    override fun onResume() {
        super.onResume()
        showSections()
    }

    override fun onDestroyView() {
        // Pending requests are cleared before the binding is dropped, so no callback touches a
        // view that is gone. clear, unlike dispose, lets the same disposable take new requests
        // when the view is recreated.
        disposable.clear()
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /** The tag that the API gives the tools that the user made. */
        const val MY_TOOLS_TAG = "My Tools"

        @JvmStatic
        fun newInstance() = MediaListFragment()
    }
}
