/*
 * Shows a toolbar whose back arrow finishes the screen, and a vertical list of the enrollments
 * carried by the NewEnrollmentsItem in the EXTRA_ITEM extra.
 */
package com.renlenor.mybuilder.features.downline_reporting

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.features.downline_reporting.adapters.NewEnrollmentsAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.data.NewEnrollmentsItem

/** All the new enrollments of the tile that opened it (the "tileitemdatakey" extra). */
class TilesAllActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tiles_all)
        val toolbar = findViewById<Toolbar>(R.id.main_toolbar)
        toolbar.title = LocalizationManager.translate(getString(R.string.business_new_enrollments))
        // Color.parseColor throws if HEADER_BACKGROUND returns a string it cannot read as a color.
        toolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { finish() }
        // A missing extra gives a null item, and NewEnrollmentsAdapter turns a null list into an
        // empty one, so the screen shows an empty list rather than failing.
        val item = intent.getParcelableExtra<NewEnrollmentsItem>(EXTRA_ITEM)
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = NewEnrollmentsAdapter(item?.data)
    }

    companion object {
        const val EXTRA_ITEM = "tileitemdatakey"
    }
}
