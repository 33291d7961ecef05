package com.renlenor.mybuilder.features.downline_reporting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.databinding.FragmentTileViewAllBinding
import com.renlenor.mybuilder.features.downline_reporting.adapters.LabelValueAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** All the rows of the stored tile that holds the section (slug), where the tile shows only the first. */
abstract class TileViewAllFragment : BaseFragment() {
    private var _binding: FragmentTileViewAllBinding? = null
    private val binding get() = _binding!!
    private val disposable = CompositeDisposable()

    abstract val slug: String

    /** The rows of the tile, each a label and a value. */
    abstract fun rows(widget: Widget): List<Pair<String?, String?>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTileViewAllBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        disposable.add(App.dataManager.widgetsObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ widgets ->
                widgets.firstOrNull { it.containsWidget(slug) }?.let { widget ->
                    updateMenu(view, widget.title)
                    binding.recyclerView.adapter = LabelValueAdapter(rows(widget), { it.first }, { it.second })
                }
            }, { it.printStackTrace() }))
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
        _binding = null
    }
}
