package com.renlenor.mybuilder.features.downline_reporting.activities

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityDownlineReportingPreferencesBinding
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
    private lateinit var binding: ActivityDownlineReportingPreferencesBinding
    private val disposable = CompositeDisposable()
    private var adapter: WidgetPreferencesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownlineReportingPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mainToolbar.title = LocalizationManager.translate(getString(R.string.business_preferences))
        binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        binding.mainToolbar.setNavigationIcon(R.drawable.ic_back)
        binding.mainToolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.saveButton.text = LocalizationManager.translate(getString(R.string.business_save))
        binding.saveButton.setOnClickListener { save() }
        binding.saveButton.isEnabled = false
        disposable.add(BusinessTilesManager.getAllBusinessTileContainers(App.apiManager.apiService,
            AppConfigManager.MEDIA_LANGUAGE_ID(), AppConfigManager.MARKET_ID())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                adapter = WidgetPreferencesAdapter(result.tileContainers.sorted().toMutableList())
                binding.recyclerView.adapter = adapter
                binding.saveButton.isEnabled = true
            }, { it.printStackTrace() }))
    }

    private fun save() {
        val widgets = adapter?.widgets ?: return
        widgets.forEachIndexed { index, widget -> widget.sort_order = index }
        binding.saveButton.isEnabled = false
        disposable.add(App.apiManager.apiService.saveBusinessTileContainers(widgets)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                applyToStoredWidgets(widgets)
                setResult(REFRESH)
                finish()
            }, {
                it.printStackTrace()
                binding.saveButton.isEnabled = true
            }))
    }

    /** The stored tiles take the new order and state; a tile newly shown needs a download. */
    private fun applyToStoredWidgets(widgets: List<Widget>) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            for (widget in widgets) {
                val stored = realm.where(Widget::class.java).equalTo("id", widget.id.toStringDefaultEmpty()).findFirst()
                if (stored == null) {
                    if (widget.isEnabled) AppConfigManager.getInstance().setRefreshBusiness(true)
                } else {
                    stored.sort_order = widget.sort_order
                    stored.isEnabled = widget.isEnabled
                }
            }
        }
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        /** The result that makes the business tab reload its tiles (BusinessFragment.REFRESH). */
        const val REFRESH = 321123
    }
}
