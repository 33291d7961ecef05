/*
 * Holds the editing state for a video's call-to-action interactions and loads what that screen
 * needs. At construction it fetches the user's social site links, decides whether the Call
 * interaction is disabled, and checks which tool interaction types have any local assets. Blocking
 * reads and network calls run on the io scheduler, results come back on the main thread, and they
 * land in plain maps or in LiveData holders that are created lazily by their getters. Setters
 * write through those holders with safe calls, so a getter must run before its matching setter has
 * any visible effect. Every subscription joins one CompositeDisposable, which onCleared disposes
 * and clear() replaces.
 */
package com.renlenor.mybuilder.features.add_video.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.local.AssetGeneric
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.data.remote.AssetSection
import com.renlenor.mybuilder.features.add_tool.models.InteractionType
import com.renlenor.mybuilder.features.add_video.ActionsFragment
import com.renlenor.mybuilder.features.add_video.models.CreateVideoManager
import com.renlenor.mybuilder.features.add_video.models.GetMetadataJson
import com.renlenor.mybuilder.features.add_video.models.MetadataJson
import com.renlenor.mybuilder.features.add_video.models.VideoAuthenticationManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.EnumMap

class ActionsViewModel: ViewModel() {

    private var video: ActionsFragment.VideoAttributes? = null
    private var actions: List<ActionsFragment.CallToAction> = arrayListOf()
    /**
     * True only when the loaded metadata has a non-empty callToActions list.
     */
    private var hasActions: Boolean = false
    private var metadata: MetadataJson? = null

    /**
     * A var because clear() swaps in a fresh composite after disposing the old one.
     */
    private var disposable = CompositeDisposable()
    /**
     * Created once by getActions(asset), so later calls return the same holder whatever asset they
     * pass.
     */
    private var callToActions: MutableLiveData<List<ActionsFragment.CallToAction>>? = null
    private var interactionType: MutableLiveData<InteractionType>? = null
    private var action: ActionsFragment.CallToAction? = null

    /**
     * Set to true only after remote metadata arrives, never for a locally uploading video.
     */
    private var refreshInteractionList: MutableLiveData<Boolean>? = null

    private var assetLive: MutableLiveData<Asset>? = null

    /**
     * Falls back to an empty string when UserManager has no display value.
     */
    private var userEmail: String = UserManager.getDisplayEmail() ?: ""
    private var userPhone: String = UserManager.getDisplayPhone() ?: ""

    fun getUserEmail(): String = userEmail
    fun getUserPhone(): String = userPhone

    fun setUserEmail(userEmail: String) { this.userEmail = userEmail }
    fun setUserPhone(userPhone: String) { this.userPhone = userPhone }

    /**
     * Maps a site slug to its profile URL, filled asynchronously, so it may still be empty right
     * after construction.
     */
    private val socialSitesMap = HashMap<String, String>()
    fun getSocialSitesMap(): HashMap<String, String> = socialSitesMap

    /**
     * A true value marks a type as disabled, and a type with no entry yet reads as null.
     */
    private val disableMap = EnumMap<InteractionType, Boolean>(InteractionType::class.java)
    fun getDisableMap(): EnumMap<InteractionType, Boolean> = disableMap

    /**
     * Only checkCallEnable finishes here, while the other two fill their maps later on the main
     * thread.
     */
    init {
        getSocialMediaInfo()
        checkCallEnable()
        checkToolInteractionsEnable()
    }

    fun getVideo(): ActionsFragment.VideoAttributes? = video
    fun setVideo(video: ActionsFragment.VideoAttributes?) { this.video = video }

    fun getActions(): List<ActionsFragment.CallToAction> = actions
    fun setActions(actions: List<ActionsFragment.CallToAction>) { this.actions = actions }

    fun getHasActions(): Boolean = hasActions
    fun setHasActions(hasActions: Boolean) { this.hasActions = hasActions }

    fun getMetadata(): MetadataJson? = metadata
    fun setMetadata(metadata: MetadataJson?) { this.metadata = metadata }

