/*
 * Shows saved Stripe cards as one-line rows of brand and last four digits, and tracks a single
 * selected row. fetchPaymentMethods replaces the list and clears the selection. A tap moves the
 * selection, redraws the old and new rows, then passes the card to onClick; the Boolean that
 * onClick returns is ignored.
 */
package com.renlenor.mybuilder.features.samples.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.stripe.android.model.PaymentMethod

/** The customer's saved cards; the tapped one is selected (highlighted) and handed to onClick. */
class StripePaymentMethodsAdapter(private val onClick: (PaymentMethod) -> Boolean) :
    RecyclerView.Adapter<StripePaymentMethodsAdapter.ViewHolder>() {
    private var paymentMethods: List<PaymentMethod> = emptyList()
    /**
     * NO_POSITION means nothing is chosen. The value is readable outside but changes only through
     * a tap or a new list.
     */
    var selectedPosition = RecyclerView.NO_POSITION
        private set

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }

    fun fetchPaymentMethods(methods: List<PaymentMethod>) {
        paymentMethods = methods
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getItem(position: Int): PaymentMethod? = paymentMethods.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = paymentMethods[position].card
        // A payment method without card details shows "null" for brand and last digits, as string
        // templates print null that way.
        holder.text.text = "${card?.brand} ${LocalizationManager.translate(App.getInstance().getString(R.string.label_ending_in))} ${card?.last4}"
        holder.itemView.setBackgroundColor(if (position == selectedPosition) Color.parseColor("#E0E0E0") else Color.TRANSPARENT)
        holder.itemView.setOnClickListener {
            // The position is read again at tap time, since the bound one can be stale after
            // changes; a holder being removed reports NO_POSITION and the tap is dropped.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = position
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onClick(paymentMethods[selectedPosition])
        }
    }

    override fun getItemCount() = paymentMethods.size
}
