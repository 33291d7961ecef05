/*
 * Downloads every tile, sorted, into a WidgetPreferencesAdapter that the user edits in place. On
 * save, each tile in that list takes its position as its order, and the list is sent to the API.
 * Only after the API accepts it are the order and state written into the tiles stored in Realm,
 * and then the screen finishes. The save button is off while there is nothing loaded or a save is
 * running.
 */
package com.renlenor.mybuilder.features.downline_reporting.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.BusinessTilesManager
import com.renlenor.mybuilder.features.downline_reporting.adapters.WidgetPreferencesAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * Lets the user choose which business tiles the dashboard shows, and their order. Saving sends the
 * choice to the API, applies it to the stored tiles and answers REFRESH so the dashboard reloads.
 */
class DownlineReportingPreferencesActivity : BaseActivity() {
    private lateinit var list: RecyclerView
    private lateinit var saveButton: Button
    private val disposable = CompositeDisposable()
    private var adapter: WidgetPreferencesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downline_reporting_preferences)
        val toolbar = findViewById<Toolbar>(R.id.main_toolbar)
        toolbar.title = LocalizationManager.translate(getString(R.string.business_preferences))
        toolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { finish() }
        list = findViewById(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        saveButton = findViewById(R.id.save_button)
        saveButton.text = LocalizationManager.translate(getString(R.string.business_save))
        saveButton.setOnClickListener { save() }
        // Stays disabled until the tiles arrive, since save() returns early while the adapter is
        // null. If the download fails, it stays disabled.
        saveButton.isEnabled = false
        disposable.add(BusinessTilesManager.getAllBusinessTileContainers(App.apiManager.apiService,
            AppConfigManager.MEDIA_LANGUAGE_ID(), AppConfigManager.MARKET_ID())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                adapter = WidgetPreferencesAdapter(result.tileContainers.sorted().toMutableList())
                // The adapter keeps this same mutable list, so the user's checks and moves change
                // the very Widget objects that save() sends.
                list.adapter = adapter
                saveButton.isEnabled = true
            }, { it.printStackTrace() }))
    }

    private fun save() {
        val widgets = adapter?.widgets ?: return
        // sort_order follows the current row position. For example, tiles [A, B, C] after C is
        // moved up once become [A, C, B], giving A=0, C=1, B=2.
        widgets.forEachIndexed { index, widget -> widget.sort_order = index }
        // A second save cannot start while this request runs; the error branch turns the button
        // back on.
        saveButton.isEnabled = false
        disposable.add(App.apiManager.apiService.saveBusinessTileContainers(widgets)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reached only when the request succeeds, so a failed save leaves the stored tiles
                // as they were.
                applyToStoredWidgets(widgets)
                setResult(REFRESH)
                finish()
            }, {
                it.printStackTrace()
                saveButton.isEnabled = true
            }))
    }

    /** The stored tiles take the new order and state; a tile newly shown needs a download. */
    private fun applyToStoredWidgets(widgets: List<Widget>) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            for (widget in widgets) {
                // The tile's id is turned into a string to match the stored tile's id field.
                val stored = realm.where(Widget::class.java).equalTo("id", widget.id.toStringDefaultEmpty()).findFirst()
                if (stored == null) {
                    // An enabled tile that is not stored yet has no content to show, so the
                    // business tab is flagged to download again. A disabled one that is not stored
                    // needs nothing.
                    if (widget.isEnabled) AppConfigManager.getInstance().setRefreshBusiness(true)
                } else {
                    stored.sort_order = widget.sort_order
                    stored.isEnabled = widget.isEnabled
                }
            }
        }
        realm.close()
    }

    override fun onDestroy() {
        // Clearing disposes a load or save still running, so its callbacks never touch this
        // finished activity.
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        /** The result that makes the business tab reload its tiles (BusinessFragment.REFRESH). */
        const val REFRESH = 321123
    }
}
