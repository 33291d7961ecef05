/*
 * Lets the user send a prepared follow-up message for a task to its customer by SMS, email or
 * clipboard, optionally with one media item attached as its title plus a tracking link. The task
 * comes from the fragment arguments, while the message text, media list, selected media and
 * contact come from the activity-scoped PulseViewModel through LiveData observers. The contact
 * decides which share buttons are visible. Each share button sets hasShared and, when media is
 * selected, passes its share function to getTrackingLink as a callback; otherwise it shares at
 * once with an empty link. Once shared, the mark-as-completed button appears, and tapping it
 * returns the task, marked completed, to the calling activity and finishes it.
 */
package com.renlenor.mybuilder.features.pulse

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.FragmentFollowupNowBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.adapters.FollowupMediaAdapter
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.features.pulse.models.MessageMedia

class FollowUpNowFragment: BaseFragment() {
    private lateinit var pulseViewModel: PulseViewModel
    private lateinit var mBucketItem: BucketItem
    private var _binding: FragmentFollowupNowBinding? = null

    private var hasShared = false //flag to show the mark as completed button once the user shares
    /**
     * Set from the contact observer; while it is still null, shareToSms falls back to an empty
     * recipient.
     */
    private var smsPhone: String? = null

    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so the same instance is shared with other fragments hosted by
        // that activity and outlives this fragment's view.
        pulseViewModel = ViewModelProvider(requireActivity()).get(PulseViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_followup_now, container, false)

        updateMenu(binding.root)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get arguments
        arguments?.getParcelable<BucketItem>("extra:task")?.let {
            mBucketItem = it
            updateUI()  //update ui only when we get the data
        }

        //get the selected media
        pulseViewModel.getSelectedMedia().observe(
            viewLifecycleOwner,
            {
                // Each field is forced non-null, so a selection missing any field throws instead
                // of being shown.
                binding.selectedMedia = MessageMedia(
                    it.id!!,
                    it.title!!,
                    it.type!!,
                    it.thumbnailUrl!!,
                    it.key!!
                )
            }
        )

        pulseViewModel.getSuggestedMedia(mBucketItem.getMessageContentType()).observe(
            viewLifecycleOwner,
            Observer {
                val message = it!!.message
                val firstName = mBucketItem.customer.firstName

                // The placeholder match ignores case, e.g. "Hi [first name]," with firstName "Sam"
                // becomes "Hi Sam,".
                val customizedMessage = message.replace("[First name]", firstName, true)
                binding.etMessage.setText(customizedMessage)

                // Tapping an item replaces the current selection, including one that came from the
                // view model's selected media.
                binding.rvMedia.adapter = FollowupMediaAdapter(it.media.toMutableList()) { media ->
                    binding.selectedMedia = media
                }
            }
        )

        //get contact in case it exists
        pulseViewModel.getContact(mBucketItem).observe(
            viewLifecycleOwner,
            Observer {
                // A null contact leaves both buttons and the disabled notice as the layout defines
                // them.
                if (it != null) {
                    //setup ui for email
                    if (it.email.isNullOrEmpty()) {
                        binding.bEmail.gone()
                    } else {
                        binding.bEmail.show()
                    }

                    //setup ui for sms
                    smsPhone = it.smsPhone
                    if (it.smsPhone.isNullOrEmpty()) {
                        binding.bSms.gone()
                    } else {
                        binding.bSms.show()
                    }

                    //show/hide disabled error in case these are null/empty
                    if (it.email.isNullOrEmpty() && it.smsPhone.isNullOrEmpty()) {
                        binding.tvFollowupDisabledTitle.show()
                        binding.tvFollowupDisabledDescription.show()
                    } else {
                        binding.tvFollowupDisabledTitle.gone()
                        binding.tvFollowupDisabledDescription.gone()
                    }
                }
            }
        )

