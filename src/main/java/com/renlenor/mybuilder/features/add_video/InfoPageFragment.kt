/*
 * Collects the title, description, thumbnail, market, language and team-sharing choice for one
 * media item, either a new one or an existing asset being edited. The media-type argument selects
 * the kind: video by default, or an image, website, PDF or other type. Arguments read in onCreate
 * and onCreateView fill the activity-scoped TrimViewModel. onViewCreated then loads the asset or
 * local file and builds the matching preview: a frame strip with a draggable scrubber for video, a
 * rendered first page for PDFs, or fetched page metadata for websites. Background work runs on
 * RxJava io threads, is collected in one CompositeDisposable and is delivered on the main thread.
 * Saving a video moves on through TrimViewModel, while other types upload through MyMediaItem and
 * report back through saveCallback; deletion uses deleteCallback the same way.
 */
package com.renlenor.mybuilder.features.add_video

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.widget.RxTextView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.data.remote.NfuszData
import com.renlenor.mybuilder.data.remote.assets.AddAssetResponse
import com.renlenor.mybuilder.databinding.FragmentInfoPageBinding
import com.renlenor.mybuilder.enums.AssetTypes
import com.renlenor.mybuilder.extensions.afterMeasured
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.isVisible
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toPx
import com.renlenor.mybuilder.features.add_media.EditThumbnailFragment
import com.renlenor.mybuilder.features.add_media.models.MyMediaItem
import com.renlenor.mybuilder.features.add_media.models.MyMediaUploadManager
import com.renlenor.mybuilder.features.add_media.viewmodels.ThumbnailViewModel
import com.renlenor.mybuilder.features.add_video.models.CreateVideoManager
import com.renlenor.mybuilder.features.add_video.models.GetMetadataJson
import com.renlenor.mybuilder.features.add_video.models.VideoAuthenticationManager
import com.renlenor.mybuilder.features.add_video.viewmodels.ActionsViewModel
import com.renlenor.mybuilder.features.add_video.viewmodels.TrimViewModel
import com.renlenor.mybuilder.features.localization_settings.Language
import com.renlenor.mybuilder.features.pdf_viewer.PdfUtils
import com.renlenor.mybuilder.features.teams.TeamAnnouncementActivity
import com.renlenor.mybuilder.features.teams.TeamsViewModel
import com.renlenor.mybuilder.features.teams.models.AnnouncementLocal
import com.renlenor.mybuilder.features.teams.models.Team
import com.renlenor.mybuilder.helpers.LanguagePickActivity
import com.renlenor.mybuilder.helpers.MarketHelper
import com.renlenor.mybuilder.helpers.MarketPickActivity
import com.renlenor.mybuilder.interfaces.LoadImageListener
import com.renlenor.mybuilder.ui.DialogFactory
import com.renlenor.mybuilder.utils.FileUtils
import com.renlenor.mybuilder.utils.ImageUtils
import com.renlenor.mybuilder.utils.IntentUtils
import com.renlenor.mybuilder.utils.LocalizationUtils
import com.renlenor.mybuilder.utils.Utils
import com.renlenor.mybuilder.utils.richlink.MetaData
import com.renlenor.mybuilder.utils.richlink.ResponseListener
import com.renlenor.mybuilder.utils.richlink.RichPreview

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.math.ceil

import okhttp3.ResponseBody

import okio.buffer
import okio.sink

class InfoPageFragment : BaseFragment() {
    private val TAG = "InfoPageFragment"

    /**
     * Backing field for binding; set in onCreateView and cleared in onDestroyView, so binding
     * throws if it is read outside that window.
     */
    private var _binding: FragmentInfoPageBinding? = null

    /**
     * Read from EXTRA_MEDIA_TYPE in onCreate, which runs before onCreateView uses it to choose the
     * title. The string resources used below tie 2 to images, 3 to websites, 4 to PDFs and 5 to
     * audio, and the default 1 to video.
     */
    private var mediaType = 1

    /**
     * Only filled for remote assets, first from the URL argument and later from the first mp4
     * location returned by getMetadata.
     */
    private var remoteUrl: String? = null

    /**
     * Assigned by updateMarket in onViewCreated; the market click handler and startPickingLanguage
     * read it, so neither may run before that.
     */
    private lateinit var mSelectedMarketId: String
    /**
     * Assigned from AppConfigManager in onViewCreated and replaced by updateLanguage after a
     * language pick.
     */
    private lateinit var mSelectedLanguageId: String
    /**
     * Set only by the team announcement result (request 1302) and passed to both save paths.
     */
    private var mSelectedAnnouncement: AnnouncementLocal? = null

    /**
     * These view models come from the activity's ViewModelProvider, so their state is shared with
     * the other fragments of the same activity.
     */
    private lateinit var viewModel: TrimViewModel
    private lateinit var actionsViewModel: ActionsViewModel
    private lateinit var thumbnailViewModel: ThumbnailViewModel

    private lateinit var teamsViewModel: TeamsViewModel

    private var mProgressDialog: ProgressDialog? = null

    private lateinit var popupWindow: PopupWindow
    private lateinit var popupWindowText: TextView

    /**
     * Declared lateinit but never assigned here; the team used for announcements comes straight
     * from teamsViewModel.
     */
    private lateinit var mTeam: Team

    /**
     * Pixel width of one frame in the timeline strip, set when the timeline view is first laid
     * out; it converts a scrubber x position into a frame index.
     */
    private var thumbWidth: Int = 0
    /**
     * Thumbnail position in seconds, not milliseconds; it is seeded from the "time" query
     * parameter of a remote thumbnail URL and updated by every scrubber drag.
     */
    private var mCurrentThumbnailPosition: Double = 0.0
    /** Private until shared with the team, as the tags show from the start (resetTags()). */
    private var hasPrivateTag = true

    /**
     * Either a local path or a remote URL, depending on the asset. For websites it is the page URL
     * that loadMetaData fetches.
     */
    private var filePath: String? = null
    /**
     * Custom thumbnail location, either a local file or a URL. While it is empty, a video uses the
     * frame under the scrubber instead.
     */
    private var thumbnailPath: String? = null

