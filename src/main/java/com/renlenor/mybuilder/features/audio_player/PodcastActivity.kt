/*
 * Shows a single podcast episode, described by intent extras, and plays it either through a local
 * audio service or through a Google Cast receiver. Local control works by message: the screen
 * sends LocalBroadcastManager intents whose action and command extra both use AUDIO_BROADCAST.
 * Duration and progress replies come back on that same action and fill the seek bar and time
 * labels. The bound AudioService is called directly only for playback rate and position.
 * mLocation, set in onResume and by the Cast session callbacks, decides which path each control
 * takes.
 */
package com.renlenor.mybuilder.features.audio_player

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar

import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.mediarouter.app.MediaRouteActionProvider

import com.bumptech.glide.Glide
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.images.WebImage
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentAudioplayerBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.utils.LocalizationUtils

import java.io.File

/**
 * The activity is its own seek bar listener, but it attaches itself only when the first duration
 * reply arrives, so dragging the bar before that sends nothing.
 */
class PodcastActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener {
	/**
	 * Mirrors whether playback is running: every play tap flips it, every progress reply forces it
	 * true and a Cast disconnect forces it false; the play/pause icon is drawn from it.
	 */
	private var playing = false
	private lateinit var binding: FragmentAudioplayerBinding

	/**
	 * Also changes when the bar is moved by code, since SeekBar reports programmatic progress too,
	 * so once the listener is attached it tracks the playback position as well as user drags; it
	 * is the seek target on release and the start position when playback moves to Cast.
	 */
	private var scrub_progress: Int = 0

	private var audioFile: String? = null
	private var audioTitle: String? = null
	private var audioImage: String? = null
	private var audioPubDate: String? = null
	private var audioAuthor: String? = null
	private var audioId: String? = null
	private var audioDuration: Int = 0

	private var mAudioService: AudioService? = null
	/**
	 * Set as soon as bindService is called, not when the connection arrives, so mAudioService can
	 * still be null while this is true.
	 */
	private var mIsBound : Boolean = false

	private var mediaRouteMenuItem: MenuItem? = null
	private var mIntroductoryOverlay: IntroductoryOverlay? = null
	private var mCastSession: CastSession? = null
	private var mCastContext: CastContext? = null
	private var mCastStateListener: CastStateListener? = null
	private var mSessionManagerListener: SessionManagerListener<CastSession>? = null
	/**
	 * Null until the first onResume; every control treats null as a no-op.
	 */
	private var mLocation: PlaybackLocation? = null
	/**
	 * Read only when a Cast session connects, to decide whether the receiver should start playing.
	 */
	private var mPlaybackState: PlaybackState? = null

	/**
	 * The receiver is registered before requestImage sends the first play broadcast, so replies
	 * from the service are not missed; mCastContext is set by an asynchronous completion listener
	 * and may still be null at the session lookup below.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = FragmentAudioplayerBinding.inflate(layoutInflater)
		setContentView(binding.root)

		initToolbar()

		updateIconPlaying()

		registerLocalBroadcast()

		initMusicSpeedRate()

		audioFile = intent.getStringExtra(AUDIO_FILE_PATH)
		audioImage = intent.getStringExtra(AUDIO_IMAGE_PATH)
		audioTitle = intent.getStringExtra(AUDIO_FILE_NAME)
		audioPubDate = intent.getStringExtra(AUDIO_PUB_DATE)
		audioAuthor = intent.getStringExtra(AUDIO_AUTHOR)
		audioId = intent.getStringExtra(AUDIO_ID)
		audioDuration = intent.getIntExtra(AUDIO_DURATION, 0)

		// Provisional labels from the intent duration; a duration reply replaces the end label.
		binding.seekbarStart.text = LocalizationUtils.getFormattedTimeMinutesSeconds(0)
		binding.seekbarFinish.text = LocalizationUtils.getFormattedTimeMinutesSeconds(audioDuration)

		initAudioTitle()

		requestImage()

		// Both Cast listeners must exist before addCastListeners runs, whether from onResume or
		// from the Play services completion listener.
		initCasting()
		setupCastListener()
		mCastContext?.let {
			mCastSession = it.sessionManager.currentCastSession
		}

		binding.audioTopInformation.setOnClickListener { onAudioTopInformationClick(it) }
		binding.audioController.rwndMedia.setOnClickListener { onRewindMediaClick(it) }
		binding.audioController.ffwdMedia.setOnClickListener { onForwardMediaClick(it) }
		binding.audioController.playMedia.setOnClickListener { onPlayMediaClick(it) }
	}

	/**
	 * Closes the screen with the same slide-out-bottom animation as the toolbar home button.
	 */
	fun onAudioTopInformationClick(v: View?) {
		onBackPressed()
		overridePendingTransition(0, R.anim.slide_out_bottom)
	}

