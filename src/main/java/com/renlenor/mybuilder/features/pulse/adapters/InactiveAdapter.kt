package com.renlenor.mybuilder.features.pulse.adapters

import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.ItemClickListener

/** The inactive customers' tasks. */
class InactiveAdapter(
    items: MutableList<BucketItem>,
    onTaskClick: ItemClickListener.OnOneClickListener<BucketItem>,
    onChange: () -> Unit
) : TaskAdapter(items, onTaskClick, onChange)
