/*
 * Drives a business dashboard of widgets (tiles) and the clicks on its service entries, talking to
 * the view through BusinessContract.View. fetchWidgets subscribes twice to the data manager's
 * widget stream. The first subscription shows stored widgets at once. The second downloads tile
 * containers, fetches each tile's details, merges container order and enabled flags, stores the
 * result and shows it. Service clicks request an autologin link and hand it to
 * executeLinkResponse, which opens a browser, an in-app page or a notification. Every subscription
 * goes into one CompositeDisposable, which detachView disposes.
 */
package com.renlenor.mybuilder.features.downline_reporting.presenters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseMvpPresenter
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.AppConfigManager.MARKET_ID
import com.renlenor.mybuilder.data.managers.AppConfigManager.MEDIA_LANGUAGE_ID
import com.renlenor.mybuilder.data.managers.DataManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.services.ApiService
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.BusinessTilesManager
import com.renlenor.mybuilder.features.downline_reporting.contracts.BusinessContract
import com.renlenor.mybuilder.features.downline_reporting.models.TileContainerApiReturn
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.data.AdditionalServicesData
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo
import com.renlenor.mybuilder.features.downline_reporting.models.rankadvance.RankAdvancement
import com.renlenor.mybuilder.features.downline_reporting.models.server.CreateLinkResponse
import com.renlenor.mybuilder.features.downline_reporting.utils.BusinessTileCtaHelper
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.top_notifications.NotificationManager
import com.renlenor.mybuilder.features.webview.WebsiteActivity
import com.renlenor.mybuilder.utils.ErrorType
import com.renlenor.mybuilder.utils.Utils

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.Date

import retrofit2.HttpException

import org.json.JSONException
import org.json.JSONObject

/**
 * The context passed in is kept for starting activities and resolving link responses. The view
 * must be attached whenever fetchWidgets, setData or the click handlers run, since they
 * dereference mvpView with !!.
 */
class BusinessPresenter(context: Context) : BaseMvpPresenter<BusinessContract.View>(), BusinessContract.Presenter {

    /**
     * Owns every subscription made here; after detachView disposes it, any later add disposes the
     * new subscription straight away, as RxJava's CompositeDisposable does, so the presenter
     * cannot load again.
     */
    private val mDisposable = CompositeDisposable()

    private val mApi: ApiService = App.apiManager.apiService
    private val mDataManager: DataManager = App.dataManager
    private val mAppConfigManager: AppConfigManager

    /**
     * Null until the stored widget stream first emits; replaced by both stored and downloaded
     * lists and read by setData and the widgets property.
     */
    private var mWidgets: ArrayList<Widget>? = null

    /**
     * Cleared at the start of each fetchWidgets and read together with download to decide whether
     * tile containers are requested.
     */
    private var override = false

    /**
     * Map each widget id to the sort order and enabled flag from the container list. They are
     * rebuilt on every container download and read afterwards when merging tile details, so
     * container values win over detail values.
     */
    private var mWidgetOrder: HashMap<String, Int>? = null
    private var mWidgetEnabled: HashMap<String, Boolean>? = null

    private val mContext = context

    init {
        this.mAppConfigManager = AppConfigManager.getInstance()
    }

