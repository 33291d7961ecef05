/*
 * Keeps the list of tags and the set of checked ones apart. setAssetTags replaces the list,
 * selectTags replaces the checks, and rows write their check changes back into the set.
 * selectedTags reads the result in list order.
 */
package com.renlenor.mybuilder.features.view_all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.databinding.ListItemFilterTagBinding

/** The tags as check rows; a tap toggles the tag and hands it to the callback. */
class TagAdapter(private val onToggled: (String) -> Boolean) : RecyclerView.Adapter<TagAdapter.Holder>() {
    private var tags: List<String> = emptyList()
    /** The checked tags, in the list's order. */
    val selectedTags: List<String> get() = tags.filter { it in checked }
    private val checked = mutableSetOf<String>()

    class Holder(val binding: ListItemFilterTagBinding) : RecyclerView.ViewHolder(binding.root)

    fun setAssetTags(tags: List<String>) {
        this.tags = tags
        // Checks for tags that left the list are dropped, so such a tag comes back unchecked if a
        // later list holds it again.
        checked.retainAll(tags.toSet())
        notifyDataSetChanged()
    }

    fun selectTags(tags: List<String>) {
        checked.clear()
        checked.addAll(tags)
        notifyDataSetChanged()
    }

    fun selectAll() = setAll(true)

    fun deselectAll() = setAll(false)

    private fun setAll(on: Boolean) {
        checked.clear()
        if (on) checked.addAll(tags)
        notifyDataSetChanged()
        // The callback is called once, with the first tag, not once per tag; with no tags it is
        // not called at all.
        tags.firstOrNull()?.let { onToggled(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ListItemFilterTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = tags[position]
        // The listener is cleared before isChecked is set, so binding a recycled row does not fire
        // the previous tag's listener and change the set.
        holder.binding.root.setOnCheckedChangeListener(null)
        holder.binding.root.text = tag
        holder.binding.root.isChecked = tag in checked
        holder.binding.root.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checked.add(tag) else checked.remove(tag)
            onToggled(tag)
        }
    }

    override fun getItemCount() = tags.size
}
