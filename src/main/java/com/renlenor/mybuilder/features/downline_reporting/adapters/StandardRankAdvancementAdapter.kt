/*
 * Builds a rank advancement table with a header row at position 0 and data rows bound from the
 * pagination table. In compact mode (full false) it can add one last row, which may hold a View
 * all button, a call-to-action from the widget, or both. getItemCount and getItemViewType must
 * agree on when that last row exists, and both rely on the more-than-five-rows test and on
 * needShowCta. The View all button opens StandardRankAdvancementViewAllActivity, passing the
 * widget id, the current rank and rankPosition as extras.
 */
package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.downline_reporting.activities.StandardRankAdvancementViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Pagination
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardRankAdvancementTitleViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardRankAdvancementViewHolder
import com.renlenor.mybuilder.features.downline_reporting.viewholders.StandardViewAllViewHolder

/**
 * pagination may be null; the count is then just the header plus a possible CTA row, and
 * startViewAll does nothing.
 */
class StandardRankAdvancementAdapter(
    private var widget: Widget,
    private var pagination: Pagination?,
    private var currentRank: String,
    private var rankPosition: Int = -1,
    private val full: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TITLE_OFFSET = 1
        const val VIEW_ALL_OFFSET = 1
        const val VIEW_ALL = 5
        const val TITLE = 0
        const val ORDER = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.grid_item_standard_order_history_title, parent, false
                )
                StandardRankAdvancementTitleViewHolder(view)
            }
            ORDER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.grid_item_standard_order_history, parent, false
                )
                StandardRankAdvancementViewHolder(view)
            }
            // One holder type serves the last row for both the View all button and the CTA; each
            // part is shown only if its own check passes.
            VIEW_ALL -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.grid_item_standard_view_all, parent, false
                )

                StandardViewAllViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unsupported tile")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StandardRankAdvancementTitleViewHolder) {
            holder.setData(pagination?.tableContent?.headers)
        } else if (holder is StandardRankAdvancementViewHolder) {
            pagination?.tableContent?.rows?.let { rows ->
                if (position % 2 == 0)
                    // Striping follows adapter position, so position 1 is white and position 2 is
                    // gray, because the title takes position 0.
                    holder.itemView.setBackgroundResource(R.color.gray_light_non_transparent)
                else
                    holder.itemView.setBackgroundResource(R.color.white)

                // Subtracting TITLE_OFFSET maps position 1 to rows[0], and with the cap at five,
                // position 5 reaches rows[4].
                holder.setData(
                    rows[position - TITLE_OFFSET]?.content
                )
            }
        } else if (holder is StandardViewAllViewHolder) {
            // The button is revealed only when there are more than five rows in compact mode;
            // otherwise show() is not called here.
            if (needShowViewAllButton()) {
                with(holder.binding.viewAll.ctaBtn) {
                    this.show()
                    holder.binding.viewAll.ctaBtn.text =
                        LocalizationManager.translate(holder.itemView.context.resources.getString(
                            R.string.view_all))

                    // Each bind sets a fresh listener, so a reused holder launches with this
                    // adapter's widget and rank values.
                    holder.binding.viewAll.ctaBtn.setOnClickListener {
                        startViewAll(holder)
                    }

                }
            }
            if (needShowCta()) {
                // widget.standardRankAdvancement must hold at least one entry, because first()
                // throws on an empty list, and getItemCount already calls it through needShowCta.
                widget.standardRankAdvancement.first()?.cta?.let {
                    holder.bindCta(it)
                }
            }
        }
    }

    /**
     * Extras are keyed widget_id, current_rank and selected_position; with the default
     * rankPosition the selected position sent is -1.
     */
    private fun startViewAll(holder: RecyclerView.ViewHolder) {
        pagination?.let {
            val intent = Intent(holder.itemView.context, StandardRankAdvancementViewAllActivity::class.java)
            intent.putExtra("widget_id", widget.id)
            intent.putExtra("current_rank", currentRank)
            intent.putExtra("selected_position", rankPosition)
            holder.itemView.context.startActivity(intent)
        }
    }

    private fun needShowViewAllButton(): Boolean {
        // Judged from the rows alone, as getItemCount caps them: a CTA row adds to the count too.
        return (pagination?.tableContent?.rows?.size ?: 0) > 5 && !full
    }

    /**
     * Returns true only in compact mode with a non-empty cta on the first entry; a null entry or
     * null cta makes the let yield null, which the == true check turns into false.
     */
    private fun needShowCta(): Boolean {
        return widget.standardRankAdvancement.first()?.cta?.let {
            it.isNotEmpty() && !full
        } == true
    }

    /**
     * For example, 8 rows in compact mode gives 5 + 1 + 1 = 7, 3 rows with a CTA in compact mode
     * gives 3 + 1 + 1 = 5, and 8 rows with full true gives 9.
     */
    override fun getItemCount(): Int {
        var itemsCount: Int = pagination?.tableContent?.rows?.size ?: 0
        val hasViewAll: Boolean = itemsCount > 5 && !full

        if (hasViewAll) {
            itemsCount = 5
        }

        // All items + title + view all/CTA row if required
        return itemsCount + TITLE_OFFSET + if (hasViewAll || needShowCta()) VIEW_ALL_OFFSET else 0
    }

    /**
     * The last position becomes VIEW_ALL under the same condition getItemCount uses to add that
     * row, so the extra position is never bound as a data row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TITLE
            (needShowViewAllButton() || needShowCta()) && position == itemCount - 1 -> VIEW_ALL
            else-> ORDER
        }
    }
}
