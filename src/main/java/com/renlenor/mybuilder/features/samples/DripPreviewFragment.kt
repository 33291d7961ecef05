/*
 * Shows a sample's associated drips for the ordered, shipped and delivered stages and opens the
 * drip list when a stage's preview is tapped. The AssociatedDrips value comes from the host
 * activity's intent when it has the "associated_drip" extra, otherwise from the arguments set by
 * newInstance. Each stage's views are revealed only when that stage has a non-null id. The view
 * model is taken from the activity scope, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.renlenor.mybuilder.features.samples

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentDripPreviewBinding
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.drips_campaign.DripListActivity
import com.renlenor.mybuilder.features.samples.data.AssociatedDrips
import com.renlenor.mybuilder.features.samples.viewmodels.SendSampleViewModel
import com.renlenor.mybuilder.interfaces.ItemClickListener

class DripPreviewFragment : BaseFragment() {
    private var _binding: FragmentDripPreviewBinding? = null
    private val binding get() = _binding!!
    private lateinit var model: SendSampleViewModel
    private var onItemClick: ItemClickListener.OnOneClickListener<Fragment>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements the interface; onDetach
        // clears it again.
        if (activity is ItemClickListener.OnOneClickListener<*>) {
            onItemClick = activity as? ItemClickListener.OnOneClickListener<Fragment>
        }
    }

    override fun onDetach() {
        super.onDetach()
        onItemClick = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this is the same view model instance the host activity and
        // its other fragments get.
        model = ViewModelProviders.of(requireActivity()).get(SendSampleViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentDripPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        updateMenu(rootView, LocalizationManager.translate(getString(R.string.campaign_preview)))

        var drip: AssociatedDrips? = null
        // An intent extra takes precedence over the fragment arguments; both use the same key as
        // DRIP.
        if (activity?.intent?.hasExtra("associated_drip") == true) {
            drip = activity?.intent?.getParcelableExtra("associated_drip")
        } else {
            drip = arguments?.getParcelable("associated_drip")
        }

        if (drip != null) {
            // The title, preview and divider are revealed only when the stage has an id, and the
            // preview text is read from the same stage. The delivered section has no divider.
            drip.ordered?.id?.let { id ->
                binding.orederedTitle.show()
                binding.orderedPreview.show()
                binding.orderedDivider.show()
                binding.orderedPreview.setOnClickListener { view: View? -> openDripsList(id) }
                binding.orderedPreview.text = drip.ordered?.title
            }
            drip.shipped?.id?.let { id ->
                binding.shippedTitle.show()
                binding.shippedPreview.show()
                binding.shippedDivider.show()
                binding.shippedPreview.setOnClickListener { view: View? -> openDripsList(id) }
                binding.shippedPreview.text = drip.shipped?.title
            }
            drip.delivered?.id?.let { id ->
                binding.deliveredTitle.show()
                binding.deliveredPreview.show()
                binding.deliveredPreview.setOnClickListener { view: View? -> openDripsList(id) }
                binding.deliveredPreview.text = drip.delivered?.title
            }
        }
    }

    private fun openDripsList(dripId: String) {
        val intent = Intent(context, DripListActivity::class.java)
        // Only the stage's id string is passed on, under the same key that holds the parcelable
        // elsewhere.
        intent.putExtra("associated_drip", dripId)
        startActivity(intent)
    }

    companion object {
        /**
         * Key shared by the host intent extra, the fragment arguments and the DripListActivity
         * extra.
         */
        const val DRIP: String = "associated_drip"
        @JvmStatic
        fun newInstance(drip: AssociatedDrips): DripPreviewFragment {
            val fragment = DripPreviewFragment()
            val bundle = Bundle()
            bundle.putParcelable(DRIP, drip)
            fragment.arguments = bundle
            return fragment
        }
    }
}
