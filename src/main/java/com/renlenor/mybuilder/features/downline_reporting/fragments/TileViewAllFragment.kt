/*
 * Shows one section of a stored business tile as a vertical list of label and value rows. Each
 * subclass names the section by slug and turns a tile into pairs through rows. For each tile list
 * the observable emits, the fragment takes the first tile containing that slug, passes its title
 * to updateMenu and sets a new adapter. If no tile matches, the list stays empty, and errors are
 * only printed.
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.downline_reporting.adapters.LabelValueAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** All the rows of the stored tile that holds the section (slug), where the tile shows only the first. */
abstract class TileViewAllFragment : BaseFragment() {
    private val disposable = CompositeDisposable()

    /**
     * The slug is compared by exact equality with each tile's section slugs, so any spelling that
     * differs from the API's leaves the screen empty.
     */
    abstract val slug: String

    /** The rows of the tile, each a label and a value. */
    abstract fun rows(widget: Widget): List<Pair<String?, String?>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tile_view_all, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        disposable.add(App.dataManager.widgetsObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ widgets ->
                widgets.firstOrNull { it.containsWidget(slug) }?.let { widget ->
                    updateMenu(view, widget.title)
                    list.adapter = LabelValueAdapter(rows(widget), { it.first }, { it.second })
                }
            }, { it.printStackTrace() }))
    }

    override fun onDestroyView() {
        // Clearing the subscription stops a later emission from reaching the destroyed view.
        disposable.clear()
        super.onDestroyView()
    }
}
