package com.renlenor.mybuilder.features.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivityNoAnimation
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.database.room.AppDatabase
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.ActivityMainBinding
import com.renlenor.mybuilder.features.add_media.models.MyMediaUploadManager
import com.renlenor.mybuilder.features.app_launch.SplashScreenActivity
import com.renlenor.mybuilder.features.app_launch.contracts.OauthLoginFragmentContract
import com.renlenor.mybuilder.features.audio_player.MiniAudioPlayer
import com.renlenor.mybuilder.features.contacts.ContactDetailActivity
import com.renlenor.mybuilder.features.downline_reporting.OauthManager
import com.renlenor.mybuilder.features.downline_reporting.fragments.BusinessFragment
import com.renlenor.mybuilder.features.learn.services.UploadLearnService
import com.renlenor.mybuilder.features.logger.PurchaseLog
import com.renlenor.mybuilder.features.media_list.MediaListFragment
import com.renlenor.mybuilder.features.news_feed.NewsFeedFragment
import com.renlenor.mybuilder.features.oauth.viewmodels.OauthViewModel
import com.renlenor.mybuilder.features.people_feed.ContactsFragment
import com.renlenor.mybuilder.features.people_feed.OnFragmentInteractionListener
import com.renlenor.mybuilder.features.pulse.PulseFragment
import com.renlenor.mybuilder.features.settings.SettingsFragment
import com.renlenor.mybuilder.features.view_all.ViewAllFilterFragment
import com.renlenor.mybuilder.interfaces.ItemClickListener
import java.io.File
import net.openid.appauth.AuthorizationResponse

/** The main screen: a tab for each area, and a second container for screens pushed over them. */
class MainActivity : BaseActivityNoAnimation(), OnFragmentInteractionListener, OauthLoginFragmentContract.View,
    ItemClickListener.OnSimpleClickListener {
    private class Tab(val titleRes: Int, val iconRes: Int, val create: () -> Fragment)

    lateinit var binding: ActivityMainBinding
        private set

    private val tabs = listOf<Tab>(
        // people
        Tab(R.string.people, R.drawable.ic_people_tab) { ContactsFragment.newInstance() },
        // pulse
        Tab(R.string.title_pulse, R.drawable.ic_pulse_tab) { PulseFragment.newInstance() },
        // business
        Tab(R.string.business, R.drawable.ic_business) { BusinessFragment.newInstance() },
        // media
        Tab(R.string.tab_tools, R.drawable.ic_tab_tools) { MediaListFragment.newInstance() },
        // feed
        Tab(R.string.news_feed_tab, R.drawable.ic_tab_feed) { NewsFeedFragment.newInstance() },
        // settings
        // samples
        Tab(R.string.settings_tab, R.drawable.ic_tab_settings) { SettingsFragment.newInstance() },
    )

    private val miniAudioPlayer = MiniAudioPlayer(this)

    private val logoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = logout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A push tapped after logout opens this screen with no stored user: like ContactDetailActivity, it goes to the start.
        if (!UserManager.isLoggedIn()) {
            startActivity(Intent(this, SplashScreenActivity::class.java))
            finish()
            return
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.miniAudioController.root.visibility = View.GONE
        miniAudioPlayer.init(binding.miniAudioController.root)
        // Backs up the learning progress kept in <user UUID>.json, where the LMS config allows.
        UploadLearnService.enqueueWork(this, Intent().putExtra(UploadLearnService.EXTRA_FILE_PATH, File(filesDir, "${AppConfigManager.getInstance().getUserUUID()}.json").toURI().toString()))
        // Resumes a media tool whose upload was cut off when the app last closed.
        if (savedInstanceState == null) MyMediaUploadManager.recover(this)
        binding.viewpager.offscreenPageLimit = tabs.size
        binding.viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size
            override fun getItem(position: Int) = tabs[position].create()
        }
        tabs.forEach { binding.tabs.addTab(LocalizationManager.translate(getString(it.titleRes)), it.iconRes) }
        binding.tabs.onTabSelected = { binding.viewpager.currentItem = it }
        if (tabs.isNotEmpty()) binding.tabs.select(0)
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, IntentFilter(ACTION_LOGOUT))
        PurchaseLog.start(application)
        onOauthResponse(intent)
        openLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onOauthResponse(intent)
    }

    /** The company's sign-in came back here (OauthManager.requestOauthLogin): its code is exchanged for the token. */
    private fun onOauthResponse(intent: Intent?) {
        intent?.getStringExtra(AuthorizationResponse.EXTRA_RESPONSE)?.let { OauthManager(this, this).parseOauthToken(it) }
    }

    /** The new access token goes to the screens that wait for it (the Business tab logs in again with it). */
    override fun initOauthLogin(oauth: String?) {
        ViewModelProvider(this)[OauthViewModel::class.java].apply { getToken() }.postToken(oauth)
    }

    /** Forgets the user and their data, and goes back to the login screen. */
    private fun logout() {
        UserManager.logout()
        App.getDataManager().clearAll()
        ContactsDbHelper.clearAll()
        Thread { AppDatabase.getInstance(applicationContext).clearAllTables() }.start()
        startActivity(Intent(this, SplashScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver)
        miniAudioPlayer.clear()
        super.onDestroy()
    }

    companion object {
        const val ACTION_LOGOUT = "action-logout"
    }

    /** Shows a screen over the tabs, in the second container; back returns to the tabs. */
    fun openInSecondContainer(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(binding.secondContainer!!.id, fragment).addToBackStack(null).commit()
    }

    /** The filter action of a "view all" list opens its sort and tag choices over it. */
    override fun onClick() = openInSecondContainer(ViewAllFilterFragment.newInstance())

    /** A person tapped in the People tab opens its contact screen. */
    override fun onContactSelected(id: String) = ContactDetailActivity.openDetailedContactWithInnerId(this, id)

    /**
     * Opens the screen of a tapped push's link (NotificationsFactory's ACTION_VIEW intent): a contact
     * (?contact_id=) on its screen, a Pulse task (?task_id=&bucket=, which the Pulse tab opens from
     * this intent) or a team announcement (message_type=announcement) in the feed.
     */
    private fun openLink(intent: Intent) {
        val link = intent.data?.takeIf { intent.action == Intent.ACTION_VIEW && it.isHierarchical } ?: return
        when {
            link.getQueryParameter("contact_id") != null ->
                startActivity(Intent(Intent.ACTION_VIEW, link, this, ContactDetailActivity::class.java))
            link.getQueryParameter("task_id") != null && link.getQueryParameter("bucket") != null -> selectTab(R.string.title_pulse)
            link.getQueryParameter("message_type") == "announcement" -> selectTab(R.string.news_feed_tab)
        }
    }

    private fun selectTab(titleRes: Int) = tabs.indexOfFirst { it.titleRes == titleRes }.let { if (it >= 0) binding.tabs.select(it) }
}
