/*
 * Shows one contact's details by adding ContactDetailFragment to R.id.container, reached either
 * from an in-app intent that carries a local contact id or from an ACTION_VIEW link whose
 * contact_id query parameter is a remote id. For links, a user with no stored username is sent to
 * the splash screen. Otherwise the remote id is looked up in the local database; if it is not
 * there, the contact is fetched from the API, merged into the database and read back before the
 * fragment is added. Both fragment starters check the fragment tag first, so the fragment is added
 * at most once. The companion's launch helpers start nothing while READ_CONTACTS is denied, and
 * ask for it when the context is an AppCompatActivity.
 */
package com.renlenor.mybuilder.features.contacts

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.ContactDetail
import com.renlenor.mybuilder.databinding.ActivityDetailContactBinding
import com.renlenor.mybuilder.features.app_launch.SplashScreenActivity
import com.renlenor.mybuilder.features.drips_campaign.interfaces.NoticeDialogListener
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.ui.ConfirmationDialog
import com.renlenor.mybuilder.utils.ContactsDbUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class ContactDetailActivity : BaseActivity() {
    /**
     * Holds the download subscription so onDestroy can dispose it; downloadContact replaces the
     * starting value with the live subscription.
     */
    private var mDisposable: Disposable? = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDetailContactBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        val intent = intent
        // Links arrive as ACTION_VIEW. Any other launch must carry ARGS_CONTACT_ID in its extras;
        // a missing bundle or id shows a toast and closes the screen.
        if (Intent.ACTION_VIEW == intent.action) {
            startIfDeepLink(intent)
        } else {
            val extras = intent.extras
            if (extras == null) {
                showContactMissing(this)
                finish()
            } else {
                val strId = extras.getString(ARGS_CONTACT_ID)
                if (strId != null) {
                    // A missing "extra_remove" key reads as false, so the plain fragment is used
                    // unless the caller asks for the remove button.
                    if (extras.getBoolean("extra_remove")) {
                        startDetailedFragmentWithRemove(strId)
                    } else {
                        startDetailedFragment(strId)
                    }
                } else {
                    showContactMissing(this)
                    finish()
                }
            }
        }
    }

    private fun startDetailedFragmentWithRemove(id: String) {
        // Checking the tag first keeps a second fragment from being stacked when the system has
        // already restored the earlier one after recreation.
        if (supportFragmentManager.findFragmentByTag(TAG_DETAIL_CONTACT_FRAGMENT) != null) return
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                ContactDetailFragment.newInstanceWithRemoveButton(id),
                TAG_DETAIL_CONTACT_FRAGMENT
            )
            .commit()
    }

    private fun startIfDeepLink(intent: Intent) {
        // Without a stored username the link cannot be served, so the app restarts from the splash
        // screen and this screen closes.
        if (UserManager.getUsername() == null) {
            startActivity(Intent(this, SplashScreenActivity::class.java))
            finish()
            return
        }
        val contactId = intent.data?.getQueryParameter(QUERY_CONTACT_ID)
        if (contactId != null) {
            if (permissionsGranted(this)) {
                // The link holds the remote id. The person with that API id is looked up, and
                // the fragment then receives the local contactId.
                val contactDetail = ContactsDbHelper.getContactByApiId(contactId)
                if (contactDetail != null) {
                    startDetailedFragment(contactDetail.contactId.toString())
                } else {
                    downloadContact(contactId)
                }
            } else {
                // Without READ_CONTACTS the link is dropped with a toast; permissionsGranted may
                // already have asked for the permission.
                showPermissionsMissing(this)
                finish()
            }
        } else {
            showContactMissing(this)
            finish()
        }
    }

    private fun downloadContact(id: String) {
        // The map step runs on the io scheduler: it merges the API response into the database and
        // reads the row back by API id, so onNext gets the stored copy with its local contactId. A
        // failed request or a failed step here ends in onError.
        mDisposable = App.apiManager.apiService.getContact(id)
            .map { ContactsDbUtils.mergeApiContacts(it); ContactsDbHelper.getContactByApiId(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<ContactDetail>() {
                override fun onNext(contactDetail: ContactDetail) {
                    startDetailedFragment(contactDetail.contactId.toString())
                }

                override fun onError(e: Throwable) {
                    showNotInYourList()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Disposing stops a late download result from adding a fragment or showing a dialog after the
     * activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mDisposable != null) {
            if (!mDisposable!!.isDisposed) {
                mDisposable!!.dispose()
            }
        }
    }

    fun startDetailedFragment(strId: String) {
        if (supportFragmentManager.findFragmentByTag(TAG_DETAIL_CONTACT_FRAGMENT) != null) return
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                ContactDetailFragment.newInstance(strId),
                TAG_DETAIL_CONTACT_FRAGMENT
            )
            .commit()
    }

    fun showNotInYourList() {
        // Only the negative choice acts: it closes this screen and opens MainActivity; the
        // positive callback does nothing.
        val dialog = ConfirmationDialog.dialogNoContact(this, object : NoticeDialogListener {
            override fun onDialogPositiveClick(status: Int) {}
            override fun onDialogNegativeClick() {
                finish()
                startActivity(
                    Intent(this@ContactDetailActivity, MainActivity::class.java)
                )
            }
        })
        // The download result can arrive after the screen started closing, so the dialog is only
        // shown while the activity is still alive.
        if (!isFinishing && !isDestroyed) dialog.show(
            supportFragmentManager,
            "dialogFragment"
        )
    }

    override fun onBackPressed() {
        // Opened from a link, there may be no app screen beneath this one, so back opens
        // MainActivity; FLAG_ACTIVITY_SINGLE_TOP reuses it if it is already on top.
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            val intent =
                Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val ARGS_CONTACT_ID = "detail_contact_id"
        const val ARGS_CONTACT_TEMP_ID = "detail_temp_contact_id"
        const val INTENT_KEY_FINISH_ACTIVITY_ON_SAVE_COMPLETED =
            "finishActivityOnSaveCompleted"
        const val EXTRA_CONTACT = "extra:contact"
        private const val TAG_DETAIL_CONTACT_FRAGMENT = "detail_contact_fragment"
        private const val QUERY_CONTACT_ID = "contact_id"

        @JvmStatic
        fun openDetailedContactWithInnerId(ctx: Activity, contactId: String?) {
            // The activity is started for a result with request code 0; when the permission is
            // missing nothing is started.
            if (permissionsGranted(ctx)) {
                ctx.startActivityForResult(
                    Intent(ctx, ContactDetailActivity::class.java)
                        .putExtra(ARGS_CONTACT_ID, contactId), 0
                )
            }
        }

        @JvmStatic
        fun openDetailedContactWithRemoteId(ctx: Context, contactId: String?) {
            // If a local copy exists, the remote id is swapped for the local contactId; otherwise
            // the remote id goes to the screen of a contact that is not on the device. This uses
            // startActivity, so any Context works.
            if (permissionsGranted(ctx)) {
                // Example: if no stored contact matches and contactId is "A1",
                // ExternalContactDetailActivity opens with "A1"; if a stored contact with
                // contactId 7 matches, this activity opens with "7"; if both are null, this
                // activity gets a null id and onCreate treats it as a missing contact.
                val localId = ContactsDbHelper.getContactById(ContactsDbHelper.getInternalContactId(contactId))?.contactId?.toString()
                ctx.startActivity(
                    Intent(ctx, if (localId == null && contactId != null) ExternalContactDetailActivity::class.java else ContactDetailActivity::class.java)
                        .putExtra(
                            ARGS_CONTACT_ID,
                            localId ?: contactId
                        )
                )
            }
        }

        private fun permissionsGranted(ctx: Context): Boolean {
            if (ContextCompat.checkSelfPermission(
                    ctx,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            } else {
                // Activity.requestPermissions exists only from API 23, and only an activity can
                // show the request, so other contexts just get false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ctx is AppCompatActivity) {
                    ctx.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 22)
                }
                return false
            }
        }

        /**
         * Message text is passed through LocalizationManager before it is shown, as in
         * showPermissionsMissing.
         */
        private fun showContactMissing(ctx: Context) {
            Toast.makeText(
                ctx,
                LocalizationManager.translate(ctx.getString(R.string.contact_missing)),
                Toast.LENGTH_SHORT
            )
                .show()
        }

        private fun showPermissionsMissing(ctx: Context) {
            Toast.makeText(
                ctx,
                LocalizationManager.translate(ctx.getString(R.string.permissions_required)),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
