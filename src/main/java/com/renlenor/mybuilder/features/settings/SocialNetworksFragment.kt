/*
 * Edits four social-network addresses kept as custom fields: each key in fields maps to the id of
 * an EditText. loadFields asks for the stored values, which arrive through showFields; Save
 * gathers the trimmed text of all four fields and hands it to saveFields.
 */
package com.renlenor.mybuilder.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** The user's social network pages, which shared media link to; kept as custom fields. */
class SocialNetworksFragment : CustomFieldsFragment() {
    private val fields = mapOf(
        "facebook_url" to R.id.facebook_url,
        "instagram_url" to R.id.instagram_url,
        "twitter_url" to R.id.twitter_url,
        "linkedin_url" to R.id.linkedin_url,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_social_networks, container, false)
        updateMenu(view, LocalizationManager.translate(getString(R.string.social_networks)))
        view.findViewById<View>(R.id.action_save).setOnClickListener {
            // mapValues keeps the keys, so values has the same four keys, each with its field's
            // trimmed text; a blank field gives "".
            val values = fields.mapValues { view.findViewById<EditText>(it.value).text.toString().trim() }
            saveFields(values) {
                // Only the Instagram address is also stored in AppConfigManager; the screen then
                // closes through a back press.
                AppConfigManager.setInstagramUrl(values["instagram_url"])
                activity?.onBackPressed()
            }
        }
        loadFields()
        return view
    }

    override fun showFields(fields: Map<String, String>) {
        // Reads views through requireView, which throws until onCreateView has returned; a key
        // missing from the stored map sets the field to null, which shows it empty.
        this.fields.forEach { (key, id) -> requireView().findViewById<EditText>(id).setText(fields[key]) }
    }

    companion object {
        fun newInstance() = SocialNetworksFragment()
    }
}
