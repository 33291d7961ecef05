/*
 * Lists interactions in a RecyclerView and lets new ones be added from actions. Each row shows the
 * interaction's name and passes taps to the listener. The adapter changes the list it was given in
 * place, so added items also appear in the caller's list.
 */
package com.renlenor.mybuilder.features.add_tool.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.databinding.RowInteractionBinding
import com.renlenor.mybuilder.features.add_tool.models.Action
import com.renlenor.mybuilder.features.add_tool.models.Interaction

class InteractionAdapter(val items: MutableList<Interaction>, val listener: (Interaction) -> Unit) :
    RecyclerView.Adapter<InteractionAdapter.InteractionViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InteractionViewHolder {
        val view = View.inflate(parent.context, R.layout.row_interaction, null)

        return InteractionViewHolder(view)
    }

    override fun onBindViewHolder(holder: InteractionViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    /**
     * Builds an interaction from the action's id and name and adds it at the end. The full refresh
     * rebinds every visible row, not only the new one.
     */
    fun addInteraction(action: Action) {
        val interaction = Interaction(action.getId(), action.getName())
        items.add(interaction)
        notifyDataSetChanged()
    }
    class InteractionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding = RowInteractionBinding.bind(itemView)

        fun bind(interaction: Interaction, listener: (Interaction) -> Unit) {
            binding.tvName.setText(interaction.name)
            itemView.setOnClickListener { listener(interaction) }
        }
    }
}
