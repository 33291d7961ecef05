/*
 * Shows BucketItem tasks as RecyclerView rows with the customer's name and circle-cropped photo, a
 * new-task badge, a status description and follow-up scheduling info. Each row's two buttons pass
 * that row's item to the followUp or followUpLater callback. removeTaskIfExists and updateItem
 * find a task by taskId, change the same list object the adapter was given, and notify only that
 * position.
 */
package com.renlenor.mybuilder.features.pulse.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ListItemTaskBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.hide
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils

class TasksAdapter(
    var items: MutableList<BucketItem>,
    val followUp: ItemClickListener.OnOneClickListener<BucketItem>,
    val followUpLater: ItemClickListener.OnOneClickListener<BucketItem>
) : RecyclerView.Adapter<TasksAdapter.TasksViewHolder>() {

    class TasksViewHolder(val binding: ListItemTaskBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TasksViewHolder {
        return TasksViewHolder(ListItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TasksViewHolder, position: Int) {
        val item = items[position]

        holder.binding.tvName.text = item.customer.name
        Glide.with(holder.binding.root).load(item.customer.photo)
            .apply(
                RequestOptions.circleCropTransform()
                    .placeholder(
                        Utils.iconFromName(item.customer.name)
                    )
            )
            .into(holder.binding.ivAvatar)

        // Both branches set visibility because holders are recycled; a missing branch would leave
        // the previous row's state showing.
        if (item.status.newTag) {
            holder.binding.tvStatus.show()
        } else {
            holder.binding.tvStatus.gone()
        }

        // The first matching case wins, so a first-order item that also has a canceled autoship
        // shows the first-order text; an item matching no case gets an empty description.
        holder.binding.tvDescription.text = when {
            item.isFirstOrder -> LocalizationManager.translate(holder.itemView.context.getString(R.string.task_description_firstorder))
            item.hasCanceledAutoship() -> LocalizationManager.translate(
                holder.itemView.context.getString(R.string.task_description_canceled)
            )
            item.hasUpcomingAutoship() -> LocalizationManager.translate(holder.itemView.context.getString(R.string.task_description_autoship))
            // The translated text's INACTIVE_DATE token is replaced, case-sensitively, with the
            // last order date, which must be non-null for inactive items or the !! throws.
            item.isInactive -> LocalizationManager.translate(holder.itemView.context.getString(R.string.task_description_inactive)).replace(
                "INACTIVE_DATE",
                item.lastOrderDateForDisplay!!, false
            )
            else -> ""
        }

        // Overdue follow-ups show the follow-up-later date in the error color and upcoming ones in
        // the success color; the second button reads reschedule here, follow-up-later otherwise.
        if (item.hasFollowUp()) {
            if (item.isOverdue) {
                holder.binding.tvScheduleInfo.text =
                    "${LocalizationManager.translate(holder.itemView.context.getString(R.string.task_overdue))}: ${DateUtil.convertToPulseDate(item.status.followupLaterDate, true)}"
                holder.binding.tvScheduleInfo.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.error))
            } else {
                holder.binding.tvScheduleInfo.text =
                    "${LocalizationManager.translate(holder.itemView.context.getString(R.string.task_scheduled))}: ${DateUtil.convertToPulseDate(item.status.followupLaterDate, true)}"
                holder.binding.tvScheduleInfo.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.success))
            }
            holder.binding.tvScheduleInfo.show()

            holder.binding.tvFollowUpLater.text = LocalizationManager.translate(holder.itemView.context.getString(R.string.task_reschedule))
        } else {
            holder.binding.tvScheduleInfo.hide()

            holder.binding.tvFollowUpLater.text = LocalizationManager.translate(holder.itemView.context.getString(R.string.task_follow_up_later))
        }

        // Listeners are rebound on every bind so each lambda captures this position's current
        // item.
        holder.binding.tvFollowUp.setOnClickListener { followUp.onItemClicked(item) }
        holder.binding.tvFollowUpLater.setOnClickListener { followUpLater.onItemClicked(item) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeTaskIfExists(task: BucketItem) {
        // Matching by taskId lets a changed copy of a task find its row; an unknown id changes
        // nothing.
        val index = items.indexOfFirst { it.taskId == task.taskId }
        if (index > -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun updateItem(task: BucketItem) {
        val index = items.indexOfFirst { it.taskId == task.taskId }
        if (index > -1) {
            // Replacing in place keeps the position, so notifyItemChanged alone updates the row.
            items.removeAt(index)
            items.add(index, task)
            notifyItemChanged(index)
        }
    }
}
