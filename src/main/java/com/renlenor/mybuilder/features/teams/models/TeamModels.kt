package com.renlenor.mybuilder.features.teams.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** A team: its name and the code that others join it with. */
class Team(val id: String? = null, val name: String? = null, val code: String? = null)

/** The user's membership of a team. */
class TeamSubscription(val id: String? = null)

/** A member of a team. */
class TeamSubscriber(val id: String? = null, @SerializedName("display_name") val displayName: String? = null)

/** A team that the user joined, with their membership of it. */
class TeamSubscriberWrapper(val subscription: TeamSubscription? = null, val team: Team? = null)

/** The teams that the user joined. */
class TeamSubscriptions(val subscribers: List<TeamSubscriberWrapper> = emptyList())

/** A team with its members, as the team's owner manages it. */
class TeamWrapper(val team: Team? = null, val subscribers: List<TeamSubscriber> = emptyList()) : Parcelable {
    constructor(other: TeamWrapper) : this(other.team, other.subscribers)

    fun isEmpty() = subscribers.isEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TeamWrapper> {
        override fun createFromParcel(source: Parcel): TeamWrapper = Gson().fromJson(source.readString(), TeamWrapper::class.java)

        override fun newArray(size: Int) = arrayOfNulls<TeamWrapper>(size)
    }
}