    /**
     * Starts two subscriptions on the same widget stream; only the second can reach the network,
     * and only when download is true, as from refresh or updateFeed.
     */
    override fun fetchWidgets(download: Boolean) {

        // The full loading view appears only when nothing is cached: a null or empty mWidgets
        // shows it, a non-empty list stays on screen while the download runs.
        if (mWidgets != null)
            if (mWidgets!!.size == 0)
                mvpView!!.showLoadingView()
            else
            {}
        else
            mvpView!!.showLoadingView()

        override = false

        // Each stored emission replaces mWidgets and is shown at once; errors are only printed, so
        // a failing store leaves the screen as it was.
        mDisposable.add(mDataManager.widgetsObservable
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : DisposableObserver<List<Widget>>()
         {
            override fun onNext(widgets: List<Widget>) {
                mWidgets = widgets as ArrayList<Widget>
                setData()
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {

            }
        }))

        // Each new stored emission cancels a download in flight through switchMap and, when
        // download is set, starts a fresh one for the current media language and market.
        mDataManager.widgetsObservable
             .switchMap {
                 // The network is only hit when a download is requested; otherwise nothing is
                 // emitted and the cached widgets from the first subscription are all that is shown.
                 if(download || override)
                 {
                     return@switchMap BusinessTilesManager.getBusinessTileContainers(mApi, MEDIA_LANGUAGE_ID(), MARKET_ID())

                 } else {
                     return@switchMap Observable.never<TileContainerApiReturn>()
                 }
             }

                .flatMapIterable { tileContainerApiReturnList ->

                    return@flatMapIterable if(tileContainerApiReturnList != null && tileContainerApiReturnList.tileContainers.size != 0){
                        // Records order and enabled state for each container with an id, then
                        // emits the containers one by one; a null or empty result emits nothing.
                        var id_widgets : ArrayList<Widget>? = null
                        id_widgets = tileContainerApiReturnList.tileContainers
                        mWidgetOrder = HashMap()
                        mWidgetEnabled = HashMap()
                        if (id_widgets != null) {
                            for (widget in id_widgets) {
                                if (widget.getId() != null) {
                                    mWidgetOrder!!.put(widget.getId(), widget.sort_order)
                                    mWidgetEnabled!!.put(widget.getId(), widget.isEnabled())

                                }
                            }
                        }

                        id_widgets

                    } else  {

                        ArrayList<Widget>()
                    }
                 }
                .flatMap {
                    widget ->
                    if (widget.getId() != null)
                        // A detail failure with HTTP code 460 is rethrown and fails the whole
                        // chain; any other failure becomes an empty TileContainerApiReturn, so one
                        // bad tile does not drop the rest. Widgets without an id also yield an
                        // empty return.
                        BusinessTilesManager.getBusinessTileDetail(mApi, widget.getId()!!, MEDIA_LANGUAGE_ID(), MARKET_ID()).onErrorReturn {
                            it -> if (it is HttpException && it.code() == 460) throw it else return@onErrorReturn TileContainerApiReturn()
                        }
                    else Observable.just(TileContainerApiReturn())

                }.toList()
             .map {it ->
                 val downloaded = ArrayList<Widget>()
                 // toList waits for the upstream to complete, then this step gets one return per
                 // tile, skipping returns without a tile_container. For example, if the container
                 // list gave id A sort_order 3 and enabled false, the detailed A keeps 3 and false
                 // whatever its details said.
                 for(returned_value in it){
                     var widget = returned_value.tile_container
                     if(widget != null) {
                         widget.correctWidget()
                         if (mWidgetOrder!!.get(widget.getId()) != null) {
                             widget.sort_order = mWidgetOrder!!.get(widget.getId())!!
                         }
                         if (mWidgetEnabled!!.get(widget.getId()) != null) {
                             widget.setEnabled(mWidgetEnabled!!.get(widget.getId())!!)

                         }
                         downloaded.add(widget)
                     }
                 }
                 // Sorted with Widget's own ordering only after the container sort orders are
                 // applied, so those orders take effect.
                 downloaded.sort()
                 // Clearing before adding replaces the stored set with exactly the downloaded
                 // widgets; this runs on the io scheduler before results move to the main thread.
                 mDataManager.clearWidgets()
                 mDataManager.addMultipleObjects(downloaded)
                 downloaded
             }.subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(object : SingleObserver<List<Widget>> {

                 override fun onSubscribe(d: Disposable) {
                     mDisposable.add(d)
                 }

                 override fun onSuccess(widgets: List<Widget>) {

                     // Clears the flag that refresh checks and stamps the time that updateFeed
                     // compares against.
                     mAppConfigManager.setRefreshBusiness(false)
                     mAppConfigManager.setLastTimeBusinessUpdated(System.currentTimeMillis())

                     mvpView!!.hideRefreshLoading()
                     mvpView!!.hideLoadingView()
                     // mWidgets is replaced here on the main thread, so what is shown is the
                     // downloaded list.
                     mWidgets = ArrayList(widgets)
                     setData()
                 }

                 override fun onError(e: Throwable) {
                     e.printStackTrace()

                     if (e is HttpException) 
                     {
                         Log.d("jdoe", "HTtp Exception code is " + e.code())
                     }

                     // The 460 code is looked for only inside a CompositeException, where it asks
                     // the view for the OAuth login and returns without hiding the loading views.
                     // A plain HttpException is just logged and falls through to the general
                     // handling below.
                     if (e is CompositeException) {
                         for (e1 in e.exceptions) {
                             if (e1 is HttpException) {
                                 if (e1.code() == 460) {
                                     mvpView!!.showOauthLogin()
                                     return
                                 }
                             }
                         }
                     }

                     mvpView!!.hideRefreshLoading()
                     mvpView!!.hideLoadingView()

                     mvpView!!.showError(ErrorType.newInstance(e))
                     // The empty view appears only when Widget.isVisible finds nothing to show in
                     // the current list, so cached widgets stay visible beside the error.
                     if (!Widget.isVisible(mWidgets)) mvpView!!.showEmptyView()
                 }


            })
    }

