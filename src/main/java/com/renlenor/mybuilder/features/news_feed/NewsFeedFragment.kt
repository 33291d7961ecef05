/*
 * Loads and shows a feed that merges API messages with social posts, or one contact's messages
 * when the arguments carry an API contact id. load zips the message request with a read of an
 * Instagram page and sorts the union newest first. It then hands the result to showItems or
 * showError on the main thread. The same load serves the first display and pull-to-refresh, and it
 * reads the contact id from the arguments on each call.
 */
package com.renlenor.mybuilder.features.news_feed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager.translate
import com.renlenor.mybuilder.databinding.FragmentNewsFeedBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.setShow
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.features.news_feed.data.Message
import com.renlenor.mybuilder.features.news_feed.livestream.LivestreamDetailActivity
import com.renlenor.mybuilder.features.news_feed.networks.InstagramNetwork
import com.renlenor.mybuilder.features.news_feed.networks.SocialFeedItem
import com.renlenor.mybuilder.utils.ErrorType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient

/**
 * The news feed: the feed's messages and the configured Instagram page's posts, newest first. Given
 * a contact's API id, it shows that contact's feed instead.
 */
class NewsFeedFragment : BaseFragment() {
    private var _binding: FragmentNewsFeedBinding? = null
    /**
     * This throws between onDestroyView and the next onCreateView, so the result callbacks check
     * _binding and return early instead.
     */
    private val binding get() = _binding!!
    private val disposable = CompositeDisposable()
    private val adapter = NewsFeedAdapter { onItemClick(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNewsFeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null id, whether the argument is missing or null, means the general feed: its own
        // title and no back arrow.
        val contactId = arguments?.getString(ARG_API_CONTACT_ID)
        binding.newsFeedToolbar.title = translate(getString(if (contactId == null) R.string.news_feed_title else R.string.contact_feed_title))
        if (contactId != null) {
            binding.newsFeedToolbar.setNavigationIcon(R.drawable.ic_back)
            binding.newsFeedToolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        }
        val recycler = binding.innerNewsFeedRecycler.newsFeedRecycler
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        binding.newsFeedSwipeRefreshLayout.setOnRefreshListener { load() }
        binding.newsFeedLoading.show()
        load()
    }

    private fun load() {
        val contactId = arguments?.getString(ARG_API_CONTACT_ID)
        val api = App.apiManager.apiService
        val messages = if (contactId == null) api.getFeed() else api.getContactFeed(contactId)
        // A contact's feed has no social posts; a page that can't be read adds none.
        val context = requireContext().applicationContext
        // Posts are read on a new OkHttpClient with the application context, which outlives this
        // fragment. The callable runs on io through the subscribeOn below.
        val posts: Observable<List<SocialFeedItem>> = if (contactId != null) Observable.just(emptyList()) else
            Observable.fromCallable { InstagramNetwork(context, OkHttpClient()).loadPage(0, PAGE_SIZE) }
                .onErrorReturnItem(emptyList())
        // zip waits for one list from each side, so an error from the message request fails the
        // whole load into showError. Sorting puts both kinds in milliseconds: a message at 90
        // seconds becomes 90000 and comes before a post stamped 80000.
        disposable.add(Observable.zip(messages, posts, BiFunction<List<Message>, List<SocialFeedItem>, List<Any>> { m, p ->
            (m + p).sortedByDescending { if (it is Message) it.createdAt * 1000 else (it as SocialFeedItem).timestamp }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showItems(it) }, { showError(it) }))
    }

    private fun showItems(items: List<Any>) {
        // Returns early when the view is gone. An empty result shows the empty view, and any other
        // result hides it.
        val binding = _binding ?: return
        binding.newsFeedLoading.gone()
        binding.newsFeedSwipeRefreshLayout.isRefreshing = false
        binding.newsFeedEmpty.setShow(items.isEmpty())
        adapter.items = items
    }

    private fun showError(e: Throwable) {
        val binding = _binding ?: return
        binding.newsFeedLoading.gone()
        binding.newsFeedSwipeRefreshLayout.isRefreshing = false
        // The empty view is hidden on error so the screen doesn't look like an empty feed, and the
        // earlier items stay in the list.
        binding.newsFeedEmpty.gone()
        toast(ErrorType.newInstance(e).toString())
    }

    /**
     * A message that isn't a livestream does nothing. A post opens its link in whatever app
     * handles ACTION_VIEW.
     */
    private fun onItemClick(item: Any) {
        if (item is Message && item.isLivestream) {
            startActivity(Intent(requireContext(), LivestreamDetailActivity::class.java)
                .putExtra(LivestreamDetailActivity.EXTRA_MESSAGE, item))
        } else if (item is SocialFeedItem) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
        }
    }

    override fun onDestroyView() {
        // Clearing disposes any pending load, so its callbacks don't fire after this.
        disposable.clear()
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_API_CONTACT_ID = "api_contact_id"
        private const val PAGE_SIZE = 20

        /**
         * The id is always put in the arguments, null included, and a null id is read as the
         * general feed.
         */
        fun newInstance(apiContactId: String? = null) = NewsFeedFragment().apply {
            arguments = Bundle().apply { putString(ARG_API_CONTACT_ID, apiContactId) }
        }
    }
}
