/*
 * Passes the title and the leaderboard item's label and value to show, along with
 * LeaderboardViewAllActivity as the tile's screen class.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.activities.LeaderboardViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.models.mydailychoice.Leaderboard

/** The leaderboard tile. */
class LeaderboardViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: Leaderboard) = show(title, item.label, item.value, LeaderboardViewAllActivity::class.java)
}
