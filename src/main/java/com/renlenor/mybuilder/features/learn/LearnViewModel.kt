/*
 * Starts loading the user's awards as soon as it is created and publishes them through allAwards
 * on the main thread. It also keeps the award passed to openAward in award for observers.
 */
package com.renlenor.mybuilder.features.learn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.features.profile.awards.Award
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The user's awards, loaded from the API, and the award that the user opened. */
class LearnViewModel : ViewModel() {
    private val disposable = CompositeDisposable()
    private val _allAwards = MutableLiveData<List<Award>>()
    private val _award = MutableLiveData<Award?>()

    val allAwards: LiveData<List<Award>> get() = _allAwards
    val award: LiveData<Award?> get() = _award

    init {
        disposable.add(App.getApiManager().apiService.awards
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _allAwards.value = it }, { _allAwards.value = emptyList() }))
    }

    fun openAward(award: Award) {
        // setValue must run on the main thread, so openAward must be called from there.
        _award.value = award
    }

    override fun onCleared() {
        // Disposing stops an unfinished request, so it no longer writes into the LiveData after
        // the ViewModel is cleared.
        disposable.dispose()
    }
}