    /**
     * True only for instances built with EXTRA_IS_EDITING. It keeps saves out of the upload queue
     * and, for websites, makes initTimeline fetch the page metadata again.
     */
    private var editing: Boolean = false
    /**
     * The item most recently placed in MyMediaUploadManager's queue by this page, so that a
     * repeated save can complete it before queueing the new one.
     */
    private var queued: MyMediaItem? = null

    private val disposable = CompositeDisposable()

    /**
     * Fed once per scrubber drag event; the 500 ms debounce in onViewCreated turns a burst of drag
     * events into one tooltip shown after the finger stops.
     */
    val debounceDragThumbnail: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Video length in milliseconds, read from MediaMetadataRetriever.
     */
    private var duration: Int = 0
    /**
     * Frames extracted for the timeline, replaced as a whole on the main thread once extraction
     * succeeds.
     */
    private val thumbList: ArrayList<Bitmap> = arrayListOf()

    private val binding get() = _binding!!

    /**
     * Inflates the layout, reads the fragment arguments and sets the header; viewModel is already
     * available because onCreate runs first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInfoPageBinding.inflate(inflater, container, false)
        val view = binding.root

        if (arguments != null) {
            // Remote instances carry the asset object and URL, local ones a file path.
            // newInstanceEdit sets the remote flag, so its PATH argument is not read here and
            // reaches filePath only through initGenericAsset for websites.
            if (requireArguments().getBoolean(EXTRA_IS_REMOTE)) {
                arguments?.getString(URL)?.let {
                    remoteUrl = it
                }
                arguments?.getString(ASSET_ID)?.let {
                    viewModel.setAssetId(it)
                }
                arguments?.getParcelable<Asset>(ASSET_OBJ)?.let {
                    viewModel.setAsset(it)
                }
            } else {
                arguments?.getString(PATH)?.let {
                    filePath = it
                }
                arguments?.getString(ASSET_ID)?.let {
                    viewModel.setAssetId(it)
                }
            }
        }

        // Any asset id, whatever the media type, gives the edit title; otherwise the title depends
        // on the media type, with video as the fallback.
        val titleStringRes = if (viewModel.assetId != null) {
            R.string.edit_video
        } else when (mediaType) {
            2 -> R.string.take_or_add_image
            3 -> R.string.add_website
            4 -> R.string.take_or_add_pdf
            else -> R.string.record_or_add_video
        }

        val title = LocalizationManager.translate(getString(titleStringRes))

        updateMenu(
            view = view,
            title = title,
            bgColor = Color.parseColor(ThemeManager.M_HEADER_BACKGROUND()),
            textColor = Color.parseColor(ThemeManager.M_TITLE_TEXT())
        )

        // The progress dialog must exist before any showLoadingView call, and the asset loading
        // started in onViewCreated can call it.
        initLoadingView()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Priority order: a full asset object, then a bare asset id whose data is fetched, and
        // only then the local file alone.
        viewModel.asset?.let {
            initAsset(it)
        } ?: run {
            viewModel.assetId?.let {
                initVideoAsset(it)
            } ?: run {
                initTimeline()
            }
        }

        binding.mainContent.setBackgroundColor(Color.parseColor(ThemeManager.M_APP_BACKGROUND()))

        // The tooltip above the scrubber; tapping it is what commits the dragged position as the
        // thumbnail, so dragging alone only previews a frame.
        val popupView = layoutInflater.inflate(R.layout.layout_tooltip, null)

        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindowText = popupView.findViewById(R.id.text_tooltip)

        popupWindowText.setOnClickListener {
            popupWindow.dismiss()

            viewModel.setThumbnailPos(mCurrentThumbnailPosition)
        }

        binding.uploadThumbnailText.setOnClickListener {
            // PDFs get a third choice, which reopens the editor on the current thumbnail together
            // with the PDF file; both dialogs otherwise record in gallery whether to pick from the
            // gallery or from files before asking for storage permission.
            if (mediaType == 4) {
                DialogFactory.showChooseFileOrGalleryOrPdfThumbnailSelectionDialog(context) { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_NEUTRAL -> {
                            dialog.dismiss()
                            gallery = true
                            startCheckingStoragePermission()
                        }
                        DialogInterface.BUTTON_NEGATIVE -> {
                            dialog.dismiss()
                            thumbnailViewModel.setEditThumbnailFragment(thumbnailPath, filePath, true)
                        }
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()
                            gallery = false
                            startCheckingStoragePermission()
                        }
                    }
                }.show()
            } else {
                DialogFactory.showChooseFileOrGalleryDialog(context) { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_NEUTRAL -> {
                            dialog.dismiss()
                            gallery = true
                            startCheckingStoragePermission()
                        }
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()
                            gallery = false
                            startCheckingStoragePermission()
                        }
                    }
                }.show()
            }
        }

        binding.editThumbnailText.setOnClickListener {
            thumbnailViewModel.setEditThumbnailFragment(thumbnailPath, filePath)
        }

        // Reads the text fields at click time and stores every choice in TrimViewModel before
        // either path runs, so the next step sees the same values.
        binding.bSave.setOnClickListener {
            hideKeyboard()

            val title = binding.etTitle.text.toString()
            val description = binding.etDescription.text.toString()

            viewModel.saveInfoVariables(title, description, mSelectedLanguageId, mSelectedMarketId, mSelectedAnnouncement, hasPrivateTag)

            // A video goes on to the actions step instead of uploading here; an existing asset id
            // selects the local variant of that step.
            if (mediaType == 1) {
                if (viewModel.assetId == null) {
                    viewModel.setActionsFragment(filePath)
                } else {
                    viewModel.setActionsFragmentLocal(filePath)
                }
            } else {
                MyMediaItem(binding.etTitle.text.toString(), binding.etDescription.text.toString(), mSelectedLanguageId, mSelectedMarketId, mediaType).apply {
                    mediaPath = filePath
                    thumbnailUrl = thumbnailPath
                    // A new tool's upload is kept until it is done, so that a cut-off one resumes when the app starts again;
                    // a save repeated from this page takes the place of the one queued before.
                    if (viewModel.asset == null && !editing) {
                        queued?.let { MyMediaUploadManager.complete(it) }
                        MyMediaUploadManager.queue(this)
                        queued = this
                    }

                    // Upload errors come back through saveCallback; the loading view stays up
                    // until that callback or onPause hides it.
                    uploadAndAddToApi(viewModel.asset, saveCallback, mSelectedAnnouncement, editing, hasPrivateTag)

                    showLoadingView()
                }
            }
        }

        if (mediaType == 1)
            binding.bSave.text = LocalizationManager.translate(getString(R.string.step_next))
        else
            binding.bSave.text = LocalizationManager.translate(getString(R.string.save))

        // Sets the starting state of the save button; listenChanges and showThumbnail keep it
        // current afterwards. A video needs only the two texts, while other types also need a
        // thumbnail.
        val enable = !TextUtils.isEmpty(binding.etTitle.text)&&!TextUtils.isEmpty(binding.etDescription.text) && isAvailableThumbnail()
        enableButton(enable)

        binding.bSave.setTextColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))

        binding.rlAdvancedContainer.setOnClickListener {
            openAdvancedPanel()
        }

        binding.rlMarketContainer.setOnClickListener {
            MarketPickActivity.startActivityForResult(this, mSelectedMarketId)
        }

        binding.tvLanguage.setOnClickListener {
            startPickingLanguage()
        }

        binding.etTitle.setText(viewModel.videoTitle)
        binding.etDescription.setText(viewModel.videoDescription)

        // The stored language name is kept unless a stored language id maps to a title in
        // dataManager. When the name is null, the label stays null even if an id exists.
        var startLanguage = AppConfigManager.MEDIA_LANGUAGE_NAME()
        if (startLanguage != null) {
            AppConfigManager.MEDIA_LANGUAGE_ID()?.let { startLanguageId ->
                startLanguage = App.dataManager.getLanguage(startLanguageId)?.title
            }
        }
        mSelectedLanguageId = AppConfigManager.MEDIA_LANGUAGE_ID()
        binding.tvLanguage.text = startLanguage
        // Seeds the market from the stored configuration, which also sets mSelectedMarketId.
        updateMarket(MarketHelper(AppConfigManager.MARKET_ID(), AppConfigManager.MARKET_NAME(), AppConfigManager.MARKET_URL()))

        // Draws the tags as private, matching the switch, which starts unchecked below.
        resetTags()

        // Call this after the texts are set above, so the first values it emits already reflect
        // the asset's title and description.
        listenChanges(binding.etTitle, binding.etDescription)

        if (ThemeManager.isDarkTheme()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.ivCarat.setImageDrawable(resources.getDrawable(R.drawable.ic_carat_down_dark, requireActivity().theme))
            } else {
                binding.ivCarat.setImageDrawable(resources.getDrawable(R.drawable.ic_carat_down_dark))
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.ivCarat.setImageDrawable(resources.getDrawable(R.drawable.ic_carat_down_light, requireActivity().theme))
            } else {
                binding.ivCarat.setImageDrawable(resources.getDrawable(R.drawable.ic_carat_down_light))
            }
        }

        // Deleting is only offered for an existing asset. The label picks the type-specific
        // string, with video as the fallback.
        if (viewModel.assetId != null) {
            val stringRes = when (mediaType) {
                2 -> R.string.delete_image
                3 -> R.string.delete_website
                4 -> R.string.delete_pdf
                5 -> R.string.delete_audio
                else -> R.string.delete_video
            }

            val deleteString = LocalizationManager.translate(getString(stringRes))
            binding.delete.show()
            binding.delete.text = deleteString

            binding.delete.setOnClickListener {
                // Nothing happens on click until an asset object is loaded, because the asset's id
                // is needed for deletion.
                viewModel.asset?.let {
                    // Types 1 and 6 are both named as video; any type not listed falls back to the
                    // asset's own type string.
                    val typeStringRes = if (mediaType == 6 || mediaType == 1) {
                        R.string.video
                    } else when (mediaType) {
                        2 -> R.string.image
                        3 -> R.string.website
                        4 -> R.string.pdf
                        5 -> R.string.audio
                        else -> AssetTypes.getSingleAssetTypeResource(it.type)
                    }

                    val assetType = LocalizationManager.translate(getString(typeStringRes))
                    // The translated strings carry a MEDIA_TYPE placeholder; the title gets the
                    // type name as translated, and the message gets it in lower case.
                    val deleteMediaTitle = LocalizationManager.translate(getString(R.string.delete_media)).replace("MEDIA_TYPE", assetType)
                    var deleteMediaMessage = LocalizationManager.translate(getString(R.string.delete_media_description))
                    val mediaName = assetType.lowercase()
                    deleteMediaMessage = deleteMediaMessage.replace("MEDIA_TYPE", mediaName)

                    DialogFactory.showDeleteAsset(
                        requireContext(),
                        deleteMediaTitle,
                        deleteMediaMessage
                    ) { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Videos are removed through TrimViewModel, other types through a
                            // MyMediaItem carrying only the media type and the asset id. Both
                            // report to deleteCallback, which re-enables the button on failure.
                            if (mediaType == 1) {
                                viewModel.removeVideo(deleteCallback)
                            } else {
                                MyMediaItem(mediaType = mediaType).apply {
                                    delete(it.id, deleteCallback)
                                }
                            }

                            showLoadingView()

                            binding.delete.isEnabled = false
                        }

                        dialog?.dismiss()
                    }.show()
                }
            }
        }

        // Centres the tooltip over the scrubber handle, then clamps it inside the scrubber.
        // Example with a scrubber 300 px wide and a tooltip 100 px wide: position 20 gives x =
        // -30, so it is pinned to 0; position 280 gives 230, and 230 + 100 > 300, so it is pinned
        // to 200.
        disposable.add(debounceDragThumbnail.debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            popupWindow.dismiss()
            val x = binding.scrubberView.position - popupWindowText.width / 2
            val correctedOffset = when {
                x <= 0 -> {
                    0
                }
                x + popupWindowText.width > binding.scrubberView.width -> {
                    binding.scrubberView.width - popupWindowText.width
                }
                else -> {
                    x
                }
            }
            // A negative y offset lifts the popup above the scrubber instead of below it.
            val offsetY = Utils.dpToPx(-76)
            PopupWindowCompat.showAsDropDown(popupWindow, binding.scrubberView, correctedOffset, offsetY, Gravity.TOP)
        })

        // The share-with-team row only appears for a new item when the user has teams and team
        // leader rights and actually has a team; otherwise it is hidden with its separator.
        teamsViewModel.openMyTeam(null).observe(viewLifecycleOwner) { team ->
            if (viewModel.assetId == null && UserManager.isTeamsEnabled() && UserManager.isTeamsLeaderEnabled() && team.team != null) {
                binding.llTeamMediaContainer.setOnClickListener {
                    val intent = Intent(requireContext(), TeamAnnouncementActivity::class.java).apply {
                        putExtra("extra:team", team)
                        putExtra("extra:thumbnail", thumbnailPath)
                        putExtra("extra:private", hasPrivateTag)
                    }
                    // 1302: team announcement request
                    startActivityForResult(intent, 1302)
                }

                binding.shareWithWithTeamSeparator.show()
                binding.rlShareWithWithTeamContainer.show()
            } else {
                binding.shareWithWithTeamSeparator.gone()
                binding.rlShareWithWithTeamContainer.gone()
            }

        }

        // The switch and the announcement screen both drive hasPrivateTag: checked means shared,
        // so the Private tag is dropped.
        binding.shareWithTeamSwitch.isChecked = false
        binding.shareWithTeamSwitch.setOnCheckedChangeListener { _, isChecked ->
            hasPrivateTag = !isChecked
            resetTags(hasPrivateTag)
        }
    }

    private fun startPickingLanguage() {
        // Request code 1301 is handled in onActivityResult as a language-only result.
        startActivityForResult(LanguagePickActivity.createIntent(activity as Context, mSelectedMarketId, mSelectedLanguageId), 1301)
    }

    /**
     * Video assets are reloaded by id to get their full data; other types already carry what the
     * form needs.
     */
    private fun initAsset(asset: Asset) {
        if (mediaType == 1) {
            initVideoAsset(asset.id)
        } else {
            initGenericAsset(asset)
        }
    }

