package com.renlenor.mybuilder.features.account_settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.features.launch_steps.DefineWhyFragment
import com.renlenor.mybuilder.features.settings.BackupAndDeleteAccountFragment
import com.renlenor.mybuilder.features.settings.ContactsSyncTypeFragment
import com.renlenor.mybuilder.features.settings.DeleteAccountFragment
import com.renlenor.mybuilder.features.settings.NotificationSettingsFragment
import com.renlenor.mybuilder.features.teams.JoinTeamFragment
import com.renlenor.mybuilder.interfaces.ItemClickListener

/**
 * Hosts the settings screen that its "extra_screen" names; a screen that asks for another one
 * (through onItemClicked) gets it pushed over itself.
 */
class UserSettingsActivity : BaseActivity(), ItemClickListener.OnOneClickListener<Fragment> {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        if (savedInstanceState == null) {
            val screen = SCREENS[intent.getStringExtra(EXTRA_SCREEN)] ?: return finish()
            val fragment = screen(intent.extras)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).setPrimaryNavigationFragment(fragment).commit()
        }
    }

    override fun onItemClicked(item: Fragment?): Boolean {
        supportFragmentManager.beginTransaction().replace(R.id.container, item ?: return false).addToBackStack(null).commit()
        return true
    }

    override fun onBackPressed() {
        val shown = supportFragmentManager.findFragmentById(R.id.container) as? BaseFragment
        if (shown?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        const val EXTRA_SCREEN = "extra_screen"
        const val SCREEN_ACCOUNT = "account"
        const val SCREEN_SHARE = "share"
        const val SCREEN_DEFINE_WHY = "define_why"
        const val SCREEN_DELETE = "delete"
        const val SCREEN_BACKUP_DELETE = "backup_delete"
        const val SCREEN_SYNC_TYPE = "sync_type"
        const val SCREEN_TEAMS = "teams"
        const val SCREEN_MY_TEAM = "my_team"
        const val SCREEN_NOTIFICATIONS = "notifications"

        /** Each screen made from the activity's extras. */
        private val SCREENS = mapOf<String, (Bundle?) -> Fragment>(
            SCREEN_ACCOUNT to { UserChangeNamePasswordFragment.newInstance() },
            SCREEN_SHARE to { UserSettingsFragment.newInstance() },
            SCREEN_DEFINE_WHY to { DefineWhyFragment() },
            SCREEN_DELETE to { DeleteAccountFragment.newInstance() },
            SCREEN_BACKUP_DELETE to { BackupAndDeleteAccountFragment.newInstance() },
            SCREEN_SYNC_TYPE to { ContactsSyncTypeFragment.newInstance() },
            SCREEN_TEAMS to { JoinTeamFragment() },
            SCREEN_MY_TEAM to { NavHostFragment.create(R.navigation.navigation_my_team, it) },
            SCREEN_NOTIFICATIONS to { NotificationSettingsFragment() },
        )

        fun open(context: Context, screen: String, extras: Intent.() -> Unit = {}) =
            context.startActivity(Intent(context, UserSettingsActivity::class.java).putExtra(EXTRA_SCREEN, screen).apply(extras))
    }
}
