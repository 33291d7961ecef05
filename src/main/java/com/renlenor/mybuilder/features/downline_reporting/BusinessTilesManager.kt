package com.renlenor.mybuilder.features.downline_reporting

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.services.ApiService
import com.renlenor.mybuilder.features.downline_reporting.models.TileContainerApiReturn
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo
import io.reactivex.Observable

/** The business tile requests of the API. */
object BusinessTilesManager {
    /** The tiles of the user's dashboard, with their order and state; in the debug dummy mode every tile, chosen or not. */
    fun getBusinessTileContainers(api: ApiService, mediaLanguageId: String, marketId: String): Observable<TileContainerApiReturn> =
        api.getBusinessTileContainers(mediaLanguageId, marketId, if (isDummyMode()) true else null)

    /** Every tile the user can choose from, for the dashboard preferences. */
    fun getAllBusinessTileContainers(api: ApiService, mediaLanguageId: String, marketId: String): Observable<TileContainerApiReturn> =
        api.getBusinessTileContainers(mediaLanguageId, marketId, true)

    fun getBusinessTileDetail(api: ApiService, id: String, mediaLanguageId: String, marketId: String): Observable<TileContainerApiReturn> =
        api.getBusinessTileDetail(id, mediaLanguageId, marketId, null)

    /** The rank report of a rank report tile (id) for the chosen rank. */
    fun getBusinessRankTileDetail(api: ApiService, id: String, reportId: String, mediaLanguageId: String, marketId: String,
                                  rankId: String): Observable<RankReportExigo> =
        api.getBusinessRankTileDetail(id, reportId, mediaLanguageId, marketId, rankId)

    /** A rank advancement tile computed for the chosen rank. */
    fun getRankAdvancementTileDetail(api: ApiService, id: String, mediaLanguageId: String, marketId: String,
                                     rankId: String): Observable<TileContainerApiReturn> =
        api.getBusinessTileDetail(id, mediaLanguageId, marketId, rankId)

    private fun isDummyMode() = android.preference.PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean("business_dummy_mode", false)

    /** Debug: turns the dashboard's dummy tiles mode on or off, stored with the app's settings; the Business tab downloads its tiles again. */
    fun toggleDummyMode(context: android.content.Context) {
        val preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
        val on = !preferences.getBoolean("business_dummy_mode", false)
        preferences.edit().putBoolean("business_dummy_mode", on).apply()
        AppConfigManager.getInstance().setRefreshBusiness(true)
        android.widget.Toast.makeText(context, "Dummy mode: $on", android.widget.Toast.LENGTH_SHORT).show()
    }
}