    /**
     * 86,400,000 ms is 24 hours: with the last update at 10:00, a call at 10:30 the next day
     * downloads again and one at 09:59 does not.
     */
    override fun updateFeed() {
        if (System.currentTimeMillis() - mAppConfigManager.getLastTimeBusinessUpdated() > 86400000L){

            fetchWidgets(true)

        }
    }

    /**
     * Throws if read before mWidgets is first set, so callers must wait until widgets have been
     * delivered.
     */
    override val widgets: ArrayList<Widget>
        get() = mWidgets!!

    /**
     * The CTA helper is torn down and subscriptions disposed before the base class detaches the
     * view, so pending results are not delivered to a view that has gone.
     */
    override fun detachView() {
        BusinessTileCtaHelper.onDestroy()
        mDisposable.dispose()
        super.detachView()
    }

    /**
     * Downloads only while the refresh flag is set; a successful fetch clears it.
     */
    override fun refresh() {
        if (mAppConfigManager.isRefreshBusiness())
            fetchWidgets(true)
    }

    /**
     * A non-empty list is shown and the loading view hidden; an empty list shows the empty view
     * instead.
     */
    private fun setData() {
        if (mWidgets!!.size > 0) {
            mvpView!!.showWidgets(mWidgets!!)
            mvpView!!.hideLoadingView()
        } else {
            mvpView!!.showEmptyView()
        }
    }

