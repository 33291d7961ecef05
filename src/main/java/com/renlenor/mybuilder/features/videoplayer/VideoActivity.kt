/*
 * Plays one video in a full-window ExoPlayer and hides the system bars while the playback controls
 * are hidden. onCreate takes the URLs either from a parcelled Asset or from two string extras, and
 * hands them, the player and a saved start position to Video.stream. Two listeners share the
 * fullscreen state: hiding the controls enters fullscreen, and showing them leaves it only if the
 * system bars were hidden. The last system UI flags reported are kept so the controls listener can
 * decide. The companion's openStream overloads build the launching intents, and only the Fragment
 * one asks for a result.
 */
package com.renlenor.mybuilder.features.videoplayer

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerControlView
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.AnalyticsManager
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.databinding.FragmentVideoviewerBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchStep
import com.renlenor.mybuilder.utils.UnitConverter
import com.renlenor.mybuilder.utils.Utils

class VideoActivity : BaseActivity() {

    private lateinit var binding: FragmentVideoviewerBinding

    private var mAsset: Asset? = null

    private lateinit var mediaPlayer: SimpleExoPlayer

    /**
     * Built at construction because ControlsVisibilityListener reads its lastVisibility before any
     * system callback has fired.
     */
    private val fullScreenListener = FullScreenListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentVideoviewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keeps the display awake while this window is visible, since watching involves no touch
        // input.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Must run after setContentView, because setUiFlags and the click listener use views from
        // binding.
        initUiFlags()

        mediaPlayer = SimpleExoPlayer.Builder(this).build()
        mediaPlayer.playWhenReady = true

        binding.videoView.player = mediaPlayer

        binding.videoControls.player = mediaPlayer
        // This listener drives the fullscreen toggling: controls gone means bars hidden, and
        // controls visible means bars back.
        binding.videoControls.addVisibilityListener(ControlsVisibilityListener())

        val videoUrl: String?
        val streamingUrl: String?

        if (intent.hasExtra("asset")) {
            mAsset = intent.getParcelableExtra("asset")

            // An "asset" extra must hold a non-null Asset, since every read here uses !!. A
            // downloaded asset plays its local path, and its streaming URL is still passed as the
            // second argument.
            videoUrl = if (mAsset!!.isDownloaded) {
                mAsset!!.downloadedPath
            } else {
                mAsset!!.streamingUrl
            }

            streamingUrl = mAsset!!.streamingUrl
        } else {
            videoUrl = intent.getStringExtra(VIDEO_URL)
            streamingUrl = intent.getStringExtra(STREAM_URL)
        }

        // The position saved in onSaveInstanceState lets playback resume after recreation, for
        // example at 12000 ms after a rotation. A fresh launch starts at 0.
        val progress = savedInstanceState?.getLong(PROGRESS, 0L) ?: 0L

        Video(videoUrl, streamingUrl).stream(this, mediaPlayer, progress)

        binding.buttonBack.setOnClickListener { onBackPressed() }

        Utils.paintStatusBar(window)

        // Result code 14 with the launching intent is only delivered to the Fragment overload,
        // which starts the activity for a result.
        setResult(REQUEST_CODE, intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(PROGRESS, mediaPlayer.currentPosition)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Duration and position are read before stop and release, because the player is not used
        // after that.
        mAsset?.let { AnalyticsManager.logVideo(it.id, it.title, mediaPlayer.duration.toString(), mediaPlayer.currentPosition.toString()) }
        mediaPlayer.stop(true)
        mediaPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses here. The player is released in onBackPressed and onDestroy.
        mediaPlayer.pause()
    }

    override fun onDestroy() {
        // Also covers exits that skip onBackPressed.
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the portrait or landscape control margin each time the activity returns to the
        // foreground.
        setVideoControlsMarginBottom()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs when the activity handles a configuration change itself and is not recreated, so
        // the margin follows the new orientation.
        setVideoControlsMarginBottom()
    }

