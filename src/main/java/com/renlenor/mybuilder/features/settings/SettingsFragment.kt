/*
 * Builds the Settings tab's screen: each row of the inflated layout, and each row added in code to
 * itemsContainer, gets a click handler that starts another activity, most often
 * UserSettingsActivity with one of its screen constants. Two rows first ask the API for data (the
 * launch containers, the user's own team) and open their screen with it once the answer arrives on
 * the main thread. Both requests are held in one CompositeDisposable that onDestroyView clears
 * before the binding is dropped. Log out only sends a local broadcast with
 * MainActivity.ACTION_LOGOUT and does no other work here.
 */
package com.renlenor.mybuilder.features.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.profile.awards.AwardsActivity
import com.renlenor.mybuilder.ui.widgets.TranslatedText
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchStep
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.features.account_settings.UserContactInformationActivity
import com.renlenor.mybuilder.features.account_settings.UserSettingsActivity
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.databinding.InnerSettingsScrollBinding
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.terms_conditions.PolicyActivity
import com.renlenor.mybuilder.features.terms_conditions.PolicyFragment
import com.renlenor.mybuilder.features.teams.TeamsViewModel
import com.renlenor.mybuilder.features.tutorial.WelcomeActivity

/** The Settings tab: a row for each of the account's settings screens, the policies and log out. */
class SettingsFragment : BaseFragment() {
    /**
     * Holds the requests started by openDefineWhy and openMyTeam; onDestroyView uses clear, not
     * dispose, so the same container still accepts requests if the view is created again.
     */
    private val disposable = CompositeDisposable()
    private var _binding: InnerSettingsScrollBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = InnerSettingsScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.termsConditionsLabel.setOnClickListener { openPolicy(PolicyFragment.POLICY_TYPE.TERMS) }
        binding.privacyPolicyLabel.setOnClickListener { openPolicy(PolicyFragment.POLICY_TYPE.PRIVACY) }
        binding.dataProcessing.setOnClickListener { openPolicy(PolicyFragment.POLICY_TYPE.DATA_PROCESSING) }
        // Shows the app's versionName as the package manager reports it for this package; flags 0
        // asks for no extra package data.
        binding.versionValue.text = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        binding.accountManagementLabel.setOnClickListener { UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_ACCOUNT) }
        binding.mediaShareLabel.setOnClickListener { UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_SHARE) }
        binding.nextStep.setOnClickListener { openDefineWhy() }
        // Tapping the version label opens the welcome tutorial again.
        binding.version.setOnClickListener { startActivity(Intent(context, WelcomeActivity::class.java)) }
        // Rows made by addRow go after every view already in itemsContainer, in the order of these
        // calls: awards, profile, backup delete, join team, my team.
        addRow(R.id.settings_awards_row, R.string.title_awards) { startActivity(Intent(context, AwardsActivity::class.java)) }
        addRow(R.id.settings_profile_row, R.string.settings_profile) {
            // Whether the user is anonymous goes to the contact screen under the CREATE_ACCOUNT
            // extra.
            startActivity(Intent(context, UserContactInformationActivity::class.java)
                .putExtra(UserContactInformationActivity.CREATE_ACCOUNT, UserManager.isUserAnonymous()))
        }
        binding.syncTypeLayout.setOnClickListener { UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_SYNC_TYPE) }
        binding.deleteAccount.setOnClickListener { UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_DELETE) }
        addRow(R.id.settings_backup_delete_row, R.string.delete_backup_send) { UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_BACKUP_DELETE) }
        binding.debug.setOnClickListener { startActivity(Intent(context, DebugActivity::class.java)) }
        addRow(R.id.settings_teams_row, R.string.join_team) { UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_TEAMS) }
        addRow(R.id.settings_my_team_row, R.string.my_team) { openMyTeam() }
        binding.notificationsLabel.setOnClickListener { UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_NOTIFICATIONS) }
        binding.logOutLabel.setOnClickListener {
            // Whatever handles ACTION_LOGOUT must be registered with LocalBroadcastManager, since
            // a local broadcast reaches no other kind of receiver.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent(MainActivity.ACTION_LOGOUT))
        }
    }

    /** Adds a row for a screen that the layout has none for. */
    private fun addRow(id: Int, titleRes: Int, onClick: () -> Unit) {
        val row = TranslatedText(requireContext())
        // An id from resources lets the row be found by id just like the layout's own views.
        row.id = id
        // The title passes through LocalizationManager like the other labels of the app.
        row.text = LocalizationManager.translate(getString(titleRes))
        // Turns 14 dp into pixels: at density 2.0 that is 14 × 2.0 = 28 px; at 2.625 it is 36.75,
        // cut to 36 by toInt.
        val padding = (14 * resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        row.setOnClickListener { onClick() }
        // addView with no index appends, so the row ends up last in itemsContainer.
        binding.itemsContainer.addView(row)
    }

    private fun openPolicy(type: PolicyFragment.POLICY_TYPE) {
        // The policy type goes to PolicyActivity as an extra under
        // PolicyFragment.EXTRA_POLICY_TYPE.
        startActivity(Intent(context, PolicyActivity::class.java).putExtra(PolicyFragment.EXTRA_POLICY_TYPE, type))
    }

    /** Opens "define your why" for the launch plan's step of that name. */
    private fun openDefineWhy() {
        // Fetches the launch containers on the io scheduler and handles the answer on the main
        // thread.
        disposable.add(App.getApiManager().apiService.launchContainers
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ container ->
                val step = container.findStep(LaunchStep.SLUG_DEFINE_WHY)
                // A missing step opens nothing; the context check keeps a result that arrives
                // after the fragment is detached from reaching requireContext, which would throw.
                if (step != null && context != null) {
                    // The found step travels to the define-why screen under the
                    // "launch_step_extra" key.
                    UserSettingsActivity.open(requireContext(), UserSettingsActivity.SCREEN_DEFINE_WHY) { putExtra("launch_step_extra", step) }
                }
            }, { Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show() }))
    }

    /** Opens My team with the team that the user owns. */
    private fun openMyTeam() {
        // Loads the user's own team the same way and hands it to the My team screen under
        // "extra:team".
        disposable.add(App.getApiManager().apiService.myTeam
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ team ->
                context?.let { UserSettingsActivity.open(it, UserSettingsActivity.SCREEN_MY_TEAM) { putExtra("extra:team", team) } }
            }, { Toast.makeText(context, TeamsViewModel.errorMessage(it), Toast.LENGTH_SHORT).show() }))
    }

    /**
     * Pending requests are cleared first, so their callbacks cannot run once the view is gone;
     * _binding is dropped last, after the base class has finished its own teardown.
     */
    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = SettingsFragment()
    }
}
