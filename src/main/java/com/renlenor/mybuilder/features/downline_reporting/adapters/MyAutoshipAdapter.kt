/*
 * Shows the one autoship item as a single label and value row that opens PurchaseActivity when
 * tapped.
 */
package com.renlenor.mybuilder.features.downline_reporting.adapters

import android.content.Intent
import com.renlenor.mybuilder.features.downline_reporting.activities.PurchaseActivity
import com.renlenor.mybuilder.features.downline_reporting.models.data.AutoshipItem

/** The autoship section: the user's next autoship; a tap opens the purchases. */
class MyAutoshipAdapter(item: AutoshipItem) : LabelValueAdapter<AutoshipItem>(listOf(item), { it.label }, { it.value }) {
    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set after the base class binds, so it replaces the null listener the base class set,
        // because no onClick is given here.
        holder.itemView.setOnClickListener { it.context.startActivity(Intent(it.context, PurchaseActivity::class.java)) }
    }
}
