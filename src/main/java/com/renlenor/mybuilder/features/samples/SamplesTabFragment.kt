package com.renlenor.mybuilder.features.samples

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton

/** Until the Tools tab with its samples section is in, this tab leads to the samples and credits. */
class SamplesTabFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_samples_tab, container, false).apply {
            findViewById<TapMaterialButton>(R.id.samples_open_credits).apply {
                text = LocalizationManager.translate(getString(R.string.credits_title))
                setOnClickListener { startActivity(Intent(context, CreditsActivity::class.java)) }
            }
        }
}
