/*
 * Hosts one container in which the screens for creating or editing a media asset are swapped:
 * capture, trim, info page, actions, thumbnail editing and asset browsing. On a fresh start the
 * first screen is chosen from the intent extras (an Asset, a media type, a path, and the editing
 * and local flags). After that, navigation is driven by LiveData from TrimViewModel, BuyViewModel
 * and ThumbnailViewModel, whose observers put fragments in the container or finish the activity.
 * The flag isTrimScreenSelected is kept across recreation through the saved-state bundle and
 * changes how a back press is handled.
 */
package com.renlenor.mybuilder.features.add_video

import android.content.Context
import android.content.DialogInterface
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProviders
import com.amazonaws.mobile.client.AWSMobileClient
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.databinding.CaptureActivityBinding
import com.renlenor.mybuilder.features.add_media.EditThumbnailFragment
import com.renlenor.mybuilder.features.add_media.viewmodels.ThumbnailViewModel
import com.renlenor.mybuilder.features.add_tool.models.InteractionType
import com.renlenor.mybuilder.features.add_video.models.CreateVideoManager
import com.renlenor.mybuilder.features.add_video.viewmodels.ActionsViewModel
import com.renlenor.mybuilder.features.add_video.viewmodels.BuyViewModel
import com.renlenor.mybuilder.features.add_video.viewmodels.TrimViewModel
import com.renlenor.mybuilder.features.view_all.ViewAllAssetsFragment
import com.renlenor.mybuilder.ui.ConfirmationDialog

class CaptureActivity: BaseActivity() {

    /**
     * Stays null until onCreate inflates the layout, so reading binding before then fails in
     * checkNotNull with an IllegalStateException.
     */
    private var _binding: CaptureActivityBinding? = null
    private val binding get() = checkNotNull(_binding)

    private lateinit var viewModel: TrimViewModel
    private lateinit var actionsViewModel: ActionsViewModel
    private lateinit var buyViewModel: BuyViewModel
    private lateinit var thumbnailViewModel: ThumbnailViewModel

    /**
     * Set to true by the trim observer when TrimFragment opens. It is set back to false by the
     * info-page and actions observers. onBackPressed reads it to skip the discard dialog while
     * trim is showing.
     */
    private var isTrimScreenSelected = false

    // Default set for video, it'll get updated on start according to asset
    private var mediaType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = CaptureActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra gives a default of 1. An Asset extra may then override it, but updateMediaType
        // returns the current value when no rule matches, so the extra's value survives for
        // unmatched assets.
        mediaType = intent.getIntExtra(EXTRA_MEDIA_TYPE, 1)
        intent?.getParcelableExtra<Asset>(ASSET_EXTRA)?.let { mediaType = updateMediaType(it) }
        // Restored first so that back-press handling is correct right after a configuration
        // change.
        isTrimScreenSelected = savedInstanceState?.getBoolean(STATE_TRIM_SCREEN_SELECTED, false) ?: false

