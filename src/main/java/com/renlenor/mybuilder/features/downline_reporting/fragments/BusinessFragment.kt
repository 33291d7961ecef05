/*
 * Shows the business widget list as the View side of a BusinessPresenter, which it creates and
 * attaches in onCreateView and detaches in onDestroyView. Loading is driven by the presenter:
 * onViewCreated calls fetchWidgets and updateFeed, onResume and pull-to-refresh ask again, and the
 * presenter answers through showWidgets, showEmptyView and the loading methods. Row callbacks from
 * BusinessAdapter go back to the presenter, whose results return through refreshRankReportExigo
 * and refreshRankAdvancement into the same adapter. A SharedPreferences listener and the
 * activity-scoped OauthViewModel token both trigger presenter work once a login has produced a
 * token.
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.SubscribableFragment
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentBusinessBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.app_launch.contracts.OauthLoginFragmentContract
import com.renlenor.mybuilder.features.downline_reporting.OauthManager
import com.renlenor.mybuilder.features.downline_reporting.activities.DownlineReportingPreferencesActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.RankReportExigoActivity
import com.renlenor.mybuilder.features.downline_reporting.adapters.BusinessAdapter
import com.renlenor.mybuilder.features.downline_reporting.contracts.BusinessContract
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.data.AdditionalServicesData
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo
import com.renlenor.mybuilder.features.downline_reporting.presenters.BusinessPresenter
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.oauth.viewmodels.OauthViewModel
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.ui.AnimationUtils
import com.renlenor.mybuilder.ui.ConfirmationDialog

class BusinessFragment : SubscribableFragment(), BusinessContract.View,
        OauthLoginFragmentContract.View, SwipeRefreshLayout.OnRefreshListener,
        ItemClickListener.OnOneClickListener<AdditionalServicesData>{

    /**
     * Set in onCreateView and cleared after super.onDestroyView, so it is non-null only while the
     * view exists.
     */
    private var _binding: FragmentBusinessBinding? = null
    private var adapter: BusinessAdapter? = null
    private var mPresenter: BusinessPresenter? = null
    private var animationUtils: AnimationUtils? = null
    private lateinit var mOauthViewModel: OauthViewModel
    private lateinit var oauthManager: OauthManager
    private var progressDialog: ProgressDialog? = null

    /**
     * Throws a NullPointerException if read while _binding is null, so every view callback below
     * needs a live view.
     */
    val binding get() = _binding!!
    /**
     * The service clicked last, kept so the preference listener can repeat its click after a
     * login.
     */
    private var item: AdditionalServicesData? = null

    /**
     * Kept in a field so the exact same instance can be unregistered in onDestroyView.
     */
    private val myPrefListener = SharedPreferences.OnSharedPreferenceChangeListener { _: SharedPreferences?, key: String ->
        if (key.equals("key_access_token", ignoreCase = true)) {
            // Uses the remembered item's slug, or the presenter's slug if no item was clicked; if
            // both are null nothing is requested.
            val slug = item?.slug ?: mPresenter!!.getSlug()
            if(slug!=null)
                mPresenter!!.serviceClick(slug)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the token LiveData is shared with whatever else uses this
        // view model in that activity.
        mOauthViewModel = ViewModelProvider(requireActivity())[OauthViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentBusinessBinding.inflate(inflater, container, false)

        val view: View = binding.root
        // A fresh presenter for each view, attached here so it is ready before onViewCreated calls
        // it.
        mPresenter = BusinessPresenter(requireContext())
        mPresenter!!.attachView(this)

        animationUtils = AnimationUtils(view)
        animationUtils!!.animatePullToRefresh(javaClass.simpleName)

        // Registered here and unregistered in onDestroyView, so token changes are handled only
        // while the view exists.
        requireContext().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(myPrefListener)
        oauthManager = OauthManager(this@BusinessFragment, requireContext())
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.srlRefresh.setOnRefreshListener(this)

        binding.toolbar.title = LocalizationManager.translate(getString(R.string.business))
        binding.toolbar.setTitleTextColor(Color.parseColor(ThemeManager.CATEGORY_TEXT()))
        binding.toolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))

        binding.editView.setOnClickListener {onEditClick(it)}

        // Pull-to-refresh passes true and the first load and the configuration return pass false.
        mPresenter!!.fetchWidgets(false)

        mPresenter!!.updateFeed()
        // Each new token value runs reLogin, and its callback refreshes through a safe call
        // because the presenter may already be gone.
        mOauthViewModel.getToken().observe(viewLifecycleOwner) { _: String? ->
            mOauthViewModel.reLogin {
                mPresenter?.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first display, right after onViewCreated has started fetchWidgets and
        // updateFeed.
        mPresenter!!.refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refetches only when the preferences screen returns exactly REFRESH; any other result,
        // such as leaving with back, changes nothing.
        if (requestCode == CONFIGURATION_REQUEST && resultCode == REFRESH) {
            mPresenter!!.fetchWidgets(false)
        }
    }

    /**
     * Get Pull to Refresh Event
     */
    override fun onRefresh() {
        mPresenter!!.fetchWidgets(true)
    }

    fun onEditClick(v: View?) {
        startActivityForResult(Intent(context, DownlineReportingPreferencesActivity::class.java), CONFIGURATION_REQUEST)
    }

    override fun onDestroyView() {
        animationUtils!!.clear()
        requireContext().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(myPrefListener)
        mPresenter!!.detachView()
        progressDialog?.dismiss()
        progressDialog = null

        super.onDestroyView()
        _binding = null
    }

    override fun showWidgets(mWidgets: List<Widget>) {
        // An empty list leaves the current adapter and rows untouched; showEmptyView clears the
        // rows and draws the empty state.
        if (mWidgets.isNotEmpty()) {
            // The layout animation, layout manager and fixed size are set again on each non-empty
            // call, together with a new adapter.
            val controller = android.view.animation.AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)

            binding.recyclerView.layoutAnimation = controller
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.setHasFixedSize(true)

            // Each call replaces the adapter, so the refresh methods below always update the
            // newest list.
            adapter = BusinessAdapter(mWidgets, this)
            // The first listener forwards a row refresh with a null id passed as an empty string;
            // the second opens RankReportExigoActivity with the clicked item cast to Parcelable as
            // its extra.
            adapter!!.setExigoListeners(
                    { item, id, position ->
                        mPresenter!!.refreshRankReportExigo(item, id.orEmpty(), position)
                    },
                    {
                        val intent = Intent(context, RankReportExigoActivity::class.java)
                        intent.putExtra("rank_report_exigo_extra", it as Parcelable)
                        startActivity(intent)
                        true
                    }
            )
            // Rank advancement rows refresh the same way, with a null id passed as an empty
            // string.
            adapter!!.setRankAdvancementListener { item, id, position ->
                mPresenter!!.refreshRankAdvancement(item, id.orEmpty(), position)
            }
            binding.recyclerView.adapter = adapter
        }
    }

    //Show loading indicator and text
    override fun showLoadingView() {
        binding.innerDownlineEmptyView.newsFeedEmpty.show()
        binding.innerDownlineEmptyView.newsFeedLoading.show()
        binding.innerDownlineEmptyView.emptyTitle.text = LocalizationManager.translate(getString(R.string.loading))
        binding.innerDownlineEmptyView.emptySubtitle.text = LocalizationManager.translate(getString(R.string.news_loading_description))
    }

    //Hide loading indicator and empty view
    override fun hideLoadingView() {
        binding.innerDownlineEmptyView.newsFeedEmpty.gone()
        binding.innerDownlineEmptyView.newsFeedLoading.gone()
    }

    override fun showEmptyView() {
        // Removing the adapter clears the old rows before the empty state is drawn.
        binding.recyclerView.adapter = null
        binding.innerDownlineEmptyView.newsFeedEmpty.show()
        binding.innerDownlineEmptyView.mediaButton.show()
        binding.innerDownlineEmptyView.mediaButton.text = LocalizationManager.translate(getString(R.string.edit))
        binding.innerDownlineEmptyView.mediaButton.setOnClickListener { onEditClick(it) }
        binding.innerDownlineEmptyView.emptyTitle.text = LocalizationManager.translate(getString(R.string.business_no_widgets))

        // For client type 1 without a subscription the subtitle asks the user to subscribe and the
        // edit button is hidden; in every other case it asks to enable widgets and the edit button
        // stays visible.
        if (AppConfigManager.getInstance().getIASClientType() == 1 && !AppConfigManager.getInstance().isUserSubscribed) {
            binding.innerDownlineEmptyView.emptySubtitle.text = LocalizationManager.translate(getString(R.string.business_widgets_subscribe))
            binding.innerDownlineEmptyView.mediaButton.gone()
        } else binding.innerDownlineEmptyView.emptySubtitle.text = LocalizationManager.translate(getString(R.string.business_widgets_enable))
    }

    //Stop Refresh Loading
    override fun hideRefreshLoading() {
        binding.srlRefresh.isRefreshing = false
    }

    override fun showProgressLoading() {
        // Any dialog already shown is closed first so only one is on screen.
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(activity)
        // Not cancelable, so it stays until hideProgressLoading or onDestroyView closes it.
        progressDialog!!.setCancelable(false) // set cancelable to false
        progressDialog!!.setMessage(LocalizationManager.translate(getString(R.string.loading))) // set message
        progressDialog!!.show()
    }

    override fun hideProgressLoading() {
        // The dialog is closed but the reference is kept; onDestroyView clears it.
        if(progressDialog!=null)
            progressDialog!!.dismiss()
    }

    override fun showOauthLogin() {
        ConfirmationDialog.showOauthAlert(context) { dialog: DialogInterface?, which: Int ->
            // it requests for oauth login
            if (which == DialogInterface.BUTTON_POSITIVE)
                oauthManager.requestOauthLogin(MainActivity::class.java)

        }.show()
    }

    override fun onItemClicked(item: AdditionalServicesData): Boolean {
        // Stored before the presenter call, so if that call ends in a login, the new token makes
        // the preference listener repeat this service's slug.
        this.item = item
        mPresenter!!.onServiceClick(item)
        return true
    }

    override fun refreshRankReportExigo(rankReportExigo: RankReportExigo) {
        // Needs an adapter from an earlier non-empty showWidgets, or the non-null assertion
        // throws.
        adapter!!.setRankReportExigo(rankReportExigo)
    }

    override fun refreshRankAdvancement(widget: Widget) {
        adapter!!.setRankAdvancement(widget)
    }

    override fun initOauthLogin(oauth: String) {
    }

    companion object {
        /**
         * Request code checked in onActivityResult together with REFRESH as the result code.
         */
        const val CONFIGURATION_REQUEST = 3
        const val REFRESH = 321123

        @JvmStatic
        fun newInstance(): BusinessFragment {
            val bundle = Bundle()
            val fragment = BusinessFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
