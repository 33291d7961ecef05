/*
 * Hosts ExternalContactDetailFragment for the id passed under
 * ContactDetailActivity.ARGS_CONTACT_ID, and swaps to EditContactFragment when the
 * ExternalContactViewModel posts a contact to edit. The view model is taken with this activity as
 * its owner, so fragments that ask the activity for it share the same instance and its LiveData. A
 * ContactEditSuccess state pops the edit screen again. The screen slides in from the bottom and
 * slides out when it finishes.
 */
package com.renlenor.mybuilder.features.contacts

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityOffMainBinding
import com.renlenor.mybuilder.features.contacts.fragments.ExternalContactDetailFragment
import com.renlenor.mybuilder.features.contacts.viewmodels.ExternalContactViewModel

class ExternalContactDetailActivity : BaseActivity() {
    private lateinit var contactDetailViewModel: ExternalContactViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.stay
        )
        val binding: ActivityOffMainBinding = ActivityOffMainBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)


        // The id extra is a precondition; opening this screen without it throws here.
        val contactId = intent.getStringExtra(ContactDetailActivity.ARGS_CONTACT_ID)!!
        contactDetailViewModel = ViewModelProviders.of(this).get(
            ExternalContactViewModel::class.java
        )
        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container, ExternalContactDetailFragment.newInstance(
                        contactId
                    )
                ).commit()
        }
        contactDetailViewModel.editContact.observe(this, Observer { contact ->
            contact?.let {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, EditContactFragment.newInstance(contact))
                    .addToBackStack(EditContactFragment::class.java.name)
                    .commit()
                // Reset once handled, so a recreated activity does not push it again.
                contactDetailViewModel.editContact.value = null
            }
        })

        contactDetailViewModel.editState.observe(this, Observer { state ->
            state?.let {
                // onBackPressed pops the edit fragment; the state is then cleared so a later
                // observer does not pop again.
                if (state is ExternalContactViewModel.ContactEditState.ContactEditSuccess) {
                    onBackPressed()
                    contactDetailViewModel.editState.value = null
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // The exit animation is applied only when the activity is really finishing, not when it is
        // merely paused.
        if (isFinishing) {
            overridePendingTransition(
                R.anim.stay,
                R.anim.slide_out_bottom
            )
        }
    }

    companion object {
        const val EXTRA_CONTACT_VIEW = "extra:contact:view"
        const val EXTRA_CONTACT_PICK = "extra:contact:pick"
    }
}
