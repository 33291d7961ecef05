/*
 * Connects the editor helpers inherited from EditorFragment to this layout's editor and style
 * buttons, then fills in the date fields. Done builds an AnnouncementLocal from the title, the
 * editor's HTML, both date texts and the team code. What happens next depends on the host: inside
 * TeamAnnouncementActivity the announcement and the private switch become the activity's result;
 * under any other host it is sent right away through MyMediaItem and the screen pops.
 */
package com.renlenor.mybuilder.features.teams

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.findNavController
import com.github.irshulx.Editor
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.add_media.models.MyMediaItem
import com.renlenor.mybuilder.features.main.EditorFragment
import com.renlenor.mybuilder.features.teams.models.AnnouncementLocal
import com.renlenor.mybuilder.features.teams.models.TeamWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Writes the announcement that goes to the user's team with the media being saved: a title, the
 * HTML text of the editor and the days it runs. It goes back to the media's info page, which
 * sends it once the media is saved; written from My team, it is sent at once.
 */
class TeamMediaAnnouncementFragment : EditorFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_team_media_announcement, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view, LocalizationManager.translate(getString(R.string.team_announcement)))
        attachEditor(view.findViewById<Editor>(R.id.editor))
        attachStyles(view.findViewById(R.id.bTextStyle), view.findViewById(R.id.bBold), view.findViewById(R.id.bItalic),
            view.findViewById(R.id.bQuote), view.findViewById(R.id.bListBulleted), view.findViewById(R.id.bListNumbered),
            view.findViewById(R.id.bVariable), view.findViewById(R.id.bLink))
        setEditorListeners()

        // Locale.US keeps the digits ASCII whatever the device's locale is.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val start = view.findViewById<EditText>(R.id.etStartDate)
        val end = view.findViewById<EditText>(R.id.etEndDate)
        val private = view.findViewById<SwitchCompat>(R.id.swPrivate)
        // Defaults are set only on the first creation, so text restored after recreation is not
        // overwritten.
        if (savedInstanceState == null) {
            val today = Calendar.getInstance()
            start.setText(format.format(today.time))
            // Calendar rolls over month ends: a start on the 28th of a 30-day month gives an end
            // on the 5th of the next month.
            today.add(Calendar.DAY_OF_MONTH, 7)
            end.setText(format.format(today.time))
            // The private switch starts from the "extra:private" argument, and is off when that is
            // absent.
            private.isChecked = arguments?.getBoolean("extra:private") ?: false
        }

        val team = arguments?.getParcelable<TeamWrapper>("extra:team")
        view.findViewById<Button>(R.id.bDone).setOnClickListener {
            val announcement = AnnouncementLocal(
                view.findViewById<EditText>(R.id.etAnnouncementTitle).text.toString(),
                view.findViewById<Editor>(R.id.editor).contentAsHTML,
                start.text.toString(),
                end.text.toString(),
                team?.team?.code ?: ""
            )
            // Any host other than TeamAnnouncementActivity sends the announcement immediately
            // rather than handing it back.
            if (requireActivity() !is TeamAnnouncementActivity) {
                // The pop runs only if the fragment is still added when sending finishes.
                MyMediaItem().sendAnnouncement(announcement) { if (isAdded) findNavController().popBackStack() }
                return@setOnClickListener
            }
            // The caller reads these two extras from the result.
            requireActivity().setResult(Activity.RESULT_OK, Intent()
                .putExtra("extra:announcement", announcement)
                .putExtra("extra:private", private.isChecked))
            requireActivity().finish()
        }
    }
}