    /**
     * Fills the form from the asset. filePath falls back to the image URL unless the type offers a
     * better source: the full image, the PDF URL, or, for websites, the PATH argument.
     */
    private fun initGenericAsset(asset: Asset) {
        binding.etTitle.setText(asset.title)
        binding.etDescription.setText(asset.description)
        thumbnailPath = asset.imageUrl
        filePath = asset.imageUrl

        if (asset.type == "image" && asset.image != null)
            filePath = asset.image
        if (asset.type == "pdf" && asset.pdf_url != null)
            filePath = asset.pdf_url
        if (mediaType == 3)
            arguments?.getString(PATH)?.let {
                filePath = it
            }

        initTimeline()
    }

    /**
     * Fetches the asset and stores it in TrimViewModel. A local file builds the timeline at once;
     * a remote one first needs metadata to find a downloadable video.
     */
    private fun initVideoAsset(assetId: String) {
        actionsViewModel.getAsset(assetId).observe(viewLifecycleOwner) { asset ->
            asset?.let {
                binding.etTitle.setText(it.title)
                binding.etDescription.setText(it.description)
                viewModel.setAsset(it)

                when {
                    filePath != null -> initTimeline()
                    remoteUrl != null -> getMetadata(it.nfuszId ?: "")
                    else -> {}
                }
            }
        }
    }

