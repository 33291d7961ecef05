package com.renlenor.mybuilder.features.downline_reporting

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityTilesAllBinding
import com.renlenor.mybuilder.features.downline_reporting.adapters.NewEnrollmentsAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.data.NewEnrollmentsItem

/** All the new enrollments of the tile that opened it (the "tileitemdatakey" extra). */
class TilesAllActivity : BaseActivity() {
    private lateinit var binding: ActivityTilesAllBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTilesAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mainToolbar.title = LocalizationManager.translate(getString(R.string.business_new_enrollments))
        binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        binding.mainToolbar.setNavigationIcon(R.drawable.ic_back)
        binding.mainToolbar.setNavigationOnClickListener { finish() }
        val item = intent.getParcelableExtra<NewEnrollmentsItem>(EXTRA_ITEM)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = NewEnrollmentsAdapter(item?.data)
    }

    companion object {
        const val EXTRA_ITEM = "tileitemdatakey"
    }
}
