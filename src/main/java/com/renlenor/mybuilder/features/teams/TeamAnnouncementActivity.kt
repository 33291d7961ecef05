/*
 * Hosts TeamMediaAnnouncementFragment in its own screen. It copies the team, thumbnail path and
 * private flag from the launching intent into the fragment's arguments under the same keys, and
 * slides in from the bottom on open and out on finish.
 */
package com.renlenor.mybuilder.features.teams

import android.os.Bundle
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.teams.models.TeamWrapper

class TeamAnnouncementActivity : BaseActivity() {

    companion object {
        /**
         * The same key is read from the intent extras and written into the fragment arguments.
         */
        const val EXTRA_THUMBNAIL = "extra:thumbnail"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityOffMainBinding.inflate(layoutInflater).root)

        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)

        // Without extras no fragment is added and the container stays empty.
        intent?.extras?.let { extras ->
            val team = extras.getParcelable<TeamWrapper>("extra:team")
            val path = extras.getString(EXTRA_THUMBNAIL)
            // Defaults to false when the extra is absent.
            val isPrivate = extras.getBoolean("extra:private")

            // After recreation the fragment manager restores the "team:media" fragment itself, so
            // adding it again would stack a duplicate.
            if (savedInstanceState == null) {
                val fragment = TeamMediaAnnouncementFragment()
                val arguments = Bundle()
                arguments.putParcelable("extra:team", team)
                arguments.putString(EXTRA_THUMBNAIL, path)
                arguments.putBoolean("extra:private", isPrivate)
                fragment.arguments = arguments
                supportFragmentManager.beginTransaction().add(R.id.container, fragment, "team:media").commit()
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Plays the slide-out only when the activity is finishing, not when it merely goes to the
        // background.
        if(isFinishing) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
        }
    }
}