    /**
     * View models are obtained here, before onCreateView reads arguments into viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(requireActivity()).get(TrimViewModel::class.java)
        actionsViewModel = ViewModelProvider(requireActivity()).get(ActionsViewModel::class.java)
        thumbnailViewModel = ViewModelProvider(requireActivity()).get(ThumbnailViewModel::class.java)
        teamsViewModel = ViewModelProvider(requireActivity()).get(TeamsViewModel::class.java)

        // A thumbnail coming back from the editor replaces thumbnailPath and is shown. The
        // observer is tied to the fragment's lifecycle, not the view's.
        thumbnailViewModel.thumbnailUri.observe(this) { uri ->
            thumbnailPath = uri.path
            showThumbnail(thumbnailPath, binding.progress)
        }

        arguments?.let {
            mediaType = it.getInt(EXTRA_MEDIA_TYPE, 1)
        }
        arguments?.let {
            editing = it.getBoolean(EXTRA_IS_EDITING, false)
        }
    }

    /**
     * Toggles the advanced options; the caret turns to -180 degrees while they are open and back
     * to 0 when they close.
     */
    private fun openAdvancedPanel() {
        if (binding.llAdvancedOptionsContainer.isVisible()) {
            binding.llAdvancedOptionsContainer.gone()
            rotateCarat(0f)
        } else {
            binding.llAdvancedOptionsContainer.show()
            rotateCarat(-180f)
        }
    }

    private fun rotateCarat(angle: Float) {
        binding.ivCarat.animate().apply {
            rotation(angle)
            duration = 250
        }.start()
    }

    /**
     * Only RESULT_OK results are handled. REQUEST_GALLERY and REQUEST_FILE return a picked image,
     * 1300 a market and language, 1301 a language, and 1302 the team announcement result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                IntentUtils.REQUEST_GALLERY,
                IntentUtils.REQUEST_FILE -> {
                    // A picked image is copied to a file with FileUtils and opened in the
                    // thumbnail editor. pickMedia tells initTimeline to show the picked thumbnail
                    // instead of fetching website metadata again.
                    resultData!!.data?.let { uri ->
                        val filePath = FileUtils.from(requireContext(), uri).absolutePath
                        thumbnailViewModel.setEditThumbnailFragment(filePath, this.filePath)
                        pickMedia = true
                    }
                }
                1300 -> {
                    // Both the market and the language extras are required; the !! throws if
                    // either is missing.
                    val market = resultData!!.getParcelableExtra<MarketHelper>(MarketPickActivity.EXTRA_MARKET)!!
                    val language = resultData.getParcelableExtra<Language>(LanguagePickActivity.EXTRA_LANGUAGE)!!
                    updateMarket(market)
                    updateLanguage(language.id)
                }
                1301 -> {
                    val language = resultData!!.getParcelableExtra<Language>(LanguagePickActivity.EXTRA_LANGUAGE)!!
                    updateLanguage(language.id)
                }
                // A missing Intent leaves the current tags and announcement untouched.
                1302 -> {
                    resultData?.let {
                        hasPrivateTag = it.getBooleanExtra("extra:private", false)
                        mSelectedAnnouncement = it.getParcelableExtra("extra:announcement")
                        resetTags(hasPrivateTag)
                    }
                }
            }
        }
    }

    /**
     * Clears the tags and rebuilds them only after the container is measured. The set is always
     * "My Tools", plus "Brightool" when actions exist and "Private" when private. Calling it with
     * no argument draws the private state.
     */
    fun resetTags(isPrivate: Boolean = true) {
        binding.msllTagsContainer.clearAllViews()

        binding.msllTagsContainer.afterMeasured {
            val items = arrayListOf<String>()

            items.add("My Tools")

            if (actionsViewModel.getHasActions())
                items.add("Brightool")

            if (isPrivate)
                items.add("Private")

            items.forEach {
                val textView = LayoutInflater.from(context).inflate(R.layout.item_video_tag, binding.msllTagsContainer, false) as TextView
                val bg = if (ThemeManager.isDarkTheme())
                    R.drawable.bg_video_tag_dark
                else
                    R.drawable.bg_video_tag_light
                textView.setBackgroundResource(bg)
                textView.setTextColor(Color.parseColor(ThemeManager.TEXT_COLOR()))
                textView.text = it

                binding.msllTagsContainer.addItemView(textView)
            }
        }
    }

