/*
 * Reads the video's duration once the view exists, then lets two drag handles move startMs and
 * endMs while keeping at least MIN_LENGTH_MS between them. Each move refreshes the range label.
 * Next stores the range in the TrimViewModel, which is scoped to the activity and so shared with
 * the capture screen, and then asks that view model for the info page with the URI as a string.
 * The fragment must be built with newInstance, because onCreate requires its URI argument.
 */
package com.renlenor.mybuilder.features.add_video

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.FragmentTrimBinding
import com.renlenor.mybuilder.features.add_video.viewmodels.TrimViewModel

/**
 * The trim of a picked or recorded video: a start and an end handle over its frames. Next keeps
 * the part between them and goes on to the video's details.
 */
class TrimFragment : BaseFragment() {

    private var _binding: FragmentTrimBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: TrimViewModel
    private lateinit var uri: Uri
    private var durationMs = 0L
    private var startMs = 0L
    private var endMs = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the fragment was not made by newInstance.
        uri = requireArguments().getParcelable(ARG_URI)!!
        viewModel = ViewModelProvider(requireActivity()).get(TrimViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTrimBinding.inflate(inflater, container, false)
        updateMenu(view = binding.root, title = LocalizationManager.translate(getString(R.string.trim_title)))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(requireContext(), uri)
            // A missing or unreadable duration gives 0. Both clamps below then hold start and end
            // at 0.
            durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } finally {
            // Releasing in finally frees the retriever even when setDataSource throws; the
            // exception still propagates.
            retriever.release()
        }
        endMs = durationMs
        binding.timeline.setVideo(uri)
        // Start stays at least MIN_LENGTH_MS before the end and never goes below 0. With an end of
        // 60000, a drag to 58000 gives min(58000, 55000) = 55000.
        binding.scrubStart.setOnDragListener { x ->
            startMs = minOf(timeAt(x), endMs - MIN_LENGTH_MS).coerceAtLeast(0L)
            showRange()
        }
        // End stays at least MIN_LENGTH_MS after the start and never passes the duration. With a
        // start of 10000, a drag to 12000 gives 15000. A video shorter than 5000 ms still ends at
        // its duration.
        binding.scrubEnd.setOnDragListener { x ->
            endMs = maxOf(timeAt(x), startMs + MIN_LENGTH_MS).coerceAtMost(durationMs)
            showRange()
        }
        // Posting waits for layout so the handle's width is known. The _binding? check skips the
        // move if the view was destroyed first.
        binding.scrubEnd.post { _binding?.scrubEnd?.animatePosition(binding.scrubEnd.width) }
        binding.trimToolbar.bSave.text = LocalizationManager.translate(getString(R.string.step_next))
        binding.trimToolbar.bSave.setOnClickListener {
            // The range is stored before the info page is requested, so it is already set when
            // that signal is handled.
            viewModel.setTrim(startMs, endMs)
            viewModel.setInfoPageFragment(uri.toString())
        }
        showRange()
    }

    /** The time at x pixels along the frames. */
    private fun timeAt(x: Float): Long {
        val width = binding.timeline.width
        // Maps pixels to milliseconds: a 60000 ms video on a 600 px timeline gives 15000 at x =
        // 150. A width of 0, before layout, gives 0.
        return if (width == 0) 0L else (durationMs * x / width).toLong()
    }

    private fun showRange() {
        binding.tvRange.text = getString(R.string.trim_range, startMs / 1000.0, endMs / 1000.0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws, so the listeners above must not run once the view
        // is gone.
        _binding = null
    }

    companion object {
        private const val ARG_URI = "uri"
        /** The shortest video kept, as the capture screen takes no shorter one. */
        private const val MIN_LENGTH_MS = 5000L

        fun newInstance(uri: Uri) = TrimFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_URI, uri) }
        }
    }
}
