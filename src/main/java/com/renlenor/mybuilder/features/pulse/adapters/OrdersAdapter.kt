/*
 * Shows a list of pulse orders, one row per PulseOrder with id, purchase date, subtotal, and
 * optional status and source lines, and reports row taps through onClick with that row's order.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ListItemPulseOrderBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toRoundString
import com.renlenor.mybuilder.extensions.toSymbol
import com.renlenor.mybuilder.features.pulse.models.PulseOrder

class OrdersAdapter(
    var items: List<PulseOrder>,
    val onClick: (order: PulseOrder) -> Unit
) : RecyclerView.Adapter<OrdersAdapter.OrdersViewHolder>() {

    class OrdersViewHolder(val binding: ListItemPulseOrderBinding) : RecyclerView.ViewHolder(binding.root)


    // INITIAL BINDING
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrdersViewHolder {
        val binding = ListItemPulseOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrdersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrdersViewHolder, position: Int) {
        val order = items[position]
        holder.binding.tvOrder.text = "${LocalizationManager.translate(holder.itemView.context.getString(R.string.order))} #${order.orderId}"
        holder.binding.tvPurchaseDate.text = "${LocalizationManager.translate(holder.itemView.context.getString(R.string.order_purchase_date))}: ${order.orderDateForDisplay}"
        // When subTotalAmount is null the label is followed by an empty value; otherwise the
        // currency code's symbol is prefixed to the rounded amount.
        holder.binding.tvSubtotal.text = "${LocalizationManager.translate(holder.itemView.context.getString(R.string.order_detail_subtotal))}: ${order.subTotalAmount?.let { order.currencyCode.toSymbol() + it.toRoundString() } ?: ""}"

        // Status and source lines appear only when their value is non-null; the else branch hides
        // them so a recycled row does not keep text from a previous order.
        order.orderStatus?.let {
            holder.binding.tvOrderStatus.text = "${LocalizationManager.translate(holder.itemView.context.getString(R.string.follow_up_order_status))}: $it"
            holder.binding.tvOrderStatus.show()
        } ?: holder.binding.tvOrderStatus.gone()

        order.orderSourceDescription?.let {
            holder.binding.tvOrderSource.text = "${LocalizationManager.translate(holder.itemView.context.getString(R.string.follow_up_order_source))}: $it"
            holder.binding.tvOrderSource.show()
        } ?: holder.binding.tvOrderSource.gone()

        // The listener captures this row's order, so a tap reports the order bound here even after
        // scrolling rebinds other rows.
        holder.binding.container.setOnClickListener { onClick(order) }
    }

    override fun getItemCount() = items.size
}
