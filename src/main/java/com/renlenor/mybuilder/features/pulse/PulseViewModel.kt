/*
 * Backs the Pulse screens by loading task buckets from the configured Pulse endpoint, then
 * handling task selection, status updates, suggested message content, contact lookup and tracking
 * links. Screens share state through LiveData fields that are created lazily by their getters.
 * Most publishing methods use safe calls on those fields, so a getter must run before its value is
 * posted, or the value is silently dropped. All Rx subscriptions go into one CompositeDisposable,
 * which is cleared when the ViewModel is cleared. Network results reach observers on the main
 * thread.
 */
package com.renlenor.mybuilder.features.pulse

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.local.AssetGeneric
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.Contact
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.RequestStatus
import com.renlenor.mybuilder.features.pulse.models.Bucket
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.features.pulse.models.BucketsWrapper
import com.renlenor.mybuilder.features.pulse.models.MessageContent
import com.renlenor.mybuilder.features.pulse.models.MessageMedia
import com.renlenor.mybuilder.features.pulse.models.UpdateTask
import com.renlenor.mybuilder.utils.DateUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PulseViewModel : ViewModel() {

  /**
   * Holds every Rx subscription started here, so onCleared can stop callbacks that would otherwise
   * arrive after the screens are gone.
   */
  private val disposable  = CompositeDisposable()

  /**
   * Read once at construction, so config changes made later are not seen by this instance; request
   * paths are appended to it with no separator added.
   */
  private val pulseEndpoint  = AppConfigManager.getInstance().pulseConfig?.api_url ?: ""
  private val pulseKey       = AppConfigManager.getInstance().pulseConfig?.api_key ?: ""

  fun getPulseEndpoint() = pulseEndpoint
  fun getPulseKey() = pulseKey

  override fun onCleared() {
    super.onCleared()
    // clear() disposes the current subscriptions but leaves the container usable.
    disposable.clear()
  }

  // ------------------------------
  // BUCKETS DATA FLOW
  // ------------------------------

  private var buckets: MutableLiveData<List<Bucket>>? = null

  /**
   * Only the first call creates the LiveData and starts a fetch; later calls return the cached
   * data, so a refresh needs a direct fetchBuckets call.
   */
  fun getBuckets(): LiveData<List<Bucket>> {
    if (buckets == null) {
      buckets = MutableLiveData()
      fetchBuckets()
    }
    return buckets!!
  }

  // ------------------------------
  // TASKS DATA FLOW
  // ------------------------------

  private var tasks: MutableLiveData<List<BucketItem>>? = null

  /**
   * Starts no request; fetchBuckets and openFromQuery fill it, and they post nothing if this has
   * not been called first.
   */
  fun getTasks(): LiveData<List<BucketItem>> {
    if (tasks == null) {
      tasks = MutableLiveData()
    }
    return tasks!!
  }

  fun fetchBuckets() {
    App.apiManager.getApiService().getBuckets(pulseEndpoint+"tasks", populateMandatoryAttrs())
        .map { r -> r.data }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<BucketsWrapper> {
          // Errors are only logged, so observers keep their previous values and get no failure
          // signal.
          override fun onError(e: Throwable) {
            e.printStackTrace()

          }

          override fun onSubscribe(d: Disposable) {
            disposable.add(d)
          }

          override fun onNext(t: BucketsWrapper) {

            // Runs before the posts below, so observers that react to them see the updated
            // timezone setting.
            AppConfigManager.setTimezoneConfiguration(t.includeTimeZone)

            buckets?.postValue(t.toBucketList())

            // Merges autoship, firstorder and inactive, with a null list counting as empty; active
            // and completed are left out. For example, 2 autoship, null firstorder and 1 inactive
            // give 3 tasks, newest date first.
            val tasks = mutableListOf<BucketItem>()

            tasks.addAll(t.autoship ?: mutableListOf())
            tasks.addAll(t.firstorder ?: mutableListOf())
            tasks.addAll(t.inactive ?: mutableListOf())

            // The qualifier is needed because the local list above shadows the field.
            this@PulseViewModel.tasks?.postValue(tasks.sortedByDescending { it.date })
          }

          override fun onComplete() {

          }

        })
  }


  // ------------------------------
  // MESSAGE CONTENT SUGGESTIONS FOR TASKS
  // ------------------------------

  private var suggestedMedia : MutableLiveData<MessageContent?>? = null

  /**
   * bucketType is used only on the first call; a later call with another type still returns the
   * content cached for the first type.
   */
  fun getSuggestedMedia(bucketType : String) : LiveData<MessageContent?> {
    if (suggestedMedia == null) {
      suggestedMedia = MutableLiveData()
      fetchSuggestedMedia(bucketType)
    }

    return suggestedMedia!!
  }

  private fun fetchSuggestedMedia(bucketType: String) {
    val params = populateMandatoryAttrs()
    params["locale"] = AppConfigManager.LANGUAGE_ID()
    params["market_id"] = AppConfigManager.MARKET_ID()

    // Keeps the first MessageContent whose type equals bucketType.
    App.apiManager.getApiService().getMessageContent(pulseEndpoint+"message-content", params)
        .map { r -> r.data.find { mc -> mc.type == bucketType } }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<MessageContent?> {
          override fun onNext(m: MessageContent) {
            // setValue is safe here because observeOn delivers on the main thread.
            suggestedMedia?.value = m
          }

          override fun onSubscribe(d: Disposable) {
            disposable.add(d)
          }

          override fun onError(e: Throwable) {
            e.printStackTrace()
          }

          override fun onComplete() {
          }

        })
  }

  // ------------------------------
  // NAVIGATE BETWEEN FRAGMENTS
  // ------------------------------

  private var selectedBucket: MutableLiveData<Bucket>? = null
  /**
   * selectedBucket, selectedTask and selectedCustomer carry navigation requests from openBucket,
   * openTask and openCustomer to the fragments observing them.
   */
  private var selectedTask: MutableLiveData<BucketItem>? = null
  private var selectedCustomer: MutableLiveData<String>? = null

  fun getSelectedBucket(): LiveData<Bucket> {
    if (selectedBucket == null) {
      selectedBucket = MutableLiveData()
    }
    return selectedBucket!!
  }

  fun getSelectedTask(): LiveData<BucketItem> {
    if (selectedTask == null) {
      selectedTask = MutableLiveData()
    }
    return selectedTask!!
  }

  fun getSelectedCustomer(): LiveData<String> {
    if (selectedCustomer == null) {
      selectedCustomer = MutableLiveData()
    }
    return selectedCustomer!!
  }

  // catch completed tasks
  private var completedTask: MutableLiveData<BucketItem>? = null

  /**
   * Set by completeTask as soon as a task is marked done, before the server answers;
   * resetCompletedTask clears it back to null.
   */
  fun getCompletedTask(): LiveData<BucketItem> {
    if (completedTask == null) {
      completedTask = MutableLiveData()
    }
    return completedTask!!
  }

  // catch quick completed tasks
  private var updatedTask: MutableLiveData<BucketItem>? = null

  /**
   * Mostly posted after the server accepts a status change; taskUpdated posts to it with no
   * request.
   */
  fun getUpdatedTask(): LiveData<BucketItem> {
    if (updatedTask == null) {
      updatedTask = MutableLiveData()
    }
    return updatedTask!!
  }

  // media choosen
  private var selectedMedia: MutableLiveData<AssetGeneric>? = null

  fun getSelectedMedia(): LiveData<AssetGeneric> {
    if (selectedMedia == null) {
      selectedMedia = MutableLiveData()
    }
    return selectedMedia!!
  }

  // quick update
  fun taskUpdated(bi: BucketItem) {
    // Posts with no server call, unlike the other writers of updatedTask.
    updatedTask?.postValue(bi)
  }
  fun openCustomer(email : String) {
    selectedCustomer?.postValue(email)
  }
  fun openBucket(bucket: Bucket) {
    selectedBucket?.postValue(bucket)
  }

  fun selectMedia(asset : AssetGeneric) {
    // Uses setValue, so unlike the posting methods it must be called on the main thread.
    selectedMedia?.value = asset
  }

  /**
   * A task still tagged new gets the tag cleared locally at once and on the server. updatedTask is
   * posted only after that call succeeds, while navigation is posted right away.
   */
  fun openTask(task: BucketItem) {
    if (task.status.newTag) {
      updateTask(task, UpdateTask(newTag = false)) {
        updatedTask?.postValue(task)
      }
    }

    selectedTask?.postValue(task)
  }

  /**
   * Same tag clearing as openTask, but it posts no navigation.
   */
  fun justOpenTask(task: BucketItem) {
    if (task.status.newTag) {
      updateTask(task, UpdateTask(newTag = false)) {
        updatedTask?.postValue(task)
      }
    }
  }

  /**
   * Status is changed locally and completedTask is posted before any request, so the UI removes
   * the task even if the server update later fails.
   */
  fun completeTask(task: BucketItem, withMessage : Boolean = false) {
    // add to completed
    // and remove from list
    task.status.completed = true
    // Each DateUtil.now() call is separate, so completedDate and messageSentDate can differ
    // slightly.
    task.status.completedDate = DateUtil.now()
    if (withMessage)
      task.status.messageSentDate = DateUtil.now()
    task.toRemove = true
    completedTask?.postValue(task)

    if (withMessage) {
      updateTask(task,
          UpdateTask(completed = true, messageSentDate = task.status.messageSentDate, completedDate = task.status.completedDate)) {
        updatedTask?.postValue(task)
      }
    } else {
      // No callback is passed, so with no message updatedTask is not posted; only completedTask
      // tells observers.
      updateTask(task,
          UpdateTask(completed = true, completedDate = task.status.completedDate))
    }

  }

  /**
   * The date string goes to the server as given; updatedTask is posted once the request succeeds.
   */
  fun followupLater(task: BucketItem, date : String) {
    updateTask(task, UpdateTask(followupLaterDate = date)) {
      updatedTask?.postValue(task)
    }
  }

  /**
   * Lets observers tell an already handled completion from a new one; uses setValue, so main
   * thread only.
   */
  fun resetCompletedTask() {
    completedTask?.value = null
  }

  /**
   * Copies each non-null field of updatedModel onto task.status before the request, so the local
   * task changes even when the call fails, and nothing is rolled back. completedDate is not copied
   * here. cb runs on the main thread, only on success.
   */
  private fun updateTask(task: BucketItem, updatedModel : UpdateTask, cb : (() -> Unit)? = null) {
    if (updatedModel.followupLaterDate != null) {
      task.status.followupLaterDate = updatedModel.followupLaterDate!!
    }
    if (updatedModel.newTag != null) {
      task.status.newTag = updatedModel.newTag!!
    }
    if (updatedModel.completed != null) {
      task.status.completed = updatedModel.completed!!
    }
    if (updatedModel.messageSentDate != null) {
      task.status.messageSentDate = updatedModel.messageSentDate
    }

    disposable.add(
        App.apiManager.getApiService().updateTask(pulseEndpoint+"task/status", task.taskId, populateMandatoryAttrs(), updatedModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Any>() {
              override fun onSuccess(t: Any) {
                cb?.invoke()
              }

              override fun onError(e: Throwable) {
                e.printStackTrace()
              }
            })
    )
  }

  /**
   * Builds a new map on each call, so callers can add their own keys without touching other
   * requests.
   */
  fun populateMandatoryAttrs(): HashMap<String, String> = hashMapOf("client_id" to pulseKey, "distributor_id" to UserManager.getDistributorId(), "site_id" to UserManager.getSiteId())

  /**
   * Handles a deep link that names both task_id and bucket; if either is missing, nothing happens.
   */
  fun openFromQuery(data: Uri) {
    val taskId = data.getQueryParameter("task_id")
    val bucketKey = data.getQueryParameter("bucket")

    if (taskId != null && bucketKey != null) {
      // call the endpoint
      val qParams = populateMandatoryAttrs()
      qParams["bucket"] = bucketKey

      disposable.add(
          App.apiManager.getApiService().getBucket(pulseEndpoint+"tasks", qParams)
              .map { b ->
                AppConfigManager.setTimezoneConfiguration(b.data.includeTimeZone)

                // An unknown bucket key maps to an empty list, so no task matches and nothing is
                // posted. For example, bucket=inactive with task_id=42 searches only the inactive
                // list for taskId 42.
                when(bucketKey) {
                  "active" -> b.data.active
                  "completed" -> b.data.completed
                  "firstorder" -> b.data.firstorder
                  "inactive" -> b.data.inactive
                  "autoship" -> b.data.autoship
                  else -> mutableListOf()
                }
              }
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(object : DisposableObserver<List<BucketItem>?>() {
                override fun onNext(t: List<BucketItem>) {
                  val singleTask = t?.find { it.taskId == taskId}

                  // Replaces tasks with only this bucket's list, then opens the task, which also
                  // clears its new tag.
                  if (t != null && singleTask != null) {
                    // update tasks
                    tasks?.postValue(t.sortedByDescending { it.date })

                    // open task
                    openTask(singleTask)
                  }
                }

                override fun onError(e: Throwable) {
                  e.printStackTrace()
                }

                override fun onComplete() {
                }

              })
      )
    }
  }

  // ------------------------------
  // CONTACT ATTACHED TO TASK
  // ------------------------------

  private var contact: MutableLiveData<Contact?>? = null

  /**
   * Unlike the other getters, this fetches on every call while reusing one LiveData, so observers
   * see the contact for the latest item requested.
   */
  fun getContact(bucketItem: BucketItem): LiveData<Contact?> {
    if (contact == null) {
      contact = MutableLiveData()
    }
    fetchContact(bucketItem)
    return contact!!
  }

  private fun fetchContact(bucketItem: BucketItem) {
    App.apiManager.getApiService().getContactByEmail(bucketItem.customer.email)
        .flatMap { cw ->
          if (cw.contactNotFound())
            // When no contact matches the email, one is created from the customer's fields, and
            // the contact returned by that call is used.
            App.apiManager.getApiService().addContact(bucketItem.customer.toMap()).map { r -> r.requestSuccess.contact }
          else
            Observable.just(cw.contact)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Contact?> {
          override fun onNext(c: Contact) {
            contact?.value = c
          }

          override fun onError(e: Throwable) {
            e.printStackTrace()
            // Posting null on failure lets observers tell a failed lookup from one still loading.
            contact?.value = null
          }

          override fun onComplete() {
          }

          override fun onSubscribe(d: Disposable) {
            disposable.add(d)
          }

        })
  }

  // ------------------------------
  // TRACKING LINK
  // ------------------------------

  fun getTrackingLink(asset: MessageMedia, target : String, contactEmail : String, callback : (String) -> Unit) {
    // Looks up the contact first, so the tracking link can be tied to that contact when one
    // exists.
    App.apiManager.getApiService().getContactByEmail(contactEmail)
        .flatMap { cw ->

          val params = hashMapOf<String, String>()
          // assetKey is preferred; assetId is used only when the key is null.
          params["asset_id"] = asset.assetKey ?: asset.assetId
          params["target"] = target
          params["shorten"] = "1"
          params["market_id"] = AppConfigManager.MARKET_ID()
          // contact_id is sent only when the email lookup found a contact.
          if (cw.contact != null)
            params["contact_id"] = cw.contact!!.id

          App.apiManager.getApiService().getTrackingLink(params)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<RequestStatus> {
          override fun onNext(rs: RequestStatus) {
            if (rs.requestSuccess != null) {
              // The callback runs only on success; on an error, or when requestSuccess is null, it
              // is never called.
              callback(rs.requestSuccess.link)
            }
          }

          override fun onError(e: Throwable) {
            e.printStackTrace()
          }

          override fun onComplete() {

          }

          override fun onSubscribe(d: Disposable) {
            disposable.add(d)
          }

        })
  }

}
