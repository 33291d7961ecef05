/*
 * Shows a rank report's pv and gv against their required amounts, both as text and as two bars
 * scaled to the share reached. The first report comes from the hosting activity's intent. Picking
 * another rank in the spinner fetches that rank's report on an io thread and redraws it through
 * the same showReport. A failed fetch switches to the error layout. Pending fetches are cleared
 * when the view is destroyed.
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentRankReportBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.BusinessTilesManager
import com.renlenor.mybuilder.features.downline_reporting.adapters.StandardRankAdvancementSpinnerAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo
import com.renlenor.mybuilder.features.downline_reporting.viewholders.RankSelectionListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The full rank report of the report handed in the activity's "rank_report_exigo_extra": the
 * volumes reached against those the rank needs, as bars. Another rank loads its report.
 */
open class RankReportExigoFragment : BaseFragment() {
    /**
     * This is null between onDestroyView and the next onCreateView, and binding throws if it is
     * read then.
     */
    private var _binding: FragmentRankReportBinding? = null
    private val binding get() = _binding!!
    /**
     * It is cleared rather than disposed, so it stays usable if the fragment's view is created
     * again.
     */
    private val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRankReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the extra the method returns early, leaving the layout as inflated and the
        // spinner empty.
        val report = activity?.intent?.getParcelableExtra<RankReportExigo>(EXTRA_REPORT) ?: return
        binding.spinnner.adapter = StandardRankAdvancementSpinnerAdapter(requireContext(), report.ranks.map { it.title.toStringDefaultEmpty() })
        // A rankId that matches no rank gives indexOfFirst -1, which is coerced to 0, so the first
        // rank is selected.
        binding.spinnner.setSelection(report.ranks.indexOfFirst { it.id == report.rankId }.coerceAtLeast(0))
        // The callback loads the rank at the picked position. That position is always in range,
        // because the adapter has one entry per rank.
        binding.spinnner.onItemSelectedListener = RankSelectionListener(binding.spinnner.selectedItemPosition) { position ->
            loadReport(report, report.ranks[position].id.toStringDefaultEmpty())
        }
        showReport(report)
    }

    private fun loadReport(report: RankReportExigo, rankId: String) {
        binding.linearLayoutLoading.show()
        // The first report's id is passed for both id arguments, so every later pick still uses
        // that first id.
        disposable.add(BusinessTilesManager.getBusinessRankTileDetail(App.apiManager.apiService, report.id.toStringDefaultEmpty(),
            report.id.toStringDefaultEmpty(), AppConfigManager.MEDIA_LANGUAGE_ID(), AppConfigManager.MARKET_ID(), rankId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showReport(it) }, {
                // On failure, both the loader and any earlier report are hidden, and the default
                // error text is shown.
                binding.linearLayoutLoading.gone()
                binding.linearLayoutSuccess.gone()
                binding.linearLayoutFinished.show()
                binding.txtViewError.text = getString(R.string.error_default)
            }))
    }

    private fun showReport(report: RankReportExigo) {
        binding.linearLayoutLoading.gone()
        binding.linearLayoutFinished.gone()
        binding.linearLayoutSuccess.show()
        binding.txtViewSubtitle.text = report.ranks.firstOrNull { it.id == report.rankId }?.title.toStringDefaultEmpty()
        binding.txtViewPv.text = report.pv.toStringDefaultEmpty()
        binding.txtViewPvRequired.text = report.pvRequired.toStringDefaultEmpty()
        binding.txtViewGv.text = report.gv.toStringDefaultEmpty()
        binding.txtViewGvRequired.text = report.gvRequired.toStringDefaultEmpty()
        showBar(binding.framePvColorBar, report.pv, report.pvRequired)
        showBar(binding.frameGvColorBar, report.gv, report.gvRequired)
        // These sections of the layout stay hidden, because this report type has no fields for
        // them.
        binding.linearPerson1ChartLayout.gone()
        binding.linearPerson2ChartLayout.gone()
        binding.linearPerson3ChartLayout.gone()
        binding.linearPersonallySponsored.gone()
    }

    /** A bar as long as the share of the need that is reached. */
    private fun showBar(bar: View, have: String?, need: String?) {
        // Worked examples: have "750" and need "1000" give 0.75; have "1500" is clamped to 1; a
        // missing, non-numeric or zero need gives a full bar; an unreadable have gives an empty
        // bar.
        val needed = need?.toFloatOrNull() ?: 0f
        val share = if (needed <= 0f) 1f else ((have?.toFloatOrNull() ?: 0f) / needed).coerceIn(0f, 1f)
        bar.setBackgroundColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
        // Scaling pivots on the left edge, so the bar shrinks toward its start instead of toward
        // its center.
        bar.pivotX = 0f
        bar.scaleX = share
    }

    override fun onDestroyView() {
        // This runs before the binding is dropped, so a late response cannot call showReport on a
        // null binding.
        disposable.clear()
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * The hosting activity's intent must carry a RankReportExigo Parcelable under this key.
         */
        const val EXTRA_REPORT = "rank_report_exigo_extra"

        fun newInstance() = RankReportExigoFragment()
    }
}
