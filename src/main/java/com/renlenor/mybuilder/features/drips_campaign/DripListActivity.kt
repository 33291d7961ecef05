/*
 * Fetches one drip campaign from the API on an IO thread. Back on the main thread, it sets the
 * campaign's title as the screen title and shows its messages in a plain ListView as "day:
 * subject" lines. A failed fetch shows a toast with the error message. The subscription is kept in
 * a CompositeDisposable that onDestroy clears.
 */
package com.renlenor.mybuilder.features.drips_campaign

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The messages of the drip campaign whose id comes as "associated_drip", in the order they are sent. */
class DripListActivity : BaseActivity() {
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this).apply { id = R.id.drip_messages }
        setContentView(list)
        title = LocalizationManager.translate(getString(R.string.drip_list_title))
        disposable.add(App.apiManager.apiService.getDrip(intent.getStringExtra("associated_drip"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ drip ->
                title = drip.title
                // sortedBy is stable, so messages on the same day keep the API's order. Days 3, 1,
                // 3 list as "1: …" first, then the two day-3 messages as received. A null subject
                // prints as "null".
                list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                    drip.messages.sortedBy { it.day }.map { "${it.day}: ${it.subject}" })
            }, { e ->
                Toast.makeText(this, LocalizationManager.translate(getString(R.string.error)) + " " + e.message, Toast.LENGTH_SHORT).show()
            }))
    }

    override fun onDestroy() {
        // Clearing disposes the pending request, so its callbacks no longer run against a
        // destroyed activity.
        disposable.clear()
        super.onDestroy()
    }
}