        // Screens are added only on the first creation. After recreation the fragment manager
        // restores its own back stack, and adding again would stack duplicates.
        if (savedInstanceState == null) {
            intent?.getParcelableExtra<Asset>(ASSET_EXTRA)?.let {
                val isEditing = intent?.getBooleanExtra(EXTRA_IS_EDITING, false) ?: false
                val path = intent?.getStringExtra(EXTRA_PATH)

                Log.d("dev_log", it.toString())
                Log.d("dev_log", "Updated Media Type to $mediaType")
                Log.d("dev_log", "path: $path - editing: $isEditing")

                // A local video (type 1 with is_local set) opens the info page from the asset's
                // videoUrl and id instead of from the whole asset.
                if (mediaType == 1 && intent.getBooleanExtra(EXTRA_IS_LOCAL, false)) {
                    supportFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, InfoPageFragment.newInstanceLocal(it.videoUrl, it.id, mediaType))
                        .commit()

                } else if (mediaType == 3) {
                    // If instanceUrl provided and editing. It means it's editing a saved Website
                    if (!path.isNullOrEmpty() && isEditing) {
                        Log.d("dev_log", "Edit website with URL")
                        intent.getStringExtra(EXTRA_PATH)?.let { url ->
                            supportFragmentManager
                                .beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.container, InfoPageFragment.newInstanceEdit(url, it, mediaType))
                                .commit()
                        }
                    } else {
                        Log.d("dev_log", "Creating Info Page with InstanceUrl")
                        supportFragmentManager
                            .beginTransaction()
                            .addToBackStack(null)
                            .replace(R.id.container, InfoPageFragment.newInstanceUrl(it, mediaType))
                            .commit()
                    }

                } else {
                    Log.d("dev_log", "Creating Info Page with InstanceUrl")
                    supportFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, InfoPageFragment.newInstanceUrl(it, mediaType))
                        .commit()
                }
            } ?:
            // No screen opened from an Asset: start from the given path or from the capture screen
            when(mediaType) {
                // With no asset, types 3 and 4 open the info page only when EXTRA_PATH is present.
                // Without it the container stays empty.
                3, 4 -> {
                    intent.getStringExtra(EXTRA_PATH)?.let {
                        supportFragmentManager
                            .beginTransaction()
                            .addToBackStack(null)
                            .replace(R.id.container, InfoPageFragment.newInstance(it, mediaType))
                            .commit()
                    }
                }
                else -> {
                    // This is the only initial transaction not put on the back stack, so the
                    // capture screen is the root and is not counted in backStackEntryCount. It
                    // gets 3 on tablets and 2 otherwise.
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, VideoFragment.newInstance(if (resources.getBoolean(R.bool.isTablet)) 3 else 2, mediaType))
                        .commit()
                }
            }
        }

        viewModel = ViewModelProviders.of(this).get(TrimViewModel::class.java)
        // Each emitted uri is checked for length before the trim screen opens. A null emission is
        // ignored.
        viewModel.startTrimFragment().observe(this) { uri ->
            uri?.let {
                val mmr = MediaMetadataRetriever()
                // The duration is in milliseconds. A source without duration metadata, or one that
                // cannot be opened, does not reach the trim screen.
                val lengthInMilis = (try {
                    mmr.setDataSource(this, it)
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull()
                } catch (e: RuntimeException) {
                    null
                } finally {
                    // Runs whether the source opened or threw, so the retriever is always released
                    // before the result is used.
                    mmr.release()
                }) ?: return@let

                // Example: 4200 ms shows the too-short dialog, while 5000 ms or more opens the
                // trim screen.
                if (lengthInMilis < 5000) {
                    val dialog = ConfirmationDialog.showVideoTooShort(this)
                    dialog.show()

                } else {
                    // Set before the transaction so that a back press on the trim screen goes to
                    // the fragment instead of the discard dialog.
                    isTrimScreenSelected = true

                    supportFragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, TrimFragment.newInstance(it))
                        .commit()
                }

            }
        }

        viewModel.listenForUploadFinish()

        // Obtained before the actions observer below is registered, because that observer calls
        // clear on it.
        actionsViewModel = ViewModelProviders.of(this).get(ActionsViewModel::class.java)

        viewModel.startInfoPageFragment().observe(this) { uri ->
            uri?.let {
                isTrimScreenSelected = false

                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.container, InfoPageFragment.newInstance(it, mediaType))
                    .commit()
            }
        }

        // External videos always open the info page with the fixed type 6 and ignore the current
        // mediaType.
        viewModel.startExternalVideoInfoPageFragment().observe(this) { url ->
            url?.let {
                isTrimScreenSelected = false

                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.container, InfoPageFragment.newInstance(it, 6))
                    .commit()
            }
        }

        viewModel.startActionsFragment().observe(this) { uri ->
            uri?.let {
                isTrimScreenSelected = false

                // Cleared before a new ActionsFragment opens, so state from an earlier actions
                // screen does not carry over.
                actionsViewModel.clear()

                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.container, ActionsFragment.newInstance(it))
                    .commit()
            }
        }

        // Opens the actions screen for a local path together with the asset held by viewModel.
        viewModel.startActionsFragmentLocal().observe(this) { path ->
            path?.let {
                isTrimScreenSelected = false

                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.container, ActionsFragment.newInstanceEditLocal(it, viewModel.asset))
                    .commit()
            }
        }

        // Same as the local case, but for an instance URL.
        viewModel.startActionsFragmentUrl().observe(this) { instanceUrl ->
            instanceUrl?.let {
                isTrimScreenSelected = false

                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.container, ActionsFragment.newInstanceEdit(it, viewModel.asset))
                    .commit()
            }
        }

        // The result code is set before finish so that the caller receives REMOVED. Only the event
        // matters; its value is not read.
        viewModel.isVideoRemoved().observe(this) {
            setResult(REMOVED)
            finish()
        }

        viewModel.isVideoEdited().observe(this) {
            setResult(EDITED)
            finish()
        }

        // Finishes without calling setResult, so the caller gets whatever result was set before,
        // if any.
        viewModel.isVideoSaved().observe(this) {
            finish()
        }

        buyViewModel = ViewModelProviders.of(this).get(BuyViewModel::class.java)
        // The chosen interaction type adds an asset browser above the current screen. A null value
        // is ignored.
        buyViewModel.getAddToolType().observe(this) {
            if (it == null) {
                return@observe
            }

            when (it) {
                InteractionType.Video, InteractionType.Website, InteractionType.PDF, InteractionType.Image, InteractionType.Audio -> {
                    // The browser is added, not replaced, so the screen under it stays, and the
                    // back-stack entry lets Back pop it.
                    supportFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .add(
                        R.id.container, ViewAllAssetsFragment.newInstanceViewModel(
                            AssetSection.createFrom(it.assetType, null),
                            Bundle().apply {
                                // The category_type key is present with a null value.
                                this.putString("category_type", null)
                            }
                        )
                    ).commit()
                }
                InteractionType.Back -> {
                    // Pops right away, so a browser added above is removed synchronously.
                    supportFragmentManager.popBackStackImmediate()
                }
                InteractionType.Shop -> {
                    supportFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .add(
                            R.id.container, ViewAllAssetsFragment.newInstanceViewModelBuy(
                                AssetSection.createFrom("all", listOf("buy", "shop", "promotions").joinToString("#this_is_the_tag_delimiter#")).apply {
                                    title = LocalizationManager.translate(getString(R.string.label_shop))
                                },
                                Bundle().apply {
                                    this.putString("category_type", null)
                                }
                            )
                        ).commit()
                }
                else -> {}
            }
        }

        thumbnailViewModel = ViewModelProviders.of(this).get(ThumbnailViewModel::class.java)
        // The emitted value is destructured into image path, file path and the pick-a-PDF-page flag.
        // The current mediaType is passed along.
        thumbnailViewModel.startEditThumbnailFragment().observe(this) { (imagePath, filePath, selectPdfPage) ->
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.container, EditThumbnailFragment.newInstance(imagePath, mediaType, filePath, selectPdfPage))
                .commit()
        }

        // The AWS mobile client is initialized with this activity as its context, after all
        // observers are registered.
        AWSMobileClient
            .getInstance()
            .InitializeBuilder(this)
            .execute()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that onCreate can restore whether the trim screen was showing.
        outState.putBoolean(STATE_TRIM_SCREEN_SELECTED, isTrimScreenSelected)
    }

    /**
     * Maps an asset to a media type: "pdf" gives 4, "link" with linkType "image" gives 2, and
     * "link" with "external" gives 3. Anything else, for example a "link" with linkType "video",
     * returns the current mediaType unchanged.
     */
    private fun updateMediaType(asset: Asset): Int {
        if (asset.type == "pdf") {
            return 4

        } else if (asset.type == "link") {
            if (asset.linkType == "image") {
                return 2

            } else if (asset.linkType == "external") {
                // Specially for Website external type, handle when needing instance path or instance URL
                return 3
            }
        }

        return mediaType
    }

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    private fun hideKeyboard() {
        currentFocus?.let { view ->
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onBackPressed() {
        // One entry means only the first screen above the root is showing. In that case, unless
        // the trim screen is showing, leaving needs the user to confirm the discard.
        if (supportFragmentManager.backStackEntryCount == 1 && !isTrimScreenSelected) {
            val dialog = ConfirmationDialog.confirmDiscardAddTool(this, R.string.discard_add_tool) { _, button ->
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    hideKeyboard()
                    // Only the positive button acts. Any other button leaves the activity open.
                    if (viewModel.assetId?.contains("nfusz_") == true) {
                        // Do not cancel previously saved video
                    } else if (viewModel.assetId != null) {
                        // Cancel only when discarding the video that is currently uploading
                        if (viewModel.assetId.equals(CreateVideoManager.getUploadingVideo()?.id, false)) {
                            // Cancels only when the asset's id matches the uploading video's id
                            // exactly (case-sensitive). When nothing is uploading, the id compared
                            // is null and no cancel happens.
                            CreateVideoManager.cancelEverything(this)
                        }
                    } else {
                        // Nothing saved yet, cancel the current creation
                        CreateVideoManager.cancelEverything(this)
                    }

                    // Reached from every branch once discard is confirmed, including when nothing
                    // was cancelled.
                    finish()
                }
            }
            dialog.show()

        } else {
            val frag = supportFragmentManager.findFragmentById(R.id.container)
            // The current fragment gets the back press first. If its onBackPressed returns true,
            // the press is consumed; otherwise, or with an empty container, the default behavior
            // pops the back stack or finishes.
            if (frag == null || !(frag as BaseFragment).onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    companion object {

        /**
         * Intent extra keys read in onCreate. Callers must use these same keys.
         */
        const val ASSET_EXTRA = "brightool_extra"
        const val EXTRA_MEDIA_TYPE = "media_type"
        const val EXTRA_IS_EDITING = "is_editing"
        const val EXTRA_PATH = "extra_path"
        const val EXTRA_IS_LOCAL = "is_local"
        private const val STATE_TRIM_SCREEN_SELECTED = "is_trim_screen_selected"

        /**
         * Result code set when the video is removed. Its counterpart EDITED is set when the video
         * is edited.
         */
        const val REMOVED = 112233
        const val REQUEST_VIDEO_CAPTURE = 1
        const val REQUEST_IMAGE_CAPTURE = 2
        const val REQUEST_GET_PDF = 3
        const val REQUEST_OPEN_CAPTURE_ACTIVITY = 4

        const val EDITED = 332211
    }

}
