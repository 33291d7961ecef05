/*
 * Shows the detail of one subtile taken as a parcelable from the host activity's intent: its label
 * goes to the menu and its tile container is rendered. initWidget fills a row of progress graphs,
 * a table list, a title and CTA buttons from the container. Graph and CTA rows are rebuilt from
 * scratch on each call and hidden when their list is empty. BusinessTileCtaHelper opens CTAs on
 * click, and its onDestroy runs when the view is torn down.
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentViewOvDetailBinding
import com.renlenor.mybuilder.databinding.ListItemWidgetGraphBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.adapters.StandardGraphTableDynamicAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Cta
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Graph
import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend.StandardCtaSubtileExtended
import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend.StandardTileContainerExtended
import com.renlenor.mybuilder.features.downline_reporting.utils.BusinessTileCtaHelper
import com.renlenor.mybuilder.features.drips_campaign.BaseFragment

class ViewRankGraphOvDetailFragment : BaseFragment() {

    companion object {
        const val EXTRA_SUBTILE = "subtile"

        fun newInstance() = ViewRankGraphOvDetailFragment()
    }

    private var _binding: FragmentViewOvDetailBinding? = null
    private val binding: FragmentViewOvDetailBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentViewOvDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the subtile extra nothing is drawn. A null label reaches updateMenu as "".
        activity?.intent?.also {
            if (it.hasExtra(EXTRA_SUBTILE)) {
                it.getParcelableExtra<StandardCtaSubtileExtended>(EXTRA_SUBTILE)!!
                    .also { subTile ->
                        updateMenu(view, subTile.label ?: "")
                        initWidget(subTile.tileContainer)
                    }
            }
        }
    }

    override fun onDestroyView() {
        // Helper cleanup runs before the binding is released.
        BusinessTileCtaHelper.onDestroy()
        super.onDestroyView()
        _binding = null
    }


    /**
     * SET WIDGET DATA
     */
    private fun initWidget(tileContainer: StandardTileContainerExtended?) {
        // A null container leaves every view as inflated.
        tileContainer?.also { tcont ->
            // Graphs
            showGraphs(tcont.graphs)

            // Table
            binding.recyclerview.layoutManager = LinearLayoutManager(context).also {
                it.orientation = RecyclerView.VERTICAL
            }
            binding.recyclerview.isNestedScrollingEnabled = false
            // Table rows come straight from tableContent, with no filtering here.
            binding.recyclerview.adapter = StandardGraphTableDynamicAdapter(tcont.tableContent)

            binding.tvTitle.text = tcont.content.toStringDefaultEmpty()

            showCtaButtons(tcont.cta)
        }
    }

    private fun showGraphs(graphList: List<Graph>) {
        if (graphList.isEmpty()) {
            binding.graphFlexbox.gone()
            return
        }

        val inflater = LayoutInflater.from(context)

        binding.graphFlexbox.show()
        // Old graph views are removed so that repeated calls do not stack duplicates.
        binding.graphFlexbox.removeAllViews()
        val params = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
        // One LayoutParams instance is shared by all graph views, giving each an equal share of
        // the row: 4 graphs give 0.25 each.
        params.setFlexBasisPercent(1f/graphList.size)

        graphList.forEach { graph ->
            val graphItemBinding = ListItemWidgetGraphBinding.inflate(inflater, binding.graphFlexbox, false)
            val graphView = graphItemBinding.root

            graphView.layoutParams = params
            binding.graphFlexbox.addView(graphView)

            graphItemBinding.tvTitle.text = graph.title.toStringDefaultEmpty()
            graph.progress.also { progressValue ->
                graphItemBinding.pc1.progress = progressValue
                // 100 or more counts as complete, showing an accent-tinted check. Anything below,
                // such as 99.5, shows the stop icon with its tint left unchanged.
                if (progressValue >= 100f) {
                    // complete status
                    graphItemBinding.ivNote.setImageResource(R.drawable.ic_round_checkmark_filled)
                    // Color.parseColor throws IllegalArgumentException unless ACCENT_COLOR()
                    // returns a parseable color string.
                    graphItemBinding.ivNote.backgroundTintList = ColorStateList.valueOf(Color.parseColor(ThemeManager.ACCENT_COLOR()))
                } else {
                    // incomplete status
                    graphItemBinding.ivNote.setImageResource(R.drawable.ic_round_stop)
                }
            }
        }
    }

    private fun showCtaButtons(ctaList: List<Cta>) {
        if (ctaList.isEmpty()) {
            binding.ctaFlexbox.gone()
            return
        }

        val inflater = LayoutInflater.from(context)

        binding.ctaFlexbox.show()
        // Cleared for the same reason as the graph row, so the buttons match ctaList exactly.
        binding.ctaFlexbox.removeAllViews()

        ctaList.forEach { cta ->
            val ctaButton = inflater.inflate(
                R.layout.cta_button_standard_overview, binding.ctaFlexbox, false) as TextView
            binding.ctaFlexbox.addView(ctaButton)

            ctaButton.text = cta.label.toStringDefaultEmpty()
            ctaButton.setOnClickListener {
                // Each listener captures its own cta and passes the fragment's current context,
                // which is null once the fragment is detached.
                BusinessTileCtaHelper.openCta(context, cta)
            }
        }
    }

}