        //initialize views
        initView()
    }

    private fun initView() {
        //share buttons icon
        binding.bSms.compoundDrawablesRelative[0].colorFilter = PorterDuffColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        binding.bCopy.compoundDrawablesRelative[0].colorFilter = PorterDuffColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        binding.bEmail.compoundDrawablesRelative[0].colorFilter = PorterDuffColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)

        //disable message edit//
        binding.etMessage.keyListener = null

        //Listeners//
        binding.bSms.setOnClickListener {
            hasShared = true

            val selectedMedia = binding.selectedMedia
            if (selectedMedia != null) {
                // The function reference is the callback; the SMS screen opens only when the view
                // model delivers the link.
                pulseViewModel.getTrackingLink(selectedMedia, "sms", mBucketItem.customer.email, ::shareToSms)
            } else {
                shareToSms("")
            }
        }

        binding.bEmail.setOnClickListener {
            hasShared = true

            val selectedMedia = binding.selectedMedia
            if (selectedMedia != null) {
                pulseViewModel.getTrackingLink(selectedMedia, "email", mBucketItem.customer.email, ::shareToEmail)
            } else {
                shareToEmail("")
            }
        }

        binding.bCopy.setOnClickListener {
            hasShared = true
            // Copy keeps the user on this screen, so the button is updated here; SMS and email
            // rely on onResume when the user comes back from the other app.
            checkMarkAsCompleted()

            val selectedMedia = binding.selectedMedia
            if (selectedMedia != null) {
                pulseViewModel.getTrackingLink(selectedMedia, "copy", mBucketItem.customer.email, ::shareToClipboard)
            } else {
                shareToClipboard("")
            }
        }

        //Remove//
        binding.bRemove.setOnClickListener {
            binding.selectedMedia = null
        }

        binding.bMarkAsCompleted.setOnClickListener {
            // The task is changed in place, and this changed copy is what the result intent
            // carries back.
            mBucketItem.status.completed = true

            val activity = requireActivity()
            val intent = Intent()
            intent.putExtra("extra:task", mBucketItem)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        //Browse//
        binding.bBrowse.setOnClickListener {
            findNavController().navigate(R.id.action_followupNowFragment_to_viewAllAssetsFragment, bundleOf())
        }
    }

    private fun checkMarkAsCompleted() {
        // After the task is marked completed, the button stays hidden even if the user shares
        // again.
        if (hasShared && !mBucketItem.status.completed) {
            binding.bMarkAsCompleted.show()
        } else {
            binding.bMarkAsCompleted.gone()
        }
    }

    override fun onResume() {
        super.onResume()
        checkMarkAsCompleted()
    }

    private fun updateUI(){
        //localized header
        binding.tvHeader.text = LocalizationManager.translate(getString(R.string.follow_up_header)).replace(
            "USER_NAME",
            mBucketItem.customer.firstName
        )
    }

    private fun shareToSms(trackingUrl: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // An empty phone gives an "smsto:" address with no recipient, and the user picks one in
        // the messaging app.
        intent.data = Uri.fromParts("smsto", smsPhone ?: "", null)
        // The text is put under both keys, so apps that read either one receive the message.
        intent.putExtra("sms_body", getShareMessage(trackingUrl))
        intent.putExtra(Intent.EXTRA_TEXT, getShareMessage(trackingUrl))
        // When no app can handle the intent, nothing happens and no error is shown.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun shareToEmail(trackingUrl: String) {
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        // The "mailto:" scheme limits the handlers of ACTION_SENDTO to email apps.
        selectorIntent.data = Uri.parse("mailto:")
        selectorIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mBucketItem.customer.email))
        selectorIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage(trackingUrl))
        if (selectorIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(selectorIntent)
        }
    }

    private fun shareToClipboard(trackingUrl: String) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null) {
            // The clip label is the tracking link, which is empty when no media is selected.
            val clip = ClipData.newPlainText(trackingUrl, getShareMessage(trackingUrl))
            clipboard.setPrimaryClip(clip)
        }

        // The toast is shown even when the clipboard service was unavailable and nothing was
        // copied.
        Toast.makeText(requireContext(), LocalizationManager.translate(getString(R.string.follow_up_copied_clipboard)), Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the message, then the media title, then the link, each on its own line, e.g. "Hi
     * Sam", title "Plan" and link "L" give "Hi Sam\nPlan\nL"; without media the result is only the
     * message.
     */
    private fun getShareMessage(trackingUrl: String): String {
        var shareText: String = binding.etMessage.text.toString()

        binding.selectedMedia?.let {
            shareText += "\n${it.title}"
        }

        //add link if it has one
        if (trackingUrl.isNotEmpty()) {
            shareText += "\n$trackingUrl"
        }

        return shareText
    }

    companion object {
        /**
         * Bound to the "url" layout attribute; a null url leaves the ImageView unchanged instead
         * of clearing it.
         */
        @BindingAdapter("url")
        @JvmStatic
        fun loadImage(view: ImageView, url: String?) {
            url?.let {
                Glide.with(view.context).load(it).into(view)
            }
        }
    }
}
