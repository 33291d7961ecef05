/*
 * Lets the user choose how device contacts are synced: all, selected, or none. Each option is a
 * clickable row with its own radio button. A ContactsSyncTypeFragmentPresenter is created and
 * attached whenever the view is created, and it is asked for the current mode on every resume. The
 * view receives a mode through the contract method checkRadioButtons. Tapping a row opens a
 * confirmation dialog. The all and select choices also require data-policy agreement, and when
 * that agreement is missing a privacy dialog is shown; accepting it records the agreement and
 * continues with the chosen sync. The presenter is detached only in onDestroy.
 */
package com.renlenor.mybuilder.features.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentContactsSyncTypeBinding
import com.renlenor.mybuilder.features.people_feed.FooterPolicyLearnMoreFragment
import com.renlenor.mybuilder.features.settings.contracts.ContactsSyncTypeFragmentContract
import com.renlenor.mybuilder.features.settings.presenters.ContactsSyncTypeFragmentPresenter
import com.renlenor.mybuilder.ui.ConfirmationDialog

class ContactsSyncTypeFragment : FooterPolicyLearnMoreFragment(), ContactsSyncTypeFragmentContract.View {

    companion object {

        /**
         * Mode codes passed to checkRadioButtons; SYNC_UNDECIDED dims and disables every option.
         */
        const val SYNC_UNDECIDED = -1
        const val SYNC_ALL = 0
        const val SYNC_SELECT = 1
        const val SYNC_NONE = 2

        fun newInstance(): ContactsSyncTypeFragment {
            return ContactsSyncTypeFragment()
        }
    }

    /**
     * Replaced with a new instance in each onCreateView, so it is uninitialized until the first
     * view is created.
     */
    private lateinit var presenter: ContactsSyncTypeFragmentPresenter

    private var _binding: FragmentContactsSyncTypeBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        _binding = FragmentContactsSyncTypeBinding.inflate(inflater, container, false)
        val view = binding.root

        setHasOptionsMenu(true)
        updateMenu(view, LocalizationManager.translate(getString(R.string.contacts_sync_device)))

        presenter = ContactsSyncTypeFragmentPresenter(requireContext())
        presenter.attachView(this)

        return view
    }

    override fun showError(errorMessage: String?) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRadioButtons()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the radios are refreshed whenever the screen comes back to the
        // foreground.
        presenter.checkSyncType()
    }

    private fun initRadioButtons() {

        // All three rows call updateRadio, which branches on the clicked view's id.
        binding.syncAll.setOnClickListener { view: View -> updateRadio(view.id) }

        binding.syncSelect.setOnClickListener { view: View -> updateRadio(view.id) }

        binding.syncLater.setOnClickListener { view: View -> updateRadio(view.id) }

    }

    /**
     * Nothing changes unless the positive button is pressed. The all and select choices check
     * data-policy agreement before syncing, while none calls syncNone directly.
     */
    private fun updateRadio(id: Int) {
        if (id == binding.syncAll.id) {
            ConfirmationDialog.confirmContactsAll(context, { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if(!presenter.isDataPolicyAgreed()){
                        // true means syncAll follows once the policy is accepted.
                        showDataPolicy(true)
                    } else {
                        // The radios are updated before the presenter call, so the new mode shows
                        // immediately.
                        checkRadioButtons(SYNC_ALL)
                        presenter.syncAll()
                    }

                }
            }).show()
        } else if (id == binding.syncSelect.id) {
            ConfirmationDialog.confirmContactsSelect(context, { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if(!presenter.isDataPolicyAgreed()){
                        showDataPolicy(false)
                    } else {
                        checkRadioButtons(SYNC_SELECT)
                        presenter.syncSelect()
                    }

                }
            }).show()
        } else if (id == binding.syncLater.id) {
            ConfirmationDialog.confirmContactsNone(context, { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {

                    // Unlike the other branches, this one does not update the radios itself.
                    presenter.syncNone()
                }
            }).show()
        }
    }

    override fun checkRadioButtons(id: Int) {

        if (id == SYNC_UNDECIDED) {
            // 0.25 alpha together with isEnabled false greys out all three rows until a mode is
            // known.
            binding.syncAll.alpha = 0.25f
            binding.syncAll.isEnabled = false

            binding.syncSelect.alpha = 0.25f
            binding.syncSelect.isEnabled = false

            binding.syncLater.alpha = 0.25f
            binding.syncLater.isEnabled = false
        } else {
            binding.syncAll.alpha = 1.0f
            // The current mode's row is disabled so it cannot be chosen again; for example,
            // SYNC_SELECT disables only syncSelect, checks only syncSelectRadio and leaves the
            // other two rows tappable.
            binding.syncAll.isEnabled = id != SYNC_ALL
            binding.syncAllRadio.isChecked = id == SYNC_ALL
            // jumpDrawablesToCurrentState skips the check animation, so the radio snaps to its new
            // state.
            binding.syncAllRadio.jumpDrawablesToCurrentState()

            binding.syncSelect.alpha = 1.0f
            binding.syncSelect.isEnabled = id != SYNC_SELECT
            binding.syncSelectRadio.isChecked = id == SYNC_SELECT
            binding.syncSelectRadio.jumpDrawablesToCurrentState()

            binding.syncLater.alpha = 1.0f
            binding.syncLater.isEnabled = id != SYNC_NONE
            binding.syncLaterRadio.isChecked = id == SYNC_NONE
            binding.syncLaterRadio.jumpDrawablesToCurrentState()
        }

    }

    /**
     * autosync picks which mode follows acceptance: true for all, false for select.
     */
    private fun showDataPolicy(autosync: Boolean){
        ConfirmationDialog.contactsDataPrivacy(requireContext(), { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Agreement is recorded before syncing; a negative answer leaves both the mode and
                // the agreement unchanged.
                presenter.setDataPolicyAgreed()
                if(autosync){
                    checkRadioButtons(SYNC_ALL)
                    presenter.syncAll()
                } else {
                    checkRadioButtons(SYNC_SELECT)
                    presenter.syncSelect()
                }

            }
        }).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Detaching here pairs with the attachView in onCreateView; the presenter outlives the
        // binding, which is cleared earlier in onDestroyView.
        presenter.detachView()
        super.onDestroy()
    }

}
