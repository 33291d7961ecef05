/*
 * Binds a product-bonus widget card in a RecyclerView list. setData reads only the widget's first
 * bonus and fills in its texts and colours. It then hands the bonus's call-to-action list to
 * showCtaButtons and its single link to setupViewMore. Because the holder is recycled, each bind
 * sets every view state again, shown or hidden, over what an earlier item left behind.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ListItemWidgetStandardProductBonusBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.activities.StandardLearnMoreActivity
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Cta
import com.renlenor.mybuilder.features.downline_reporting.models.standard.product.StandardProductBonus
import com.renlenor.mybuilder.features.downline_reporting.utils.BusinessTileCtaHelper

import io.realm.RealmList

/**
 * Holds the view binding for one bonus card and rebinds it through setData each time the adapter
 * reuses the holder.
 */
class StandardProductBonusViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    val binding = ListItemWidgetStandardProductBonusBinding.bind(v)

    fun setData(widget: Widget) {
        // The widget must carry at least one non-null bonus. Only index 0 is read.
        val bonus: StandardProductBonus = widget.standardProductBonus[0]!!

        binding.title.text = widget.title

        binding.tvContent.text = bonus.content
        binding.tvHeader1.text = bonus.header1
        binding.tvHeader2.text = bonus.header2

        // Color the enrollment icons according to the number of enrollments
        val numberOfEnrollments = bonus.number_of_enrollments?.toInt()
        // When the count is null, no filter is applied here, so both icons keep whatever tint they
        // already had.
        if (numberOfEnrollments != null) {
            // For example, a count of 0 (or any negative count) greys both icons, 1 tints only the
            // first icon with the secondary theme colour, and 3 tints both.
            if (numberOfEnrollments < 1) {
                binding.ivPib1.setColorFilter(
                    Color.parseColor("#929292"),
                    PorterDuff.Mode.SRC_ATOP
                )
                binding.ivPib2.setColorFilter(
                    Color.parseColor("#929292"),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            if (numberOfEnrollments == 1) {
                binding.ivPib1.setColorFilter(
                    Color.parseColor(ThemeManager.SECONDARY_COLOR()),
                    PorterDuff.Mode.SRC_ATOP
                )
                binding.ivPib2.setColorFilter(
                    Color.parseColor("#929292"),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            if (numberOfEnrollments >= 2) {
                binding.ivPib1.setColorFilter(
                    Color.parseColor(ThemeManager.SECONDARY_COLOR()),
                    PorterDuff.Mode.SRC_ATOP
                )
                binding.ivPib2.setColorFilter(
                    Color.parseColor(ThemeManager.SECONDARY_COLOR()),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }


        // Unlocked shows a check tinted with the accent colour, and locked shows a black lock.
        // Header2 takes the same colour so that it matches the icon.
        if (bonus.unlocked) {
            binding.tvHeader2.setTextColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
            binding.ivPibStatus.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()))
            binding.ivPibStatus.setImageResource(R.drawable.ic_check)
        } else {
            binding.tvHeader2.setTextColor(Color.BLACK)
            binding.ivPibStatus.setColorFilter(Color.BLACK)
            binding.ivPibStatus.setImageResource(R.drawable.ic_lock)
        }

        // Hides the whole footer only when there is neither a link nor any CTA. Otherwise each of
        // the two calls below shows or hides its own part.
        if (bonus.link == null && bonus.cta.isEmpty()) {
            binding.viewAllMainLayout.root.gone()
        } else {
            binding.viewAllMainLayout.root.show()
        }
        showCtaButtons(bonus.cta)
        setupViewMore(bonus.link, widget.title.toStringDefaultEmpty())

    }

    /**
     * Shows a single button labelled from the link. A tap opens StandardLearnMoreActivity with the
     * link under "extra:link" (through the Parcelable overload of putExtra) and the widget title
     * under "extra_title".
     */
    private fun setupViewMore(cta: Cta?, title: String) {
        if (cta == null) {
            binding.viewAllMainLayout.viewAll.ctaBtn.gone()
        } else {
            binding.viewAllMainLayout.viewAll.ctaBtn.show()
            binding.viewAllMainLayout.viewAll.ctaBtn.text = cta.label
            binding.viewAllMainLayout.viewAll.ctaBtn.setOnClickListener {
                itemView.context.apply {
                    val intent =
                        Intent(itemView.context, StandardLearnMoreActivity::class.java).apply {
                            putExtra("extra:link", cta as Parcelable)
                            putExtra("extra_title", title)
                        }
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Builds one button per CTA inside the flexbox, in list order, and hides the flexbox when the
     * list is empty.
     */
    private fun showCtaButtons(ctas: RealmList<Cta>) {
        if (ctas.isEmpty()) {
            binding.viewAllMainLayout.ctaFlexbox.gone()
        } else {
            val context = itemView.context
            val inflater: LayoutInflater = LayoutInflater.from(context)
            binding.viewAllMainLayout.ctaFlexbox.show()
            // Clears the buttons from an earlier bind. Without this, a recycled holder would pile
            // up buttons from the items it showed before.
            binding.viewAllMainLayout.ctaFlexbox.removeAllViews()
            for (cta in ctas) {
                // Passing the flexbox as parent with attachToRoot false gives the button the
                // flexbox's layout params, and the addView below attaches it.
                val btnTextView: TextView = inflater.inflate(
                    R.layout.cta_button_standard_overview,
                    binding.viewAllMainLayout.ctaFlexbox,
                    false
                ) as TextView

                binding.viewAllMainLayout.ctaFlexbox.addView(btnTextView)
                btnTextView.text = cta.label.toStringDefaultEmpty()
                // Each listener captures its own cta, so a tap opens that button's target through
                // BusinessTileCtaHelper.openCta.
                btnTextView.setOnClickListener {
                    itemView.context?.apply {
                        BusinessTileCtaHelper.openCta(this, cta)
                    }
                }
            }
        }
    }
}