    private fun initUiFlags() {
        val decorView = window.decorView
        // Starts with the bars shown; fullscreen begins only once the controls hide.
        setUiFlags(false)
        decorView.setOnSystemUiVisibilityChangeListener(fullScreenListener)

        // Capture video view click to reshow UI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only on Android 11 and later, a tap on the video reshows hidden controls, so the
            // controls do not depend on the legacy system UI callback there.
            binding.videoContainer.setOnClickListener {
                if (!binding.videoControls.isVisible) {
                    binding.buttonBack.show()
                    binding.videoControls.show()
                }
            }
        }
    }

    private fun setUiFlags(fullscreen: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+
            if (fullscreen) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
                // Swiping reveals the bars only transiently, so a swipe does not leave fullscreen
                // for good.
                WindowInsetsControllerCompat(window, binding.videoContainer).let { controller ->
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                WindowCompat.setDecorFitsSystemWindows(window, true)
                WindowInsetsControllerCompat(window, binding.videoContainer).show(WindowInsetsCompat.Type.systemBars())
            }
        } else {
            // Older versions: Use old, deprecated UI flags
            val decorView = window.decorView
            // Both flag sets include the LAYOUT flags, so content stays laid out behind the bars
            // and does not jump when they toggle.
            decorView.systemUiVisibility = if (fullscreen) fullscreenUiFlags else stableUiFlags
        }
    }

    private fun goFullscreen() {
        setUiFlags(true)
    }

    private fun exitFullscreen() {
        setUiFlags(false)
    }

    private val fullscreenUiFlags: Int
        get() = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LOW_PROFILE)

    private val stableUiFlags: Int
        get() = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

    private val isPortrait: Boolean
        get() {
            return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }

    private fun setMarginBottom(view: View, dp: Int) {
        // The controls' parent must be a RelativeLayout, or this cast throws. The left, top and
        // right margins are kept.
        val lp = view.layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, UnitConverter.dpToPx(dp))
        view.layoutParams = lp
    }

    private fun setVideoControlsMarginBottom() {
        if (isPortrait) {
            // Portrait leaves 48 dp below the controls and landscape leaves none.
            setMarginBottom(binding.videoControls, 48)
        } else {
            setMarginBottom(binding.videoControls, 0)
        }
    }

    /**
     * Listener for controls visibility state (hide or show)
     */
    private inner class ControlsVisibilityListener : PlayerControlView.VisibilityListener {
        override fun onVisibilityChange(visibility: Int) {
            when (visibility) {
                View.VISIBLE -> {
                    // If the UI is not hidden yet, we don't need to update its visibility.
                    // Only if the controls are shown from a hidden state (like tapping the video).
                    if (fullScreenListener.lastVisibility != View.VISIBLE) {
                        exitFullscreen()
                    }
                    binding.buttonBack.show()
                    setVideoControlsMarginBottom()
                }
                View.GONE -> {
                    // Controls hiding, whether by timeout or by a tap, hides the system bars and
                    // the back button together.
                    goFullscreen()
                    binding.buttonBack.gone()
                }
            }
        }
    }

    /**
     * Listener for UI visibility changes (by Android, system)
     */
    private inner class FullScreenListener : View.OnSystemUiVisibilityChangeListener {
        var lastVisibility: Int = View.VISIBLE

        override fun onSystemUiVisibilityChange(visibility: Int) {
            // Stored before the check so that the controls listener sees the newest flags.
            lastVisibility = visibility

            // `and` binds tighter than `==` here, so this tests whether the fullscreen bit is
            // clear. For example, flags of 4 keep the controls hidden and flags of 0 show them.
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                // System bars are back: show the back button and the controls again
                binding.buttonBack.show()
                binding.videoControls.show()
            }
        }
    }

    companion object {
        private const val VIDEO_URL = "video_url"
        private const val STREAM_URL = "stream_url"
        const val PROGRESS = "progress"
        const val REQUEST_CODE = 14

        @JvmStatic
        fun openStream(ctx: Context, asset: Asset) {
            val intent = Intent(ctx, VideoActivity::class.java)
            intent.putExtra("asset", asset)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun openStream(ctx: Context, url: String?, fallbackUrl: String?) {
            val intent = Intent(ctx, VideoActivity::class.java)
            intent.putExtra(VIDEO_URL, url)
            intent.putExtra(STREAM_URL, fallbackUrl)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun openStream(ctx: Fragment, item: LaunchStep) {
            val intent = Intent(ctx.context, VideoActivity::class.java)
            intent.putExtra("launch_step_extra", item)
            intent.putExtra(STREAM_URL, item.actionData)
            ctx.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
