/*
 * Shows a swipeable set of welcome pages and records that the user has finished them. Each entry
 * in SCREENS becomes one WelcomeFragment in a ViewPager, and the pager drives a page indicator. A
 * page listener shows "done" on the last page and "skip" on every other page. Tapping the button
 * stores a completion flag locally, sends the same field to the server without waiting for a
 * reply, and closes the screen. The back key is ignored, so the button is the only way out.
 */
package com.renlenor.mybuilder.features.tutorial

import android.os.Bundle
import androidx.viewpager.widget.ViewPager

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ActivityWelcomeBinding
import com.renlenor.mybuilder.features.terms_conditions.adapters.PolicyAdapter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WelcomeActivity : BaseActivity() {
    private var _binding: ActivityWelcomeBinding? = null
    /**
     * Throws if read before onCreate inflates the layout or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    companion object {
        const val NEWS_WELCOME = "welcome"
        const val NEWS_TOOLS = "tools"
        const val NEWS_SAMPLES = "samples"
        const val NEWS_LEARN = "learn"
        const val NEWS_SHARE = "share"

        /**
         * mapOf keeps insertion order, so the pages appear in this order. Each key is the slug
         * that WelcomeFragment uses to look up its title and text pair.
         */
        val SCREENS = mapOf(
            NEWS_WELCOME to Pair(R.string.whats_new_welcome_title, R.string.whats_new_welcome_text),
            NEWS_TOOLS to Pair(R.string.whats_new_tools_title, R.string.whats_new_tools_text),
            NEWS_SAMPLES to Pair(R.string.whats_new_samples_title, R.string.whats_new_samples_text),
            NEWS_LEARN to Pair(R.string.whats_new_learn_title, R.string.whats_new_learn_text),
            NEWS_SHARE to Pair(R.string.whats_new_share_title, R.string.whats_new_share_text)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bSkip.setOnClickListener { saveUCFandSkip() }
        initWhatsNew()

        // This relies on initWhatsNew having already set the adapter. The pager opens on page 0,
        // so only a single-page adapter starts on its last page.
        if (binding.viewpager.adapter?.count == 1) {
            binding.bSkip.text = LocalizationManager.translate(getString(R.string.done))
        } else {
            binding.bSkip.text = LocalizationManager.translate(getString(R.string.swipe_skip))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Ignoring back means leaving this screen always goes through saveUCFandSkip, which sets the
     * completion flag.
     */
    override fun onBackPressed() = Unit

    fun initWhatsNew() {

        val adapter = PolicyAdapter(supportFragmentManager)

        SCREENS.forEach { adapter.addFragment(WelcomeFragment.newInstance(it.key)) }
        binding.viewpager.adapter = adapter
        // Keeps every page alive: with 5 screens the limit is 5, so no fragment is destroyed while
        // swiping.
        binding.viewpager.offscreenPageLimit = adapter.count
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageSelected(position: Int) {
                // With 5 pages, position 4 gives 4 + 1 == 5 and the button shows "done". Positions
                // 0 to 3 show "skip".
                if (position + 1 == (binding.viewpager.adapter as PolicyAdapter).count) {
                    binding.bSkip.text = LocalizationManager.translate(getString(R.string.done))
                } else {
                    binding.bSkip.text = LocalizationManager.translate(getString(R.string.swipe_skip))
                }
            }
        })
        binding.indicator.setViewPager(binding.viewpager)
    }

    fun saveUCFandSkip() {
        // The local flag is set before the request, so it holds even if the upload fails. The
        // observer ignores every result and error.
        AppConfigManager.set("what_is_new_completed", "true")
        App.apiManager.apiService
            .addCustomField("what_is_new_completed", "true")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : Observer<Any?> {
                override fun onSubscribe(d: Disposable) = Unit
                override fun onNext(t: Any) = Unit
                override fun onError(e: Throwable) = Unit
                override fun onComplete() = Unit
            })
        // The activity finishes at once and does not wait for the network call.
        finish()
    }
}
