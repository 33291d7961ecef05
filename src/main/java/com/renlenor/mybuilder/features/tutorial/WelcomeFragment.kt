/*
 * Shows one welcome page whose slug arrives in its arguments bundle. onCreate reads the slug, and
 * onViewCreated uses it to look up a title and text pair in WelcomeActivity.SCREENS. Both strings
 * are translated, and the welcome page also replaces APP_NAME in its title with the app's name.
 */
package com.renlenor.mybuilder.features.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentWelcomeBinding

class WelcomeFragment : BaseFragment() {
    private var _binding: FragmentWelcomeBinding? = null
    private val binding get() = _binding!!

    /**
     * This stays null when there are no arguments. A null or unknown slug finds no SCREENS entry,
     * so the text views keep their layout defaults.
     */
    private var newsSlug: String? = null

    companion object {
        const val NEWS_SLUG = "news_slug"

        @JvmStatic
        fun newInstance(type: String): WelcomeFragment {
            val fragment = WelcomeFragment()
            val args = Bundle()
            args.putString(NEWS_SLUG, type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            newsSlug = requireArguments().getString(NEWS_SLUG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        val view = binding.root
        setHasOptionsMenu(true)
        updateMenu(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WelcomeActivity.SCREENS[newsSlug]?.let {
            // Only the welcome title contains the placeholder, and it is replaced after
            // translation, so the translated text must keep "APP_NAME" unchanged.
            binding.tvTitle.text = if (newsSlug == WelcomeActivity.NEWS_WELCOME) {
                LocalizationManager.translate(getString(it.first)).replace(
                    "APP_NAME", getString(
                        R.string.app_name
                    )
                )
            } else {
                LocalizationManager.translate(getString(it.first))
            }
            binding.tvDescription.text = LocalizationManager.translate(getString(it.second))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager can keep the fragment while its view is destroyed, so the binding is cleared
        // here to stop it holding the old views.
        _binding = null
    }
}
