/*
 * Loads one widget's rank-advancement data and shows it as a rank spinner, a subtitle, a progress
 * bar and a list of items. The widget id, the current rank label and an optional preselected
 * position come from the hosting activity's intent. The data manager's widget stream delivers the
 * matching widget to initRanks on the main thread. initRanks chooses a starting rank, then
 * updateProgress and updateTableContent draw it. The spinner listener runs those same two methods
 * for later choices, with firstDropdownLaunch absorbing the spinner's first callback.
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentStandardRankAdvancementViewAllBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.downline_reporting.adapters.RankAdvancementDropdownAdapter
import com.renlenor.mybuilder.features.downline_reporting.adapters.StandardRankAdvancementAdapter
import com.renlenor.mybuilder.features.downline_reporting.adapters.StandardRankAdvancementSpinnerAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Pagination
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

class StandardRankAdvancementViewAllFragment : BaseFragment() {

    companion object {
        const val EXTRA_WIDGET_ID = "widget_id"
        const val EXTRA_CURRENT_RANK = "current_rank"
        const val EXTRA_RANK_SELECTED = "selected_position"

        fun newInstance() = StandardRankAdvancementViewAllFragment()
    }

    private var _binding: FragmentStandardRankAdvancementViewAllBinding? = null
    private val binding: FragmentStandardRankAdvancementViewAllBinding
        get() = _binding!!

    // flag to notify firing of dropdown at first start
    private var firstDropdownLaunch = true

    // current rank ref
    private var currentRank: String = ""

    // selected rank position ref
    private var selectedRankPosition = -1

    private var disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStandardRankAdvancementViewAllBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three extras must be present, otherwise nothing is subscribed and the views stay
        // empty.
        activity?.intent
            ?.also { intent ->
                if (intent.hasExtra(EXTRA_WIDGET_ID) &&
                    intent.hasExtra(EXTRA_CURRENT_RANK) &&
                    intent.hasExtra(EXTRA_RANK_SELECTED)) {
                    // selectedRankPosition = -1 as default, can be = {0;..} for specific position(selected from list)
                    intent.getStringExtra(EXTRA_WIDGET_ID)!!.also { widgetId ->
                        selectedRankPosition = intent.getIntExtra(EXTRA_RANK_SELECTED, -1)

                        // Work is subscribed on the io scheduler and results arrive on the main
                        // thread, so currentRank below is already set when initRanks runs. The
                        // subscription is held in disposable so that the lifecycle methods can
                        // stop it.
                        disposable.add(App.dataManager.widgetsObservable
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(object : DisposableObserver<List<Widget>>() {
                                // Every emission that contains the requested id rebuilds the
                                // spinner, listener and list. Emissions that lack it are ignored.
                                override fun onNext(widgets: List<Widget>) {
                                    // render the widget matching the requested id
                                    widgets.find { it.id == widgetId }?.also { initRanks(it) }
                                }

                                override fun onError(e: Throwable) {
                                    e.printStackTrace()
                                }

                                override fun onComplete() {
                                }
                            }))
                    }
                    intent.getStringExtra(EXTRA_CURRENT_RANK)!!
                        .also { currentRank = it }
                }
            }
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the CompositeDisposable usable if the view is
        // created again; onDestroy disposes it for good.
        disposable.clear()
        super.onDestroyView()
        _binding = null
    }


    /**
     * SETUP RANKS
     */
    fun initRanks(widget: Widget) {
        // An empty standardRankAdvancement, a null first entry or null ranks skips setup
        // entirely.
        widget.standardRankAdvancement.firstOrNull()
            ?.also { rankAdvancement ->
                rankAdvancement.ranks?.also { ranks ->
                    var currentRankPosition = selectedRankPosition

                    // select all titles
                    val rankTitles = arrayListOf<String>()
                    // A position passed in the intent (0 or more) is kept as is. With -1, the
                    // first rank flagged currentRank == 1 wins: flags [0, 1, 1] give index 1, and
                    // later matches are skipped because the position is no longer -1.
                    ranks.forEachIndexed { index, rank ->
                        if (currentRankPosition == -1  && rank?.currentRank == 1) {
                            currentRankPosition = index
                        }
                        // A null rank or title adds "" so that titles stay index-aligned with
                        // ranks, which the listener relies on when it reads ranks[position].
                        rankTitles.add(rank?.title ?: "")
                    }

                    // default to the first rank
                    if (currentRankPosition < 0) {
                        // No preselection and no flagged rank fall back to the first rank.
                        currentRankPosition = 0
                    }

                    // setup spinner
                    val rankTitleAdapter = StandardRankAdvancementSpinnerAdapter(requireContext(), rankTitles)
                    val dropdownAdapter = RankAdvancementDropdownAdapter(view!!.context, rankTitles)

                    binding.spinnerRank.adapter = rankTitleAdapter
                    binding.spinnerRank.setDropdownAdapter(dropdownAdapter)
                    // The listener is attached only after this. The spinner's initial selection
                    // callback is swallowed by firstDropdownLaunch, so the rank drawn at the end
                    // of initRanks is not drawn twice.
                    binding.spinnerRank.setSelection(currentRankPosition)

                    // This local Pagination shadows the currentRank field. The label uses the
                    // field (the string from the intent), while the subtitle, progress and table
                    // use this rank.
                    val currentRank = ranks[currentRankPosition]

                    // set up rank labels
                    binding.tvCurrentRank.text = this.currentRank
                    // A null or empty subtitle hides the view; otherwise it is shown with the
                    // text.
                    if (currentRank?.subTitle.isNullOrEmpty()) {
                        binding.tvSubtitle.gone()
                    } else {
                        binding.tvSubtitle.show()
                        binding.tvSubtitle.text = currentRank?.subTitle
                    }

                    // listen to rank selection
                    binding.spinnerRank.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        // position indexes ranks directly because rankTitles was built from ranks
                        // in the same loop.
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // skip first launch dropdown
                            if (firstDropdownLaunch) {
                                // The flag is set to false only here and is never set back to
                                // true, so only the first callback on this fragment instance is
                                // skipped.
                                firstDropdownLaunch = false
                            } else {
                                // call only if action was done by user and not launch from the start
                                updateProgress(ranks[position])
                                updateTableContent(widget, ranks[position])
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            // inactive
                        }
                    }

                    // Initial render of the chosen rank, independent of the spinner callback.
                    updateProgress(currentRank)
                    updateTableContent(widget, currentRank)
                }
            }
    }

    private fun updateProgress(rank: Pagination?) {
        try {
            // The progress is parsed as a float and rounded, so 66.6 becomes 67. A null rank or
            // progress gives 0. A non-numeric value throws NumberFormatException, which is caught
            // below and leaves the bar unchanged.
            val progressValue = (rank?.progress?.toFloat())?.roundToInt() ?: 0
            binding.progressBar.progressValue = progressValue
            // The text joins the rounded percent with the translated step_complete string, for
            // example "67% " followed by that translation.
            binding.progressBar.text = "$progressValue% ${LocalizationManager.translate(context?.resources?.getString(R.string.step_complete))}"
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
        }
    }

    /**
     * Each call builds a fresh layout manager and adapter. The adapter gets the widget, the
     * selected rank, the currentRank label string and full = true.
     */
    private fun updateTableContent(widget: Widget, rank: Pagination?) {
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        binding.rvItems.layoutManager = mLayoutManager

        binding.rvItems.isNestedScrollingEnabled = false
        binding.rvItems.adapter = StandardRankAdvancementAdapter(
            widget,
            rank,
            currentRank,
            full = true
        )
    }

}
