/*
 * Runs a two-step pick. Markets are loaded into a list; a tap remembers the market and opens
 * LanguagePickActivity for it. When that screen returns a language, its result is passed on with
 * the market added as EXTRA_MARKET. loadMarkets is shared with LanguagePickActivity and also
 * stores every market's languages locally.
 */
package com.renlenor.mybuilder.helpers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.features.localization_settings.Language
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The markets that the API lists; the one tapped is then given a language of its own
 * (LanguagePickActivity), and both go back to the caller as EXTRA_MARKET and EXTRA_LANGUAGE.
 */
class MarketPickActivity : BaseActivity() {
    private lateinit var list: ListView
    private var markets: List<MarketHelper> = emptyList()
    /**
     * This holds the market whose language is being picked and is saved across recreation.
     */
    private var picked: MarketHelper? = null
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ListView(this)
        setContentView(list)
        // Restores the market chosen before the activity was recreated, for example while the
        // language screen was on top.
        picked = savedInstanceState?.getParcelable(STATE_PICKED)
        list.setOnItemClickListener { _, _, position, _ ->
            picked = markets[position]
            startActivityForResult(LanguagePickActivity.createIntent(this, markets[position].id, null), REQUEST_LANGUAGE)
        }
        // Markets are loaded again on every creation. Until they arrive the list has no rows, so
        // no tap can index into the empty markets list.
        request = loadMarkets { markets = it; list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LANGUAGE && resultCode == Activity.RESULT_OK && data != null) {
            // Copies the language result's extras and adds the market. A cancelled language pick
            // leaves this screen open for another choice.
            setResult(Activity.RESULT_OK, Intent(data).putExtra(EXTRA_MARKET, picked))
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_PICKED, picked)
    }

    override fun onDestroy() {
        // Stops the load so its callback does not touch the list after the screen is gone.
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_MARKET = "extra:market"
        const val EXTRA_SELECTED_MARKET_ID = "extra:selected_market_id"
        private const val REQUEST_LANGUAGE = 1
        private const val STATE_PICKED = "state:picked"

        fun startActivityForResult(fragment: Fragment, selectedMarketId: String?) {
            fragment.startActivityForResult(Intent(fragment.requireContext(), MarketPickActivity::class.java)
                .putExtra(EXTRA_SELECTED_MARKET_ID, selectedMarketId), 1300)
        }

        /** Loads the markets; their languages are kept in the local store, where the screens find their titles. */
        fun loadMarkets(onLoaded: (List<MarketHelper>) -> Unit): Disposable = App.apiManager.apiService.markets
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ markets ->
                App.dataManager.addMultipleObjects(markets.flatMap { it.languages }.map { Language(it.id, it.title) })
                // This runs only on success, after the languages are stored. Errors are only
                // printed, so onLoaded is never called for them.
                onLoaded(markets)
            }, { it.printStackTrace() })
    }
}
