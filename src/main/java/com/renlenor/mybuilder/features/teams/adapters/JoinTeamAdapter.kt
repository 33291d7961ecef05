/*
 * Keeps its own list of joined teams, filled one item at a time by addJoinTeam and emptied by
 * clearAllJoinedTeams, and tells RecyclerView of each change so the rows redraw. Binding sets the
 * team's name and a leave click that passes that row's item to onLeave, whose Boolean result the
 * adapter ignores.
 */
package com.renlenor.mybuilder.features.teams.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.teams.models.TeamSubscriberWrapper

/** The teams that the user joined, each with a leave button that goes to onLeave. */
class JoinTeamAdapter(private val onLeave: (TeamSubscriberWrapper) -> Boolean) : RecyclerView.Adapter<JoinTeamAdapter.Holder>() {
    private val items = ArrayList<TeamSubscriberWrapper>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.team_name)
        val leave: View = view.findViewById(R.id.team_leave)
    }

    fun addJoinTeam(item: TeamSubscriberWrapper) {
        items.add(item)
        // The new item sits at the last index: the third item added is announced at position 2.
        notifyItemInserted(items.size - 1)
    }

    fun clearAllJoinedTeams() {
        items.clear()
        // After clearing, the whole list is reported as changed, since no range is left to name.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_join_team, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A wrapper with no team sets null text, which the TextView shows as empty.
        holder.name.text = item.team?.name
        // The listener is replaced on every bind, so a recycled holder always leaves the team it
        // currently shows.
        holder.leave.setOnClickListener { onLeave(item) }
    }

    override fun getItemCount() = items.size
}
