/*
 * Shows the assets of one section in a sectioned list, with pull-to-refresh, a themed toolbar, and
 * search and filter menu items. onCreate reads the arguments, creates the presenter and gets view
 * models scoped to the activity. The observer on FilterViewAllViewModel asks the presenter for
 * assets again whenever the selected tags or filter change. onCreateView attaches this fragment to
 * the presenter and requests tags; results then arrive through addTagsToViewModel, showAssets and
 * showProgress. A picked asset goes to BuyViewModel or PulseViewModel, depending on how the
 * fragment was created and which activity hosts it.
 */
package com.renlenor.mybuilder.features.view_all

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.local.AssetGeneric
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.databinding.FragmentViewallBinding
import com.renlenor.mybuilder.enums.AssetTypes
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.features.add_video.viewmodels.BuyViewModel
import com.renlenor.mybuilder.features.drips_campaign.data.contacts.drips.ContactCampaign
import com.renlenor.mybuilder.features.pulse.FollowUpNowActivity
import com.renlenor.mybuilder.features.pulse.PulseViewModel
import com.renlenor.mybuilder.features.search_assets.SearchActivity
import com.renlenor.mybuilder.features.view_all.adapters.ViewAllAssetsAdapter
import com.renlenor.mybuilder.features.view_all.contracts.ViewAllAssetsFragmentContract
import com.renlenor.mybuilder.features.view_all.presenters.ViewAllAssetsFragmentPresenter
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.ui.ConfirmationDialog
import com.renlenor.mybuilder.utils.SoundUtil
import com.renlenor.mybuilder.utils.Utils
import com.renlenor.mybuilder.utils.transformation.PaintTransformation
import com.tonicartos.superslim.LayoutManager

class ViewAllAssetsFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener, ViewAllAssetsFragmentContract.View,
    ItemClickListener.OnOneClickListener<String> {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentViewallBinding? = null
    private val binding get() = _binding!!

    companion object {
        val TAG = "ViewAllAssetsFragment"
        const val ARGS_SECTION = "section_id"
        const val ARGS_TAG = "category_type"
        const val ARGS_CONTACT_ID = "contact_id"
        const val ARGS_VIEWMODEL = "viewmodel"
        const val ARGS_DRIPS = "args_contact_campaigns"
        const val ARGS_BUY = "buy"

        /**
         * Only the section and optional contact id are stored; ARGS_VIEWMODEL is absent, so
         * onCreate leaves buyViewModel null.
         */
        @JvmStatic
        @JvmOverloads
        fun showSection(section: AssetSection?, contactId: String? = null): ViewAllAssetsFragment = ViewAllAssetsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_SECTION, section)
                putString(ARGS_CONTACT_ID, contactId)
            }
        }
        @JvmStatic
        fun newInstance(section: AssetSection?, args: Bundle) = ViewAllAssetsFragment().apply {
            args.putParcelable(ARGS_SECTION, section)
            arguments = args
        }

        /**
         * ARGS_VIEWMODEL makes onCreate fetch the activity's BuyViewModel, so showAssets routes
         * picked assets into it.
         */
        fun newInstanceViewModel(section: AssetSection?, args: Bundle) = ViewAllAssetsFragment().apply {
            args.putParcelable(ARGS_SECTION, section)
            args.putBoolean(ARGS_VIEWMODEL, true)
            arguments = args
        }

        /**
         * Same as newInstanceViewModel, plus the ARGS_BUY flag in the arguments.
         */
        fun newInstanceViewModelBuy(section: AssetSection?, args: Bundle) = ViewAllAssetsFragment().apply {
            args.putParcelable(ARGS_SECTION, section)
            args.putBoolean(ARGS_VIEWMODEL, true)
            args.putBoolean(ARGS_BUY, true)
            arguments = args
        }
    }

    /**
     * Local copy of the view model's selection, compared against each emission so unchanged
     * selections don't reload; selectedFilter also decides thumbnails in showAssets.
     */
    private val selectedTags = mutableListOf<String>()
    private var selectedFilter: FilterViewAllViewModel.Filter = FilterViewAllViewModel.Filter.CHRONOLOGICAL
    private lateinit var mPresenter: ViewAllAssetsFragmentPresenter
    private var mAssetSection: AssetSection? = null
    /**
     * After onCreateView, x holds the display width in pixels, but y is overwritten with a pixel
     * multiplier, so this is not a full window size.
     */
    private var mWindowSize: Point? = null
    private var soundUtil: SoundUtil? = null
    /**
     * Set only when the host context implements OnSimpleClickListener; the filter menu item
     * depends on it.
     */
    private var listener: ItemClickListener.OnSimpleClickListener? = null
    private var mContactId: String? = null
    private var buyViewModel: BuyViewModel? = null
    private lateinit var pulseViewModel: PulseViewModel
    private lateinit var filterViewModel: FilterViewAllViewModel
    /**
     * Read from the activity's intent, not the fragment arguments; onItemClicked checks picks
     * against it.
     */
    private var mCampaigns: ArrayList<ContactCampaign>? = null

    override fun onResume() {
        super.onResume()
        // Reloads only when the presenter reports updated media, using the view model's current
        // filter and tags.
        if (mPresenter.isMediaUpdated) {
            mPresenter.downloadAssets(mAssetSection, filterViewModel.filterImmediate, filterViewModel.tagsImmediate)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ItemClickListener.OnSimpleClickListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // The presenter is created here, so onCreateView, onResume and onRefresh can use the
        // lateinit field.
        mPresenter = ViewAllAssetsFragmentPresenter(context)
        // Activity scope makes this the same PulseViewModel instance that other components of the
        // activity get.
        pulseViewModel = ViewModelProvider(requireActivity()).get(PulseViewModel::class.java)
        args?.apply {
            mContactId = getString(ARGS_CONTACT_ID)
            mAssetSection = getParcelable(ARGS_SECTION)
            if (getBoolean(ARGS_VIEWMODEL, false)) {
                buyViewModel = ViewModelProvider(requireActivity()).get(BuyViewModel::class.java)
            }
        }

        // mAssetSection is assigned only here, so the later !! dereferences don't see null.
        if (mAssetSection == null) {
            mAssetSection = AssetSection.all()
        }

        requireActivity().intent?.let {
            if (it.hasExtra(ARGS_DRIPS)) {
                mCampaigns = it.getParcelableArrayListExtra(ARGS_DRIPS)
            }
        }

        filterViewModel = ViewModelProvider(requireActivity()).get(FilterViewAllViewModel::class.java)

        filterViewModel.apply {
            // Tells the shared filter model whether this section needs thumbnails.
            setCustomSection(mAssetSection!!.requiresThumbnails())

            // a different section was opened before: reset the filter and tags
            if (sectionTitle != null && !sectionTitle.equals(mAssetSection!!.title, ignoreCase = true)) {
                this.selectedFilter = defaultFilter
                this.selectedTags = defaultTags
            }
            // The match is case-insensitive, so reopening "Videos" as "videos" keeps the previous
            // filter and tags.
            sectionTitle = mAssetSection!!.title
            // Bound to the fragment's lifecycle rather than the view's. List != compares contents,
            // so a change from tags [a] to [a, b] triggers getAssets, while a repeated emission of
            // the same pair does nothing.
            selectedTagsAndFilter.observe(this@ViewAllAssetsFragment) {
                it?.let {
                    val fragment = this@ViewAllAssetsFragment
                    if (it.first != fragment.selectedTags || it.second != fragment.selectedFilter) {
                        fragment.selectedTags.clear()
                        fragment.selectedTags.addAll(it.first)
                        fragment.selectedFilter = it.second
                        mPresenter.getAssets(mAssetSection, fragment.selectedFilter, fragment.selectedTags)
                    }
                }

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentViewallBinding.inflate(inflater,container,false)
        val view = binding.root

        setHasOptionsMenu(true)
        binding.mainToolbar.setOnClickListener { v -> onToolbarClick(v) }

        // The view is attached before getTags is requested below.
        mPresenter.attachView(this)

        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor(ThemeManager.M_ACCENT_COLOR()))
        binding.swipeRefreshLayout.setOnRefreshListener(this)

        //configure window size
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        mWindowSize = Point()
        // getSize fills both coordinates with the display size; only x keeps that meaning after
        // the next lines.
        defaultDisplay.getSize(mWindowSize)
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(displayMetrics)
        // Replaces the height with the multiplier from Utils, which the adapter receives as part
        // of mWindowSize.
        mWindowSize!!.y = Utils.getPixelMultiplicator(displayMetrics)

        val lm = LayoutManager(context)
        binding.recyclerView.layoutManager = lm

        mPresenter.getTags(mAssetSection)

        initToolbar()

        // SoundUtil is registered as an observer of the fragment's view lifecycle.
        soundUtil = SoundUtil(context).also { viewLifecycleOwner.lifecycle.addObserver(it) }

        return view
    }

    fun onToolbarClick(v: View?) {
        // Tapping the toolbar scrolls the list back to the top.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    private fun initToolbar() {
        // The title uses the section title if it is not empty, then the localized plural name of
        // the type, then the raw type. For example, an empty title and a type with plural resource
        // 0 shows the lower-case type.
        val categoryType = mAssetSection!!.assetTypeLowerCase

        binding.title.setTextColor(Color.parseColor(ThemeManager.M_TITLE_TEXT()))
        if (mAssetSection!!.title.isNotEmpty()) {
            binding.title.text = mAssetSection!!.title
        }
        else if (AssetTypes.getPluralAssetTypeResource(categoryType) != 0) {
            binding.title.text = LocalizationManager.translate(resources.getString(AssetTypes.getPluralAssetTypeResource(categoryType)))
        } else {
            binding.title.text = categoryType
        }

        binding.toolbarDivider.setBackgroundColor(Color.parseColor(ThemeManager.M_APP_BACKGROUND()))
        binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.M_APP_BACKGROUND()))
        binding.mainToolbar.setTitleTextColor(Color.parseColor(ThemeManager.M_TITLE_TEXT()))


        binding.mainToolbar.navigationIcon?.setColorFilter(Color.parseColor(ThemeManager.M_ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)

        // Prefers the section's image URL, then the type's list icon when its resource is not 0;
        // both are tinted with the title colour.
        if (!TextUtils.isEmpty(mAssetSection!!.imageUrl)) {
            val requestOptions = RequestOptions()
                .fitCenter()
                .centerInside()
                .transform(PaintTransformation(Color.parseColor(ThemeManager.M_TITLE_TEXT())))

            Glide.with(this)
                .load(mAssetSection!!.imageUrl)
                .apply(requestOptions)
                .into(binding.sectionImage)
        } else {
            val iconResource = AssetTypes.getListIconResource(categoryType)
            if (iconResource != 0) {
                val requestOptions = RequestOptions()
                    .fitCenter()
                    .centerInside()
                    .transform(PaintTransformation(Color.parseColor(ThemeManager.M_TITLE_TEXT())))

                Glide.with(this)
                    .load(iconResource)
                    .apply(requestOptions)
                    .into(binding.sectionImage)
            }
        }
        // An "all" section hides the image whatever was loaded above; the comparison is exact and
        // case-sensitive.
        if (mAssetSection!!.assetType == "all") {
            binding.sectionImage.gone()
        }

        val activity = activity
        // Making the toolbar the support action bar is what lets the menu enabled by
        // setHasOptionsMenu appear on it.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.mainToolbar)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_view_all, menu)
        val item = menu.findItem(R.id.action_search)
        item.setTitle(LocalizationManager.translate(getString(R.string.search)))
        val drawable = item.icon
        // Menu icons are tinted with ThemeManager.ACCENT_COLOR(), while the refresh spinner and
        // navigation icon use M_ACCENT_COLOR().
        drawable.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)

        val filterItem = menu.findItem(R.id.action_filter)
        filterItem.setTitle(LocalizationManager.translate(getString(R.string.news_filter)))
        filterItem.icon.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter -> {

                // Filtering is handled by the host through listener; without one, an error toast
                // is shown.
                if (listener != null) {
                    listener!!.onClick()
                } else {
                    Toast.makeText(
                            context,
                            LocalizationManager.translate(getString(R.string.error)),
                            Toast.LENGTH_SHORT
                    ).show()
                }
                true
            }
            R.id.action_search -> {
                startSearch()
                true
            }
            android.R.id.home -> {
                // The result is set before going back, so the caller sees RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun startSearch() {
        SearchActivity.openSearchForSharing(activity, mContactId)
    }

    override fun onRefresh() {
        // Unlike onResume, a swipe always downloads, with the view model's current filter and
        // tags.
        mPresenter.downloadAssets(mAssetSection, filterViewModel.filterImmediate, filterViewModel.tagsImmediate)
    }

    override fun onDestroyView() {
        // The presenter is detached while the binding still exists, and the binding is cleared
        // last so the destroyed view is not held.
        mPresenter.detachView()
        super.onDestroyView()
        _binding = null
    }

    override fun addTagsToViewModel(tags: List<String>) {
        // Stores the available tags and resets the selection to the defaults, which can trigger
        // the selection observer.
        filterViewModel.setTags(tags)
        filterViewModel.selectedTags = filterViewModel.defaultTags
    }

    override fun showAssets(assetsAndHeaders: List<AssetGeneric>) {
        val preparedData = ViewAllAdapterData(assetsAndHeaders, mAssetSection!!.assetTypeLowerCase)
        // A new adapter is built for every result. Thumbnails are requested only if the section
        // requires them and the local filter is not TYPE.
        val adapter = ViewAllAssetsAdapter(preparedData, mWindowSize, mContactId, this, filterViewModel.filterImmediate, mAssetSection!!.requiresThumbnails() && selectedFilter != FilterViewAllViewModel.Filter.TYPE, mAssetSection)

        // Both branches can apply; when the host is FollowUpNowActivity, its listener is set after
        // the buy listener.
        if (buyViewModel != null) {
            adapter.setAssetListener {
                buyViewModel!!.asset = it
                true
            }
        }
        if (requireActivity() is FollowUpNowActivity) {
            adapter.setAssetListener {
                // A null asset is ignored. Otherwise the media goes to PulseViewModel and the
                // activity goes back.
                it?.let {
                    pulseViewModel.selectMedia(it)
                    requireActivity().onBackPressed()
                }
                true
            }
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.scrollToPosition(0)
    }

    override fun showProgress(isDownloading: Boolean, makeSound: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = isDownloading
        if (makeSound) {
            // The pull sound plays while downloading and the refresh sound when it stops;
            // soundUtil is set in onCreateView.
            soundUtil!!.playSoundAndVibrate(if (isDownloading) R.raw.pull else R.raw.refresh)
        }
    }

    /**
     * Returns false to block a drip that is already active for the contact, matching dripId
     * case-insensitively, and shows a dialog. Without campaigns, or with no match, returns true.
     */
    override fun onItemClicked(item: String) : Boolean {
        mCampaigns?.let {
            val campaign = it.firstOrNull { it.dripId.equals(item, ignoreCase = true) }
            if (campaign != null) {
                ConfirmationDialog
                    .dripAlreadyActive(context, mPresenter.getContactName(mContactId), campaign.drip.title)
                    .show()
                return@onItemClicked false
            }
        }
        return true
    }
}
