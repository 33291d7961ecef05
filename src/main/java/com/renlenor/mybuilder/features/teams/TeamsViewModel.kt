/*
 * Runs the team requests through run, which posts TeamSubscriberStart, subscribes on the io
 * scheduler, delivers on the main thread and turns any error into TeamSubscriberFailed with
 * errorMessage's text. Results go into two LiveData: teamSubscriberState for listing, joining and
 * leaving, and teamChanges for the user's own team. openMyTeam instead returns a fresh LiveData
 * for each call and leaves teamSubscriberState alone. All subscriptions share one
 * CompositeDisposable, disposed in onCleared.
 */
package com.renlenor.mybuilder.features.teams

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonParser
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.features.teams.models.TeamSubscriberWrapper
import com.renlenor.mybuilder.features.teams.models.TeamWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/** The teams that the user joined or owns, and the joining and leaving of them. */
class TeamsViewModel : ViewModel() {
    /**
     * One state value per step of a request; observers tell them apart with is checks.
     */
    sealed class TeamSubscriberState {
        object TeamSubscriberStart : TeamSubscriberState()
        class TeamSubscriberSuccess(val subscribers: List<TeamSubscriberWrapper>) : TeamSubscriberState()
        class TeamSubscriberFailed(val message: String?) : TeamSubscriberState()
        class TeamSubscriberJoinSuccess(val subscriber: TeamSubscriberWrapper) : TeamSubscriberState()
        class TeamSubscriberLeaveSuccess(val subscriber: TeamSubscriberWrapper) : TeamSubscriberState()
    }

    private val disposable = CompositeDisposable()
    /**
     * A getter, so the API service is looked up again on each use.
     */
    private val api get() = App.getApiManager().apiService
    val teamSubscriberState = MutableLiveData<TeamSubscriberState?>()
    /** The user's own team, each time it is loaded anew. */
    val teamChanges = MutableLiveData<TeamWrapper?>()

    private fun <T> run(request: Observable<T>, onResult: (T) -> Unit) {
        // setValue must run on the main thread, so the methods built on run must be called from
        // there.
        teamSubscriberState.value = TeamSubscriberState.TeamSubscriberStart
        disposable.add(request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onResult) { teamSubscriberState.value = TeamSubscriberState.TeamSubscriberFailed(errorMessage(it)) })
    }

    companion object {
        /** The "error" of the API's answer, or the failure's own message. */
        fun errorMessage(e: Throwable): String? = (e as? HttpException)?.response()?.errorBody()?.string()?.let {
            // Example: an error body {"error":"Team not found"} gives "Team not found"; a body
            // that is not JSON, or one without a string "error", fails inside runCatching and
            // falls back to e.message, as any error that is not an HttpException does.
            runCatching { JsonParser.parseString(it).asJsonObject["error"].asString }.getOrNull()
        } ?: e.message
    }

    fun getSubscribedTeams() = run(api.subscribedTeams) {
        teamSubscriberState.value = TeamSubscriberState.TeamSubscriberSuccess(it.subscribers)
    }

    fun joinTeam(code: String) = run(api.joinTeam(code)) {
        teamSubscriberState.value = TeamSubscriberState.TeamSubscriberJoinSuccess(it)
    }

    fun leaveTeam(subscriptionId: String, subscriber: TeamSubscriberWrapper) = run(api.leaveTeam(subscriptionId)) {
        // A completed request can still report failure: isSuccess false becomes
        // TeamSubscriberFailed carrying the API's errorMessage.
        teamSubscriberState.value = if (it.isSuccess) TeamSubscriberState.TeamSubscriberLeaveSuccess(subscriber)
        else TeamSubscriberState.TeamSubscriberFailed(it.errorMessage)
    }

    /**
     * The loaded team replaces teamChanges' value; teamSubscriberState goes only to Start, or to
     * Failed on error.
     */
    fun getMyTeam() = run(api.myTeam) { teamChanges.value = it }

    /**
     * Disposing cancels every pending request once the ViewModel is no longer used.
     */
    override fun onCleared() = disposable.dispose()

    /** Renames the user's own team; the saved team goes to teamChanges. */
    fun editTeam(name: String, onSaved: () -> Unit) = run(api.editTeam(name)) { teamChanges.value = it; onSaved() }

    /** The user's own team, once loaded; a user with none gets an empty one, and onFailed the reason. */
    fun openMyTeam(onFailed: ((String?) -> Unit)?): LiveData<TeamWrapper> = MutableLiveData<TeamWrapper>().also { team ->
        disposable.add(api.myTeam.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ team.value = it }) { team.value = TeamWrapper(); onFailed?.invoke(errorMessage(it)) })
    }
}
