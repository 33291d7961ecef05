/*
 * Shows awards as RecyclerView rows and reports taps through a PublishSubject. Each row shows the
 * award's name and description, and Glide loads its image with ic_award as the placeholder. The
 * click listener keeps the Award that was bound to that row and emits it on award. setItems only
 * swaps the backing list and notifies nothing, so the caller must notify the adapter before the
 * rows change.
 */
package com.renlenor.mybuilder.features.profile.awards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import io.reactivex.subjects.PublishSubject

/** The awards as rows; a tapped award is emitted by [award]. */
class AwardAdapter(private var items: List<Award>) : RecyclerView.Adapter<AwardAdapter.Holder>() {
    /**
     * A subject with no replay: a tap emitted before anyone subscribes is lost, and each current
     * subscriber gets every tap.
     */
    val award: PublishSubject<Award> = PublishSubject.create()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.award_image)
        val name: TextView = view.findViewById(R.id.award_name)
        val description: TextView = view.findViewById(R.id.award_description)
    }

    /**
     * getItemCount and onBindViewHolder read the new list from here on.
     */
    fun setItems(items: List<Award>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_award, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.description.text = item.description
        Glide.with(holder.image).load(item.image_url).placeholder(R.drawable.ic_award).into(holder.image)
        holder.itemView.setOnClickListener { award.onNext(item) }
    }

    override fun getItemCount() = items.size
}
