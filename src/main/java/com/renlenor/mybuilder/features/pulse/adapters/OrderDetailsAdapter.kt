/*
 * Lists the line items of one pulse order and supports search by product title. originalItems
 * keeps the list given at construction, and the filter always works from it. publishResults swaps
 * the filtered list into items and redraws everything, so repeated searches never narrow an
 * already-filtered list.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ListItemPulseOrderDetailBinding
import com.renlenor.mybuilder.extensions.toStringWithNoZeroDecimal
import com.renlenor.mybuilder.features.pulse.models.PulseOrderDetails

class OrderDetailsAdapter(
    var items: List<PulseOrderDetails>
) : RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsViewHolder>(), Filterable {

    /**
     * Holds the constructor list; later reassignments of items do not change it, which lets a
     * cleared search restore every row.
     */
    val originalItems = items

    class OrderDetailsViewHolder(val binding: ListItemPulseOrderDetailBinding) : RecyclerView.ViewHolder(binding.root)


    // INITIAL BINDING
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDetailsViewHolder {
        val binding = ListItemPulseOrderDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderDetailsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderDetailsViewHolder, position: Int) {
        val orderDetails = items[position]
        holder.binding.tvName.text = orderDetails.productTitle
        holder.binding.tvPrice.text = "${LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_price))} ${orderDetails.estimatedUnitPrice}"
        holder.binding.tvQuantity.text = "${LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_qty))} ${orderDetails.quantity.toInt()}"
        // QV and CV show the final value when present and fall back to the estimated one when it
        // is null.
        holder.binding.tvQv.text = "${LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_qv))}: ${orderDetails.qv?.toStringWithNoZeroDecimal() ?: orderDetails.estimatedQv?.toStringWithNoZeroDecimal()}"
        holder.binding.tvCv.text = "${LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_cv))}: ${orderDetails.cv?.toStringWithNoZeroDecimal() ?: orderDetails.estimatedCv?.toStringWithNoZeroDecimal()}"
        Glide.with(holder.itemView).load(orderDetails.productImage).into(holder.binding.ivAvatar)
    }

    override fun getItemCount() = items.size


    // FILTER FOR SEARCH
    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return FilterResults().apply {
                // A null constraint returns the full list; otherwise the match is a
                // case-insensitive substring test, so "cap" matches "Caps" and an empty query
                // keeps every item.
                values = constraint?.let { query ->
                    originalItems.filter { it.productTitle!!.lowercase().contains(query.toString().lowercase()) }
                } ?: originalItems
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The whole list is replaced, so a full notifyDataSetChanged is used rather than
            // per-row notifications.
            items = results?.values as List<PulseOrderDetails>
            notifyDataSetChanged()
        }
    }
}