	/**
	 * Local rewind only names the command and leaves the step to the service. In the remote branch
	 * a position of 40000 seeks to 25000, while 10000 gives -5000 and is clamped to 0.
	 */
	fun onRewindMediaClick(v: View?) {
		when (mLocation) {
			null -> {}
			PlaybackLocation.LOCAL -> {
				val l_intent = Intent(AUDIO_BROADCAST)
				l_intent.putExtra(AUDIO_BROADCAST, "action-audio-rewind")
				LocalBroadcastManager.getInstance(this@PodcastActivity).sendBroadcast(l_intent)
			}
			PlaybackLocation.REMOTE -> {
				// Seek back 15 seconds, not before the start
				var l_rewind_progress = mCastSession!!.remoteMediaClient.approximateStreamPosition.toInt() - 15000
				if (l_rewind_progress <= 0) {
					l_rewind_progress = 0
				}
				mCastSession!!.remoteMediaClient.seek(l_rewind_progress.toLong())
			}
		}
	}

	/**
	 * Remote example: at 100000 with audioDuration 110000, 115000 is clamped to 110000.
	 */
	fun onForwardMediaClick(v: View?) {
		when (mLocation) {
			null -> {}
			PlaybackLocation.LOCAL -> {
				val l_intent = Intent(AUDIO_BROADCAST)
				l_intent.putExtra(AUDIO_BROADCAST, "action-audio-fast-forward")
				LocalBroadcastManager.getInstance(this@PodcastActivity).sendBroadcast(l_intent)
			}
			PlaybackLocation.REMOTE -> {
				// Seek ahead 15 seconds, not past the end
				var l_forward_progress = mCastSession!!.remoteMediaClient.approximateStreamPosition.toInt() + 15000
				if (l_forward_progress > audioDuration) {
					l_forward_progress = audioDuration
				}
				mCastSession!!.remoteMediaClient.seek(l_forward_progress.toLong())
			}
		}
	}

	/**
	 * Locally both branches send the same "action-audio-play" command, but only the paused branch
	 * sends the full episode extras through sendPlayBroadcast. The flag and icon are then flipped
	 * in every case, including a null location.
	 */
	fun onPlayMediaClick(v: View?) {
		when (mLocation) {
			null -> {}
			PlaybackLocation.LOCAL -> {
				if (playing) {
					val l_intent = Intent(AUDIO_BROADCAST)
					l_intent.putExtra(AUDIO_BROADCAST, "action-audio-play")
					LocalBroadcastManager.getInstance(this@PodcastActivity).sendBroadcast(l_intent)
				} else {
					sendPlayBroadcast(null)
				}
			}
			PlaybackLocation.REMOTE -> {
				if (playing) {
					mCastSession!!.remoteMediaClient.pause()
				} else {
					mCastSession!!.remoteMediaClient.play()
				}
			}
		}

		playing = !playing

		updateIconPlaying()
	}

	/**
	 * The title row is hidden for a null or empty author. The subtitle joins title, date and
	 * author with single spaces, so a title "Ep 1" with no date and author "A" gives "Ep 1  A".
	 */
	private fun initAudioTitle() {
		if (audioAuthor == null || audioAuthor?.length == 0) {
			binding.titleText.gone()
		} else {
			binding.titleText.text = audioAuthor
		}

		binding.subtitleText.ellipsize = TextUtils.TruncateAt.MARQUEE
		val l_title_long = audioTitle + " " + (if (audioPubDate == null) "" else audioPubDate) + " " + if (audioAuthor == null) "" else audioAuthor
		binding.subtitleText.text = l_title_long
		// A marquee scrolls only while the view is selected and single-line, hence these two
		// settings.
		binding.subtitleText.isSelected = true
		binding.subtitleText.setSingleLine(true)
	}

