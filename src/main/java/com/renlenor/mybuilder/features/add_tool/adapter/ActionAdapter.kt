/*
 * Shows a fixed list of actions in a RecyclerView, one row per entry. Each new row is wrapped in a
 * view holder that shows the action's name and passes taps on the whole row to the listener given
 * at construction.
 */
package com.renlenor.mybuilder.features.add_tool.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.databinding.RowActionBinding
import com.renlenor.mybuilder.features.add_tool.models.Action

class ActionAdapter(val items: List<Action>, val listener: (Action) -> Unit) :
    RecyclerView.Adapter<ActionAdapter.ActionViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val view = View.inflate(parent.context, R.layout.row_action, null)
        return ActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = RowActionBinding.bind(itemView)

        fun bind(action: Action, listener: (Action) -> Unit) {
            binding.tvName.setText(action.getName())
            // The click listener is replaced on every bind, so a recycled row reports the action
            // it currently shows.
            itemView.setOnClickListener { listener(action) }
        }
    }
}