    private fun getSocialMediaInfo() {
        val user = App.apiManager.apiService.getUser()
        // The map is changed only in this main-thread callback, and a failed request just leaves
        // it empty.
        val disposable = user.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            if (result != null) {
                val socialSites = result.success?.socialSites
                if (socialSites != null) {
                    for (item in socialSites) {
                        if (item.username != null) {
                            if (item.slug == "facebook") {
                                // Only the first facebook entry with a username is kept
                                if (socialSitesMap["facebook"].isNullOrEmpty()) {
                                    // A URL containing *USERNAME* gets the username swapped in, so
                                    // username "jo" puts "jo" in that place. A null URL stores an
                                    // empty string, and a null slug stores under the key "".
                                    socialSitesMap.put(item.slug ?: "", item.url?.replace("*USERNAME*", item.username!!) ?: "")
                                }
                            }
                            else {
                                // A repeated slug other than facebook overwrites the earlier
                                // entry, so the last one wins.
                                socialSitesMap.put(item.slug ?: "", item.url?.replace("*USERNAME*", item.username!!) ?: "")
                            }
                        }
                    }
                }
            }
        }, { e -> e.printStackTrace() })
        this.disposable.add(disposable)
    }

    private fun checkCallEnable() {
        // The config is lowercased and split on commas, so "US,CA" gives ["us","ca"]. That list
        // contains "us", which leaves Call enabled (false).
        val contains = AppConfigManager.SAFE_MARKET_COUNTRIES().lowercase().split(",").contains("us")
        disableMap[InteractionType.Call] = !contains
    }

    private fun checkToolInteractionsEnable() {
        val typesToCheck = listOf(InteractionType.Video, InteractionType.Image, InteractionType.PDF, InteractionType.Website, InteractionType.Audio)

        for (currentInteraction in typesToCheck) {
            val section = AssetSection.createFrom(currentInteraction.assetType, null)
            // Each type gets its own subscription, and its entry becomes true when no local asset
            // of that type exists.
            disposable.add(
                getAssets(section)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ assetList ->
                        disableMap[currentInteraction] = assetList.isEmpty()
                    }, { e -> e.printStackTrace() })
            )
        }
    }

    private fun getAssets(dataSection: AssetSection): Observable<List<AssetGeneric>> {
        // Wraps the blocking database read so it runs on whatever scheduler subscribeOn picks,
        // emitting one list and then completing.
        return Observable.create<List<AssetGeneric>> {
            try {
                it.onNext(getAssetsFromDb(dataSection))
                it.onComplete()
            } catch (ex: Exception) {
                // After disposal the error is printed rather than emitted to a subscriber that is
                // gone.
                if (!it.isDisposed) {
                    it.onError(ex)
                } else {
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun getAssetsFromDb(dataSection: AssetSection): List<AssetGeneric> {
        // Callers use only whether this list is empty.
        return App.dataManager.getAssetsGeneric(
            dataSection.assetTypeLowerCase,
            Int.MAX_VALUE,
            dataSection.tag,
            false
        )
    }

    /**
     * Receives true only from a successful loadCallToActions.
     */
    fun getActionsRefresh(): LiveData<Boolean> {
        if (refreshInteractionList == null) refreshInteractionList = MutableLiveData()
        return refreshInteractionList!!
    }

    fun getActionState(): LiveData<InteractionType> {
        if (interactionType == null) {
            interactionType = MutableLiveData()
            interactionType?.value = null
        }
        return interactionType!!
    }

    /**
     * If the asset is being uploaded locally, metadata is read at once from CreateVideoManager and
     * the LiveData is filled before it returns. Otherwise it is filled when the remote request
     * succeeds.
     */
    fun getActions(asset: Asset): LiveData<List<ActionsFragment.CallToAction>> {
        if (callToActions == null) {
            callToActions = MutableLiveData()

            if (asset.isLocalNfusz) {
                metadata = CreateVideoManager.getUploadingVideo()?.metadata
                callToActions?.value = metadata?.callToActions
                hasActions = metadata?.callToActions?.isNotEmpty() ?: false
            } else {
                loadCallToActions(asset)
            }
        }
        return callToActions!!
    }

    private fun loadCallToActions(asset: Asset) {
        val configData = AppConfigManager.getInstance().nfuszData
        // Built as endpoint + "/video/metadata/{clientId}/{userId}/{nfuszId}?schema_version=3", with
        // the ids that the login gave the user.
        val request = VideoAuthenticationManager.getVideoEndpoint() + "/video/metadata/" +
                configData?.clientId +"/" +
                configData?.userId +"/" +
                asset.nfuszId +"?schema_version=3"

        // On success it updates metadata, the LiveData, hasActions and the refresh flag. The flag
        // signal is lost if getActionsRefresh has not run yet. On error the action list LiveData
        // stays without a value.
        disposable.add (
            App.apiManager.apiService.getMetadata(VideoAuthenticationManager.buildHeaders(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableSingleObserver<GetMetadataJson>() {
                    override fun onSuccess(respose: GetMetadataJson) {
                        metadata = respose.metadataJson
                        callToActions?.value = metadata?.callToActions
                        hasActions = metadata?.callToActions?.isNotEmpty() ?: false
                        refreshInteractionList?.value = true
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
        )
    }

    fun getCurrentAction(): ActionsFragment.CallToAction? = action

    /**
     * Pushes the action's type to observers (a null action pushes null) and asks the keyboard to
     * close. Before getActionState and closeKeyboard() are called, only the action field changes.
     */
    fun setCurrentAction(action: ActionsFragment.CallToAction?) {
        this.action = action
        interactionType?.value = action?.interactionType
        setCloseKeyboard(true)
    }

    /**
     * Does nothing until getActionState has created the holder.
     */
    fun setCurrentInteractionType(interactionType: InteractionType) {
        this.interactionType?.value = interactionType
    }

    /**
     * Returns null before getActionState has run or after clear().
     */
    fun getCurrentInteractionType(): InteractionType? = interactionType?.value

    /**
     * Cancels any database or network load still pending so it cannot write to LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

    /**
     * A key containing "nfusz_" is looked up as it is, while any other key gets a "video_" prefix,
     * so "123" becomes "video_123". Only the first call starts a load.
     */
    fun getAsset(assetKey: String): LiveData<Asset> {
        if (assetLive == null) {
            assetLive = MutableLiveData()

            if (assetKey.contains("nfusz_"))
                loadNfuszAsset(assetKey)
            else
                loadVideoAsset(assetKey)
        }
        return assetLive!!
    }

    private fun loadNfuszAsset(assetKey: String) {
        val request = Single.create<Asset> {
            try {
                val item = App.dataManager.getItem<Asset>(Asset::class.java, "key", assetKey)
                if (item == null)
                    // A missing row becomes an error that is only printed, so assetLive never gets
                    // a value.
                    it.onError(NullPointerException())
                else
                    it.onSuccess(item)
            } catch (ex: Exception) {
                if (!it.isDisposed)
                    it.onError(ex)
                else
                    ex.printStackTrace()
            }
        }

        disposable.add(
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableSingleObserver<Asset>() {
                    override fun onSuccess(t: Asset) {
                        assetLive?.value = t
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
        )
    }

    private fun loadVideoAsset(assetKey: String) {
        val request = Single.create<Asset> {
            try {
                // Video assets are stored under the key with a "video_" prefix, which getAsset
                // leaves off.
                val item = App.dataManager.getItem<Asset>(Asset::class.java, "key", "video_$assetKey")
                if (item == null)
                    it.onError(NullPointerException())
                else
                    it.onSuccess(item)
            } catch (ex: Exception) {
                if (!it.isDisposed)
                    it.onError(ex)
                else
                    ex.printStackTrace()
            }
        }

        disposable.add(
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: DisposableSingleObserver<Asset>() {
                    override fun onSuccess(t: Asset) {
                        assetLive?.value = t
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
        )
    }

    /**
     * The old composite is disposed and replaced, because a disposed CompositeDisposable would
     * dispose anything added to it later. Nulling the holders makes the next getter build new
     * LiveData and start a new load, and observers of the old holders get no further updates.
     * Metadata, the refresh and keyboard holders, the user fields and both maps are left as they
     * are.
     */
    fun clear() {
        video = null
        actions = arrayListOf()
        hasActions = false
        disposable.dispose()
        disposable = CompositeDisposable()
        callToActions = null
        interactionType = null
        action = null
        assetLive = null
    }

    private var closeKeyboard: MutableLiveData<Boolean>? = null

    fun closeKeyboard(): LiveData<Boolean> {
        if (closeKeyboard == null) closeKeyboard = MutableLiveData()
        return closeKeyboard!!
    }

    /**
     * Has no effect until closeKeyboard() has created the holder.
     */
    fun setCloseKeyboard(show: Boolean) {
        closeKeyboard?.value = show
    }
}