	/**
	 * The state listener shows the Cast intro whenever any device state other than none-available
	 * is reported. makeGooglePlayServicesAvailable may prompt the user; on success the shared
	 * CastContext is fetched. Listeners are added here only if the screen is already resumed,
	 * because the onResume call ran while the context was still null; otherwise onResume adds them
	 * later.
	 */
	private fun initCasting() {
		mCastStateListener = CastStateListener { p_newState -> if (p_newState != CastState.NO_DEVICES_AVAILABLE) showIntroductoryOverlay() }
		val play_services_availability = GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
		play_services_availability.addOnCompleteListener { p_task ->
			if (p_task.isSuccessful) {
				mCastContext = CastContext.getSharedInstance(this@PodcastActivity)
				if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) addCastListeners()
			}
		}
	}

	/**
	 * Colors come from ThemeManager strings parsed by Color.parseColor; the navigation icon is
	 * tinted only when the toolbar has one.
	 */
	private fun initToolbar() {
		binding.mainToolbar.title = LocalizationManager.translate(getString(R.string.audio))
		binding.mainToolbar.setTitleTextColor(Color.parseColor(ThemeManager.CATEGORY_TEXT()))
		setSupportActionBar(binding.mainToolbar)

		if (binding.mainToolbar.navigationIcon != null)
			binding.mainToolbar.navigationIcon!!.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		super.onCreateOptionsMenu(menu)
		menuInflater.inflate(R.menu.menu_podcast, menu)
		// Only a MediaRouteActionProvider gets the Cast button; otherwise mediaRouteMenuItem stays
		// null and the intro overlay never appears.
		if (MenuItemCompat.getActionProvider(menu.findItem(R.id.media_route_menu_item)) is MediaRouteActionProvider) {
			mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
		}
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id = item.itemId

		if (id == android.R.id.home) {
			onBackPressed()
			overridePendingTransition(0, R.anim.slide_out_bottom)

			return true
		}

		return super.onOptionsItemSelected(item)
	}

	/**
	 * Below API 23 the speed control is hidden and the service is never bound, because
	 * doBindService is called only here; mAudioService then stays null for the whole screen.
	 */
	private fun initMusicSpeedRate() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			binding.audioController.musicSpeed.setTextColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
			// The service is bound when the screen opens, so the first tap already changes the
			// rate. The label text is the only speed state, and taps cycle 1x, 1.25x, 1.5x, 2x,
			// then back to 1x.
			doBindService()
			binding.audioController.musicSpeed.setOnClickListener {
				// Taps before the service connects change nothing. A label text outside the four
				// listed values matches no branch, so tapping it changes nothing either.
				if (mAudioService != null) {
					when (binding.audioController.musicSpeed.text.toString()) {
						"1x" -> {
							mAudioService!!.setRate(1.25f)
							binding.audioController.musicSpeed.text = "1.25x"
						}
						"1.25x" -> {
							mAudioService!!.setRate(1.5f)
							binding.audioController.musicSpeed.text = "1.5x"
						}
						"1.5x" -> {
							mAudioService!!.setRate(2.0f)
							binding.audioController.musicSpeed.text = "2x"
						}
						"2x" -> {
							mAudioService!!.setRate(1.0f)
							binding.audioController.musicSpeed.text = "1x"
						}
					}
				}
			}
		} else {
			binding.audioController.musicSpeed.gone()
		}
	}

	/**
	 * Registered in onCreate and removed in onDestroy, so replies keep arriving while the screen
	 * is paused.
	 */
	fun registerLocalBroadcast() {
		LocalBroadcastManager.getInstance(this@PodcastActivity).registerReceiver(receiver, IntentFilter(AUDIO_BROADCAST))
	}

	fun unregisterLocalBroadcast() {
		LocalBroadcastManager.getInstance(this@PodcastActivity).unregisterReceiver(receiver)
	}

	/**
	 * The screen's own outgoing commands share this action and are also delivered here, but only
	 * the duration and progress values are acted on; any other command string is ignored.
	 */
	private val receiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val l_action = intent.getStringExtra(AUDIO_BROADCAST)
			if (l_action == BROADCAST_AUDIO_DURATION) {
				val l_audio_duration = intent.getIntExtra(AUDIO_DURATION, 0)
				// The seek bar max takes the service's duration, which can differ from the intent
				// value used for the labels in onCreate.
				binding.scrubCtrl.max = l_audio_duration
				binding.seekbarFinish.text = LocalizationUtils.getFormattedTimeMinutesSeconds(l_audio_duration)

				binding.scrubCtrl.setOnSeekBarChangeListener(this@PodcastActivity)
			} else if (l_action == BROADCAST_AUDIO_PROGRESS) {
				mPlaybackState = PlaybackState.PLAYING
				playing = true
				val l_audio_progress = intent.getIntExtra(AUDIO_PROGRESS, 0)
				binding.seekbarStart.text = LocalizationUtils.getFormattedTimeMinutesSeconds(l_audio_progress)
				updateIconPlaying()
				// Setting progress fires onProgressChanged, which keeps scrub_progress equal to
				// the reported position.
				binding.scrubCtrl.progress = l_audio_progress
			}
		}
	}

	/**
	 * Pause icon while playing, play icon otherwise; the accent tint is applied again after each
	 * image change.
	 */
	private fun updateIconPlaying() {
		if (playing) binding.audioController.playMedia.setImageResource(R.drawable.ic_pause_black_48dp) else binding.audioController.playMedia.setImageResource(R.drawable.ic_play_arrow_black_48dp)

		binding.audioController.playMedia.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
	}

	private fun requestImage() {
		var l_image_uri: String? = null
		if (audioImage != null && audioImage!!.startsWith("/"))
		{
			val file = File(audioImage!!)
			val uri = Uri.fromFile(file)
			l_image_uri = uri.toString()
			this@PodcastActivity.let { Glide.with(it).load(uri).into(binding.assetImage) }
			this@PodcastActivity.let { Glide.with(it).load(uri).into(binding.imageMini) }

			sendPlayBroadcast(l_image_uri)
		}
		else if (audioImage != null && audioImage!!.startsWith("http"))
		{
			l_image_uri = audioImage
			this@PodcastActivity.let { Glide.with(it).load(audioImage!!).into(binding.assetImage) }
			this@PodcastActivity.let { Glide.with(it).load(audioImage!!).into(binding.imageMini) }

			sendPlayBroadcast(l_image_uri)
		}
		else
		{
			Log.e("ImageViewerFragment", "Can't display image at " + audioImage)

			sendPlayBroadcast(l_image_uri)
		}
	}

	/**
	 * Carries every episode field except duration, plus the anchor view id; it is used on startup
	 * and to resume local playback from pause.
	 */
	private fun sendPlayBroadcast(p_image_path: String?) {
		val l_intent = Intent(AUDIO_BROADCAST)
		l_intent.putExtra(AUDIO_FILE_PATH, audioFile)
		l_intent.putExtra(AUDIO_FILE_NAME, audioTitle)
		l_intent.putExtra(AUDIO_AUTHOR, audioAuthor)
		l_intent.putExtra(AUDIO_PUB_DATE, audioPubDate)
		l_intent.putExtra(AUDIO_FILE_NAME, audioTitle)
		l_intent.putExtra(AUDIO_IMAGE_PATH, p_image_path)
		l_intent.putExtra(AUDIO_ID, audioId)
		l_intent.putExtra(AUDIO_ANCHOR_ID, R.id.media_control_anchor)
		l_intent.putExtra(AUDIO_BROADCAST, "action-audio-play")
		LocalBroadcastManager.getInstance(this@PodcastActivity).sendBroadcast(l_intent)
	}

	/**
	 * Records every change, whether the user made it or code did.
	 */
	override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
		scrub_progress = progress
	}

	override fun onStartTrackingTouch(seekBar: SeekBar) {
		//Do nothing
	}

	/**
	 * Seeks only on release. Locally the position goes to the service as an extra; remotely the
	 * Cast client is sought directly.
	 */
	override fun onStopTrackingTouch(seekBar: SeekBar) {
		when (mLocation) {
			null -> {}
			PlaybackLocation.LOCAL -> {
				val l_intent = Intent(AUDIO_BROADCAST)
				l_intent.putExtra(AUDIO_PROGRESS, scrub_progress)
				l_intent.putExtra(AUDIO_BROADCAST, "action-audio-scrub-player")
				LocalBroadcastManager.getInstance(this@PodcastActivity).sendBroadcast(l_intent)
			}
			PlaybackLocation.REMOTE -> {
				mCastSession!!.remoteMediaClient.seek(scrub_progress.toLong())
			}
		}
	}

	/**
	 * Cast listeners are removed here and added again in onResume, so Cast callbacks reach the
	 * screen only while it is resumed.
	 */
	override fun onPause() {
		mCastContext?.let {
			it.removeCastStateListener(mCastStateListener)
			it.sessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession::class.java)
		}

		super.onPause()
	}

	private fun addCastListeners() {
		mCastContext?.let {
			it.addCastStateListener(mCastStateListener)
			it.sessionManager.addSessionManagerListener(mSessionManagerListener, CastSession::class.java)
		}
	}

	/**
	 * A connected Cast session picks REMOTE. LOCAL asks the service for the duration, and the
	 * reply attaches the seek bar listener. REMOTE reloads this episode when the receiver holds
	 * different content, starting at the local service position with autoplay on; it is skipped
	 * while the service is not connected.
	 */
	override fun onResume() {
		super.onResume()
		addCastListeners()
		mLocation = if (mCastSession != null && mCastSession!!.isConnected) {
			PlaybackLocation.REMOTE
		} else {
			PlaybackLocation.LOCAL
		}
		when (mLocation) {
			null -> {}
			PlaybackLocation.LOCAL -> {
				val l_intent = Intent(AUDIO_BROADCAST)
				l_intent.putExtra(AUDIO_BROADCAST, "action-audio-get-duration")
				LocalBroadcastManager.getInstance(this@PodcastActivity).sendBroadcast(l_intent)
			}
			PlaybackLocation.REMOTE -> {
				if (mCastSession!!.remoteMediaClient?.mediaInfo?.contentId != audioFile) {
					mAudioService?.let {
						loadRemoteMedia(it.position, true)
					}
				}
			}
		}
	}

	/**
	 * The bound flag makes unbinding do nothing when the service was never bound, as below API 23.
	 */
	override fun onDestroy() {
		unregisterLocalBroadcast()
		doUnbindService()
		super.onDestroy()
	}

	/**
	 * The flag stops a second bind; BIND_AUTO_CREATE creates the service if it is not running.
	 */
	fun doBindService() {
		if (!mIsBound) {
			val l_service_intent = Intent(this@PodcastActivity, AudioService::class.java)
			bindService(l_service_intent, audioConnection, Context.BIND_AUTO_CREATE)
			mIsBound = true
		}
	}

	fun doUnbindService() {
		if (mIsBound) {
			unbindService(audioConnection)
			mIsBound = false
		}
	}

	/**
	 * Delivers the service instance through its binder; it is cleared when the connection drops.
	 */
	private val audioConnection = object : ServiceConnection {
		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			val l_binder = service as AudioService.AudioBinder
			mAudioService = l_binder.service
		}

		override fun onServiceDisconnected(name: ComponentName) {
			mAudioService = null
		}
	}

	/**
	 * Returns 0 unless the service is connected, bound and playing, so a paused track also reports
	 * 0.
	 */
	fun getCurrentPosition(): Int {
		return if (mAudioService != null && mIsBound && mAudioService!!.isPlaying) {
			return mAudioService!!.position
		} else
			0
	}


	/**
	 * Any existing overlay is removed first. The build is posted to the main thread so the menu
	 * item's view exists by then, and setSingleTime tells the Cast framework to show it only once.
	 */
	private fun showIntroductoryOverlay() {
		mIntroductoryOverlay?.remove()
		if (mediaRouteMenuItem != null && mediaRouteMenuItem!!.isVisible) {
			Handler().post {
				val l_menu_item = mediaRouteMenuItem
				mIntroductoryOverlay = IntroductoryOverlay.Builder(
						this@PodcastActivity, l_menu_item)
						.setTitleText(LocalizationManager.translate(getString(R.string.cast_intro)))
						.setSingleTime()
						.setOnOverlayDismissedListener {
							mIntroductoryOverlay = null
						}
						.build()
				mIntroductoryOverlay?.show()
			}
		}
	}

	/**
	 * Started and resumed sessions switch playback to the receiver; ended, start-failed and
	 * resume-failed sessions switch back to local; the other callbacks are ignored.
	 */
	private fun setupCastListener() {
		mSessionManagerListener = object : SessionManagerListener<CastSession> {
			override fun onSessionEnded(session: CastSession?, error: Int) {
				onApplicationDisconnected()
			}

			override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {
				onApplicationConnected(session)
			}

			override fun onSessionResumeFailed(session: CastSession?, error: Int) {
				onApplicationDisconnected()
			}

			override fun onSessionStarted(session: CastSession?, sessionId: String) {
				onApplicationConnected(session)
			}

			override fun onSessionStartFailed(session: CastSession?, error: Int) {
				onApplicationDisconnected()
			}

			override fun onSessionEnding(session: CastSession?) {
				//Do nothing
			}

			override fun onSessionResuming(session: CastSession?, sessionId: String) {
				//Do nothing
			}

			override fun onSessionStarting(session: CastSession?) {
				//Do nothing
			}

			override fun onSessionSuspended(session: CastSession?, reason: Int) {
				//Do nothing
			}

			// This runs before mLocation switches to REMOTE, so with LOCAL it stops the local
			// service if it was playing before playback moves to the Cast receiver.
			// mPlaybackState is PLAYING only after a progress broadcast, and then the receiver
			// resumes at scrub_progress.
			private fun onApplicationConnected(castSession: CastSession?) {
				mCastSession = castSession
				if (playing) onPlayMediaClick(null)
				mLocation = PlaybackLocation.REMOTE
				if (mPlaybackState == PlaybackState.PLAYING) {
					loadRemoteMedia(scrub_progress, true)
				} else {
					mPlaybackState = PlaybackState.PAUSED
				}
				updateIconPlaying()
			}

			// Returns to local control in a paused state without restarting local playback, so the
			// user must press play.
			private fun onApplicationDisconnected() {
				mLocation = PlaybackLocation.LOCAL
				mPlaybackState = PlaybackState.PAUSED
				playing = false
				updateIconPlaying()
			}
		}
	}

	/**
	 * Does nothing without a session or a media client; the position is passed to the receiver
	 * unchanged as a long.
	 */
	private fun loadRemoteMedia(position: Int, autoPlay: Boolean) {
		if (mCastSession == null) {
			return
		}
		val remoteMediaClient = mCastSession?.remoteMediaClient ?: return
		remoteMediaClient.load(
			buildMediaInfo(),
			MediaLoadOptions.Builder().setAutoplay(autoPlay).setPlayPosition(position.toLong()).build()
		)
	}

	/**
	 * The content id is audioFile, the value onResume compares with to decide whether to reload.
	 * The image is added only when one is set, and the intent duration is used as the stream
	 * length.
	 */
	private fun buildMediaInfo(): MediaInfo {
		val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)

		movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, audioAuthor)
		movieMetadata.putString(MediaMetadata.KEY_TITLE, audioTitle)
		audioImage?.let { movieMetadata.addImage(WebImage(Uri.parse(it))) }

		return MediaInfo.Builder(audioFile)
			.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
			.setContentType("audio/*")
			.setMetadata(movieMetadata)
			.setStreamDuration(audioDuration.toLong())
			.build()
	}



	/**
	 * Chooses where the controls act: the local service by broadcast or the Cast receiver by its
	 * media client.
	 */
	enum class PlaybackLocation {
		LOCAL,
		REMOTE
	}

	/**
	 * Whether the Cast receiver should start playing when a session connects.
	 */
	enum class PlaybackState {
		PLAYING,
		PAUSED
	}

	/**
	 * Keys and command values shared with the audio service; AUDIO_BROADCAST is both the intent
	 * action and the extra key carrying the command string.
	 */
	companion object {
		const val BROADCAST_AUDIO_CLOSE = "broadcast_close"
		const val BROADCAST_AUDIO_DURATION = "broadcast_duration"
		const val BROADCAST_AUDIO_PROGRESS = "broadcast_progress"
		const val AUDIO_BROADCAST = "media_broadcast"
		const val AUDIO_PROGRESS = "media_progress"
		const val AUDIO_FILE_PATH = "audio_path"
		const val AUDIO_IMAGE_PATH = "image_path"
		const val AUDIO_FILE_NAME = "audio_title"
		const val AUDIO_PUB_DATE = "pub_date"
		const val AUDIO_AUTHOR = "author"
		const val AUDIO_DURATION = "media_duration"
		const val AUDIO_ANCHOR_ID = "media_anchor"
		const val AUDIO_ID = "audio_id"
		private const val TAG = "PodcastActivity"
	}
}
