/*
 * Shows a filter screen with a list of sort options and a list of tags, both tied to a
 * FilterViewAllViewModel shared at activity scope. Taps in FilterAdapter or TagAdapter write
 * selectedFilter or selectedTags into the view model. The view model's LiveData then pushes the
 * tags and the selections back into the adapters. Each change to the selected tags also flips the
 * filter button's label between select-all and deselect-all.
 */
package com.renlenor.mybuilder.features.view_all

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentViewAllFilterBinding
import com.renlenor.mybuilder.interfaces.ItemClickListener
import kotlin.jvm.JvmStatic

class ViewAllFilterFragment : BaseFragment() {

    private var _binding: FragmentViewAllFilterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var listener: ItemClickListener.OnSimpleClickListener? = null
    private var sortAdapter: FilterAdapter? = null
    private var tagsAdapter: TagAdapter? = null
    private lateinit var filterViewModel: FilterViewAllViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
        // Scoped to the activity, so the selections outlive this fragment's view and are shared
        // with anything else fetching the same view model from that activity.
        filterViewModel = ViewModelProviders.of(requireActivity()).get(FilterViewAllViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentViewAllFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no view references after its view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nameTitle = LocalizationManager.translate(getString(R.string.filters))
        updateMenu(
            view,
            nameTitle,
            0,
            Color.parseColor(ThemeManager.M_APP_BACKGROUND()),
            Color.parseColor(ThemeManager.M_HEADER_TEXT()),
            0)
        setHasOptionsMenu(true)
        initColors()

        // LiveData observers only become active once the view lifecycle starts, so initRecycler
        // below has already created the adapters when the first values arrive.
        filterViewModel.tags.observe(viewLifecycleOwner) {
            // A null tag list is treated as empty.
            tagsAdapter?.setAssetTags(it ?: listOf())
        }

        filterViewModel.selectedFilterLive.observe(viewLifecycleOwner){
            // A null selection falls back to the view model's default filter.
            sortAdapter?.selectRadio(it ?: filterViewModel.defaultFilter)
        }

        filterViewModel.selectedTagsLive.observe(viewLifecycleOwner) {
            tagsAdapter?.selectTags(it ?: filterViewModel.defaultTags)
            // The label is recomputed on every selected-tags emission, including the changes made
            // by select-all and deselect-all.
            updateFilterButton()
        }

        initRecycler(filterViewModel.customSection)

        // Toggles between selecting and deselecting all tags depending on the current button label
        binding.filterButton.setOnClickListener {
            // Compares the shown label with the translated deselect-all text. updateFilterButton
            // sets that label only when every tag is selected, so a tap then clears all tags, and
            // otherwise selects all of them.
            if (binding.filterButton.text == LocalizationManager.translate(this@ViewAllFilterFragment.activity?.resources?.getString(R.string.deselect_all)))
                tagsAdapter?.deselectAll()
            else
                tagsAdapter?.selectAll()
        }
    }

    private fun initColors() {
        val backgroundColorInt = ThemeManager.M_BACKGROUND_COLOR_ANDROID()
        binding.recyclerviewSort.setBackgroundColor(backgroundColorInt)
        binding.recyclerviewTags.setBackgroundColor(backgroundColorInt)
        binding.filterPanel.setBackgroundColor(backgroundColorInt)
        binding.filterTitle.setBackgroundColor(backgroundColorInt)
        val textColorInt = Color.parseColor(ThemeManager.M_TEXT_COLOR())
        binding.filterTitle.setTextColor(textColorInt)
        binding.filterInfo.setTextColor(textColorInt)
        binding.filterButton.setTextColor(Color.parseColor(ThemeManager.M_ACCENT_COLOR()))
    }

    private fun initRecycler(custom: Boolean = false) {
        binding.recyclerviewSort.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerviewSort.setHasFixedSize(true)
        sortAdapter = FilterAdapter({
            // Each sort tap replaces the whole selected filter with a new Filter built from the
            // tapped item and the custom flag.
            filterViewModel.selectedFilter = FilterViewAllViewModel.Filter.newInstance(it, custom)
            true
        }, custom)
        binding.recyclerviewSort.adapter = sortAdapter

        binding.recyclerviewTags.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerviewTags.setHasFixedSize(true)
        tagsAdapter = TagAdapter { _ ->
            filterViewModel.selectedTags = tagsAdapter?.selectedTags ?: filterViewModel.defaultTags
            true
        }
        binding.recyclerviewTags.adapter = tagsAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnSimpleClickListener; otherwise attaching throws a
        // RuntimeException.
        if (context is ItemClickListener.OnSimpleClickListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun updateFilterButton() {
        val tagsSize = filterViewModel.tags.value?.size ?: 0
        val selectedTagsSize = tagsAdapter?.selectedTags?.size ?: 0
        // With 5 tags and 5 selected, the label becomes deselect-all; with 3 selected, it becomes
        // select-all. No tags and no selection count as equal, giving deselect-all.
        if (tagsSize == selectedTagsSize)
            binding.filterButton.text = LocalizationManager.translate(getString(R.string.deselect_all))
        else
            binding.filterButton.text = LocalizationManager.translate(getString(R.string.select_all))
    }

    companion object {
        @JvmStatic
        fun newInstance(): ViewAllFilterFragment {
            return ViewAllFilterFragment()
        }
    }
}
