/*
 * Opens with a slide-up animation, reads EXTRA_LINK and EXTRA_TITLE from the intent extras, then
 * fills the text view and sets up the toolbar only for values present. The binding is created in
 * onCreate and released in onDestroy, and onPause plays the matching slide-down when the screen
 * closes.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityStandardBaseBinding
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Cta

/**
 * Shows the URL of a [Cta] link under a themed toolbar with the given title.
 */
class StandardLearnMoreActivity : BaseActivity() {

    private var _binding: ActivityStandardBaseBinding? = null
    /**
     * Throws if read before onCreate assigns _binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new screen slides in from the bottom while the one beneath stays still.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay)
        _binding = ActivityStandardBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        if (bundle != null) {
            val link = bundle.getParcelable<Cta>(EXTRA_LINK)
            val title = bundle.getString(EXTRA_TITLE)

            if (link != null) binding.tvContent.text = link.url
            if (title != null) initToolbar(title)
        }
    }

    private fun initToolbar(title: String) {
        setSupportActionBar(binding.mainToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(title)
        }
        // Color.parseColor throws if the theme string is not a colour format it recognises.
        binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        val navIcon = binding.mainToolbar.navigationIcon
        if (navIcon != null) {
            navIcon.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onPause() {
        super.onPause()
        // isFinishing limits the slide-out to a real close rather than pauses caused by another
        // screen covering this one.
        if (isFinishing) overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        const val EXTRA_LINK = "extra:link"
        const val EXTRA_TITLE = "extra_title"
    }
}
