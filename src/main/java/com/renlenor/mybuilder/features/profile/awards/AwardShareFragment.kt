/*
 * Shows one award passed in the fragment's arguments and shares it as plain text through the
 * system chooser. newInstance stores the Award as a Serializable under EXTRA_AWARD, and
 * onCreateView reads it back with requireArguments. The fragment must therefore be built through
 * newInstance, or it throws.
 */
package com.renlenor.mybuilder.features.profile.awards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.drips_campaign.BaseFragment

/** One award, with a button that shares it through the apps that the device offers. */
class AwardShareFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_award_share, container, false)
        // Throws if there are no arguments or if they hold no Award under the key.
        val award = requireArguments().getSerializable(EXTRA_AWARD) as Award
        updateMenu(view, award.name)
        view.findViewById<TextView>(R.id.award_name).text = award.name
        view.findViewById<TextView>(R.id.award_description).text = award.description
        Glide.with(this).load(award.image_url).placeholder(R.drawable.ic_award).into(view.findViewById<ImageView>(R.id.award_image))
        view.findViewById<View>(R.id.award_share).setOnClickListener {
            val text = LocalizationManager.translate(getString(R.string.award_share_text))
                .replace("AWARD_NAME", award.name.orEmpty()) + (award.share_url?.let { "\n$it" } ?: "")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, LocalizationManager.translate(getString(R.string.award_share))))
        }
        return view
    }

    companion object {
        private const val EXTRA_AWARD = "extra:award"

        fun newInstance(award: Award) = AwardShareFragment().apply {
            arguments = Bundle().apply { putSerializable(EXTRA_AWARD, award) }
        }
    }
}