    /**
     * The progress shown here is hidden by processClick when the link request ends, or directly on
     * paths that never reach it.
     */
    override fun onServiceClick(item: AdditionalServicesData) {
        mvpView!!.showProgressLoading()
        val slug: String = item.slug.toStringDefaultEmpty().lowercase()
        // Matched on a lowercased copy of the slug and checked in order, so a slug containing
        // taxbot never reaches later branches. The unlowered slug, or an empty one when null, is
        // what goes to the API.
        when {
            slug.contains("taxbot") -> {
                checkIfTaxBotInstalledAndOpen(item)
            }
            slug.contains("repsites") ||
                    slug.contains("myship") ||slug.contains("myship_index") ->{
                // Opens the link only when checkExpirationAndOpen emits true; false just hides the
                // progress.
                mDisposable.add(checkExpirationAndOpen(mAppConfigManager, mContext).subscribeWith(object : DisposableObserver<Boolean>() {
                    override fun onNext(aBoolean: Boolean) {
                        if(aBoolean){
                            processClick(item.slug.orEmpty())
                        }else{
                            mvpView!!.hideProgressLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        mvpView!!.showError(ErrorType.newInstance(e))
                    }

                    override fun onComplete() {

                    }
                }))
            }
            else -> {
                processClick(item.slug.orEmpty())
            }
        }
    }

    /**
     * Launches the installed app when Utils.getAppIntent finds one for that package; otherwise
     * falls back to the autologin link for the slug.
     */
    private fun checkIfTaxBotInstalledAndOpen(item: AdditionalServicesData) {
        val launchIntent: Intent? = Utils.getAppIntent(mContext, "com.taxbot")
        if (launchIntent != null) {
            mvpView!!.hideProgressLoading()
            mContext.startActivity(launchIntent)
        } else {
            processClick(item.slug.orEmpty())
        }
    }
//===================================== SERVICES CLICK LISTENER =====================================

    fun serviceClick(slug: String) {
        // Sends the access token as a custom field first and opens the link only on completion;
        // onNext is ignored and an error skips processClick.
        mDisposable.add(mApi.addCustomField(
                "external_access_token", mAppConfigManager.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RequestStatus>() {
                    override fun onNext(requestStatus: RequestStatus) {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        mvpView!!.showError(ErrorType.newInstance(e))
                    }

                    override fun onComplete() {
                        processClick(slug)
                    }
                }))
    }

    /**
     * Each onNext hands the response to executeLinkResponse with the presenter's context; the
     * isViewAttached checks let the request end without touching a detached view.
     */
    private fun processClick(slug: String) {
        mDisposable.add(mApi.createAutologinLink(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<CreateLinkResponse>() {
                    override fun onNext(createLinkResponse: CreateLinkResponse) {
                        executeLinkResponse(mContext, createLinkResponse)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        if(isViewAttached) mvpView!!.hideProgressLoading()
                        if(isViewAttached) mvpView!!.showError(ErrorType.newInstance(e))
                    }

                    override fun onComplete() {
                        if(isViewAttached) mvpView!!.hideProgressLoading()
                    }
                }))
    }

    companion object {
        val TAG = "BusinessPresenter"

        /**
         * Emits one Boolean then completes, where true lets the caller open the link. In the
         * token-checking branch a rejected token sends an application-broadcast carrying
         * access_token_broadcast and emits false. An exception goes to onError unless the
         * subscriber has already disposed.
         */
        fun checkExpirationAndOpen(appConfigManager: AppConfigManager, context: Context?): Observable<Boolean> =
                Observable.create { emitter ->
                    try {
                        val project = "prime"
                        if(project.equals("nerium", ignoreCase = true)){
                            if(!isAccessTokenOk(appConfigManager)){
                                val intent = Intent("application-broadcast")
                                intent.putExtra("broadcast-key", "access_token_broadcast")
                                LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
                                emitter.onNext(false)
                            }else{
                                emitter.onNext(true)
                            }
                        }else{
                            emitter.onNext(true)
                        }
                        emitter.onComplete()
                    } catch (e: Exception) {
                        if (!emitter.isDisposed) {
                            emitter.onError(e)
                        } else {
                            e.printStackTrace()
                        }
                    }
                }

        /**
         * Reads the exp claim from the middle dot-separated part of the access token, which
         * Utils.getJson turns into JSON text, and compares it with now; a null token is never
         * accepted.
         */
        private fun isAccessTokenOk(configManager: AppConfigManager): Boolean{
            //Decode the access token and get the expiration date
            val accessToken = configManager.getAccessToken()
            return if(accessToken != null){
                val splitString: Array<String> = accessToken.split("\\.".toRegex()).toTypedArray()
                val base64EncodedBody: String = splitString[1]
                val jsonResponse: String? = Utils.getJson(base64EncodedBody)
                val jsonObj: JSONObject?

                //decode and get "exp" from new encoded body
                var unixSeconds = 0L
                // A parse failure leaves unixSeconds at 0, which maps to the 1970 epoch and so
                // counts as expired.
                try {
                    jsonObj = JSONObject(jsonResponse)
                    unixSeconds = jsonObj.getLong("exp")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // exp is in seconds: 1,700,000,000 becomes 1,700,000,000,000 ms, and the token is
                // accepted only if that instant is strictly after now.
                val date = Date(unixSeconds * 1000) // convert seconds to milliseconds
                val todayDate = Date(System.currentTimeMillis())

                //check if access_token expired
                return date.after(todayDate)
            }else{
                false
            }
        }

        /**
         * With no error, a link marked external goes to any app handling ACTION_VIEW and is only
         * logged when none does; other links open in WebsiteActivity. An error becomes a
         * notification with the translated system title and the error message, which must be
         * present here.
         */
        fun executeLinkResponse(context: Context, createLinkResponse: CreateLinkResponse){
            if (!createLinkResponse.isError()) {
                if (createLinkResponse.isOpenExternally()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(createLinkResponse.getUrl()))

                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        Log.v(TAG, "Cannot handle this intent")
                    }
                } else {
                    WebsiteActivity.openWebsite(context, createLinkResponse.getBusinessPostLogin(context))
                }

            } else {
                val title: String = LocalizationManager.translate(context.getString(R.string.notification_system))
                val body: String = createLinkResponse.getError()!!.getMessage()!!
                NotificationManager.notify(context, title, body)
            }
        }

        /**
         * Same flow from a Fragment, except the external link starts for a result with request
         * code 54325 and the error message goes through toStringDefaultEmpty instead of being
         * forced with !!.
         */
        fun executeLinkResponse(context: Fragment, createLinkResponse: CreateLinkResponse){
            if (!createLinkResponse.isError()) {
                if (createLinkResponse.isOpenExternally()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(createLinkResponse.getUrl()))

                    if (intent.resolveActivity(context.requireContext().packageManager) != null) {
                        context.startActivityForResult(intent, 54325)
                    } else {
                        Log.v(TAG, "Cannot handle this intent")
                    }
                } else {
                    WebsiteActivity.openWebsite(context, createLinkResponse.getBusinessPostLogin(context.context))
                }

            } else {
                NotificationManager.notify(context.requireContext(), LocalizationManager.translate(context.requireContext().getString(R.string.notification_system)),
                        createLinkResponse.getError()?.getMessage().toStringDefaultEmpty())
            }
        }
    }


    /**
     * Requests one rank's detail for the tile with this id, using the rank at position; missing
     * ranks go through toStringDefaultEmpty instead of failing. Results go straight to the view,
     * and errors are only printed.
     */
    override fun refreshRankReportExigo(item: RankReportExigo, id: String, position: Int) {
        mDisposable.add(BusinessTilesManager.getBusinessRankTileDetail(mApi, id, item.getId().toStringDefaultEmpty(), MEDIA_LANGUAGE_ID(), MARKET_ID(), item.ranks?.get(position)?.id.toStringDefaultEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<RankReportExigo>() {
                    override fun onNext(rankReportExigo: RankReportExigo) {
                        mvpView!!.refreshRankReportExigo(rankReportExigo)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                }))
    }

    /**
     * Unlike refreshRankReportExigo, ranks and the rank at position are forced with !!, so both
     * must exist.
     */
    override fun refreshRankAdvancement(item: RankAdvancement, id: String, position: Int) {
        mDisposable.add(BusinessTilesManager.getRankAdvancementTileDetail(mApi, id, MEDIA_LANGUAGE_ID(), MARKET_ID(), item.ranks!![position]!!.getId().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<TileContainerApiReturn>() {
                    override fun onNext(tileContainerApiReturn: TileContainerApiReturn) {
                        // A result without tile_container is dropped; otherwise it is corrected as
                        // in fetchWidgets before the view gets it.
                        if (tileContainerApiReturn.tile_container == null) return

                        tileContainerApiReturn.tile_container!!.correctWidget()

                        mvpView!!.refreshRankAdvancement(tileContainerApiReturn.tile_container!!)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                }))
    }

    /**
     * Reads the slug last kept by AppConfigManager.
     */
    fun getSlug() = mAppConfigManager.getLastSlug()

}
