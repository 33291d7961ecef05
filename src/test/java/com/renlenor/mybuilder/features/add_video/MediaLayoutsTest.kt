package com.renlenor.mybuilder.features.add_video

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.databinding.FragmentInfoPageBinding
import com.renlenor.mybuilder.databinding.FragmentVideoListBinding
import com.renlenor.mybuilder.databinding.PartialFragmentActionsToolbarBinding
import com.renlenor.mybuilder.databinding.RowInteractionBinding
import com.renlenor.mybuilder.databinding.TmplImageViewBinding
import com.renlenor.mybuilder.databinding.TmplListItemBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first commit's bindings of the media screens find every view that they bind in their layouts. */
@RunWith(RobolectricTestRunner::class)
class MediaLayoutsTest {
    @Test
    fun bindingsFindTheirViews() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        assertNotNull(FragmentInfoPageBinding.inflate(inflater).scrubberView)
        assertNotNull(FragmentVideoListBinding.inflate(inflater).surface)
        assertNotNull(PartialFragmentActionsToolbarBinding.inflate(inflater).bSave)
        assertNotNull(RowInteractionBinding.inflate(inflater).tvName)
        assertNotNull(TmplImageViewBinding.inflate(inflater).desc)
        assertNotNull(TmplListItemBinding.inflate(inflater).txtText)
    }
}
