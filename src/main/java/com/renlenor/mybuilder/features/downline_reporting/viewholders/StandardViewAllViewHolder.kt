/*
 * Fills a flexbox with one button per call-to-action. bindCta clears the flexbox, inflates a
 * TextView for each Cta in list order and labels it, then hands each click to
 * BusinessTileCtaHelper.openCta with the holder's context.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.databinding.GridItemStandardViewAllBinding
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Cta
import com.renlenor.mybuilder.features.downline_reporting.utils.BusinessTileCtaHelper

import io.realm.RealmList

class StandardViewAllViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    val binding = GridItemStandardViewAllBinding.bind(v)

    fun bindCta(cta: RealmList<Cta>) {
        val inflater = LayoutInflater.from(itemView.context)
        binding.ctaFlexbox.show()
        // An empty list still shows the flexbox, only with no children.
        binding.ctaFlexbox.removeAllViews()
        for (item in cta) {
            // The cast requires the layout's root to be a TextView; with attachToRoot false the
            // root itself is returned and is added exactly once below.
            val tv = inflater.inflate(R.layout.cta_button_standard_overview, binding.ctaFlexbox, false) as TextView
            binding.ctaFlexbox.addView(tv)
            tv.setText(toStringDefaultEmpty(item.label))
            tv.setOnClickListener {
                BusinessTileCtaHelper.openCta(itemView.context, item)
            }
        }
    }

}
