package com.renlenor.mybuilder.features.pulse.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenor.mybuilder.databinding.ListItemBucketHeaderBinding
import com.renlenor.mybuilder.databinding.ListItemBucketTaskBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.utils.Utils

/**
 * The tasks of one bucket (BucketFragment). A tap opens the task; onChange runs after a task
 * leaves the list, so the screen can show its empty view.
 */
abstract class TaskAdapter(
    val items: MutableList<BucketItem>,
    private val onTaskClick: ItemClickListener.OnOneClickListener<BucketItem>? = null,
    private val onChange: (() -> Unit)? = null
) : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {

    class TaskViewHolder(val binding: ListItemBucketTaskBinding) : RecyclerView.ViewHolder(binding.root)

    /** The header of a group of rows, in the adapters with sticky headers. */
    class HeaderViewHolder(val binding: ListItemBucketHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder =
        HeaderViewHolder(ListItemBucketHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder =
        TaskViewHolder(ListItemBucketTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.customer.name
        holder.binding.tvDescription.text = describe(holder, item)
        Glide.with(holder.binding.root).load(item.customer.photo)
            .apply(RequestOptions.circleCropTransform().placeholder(Utils.iconFromName(item.customer.name)))
            .into(holder.binding.ivAvatar)
        if (item.status.newTag) holder.binding.tvStatus.show() else holder.binding.tvStatus.gone()
        if (onTaskClick != null) {
            holder.binding.rlContainer.setOnClickListener { onTaskClick.onItemClicked(item) }
        } else {
            holder.binding.rlContainer.setOnClickListener(null)
            holder.binding.rlContainer.isClickable = false
        }
    }

    /** The row's second line. */
    open fun describe(holder: TaskViewHolder, item: BucketItem): String =
        item.getDescriptionMessage(holder.itemView.context)

    override fun getItemCount() = items.size

    /** Takes the completed task out of the list. */
    fun completeTask(task: BucketItem) {
        val index = items.indexOfFirst { it.taskId == task.taskId }
        if (index > -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
        onChange?.invoke()
    }

    /** Puts the changed task in place of the one with its id. */
    fun updateItem(task: BucketItem) {
        val index = items.indexOfFirst { it.taskId == task.taskId }
        if (index > -1) {
            items[index] = task
            notifyItemChanged(index)
        }
    }
}
