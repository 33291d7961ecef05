package com.renlenor.mybuilder.features.downline_reporting.adapters

import com.renlenor.mybuilder.features.downline_reporting.models.data.Enrollment

/** The people newly enrolled, with the date of each enrollment. */
class NewEnrollmentsAdapter(items: List<Enrollment>?) : LabelValueAdapter<Enrollment>(items.orEmpty(), { it.name }, { it.date })
