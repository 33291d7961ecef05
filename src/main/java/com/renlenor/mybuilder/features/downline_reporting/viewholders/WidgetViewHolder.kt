/*
 * Base holder for a titled list widget: init first sets or hides the title, then attaches the
 * given adapter to the inner RecyclerView. The class is open so other holders can extend it.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlenor.mybuilder.databinding.ListItemWidgetBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show

open class WidgetViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    val binding = ListItemWidgetBinding.bind(v)

    /**
     * Declared as vars taken from the binding, so subclasses and callers can read or replace these
     * views.
     */
    var rvItems: RecyclerView = binding.rvItems
    var tvTitle: TextView = binding.tvTitle

    fun init(title: String?, ctx: Context, adapter: RecyclerView.Adapter<*>?) {
        setTitle(title)
        initRecyclerView(ctx, adapter)
    }

    /**
     * A null title hides the TextView; any non-null value, even an empty one, shows it.
     */
    private fun setTitle(title: String?) {
        if (title == null) {
            tvTitle.gone()
        } else {
            tvTitle.show()
            tvTitle.setText(title)
        }
    }
    private fun initRecyclerView(ctx: Context, adapter: RecyclerView.Adapter<*>?) {
        // A null adapter leaves the RecyclerView's existing adapter in place, so a recycled holder
        // keeps its previous list.
        if (adapter != null) {
            rvItems.adapter = adapter
        }
    }
}