    /**
     * Success only informs TrimViewModel and leaves the loading view up. Failure hides it and
     * shows the server message, or a translated generic error when there is none.
     */
    private val saveCallback = object : MyMediaItem.AssetCallback<AddAssetResponse> {
        override fun onSuccess(t: AddAssetResponse) {
            viewModel.assetAdded()
        }

        override fun onException(error: String?) {
            hideLoadingView()
            Toast.makeText(activity as Context, if (error == null) LocalizationManager.translate(getString(R.string.error)) else error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On failure the delete button is re-enabled, because the dialog handler disabled it while the
     * request ran.
     */
    private val deleteCallback = object : MyMediaItem.AssetCallback<ResponseBody> {
        override fun onSuccess(t: ResponseBody) {
            viewModel.assetRemoved()
        }

        override fun onException(error: String?) {
            hideLoadingView()
            Toast.makeText(activity as Context, if (error == null) LocalizationManager.translate(getString(R.string.error)) else error, Toast.LENGTH_SHORT).show()
            binding.delete.isEnabled = true
        }
    }

    /**
     * Hides the progress dialog whenever the page leaves the foreground.
     */
    override fun onPause() {
        super.onPause()

        hideLoadingView()
    }

    /**
     * Remembers the chosen source, so the permission check and the later permission result both
     * open the same picker.
     */
    private var gallery = false

    private fun startCheckingStoragePermission() {
        IntentUtils.checkCameraOrPhotoPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, gallery)
    }

    /**
     * Set when an image comes back from the picker and cleared by initTimeline after the picked
     * thumbnail is shown for a website.
     */
    private var pickMedia = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        IntentUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults, gallery)
    }

    /**
     * Records the market id and shows its flag in a circle; the world icon stands in when the flag
     * URL is not a valid string.
     */
    private fun updateMarket(market: MarketHelper) {
        mSelectedMarketId = market.id

        if (Utils.isValidString(market.flagUrl)) {
            Glide
                    .with(this)
                    .load(market.flagUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivMarketFlag)
        } else {
            Glide
                    .with(this)
                    .load(R.drawable.ic_flag_world)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivMarketFlag)
        }

