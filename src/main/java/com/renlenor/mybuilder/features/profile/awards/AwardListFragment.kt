/*
 * Displays the awards held by an activity-scoped LearnViewModel as a list sorted by sort_order,
 * with an empty-state view when the list has none. A non-cancelable progress dialog is shown while
 * the view is set up and dismissed whenever an award list arrives. initUI installs the adapter,
 * and awards the adapter emits are passed back to the view model's openAward.
 */
package com.renlenor.mybuilder.features.profile.awards

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentAwardListBinding
import com.renlenor.mybuilder.extensions.hide
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.drips_campaign.BaseFragment
import com.renlenor.mybuilder.features.learn.LearnViewModel

class AwardListFragment : BaseFragment() {
    companion object {
        fun newInstance() = AwardListFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    private var _binding: FragmentAwardListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var learnViewModel: LearnViewModel

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the award data and openAward calls are shared with other
        // fragments of the same activity.
        learnViewModel = ViewModelProviders.of(requireActivity()).get(LearnViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAwardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMenu(view, LocalizationManager.translate(getString(R.string.title_awards)))
        initProgress()
        showProgress()
        // LiveData delivers only once the view lifecycle is started, which is after initUI below
        // has set the adapter, so the cast inside holds.
        learnViewModel.allAwards.observe(viewLifecycleOwner) { awards ->
            binding.rvAwards.adapter.run {
                this as AwardAdapter
                setItems(awards.sortedBy { it.sort_order })

                binding.rvAwards.adapter?.notifyDataSetChanged()
            }
            // An empty list shows the empty view.
            if (awards.isEmpty()) {
                binding.rlEmptyView.show()
            } else {
                binding.rlEmptyView.hide()
            }
            // Runs on every emission, so the first list received ends the loading state.
            hideProgress()
        }

        initUI()
    }

    override fun onDestroyView() {
        // Dismissed here so the dialog does not outlive the view.
        hideProgress()
        super.onDestroyView()
        _binding = null
    }

    private fun initProgress() {
        progressDialog = ProgressDialog(context).apply { setTitle(null) }
        // The user cannot dismiss the dialog; it closes only through hideProgress.
        progressDialog?.setCancelable(false)
    }

    private fun showProgress() {
        progressDialog?.setMessage(LocalizationManager.translate(getString(R.string.loading)))
        progressDialog?.show()
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
    }

    private fun initUI() {
        binding.rvAwards.adapter = AwardAdapter(emptyList())
        (binding.rvAwards.adapter as AwardAdapter).award.subscribe {
            learnViewModel.openAward(it)
        }
    }
}
