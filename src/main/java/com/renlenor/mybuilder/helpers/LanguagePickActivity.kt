/*
 * Lists the languages of the market whose id came in EXTRA_MARKET_ID, taken from the markets that
 * MarketPickActivity.loadMarkets fetches. The tapped Language is returned with RESULT_OK. The
 * request is disposed in onDestroy, so its callback does not run after the screen is gone.
 */
package com.renlenor.mybuilder.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.features.localization_settings.Language
import io.reactivex.disposables.Disposable

/** The languages of one market; the one tapped goes back to the caller as EXTRA_LANGUAGE. */
class LanguagePickActivity : BaseActivity() {
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        val marketId = intent.getStringExtra(EXTRA_MARKET_ID)
        // A market id that matches no loaded market, or a null id, gives an empty list. If loading
        // fails, the list stays empty.
        request = MarketPickActivity.loadMarkets { markets ->
            val languages = markets.firstOrNull { it.id == marketId }?.languages ?: emptyList()
            // Rows show the titles in the same order as languages, so a row's position indexes
            // that list directly.
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, languages.map { it.title })
            // Tapping a row returns that Language to the caller and closes the screen.
            list.setOnItemClickListener { _, _, position, _ ->
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LANGUAGE, languages[position]))
                finish()
            }
        }
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_LANGUAGE = "extra:language"
        const val EXTRA_MARKET_ID = "extra:market_id"
        const val EXTRA_SELECTED_LANGUAGE_ID = "extra:selected_language_id"

        fun createIntent(context: Context, marketId: String?, selectedLanguageId: String?): Intent =
            Intent(context, LanguagePickActivity::class.java)
                .putExtra(EXTRA_MARKET_ID, marketId)
                .putExtra(EXTRA_SELECTED_LANGUAGE_ID, selectedLanguageId)
    }
}