        binding.tvMarket.text = market.name
    }

    /**
     * The !! throws when dataManager has no language for the id.
     */
    private fun updateLanguage(languageId: String) {
        mSelectedLanguageId = languageId

        binding.tvLanguage.text = App.dataManager.getLanguage(languageId)!!.title
    }

    /**
     * combineLatest emits only once both fields have emitted, and RxTextView emits the current
     * text on subscription, so the button state is set right away. distinctUntilChanged limits
     * updates to changes in whether both texts are present; thumbnail availability is read only at
     * those moments, so showThumbnail refreshes the button on its own.
     */
    private fun listenChanges(etTitle: EditText, etDescription: EditText) {
        val titleObservable = RxTextView.textChanges(etTitle)
                .map { text -> text.isNotEmpty() }

        val descriptionObservable = RxTextView.textChanges(etDescription)
                .map { text -> text.isNotEmpty() }

        disposable.add(Observable.combineLatest(titleObservable, descriptionObservable) { bTitle: Boolean, bDescription: Boolean -> bTitle && bDescription }
                .distinctUntilChanged()
                .subscribe { enable -> enableButton(enable && isAvailableThumbnail()) })
    }

    /**
     * Videos always count as having a thumbnail, because a frame is used when no image is set.
     */
    private fun isAvailableThumbnail(): Boolean {
        return mediaType == 1 || !TextUtils.isEmpty(thumbnailPath)
    }

    /**
     * A disabled button is dimmed to 25% opacity as well as made unclickable.
     */
    private fun enableButton(enable: Boolean) {
        binding.bSave.alpha = if (enable) 1.0f else 0.25f
        binding.bSave.isEnabled = enable
    }

    /**
     * Maps a drag x position to a time and a frame. Example: on a 300 px scrubber with a 10000 ms
     * video, a drag to x = 150 gives temp_pos 5000, a label of 5000 ms and
     * mCurrentThumbnailPosition 5.0 seconds.
     */
    private fun getVideoFramesView() {
        binding.scrubberView.setColor(Color.RED)

        binding.scrubberView.setOnDragListener {
            var temp_pos = (it / binding.scrubberView.width * duration).toInt()
            if (temp_pos < 0) {
                temp_pos = 0
            } else if (temp_pos > duration) {
                temp_pos = duration
            }
            binding.startTxt.text = LocalizationUtils.getFormattedTimeMinutesSeconds(temp_pos)

            if (thumbList.isNotEmpty()) {
                var pos = (it / thumbWidth).toInt()
                // Dropping the custom thumbnail makes the dragged frame the thumbnail, so the save
                // path and later timeline rebuilds use the frame position.
                thumbnailPath = null
                showVideoThumbnail(pos)
            }

            // whole seconds
            mCurrentThumbnailPosition = (temp_pos / 1000).toDouble()
            debounceDragThumbnail.onNext(true)
        }
    }

    /**
     * Extracts numThumbs evenly spaced frames on an io thread. The frames list is filled there and
     * only copied into thumbList on the main thread in onSuccess.
     */
    private fun initTimeline(numThumbs: Int, filePath: String?) {
        showLoadingView()

        val frames = arrayListOf<Bitmap>()
        disposable.add(Single.create<Boolean> { emitter ->
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, Uri.parse(filePath))
                // Duration is in milliseconds and the interval in microseconds. Example: 10000 ms
                // and 9 frames give 10000000 / 9 = 1111111 µs between frames. A numThumbs of 0
                // makes that division throw, and the catch reports it through onError.
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt()
                // frame interval in microseconds
                val interval = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() * 1000) / numThumbs

                if (numThumbs > 0) {
                    for (i in 0 until numThumbs) {
                        // OPTION_CLOSEST_SYNC returns the nearest sync frame. Null frames are
                        // skipped, so thumbList can hold fewer than numThumbs entries.
                        retriever.getFrameAtTime(i * interval.toLong(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let {
                            frames.add(it)
                        }
                    }
                }

                emitter.onSuccess(true)
            } catch (e: Exception) {
                // Reports through the emitter only while someone is still subscribed; after
                // disposal the error is just logged.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                } else {
                    e.printStackTrace()
                }
            } finally {
                retriever.release()
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Boolean>() {
                override fun onSuccess(videoProduced: Boolean) {
                    thumbList.clear()
                    thumbList.addAll(frames)

                    getVideoFramesView()

                    // Converts the saved position back to a scrubber x. Example: 5.0 s in a 10000
                    // ms video on a 300 px scrubber gives 5000 / 10000 * 300 = 150.
                    val pos = (mCurrentThumbnailPosition * 1000).toFloat() / duration.toFloat() * binding.scrubberView.width.toFloat()
                    binding.scrubberView.animatePosition(pos.toInt())
                    binding.startTxt.text = LocalizationUtils.getFormattedTimeMinutesSeconds(mCurrentThumbnailPosition.toInt() * 1000)
                    binding.endTxt.text = LocalizationUtils.getFormattedTimeMinutesSeconds(duration)

                    binding.startTxt.show()
                    binding.timelineCardView.show()

                    // Without a custom image, the frame under the scrubber is the thumbnail and
                    // its position is recorded. With one, the image path is recorded and -1.0 is
                    // stored as the position.
                    if (TextUtils.isEmpty(thumbnailPath)) {
                        val index = (pos / thumbWidth).toInt()
                        showVideoThumbnail(index)

                        viewModel.setThumbnailPos(mCurrentThumbnailPosition)
                    } else {
                        showThumbnail(thumbnailPath, binding.progress)

                        viewModel.setThumbnailPath(thumbnailPath)
                        viewModel.setThumbnailPos(-1.0)
                    }

                    hideLoadingView()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()

                    hideLoadingView()
                }
            }))
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so it stays up until hideLoadingView or
     * onPause closes it.
     */
    private fun initLoadingView() {
        mProgressDialog = ProgressDialog((activity as Context)).apply {
            setCanceledOnTouchOutside(false)
            setMessage(LocalizationManager.translate(getString(R.string.actions_video_loading)))
        }
    }

    /**
     * Both helpers check the current state first, so repeated calls do nothing.
     */
    private fun showLoadingView() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing == false) {
            mProgressDialog!!.show()
        }
    }

    private fun hideLoadingView() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing == true) {
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * Clamps the index into thumbList and swaps the preview size for portrait frames. Example: the
     * 256 x 145 dp preview becomes 145 wide and 256 tall when the bitmap is taller than it is
     * wide.
     */
    private fun showVideoThumbnail(thumbnailIndex: Int) {
        var w = PREVIEW_WIDTH
        var h = PREVIEW_HEIGHT

        val index = when {
            thumbnailIndex < 0 -> {
                0
            }
            thumbnailIndex > thumbList.size - 1 -> {
                thumbList.size - 1
            }
            else -> {
                thumbnailIndex
            }
        }

        val bitmap = thumbList[index]

        if (bitmap.width < bitmap.height) {
            val temp = w
            w = h
            h = temp
        }

        binding.thumbnailImg.layoutParams.width = w
        binding.thumbnailImg.layoutParams.height = h
        binding.thumbnailImg.requestLayout()
        binding.thumbnailImg.setImageBitmap(bitmap)

        binding.thumbnailImgCardView.show()
    }

    /**
     * A null path skips loading but still re-checks the save button. On load the view is sized by
     * type: square for images and websites, the taller PDF box for PDFs, and the wide box
     * otherwise.
     */
    private fun showThumbnail(path: String?, loadingView: ProgressBar? = null) {
        path?.let {
            binding.thumbnailPlaceholder.gone()

            ImageUtils.displayImage(requireContext(), false, path, binding.thumbnailImg, loadingView, object : LoadImageListener<ImageView, Drawable?> {
                override fun onLoaded(item: ImageView, drawable: Drawable?) {
                    if (mediaType == 2 || mediaType == 3) {
                        squareThumbnail(item)
                    } else if (mediaType == 4) {
                        pdfThumbnail(drawable, item)
                    } else {
                        rectThumbnail(drawable, item)
                    }

                    binding.thumbnailImgCardView.show()
                }

                // A failed load shows the gray website icon in place of the image and stops the
                // progress bar.
                override fun onFailed(item: ImageView, errorDrawable: Drawable?) {
                    binding.thumbnailPlaceholder.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_website_gray))
                    binding.thumbnailPlaceholder.show()

                    binding.progress.gone()
                    binding.thumbnailImgCardView.show()
                }
            })
        }

        enableButton(!TextUtils.isEmpty(binding.etTitle.text) && !TextUtils.isEmpty(binding.etDescription.text) && isAvailableThumbnail())
    }

    /**
     * Without a drawable the landscape size is kept.
     */
    private fun rectThumbnail(drawable: Drawable?, iv: ImageView) {
        var w = PREVIEW_WIDTH
        var h = PREVIEW_HEIGHT

        drawable?.let { d ->
            if (d.intrinsicWidth < d.intrinsicHeight) {
                val temp = w
                w = h
                h = temp
            }
        }

        iv.layoutParams.width = w
        iv.layoutParams.height = h
        iv.requestLayout()
    }

    private fun pdfThumbnail(drawable: Drawable?, iv: ImageView) {
        var w = PDF_PREVIEW_WIDTH
        var h = PDF_PREVIEW_HEIGHT

        drawable?.let { d ->
            if (d.intrinsicWidth < d.intrinsicHeight) {
                val temp = w
                w = h
                h = temp
            }
        }

        iv.layoutParams.width = w
        iv.layoutParams.height = h
        iv.requestLayout()
    }

    private fun squareThumbnail(iv: ImageView) {
        iv.layoutParams.width = PREVIEW_WIDTH
        iv.layoutParams.height = PREVIEW_WIDTH
        iv.requestLayout()
    }

    /**
     * Clearing the disposables before the binding is nulled stops background results from reaching
     * the view afterwards. clear, unlike dispose, leaves the CompositeDisposable usable if the
     * view is created again.
     */
    override fun onDestroyView() {
        disposable.clear()

        setKeyboardListener(null)

        super.onDestroyView()

        _binding = null
    }

    /**
     * Without a video auth configuration, the timeline is built from whatever filePath holds.
     * Otherwise the metadata URL is built from the video endpoint, the client and user ids, and
     * the asset's id.
     */
    private fun getMetadata(nfuszId: String) {
        showLoadingView()

        if (AppConfigManager.getInstance().verbVideoAuth != null) {
            val nfuszData: NfuszData? = AppConfigManager.getInstance().nfuszData
            val finalUrl = VideoAuthenticationManager.getVideoEndpoint() + "/video/metadata/" +
                    nfuszData?.clientId + "/" + nfuszData?.userId + "/" + nfuszId + "?schema_version=3"

            disposable.add(App.apiManager.apiService.getMetadata(VideoAuthenticationManager.buildHeaders(), finalUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<GetMetadataJson>() {
                    override fun onSuccess(response: GetMetadataJson) {
                        hideLoadingView()

                        response.metadataJson?.video?.let { metadataMedia ->
                            metadataMedia.thumbnail_url?.let { thumbnailUrl ->
                                if (CreateVideoManager.isVideoThumbnailAtPositionUrl(thumbnailUrl)) {
                                    // A position-based thumbnail URL carries its position in the
                                    // "time" query parameter, which becomes the scrubber position;
                                    // any other URL is kept as a custom thumbnail.
                                    Uri.parse(thumbnailUrl).getQueryParameter("time")?.let {
                                        mCurrentThumbnailPosition = it.toDouble()
                                    }
                                } else {
                                    thumbnailPath = thumbnailUrl
                                }
                            }
                            response.metadataJson?.video?.let { metadataVideoJson ->
                                metadataVideoJson.video_locations?.firstOrNull { !TextUtils.isEmpty(it.video_url) && it.video_format == "mp4" }?.let {
                                    remoteUrl = it.video_url

                                    downloadVideo(remoteUrl ?: "")
                                } ?: run {
                                    initTimeline()
                                }
                            }
                        }
                    }

                    // A failed metadata request still builds the timeline from the current state.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()

                        hideLoadingView()

                        initTimeline()
                    }
                }))
        } else {
            hideLoadingView()

            initTimeline()
        }
    }

    /**
     * Builds the preview for the current media type and does nothing while filePath is null. Types
     * 3 and 6 share the website path; type 5 has no branch here.
     */
    private fun initTimeline() {
        filePath?.let {
            if (mediaType == 1) {
                binding.timelinePanel.show()
                binding.editThumbnailText.gone()
                binding.thumbnailPanel.show()
                binding.uploadThumbnailText.show()

                binding.timelineView.setVideo(Uri.parse(it))

                // The frame count depends on the laid-out width, so the work waits for the first
                // layout pass and removes its listener so it runs once. Example: a 1000 px strip
                // with 120 px frames gives ceil(8.33) = 9 frames. When the fragment is detached,
                // thumbWidth falls back to 1.
                binding.timelineView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.timelineView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        thumbWidth = context?.resources?.getDimensionPixelOffset(R.dimen.frames_video_height) ?: 1
                        val numThumbs = ceil((binding.timelineView.width.toFloat() / thumbWidth)).toInt()

                        initTimeline(numThumbs, filePath)
                    }
                })
            } else if (mediaType == 2) {
                binding.timelinePanel.gone()
                binding.thumbnailPanel.show()
                binding.thumbnailSeparator.show()
                binding.uploadThumbnailText.show()

                filePath?.let {
                    // An image is its own thumbnail unless another one was set.
                    if (TextUtils.isEmpty(thumbnailPath)) {
                        thumbnailPath = filePath
                    }

                    showThumbnail(thumbnailPath, binding.progress)
                }
            } else if (mediaType == 4) {
                binding.timelinePanel.gone()
                binding.thumbnailPanel.show()
                binding.thumbnailSeparator.show()
                binding.uploadThumbnailText.show()

                filePath?.let {
                    // Without a thumbnail, the first page of the PDF is rendered to serve as one.
                    if (TextUtils.isEmpty(thumbnailPath)) {
                        loadPdfThumbnail(it)
                    } else {
                        showThumbnail(thumbnailPath, binding.progress)
                    }
                }
            } else if (mediaType == 3 || mediaType == 6) {
                binding.timelinePanel.gone()
                binding.editThumbnailText.gone()
                binding.thumbnailPanel.show()
                binding.uploadThumbnailText.show()

                filePath?.let {
                    // Because && binds tighter than ||, this reads (thumbnail set and not editing)
                    // or picked. Example: editing a website without a new pick fetches its
                    // metadata again even when a thumbnail exists.
                    if (!TextUtils.isEmpty(thumbnailPath) && !editing || pickMedia) {
                        pickMedia = false

                        showThumbnail(thumbnailPath, binding.progress)
                    } else {
                        loadMetaData(it)
                    }
                }
            }
        }
    }

    /**
     * Streams the remote video into the app's external Movies directory under one fixed name, so
     * each download overwrites the previous one.
     */
    private fun downloadVideo(url: String) {
        showLoadingView()

        val directory = context?.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath

        // The response body and the file sink are both closed by use, even when writing fails.
        disposable.add(App.apiManager.apiService.downloadFile(url)
            .subscribeOn(Schedulers.io())
            .switchMap { responseBody ->
                Observable.create<File> { emitter ->
                    val file = File(directory, "download_video.mp4")
                    responseBody.use { body ->
                        file.sink().buffer().use { sink ->
                            sink.writeAll(body.source())
                        }
                    }

                    emitter.onNext(file)
                    emitter.onComplete()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<File>() {
                // onNext only records the path; the timeline is built in onComplete. onError also
                // builds it, using whatever filePath held before the download.
                override fun onNext(file: File) {
                    filePath = file.absolutePath
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()

                    initTimeline()

                    hideLoadingView()
                }

                override fun onComplete() {
                    initTimeline()

                    hideLoadingView()
                }
            }))
    }

    /**
     * Renders page 0 to a bitmap and saves it through EditThumbnailFragment; a null bitmap gives
     * Uri.EMPTY.
     */
    private fun makeThumbnailFromPdfFile(filePath: String): Uri {
        val thumbnail = PdfUtils.getBitmap(context, filePath, 0) ?: return Uri.EMPTY

        return EditThumbnailFragment.buildThumbnailImageUri(context, thumbnail)
    }

    /**
     * The progress bar is shown after the subscription is set up. Results are posted to the main
     * thread, so they cannot arrive before the show call runs.
     */
    private fun loadPdfThumbnail(filePath: String) {
        disposable.add(Single.create<Uri> { emitter ->
            try {
                emitter.onSuccess(makeThumbnailFromPdfFile(filePath))
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                } else {
                    e.printStackTrace()
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Uri>() {
                override fun onSuccess(thumbnailUri: Uri) {
                    thumbnailPath = thumbnailUri.toString()

                    showThumbnail(thumbnailPath, binding.progress)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()

                    binding.progress.gone()
                }
            }))

        binding.progress.show()
    }

    /**
     * Fetches the page's metadata and overwrites the title and description fields with it. A page
     * without an image shows the gray website icon instead.
     */
    private fun loadMetaData(url: String) {
        val rp = RichPreview(object : ResponseListener {
            override fun onData(metaData: MetaData?) {
                metaData?.let {
                    binding.etTitle.setText(metaData.title)
                    binding.etDescription.setText(metaData.description)
                    // For websites the remote image is shown at once, while a copy is downloaded;
                    // when that finishes, thumbnailPath switches to the local file.
                    thumbnailPath = it.imageurl

                    thumbnailPath?.let {
                        if (mediaType == 3) {
                            downloadTempImageFromUrl(metaData.imageurl)
                        }

                        showThumbnail(metaData.imageurl, binding.progress)
                    } ?: run {
                        binding.thumbnailPlaceholder.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_website_gray))
                        binding.thumbnailPlaceholder.show()
                        binding.progress.gone()
                    }

                    binding.thumbnailImgCardView.show()
                }
            }

            override fun onError(e: Exception?) {
                e?.printStackTrace()

                binding.thumbnailPlaceholder.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_website_gray))
                binding.thumbnailPlaceholder.show()
                binding.progress.gone()
                binding.thumbnailImgCardView.show()
            }
        })

        binding.progress.show()

        rp.getPreview(url)
    }

    /**
     * Utils.downloadTempImage is called once for the null check and again for the emitted file. A
     * null result ends in an error that is only logged, leaving thumbnailPath on the remote URL.
     */
    private fun downloadTempImageFromUrl(url: String?) {
        disposable.add(Single.create<File> { emitter ->
            try {
                if (Utils.downloadTempImage(context, url) != null) {
                    emitter.onSuccess(Utils.downloadTempImage(context, url))
                } else {
                    emitter.onError(Throwable())
                }
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                } else {
                    e.printStackTrace()
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<File>() {
                override fun onSuccess(file: File) {
                    thumbnailPath = file.absolutePath
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            }))
    }

    companion object {
        const val EXTRA_MEDIA_TYPE = "media_type"
        const val EXTRA_IS_REMOTE = "is_remote"
        const val EXTRA_IS_EDITING = "is_editing"

        const val ASSET_ID = "asset"
        const val PATH = "filepath"
        const val URL = "url"

        /**
         * Preview sizes are dp values converted to pixels once, when the companion object is
         * initialised.
         */
        val PREVIEW_WIDTH = 256.toPx()
        val PREVIEW_HEIGHT = 145.toPx()

        val PDF_PREVIEW_WIDTH = 256.toPx()
        val PDF_PREVIEW_HEIGHT = 196.toPx()

        const val ASSET_OBJ = "asset_obj"

        /**
         * New local item: a file path only, with no asset id, so the page starts in create mode.
         */
        fun newInstance(filePath: String, mediaType: Int) = InfoPageFragment().apply {
            arguments = Bundle().apply {
                putString(PATH, filePath)
                putBoolean(EXTRA_IS_REMOTE, false)
                putInt(EXTRA_MEDIA_TYPE, mediaType)
            }
        }

        /**
         * Local file plus an existing asset id. The asset data is fetched by id in onViewCreated,
         * and editing defaults to false.
         */
        fun newInstanceLocal(videoUri: String?, assetId: String, mediaType: Int, editing: Boolean = false) = InfoPageFragment().apply {
            arguments = Bundle().apply {
                putString(PATH, videoUri)
                putString(ASSET_ID, assetId)
                putBoolean(EXTRA_IS_REMOTE, false)
                putInt(EXTRA_MEDIA_TYPE, mediaType)
                putBoolean(EXTRA_IS_EDITING, editing)
            }
        }

        /**
         * Remote asset without a local file. Videos fetch metadata and download the mp4 before the
         * timeline can be shown.
         */
        fun newInstanceUrl(asset: Asset, mediaType: Int) = InfoPageFragment().apply {
            arguments = Bundle().apply {
                putString(URL, asset.videoUrl)
                putString(ASSET_ID, asset.id)
                putParcelable(ASSET_OBJ, asset)
                putBoolean(EXTRA_IS_REMOTE, true)
                putInt(EXTRA_MEDIA_TYPE, mediaType)
            }
        }

        /**
         * Edit mode with the asset object and editing set. The remote flag means onCreateView
         * ignores PATH; only the website branch of initGenericAsset reads it.
         */
        fun newInstanceEdit(filePath: String, asset: Asset, mediaType: Int) = InfoPageFragment().apply {
            arguments = Bundle().apply {
                putString(PATH, filePath)
                putString(ASSET_ID, asset.id)
                putParcelable(ASSET_OBJ, asset)
                putBoolean(EXTRA_IS_REMOTE, true)
                putInt(EXTRA_MEDIA_TYPE, mediaType)
                putBoolean(EXTRA_IS_EDITING, true)
            }
        }
    }
}
