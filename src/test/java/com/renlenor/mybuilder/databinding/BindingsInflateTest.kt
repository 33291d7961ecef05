/*
 * Inflates each listed binding with one themed LayoutInflater and only requires that inflating
 * returns without throwing. Generated bindings look up their views while inflating, so a missing
 * view fails with an exception and a view of another type fails its cast.
 */
package com.renlenor.mybuilder.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.renlenor.mybuilder.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The first commit's bindings that no screen uses yet find every view that they bind, of its type, in their layouts. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun bindingsFindTheirViews() {
        // The AppTheme wrapper lets layouts resolve theme attributes and AppCompat widgets, which
        // the bare application context would not.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // Method references fit (LayoutInflater) -> ViewBinding because each listed inflate takes
        // only the inflater. InnerAssetDetailsBinding is the one entry wrapped in a lambda, since
        // its inflate also takes a parent, given here as a new FrameLayout.
        val inflates: List<(LayoutInflater) -> ViewBinding> = listOf(
            ActivityAddToolsTutorialBinding::inflate,
            ActivityAnnouncementDetailBinding::inflate,
            FragmentDeleteContactsConfirmationBinding::inflate,
            FragmentDownlineEnrollmentsBinding::inflate,
            FragmentLearnMoreAppBinding::inflate,
            FragmentQuickTipsBinding::inflate,
            FragmentSamplesUpdateBinding::inflate,
            FragmentSocialComposeBinding::inflate,
            FragmentWhatsNewSecondTutorialBinding::inflate,
            FragmentWhatsNewSixthTutorialBinding::inflate,
            LayoutDialogLinkSocialAccountsBinding::inflate,
            LayoutLinkSocialAccountsBinding::inflate,
            ListItemLessonTopicPdfBinding::inflate,
            ToolbarMapSelectorBinding::inflate,
            PartialFragmentActionsToolbarBinding::inflate,
            TmplImageViewBinding::inflate,
            TmplListItemBinding::inflate,
            { InnerAssetDetailsBinding.inflate(it, FrameLayout(it.context)) },
        )
        // The inflate call throws before the assertion on root if a bound view is missing.
        for (inflate in inflates) assertNotNull(inflate(inflater).root)
    }
}
