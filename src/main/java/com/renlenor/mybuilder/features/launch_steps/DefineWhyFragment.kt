/*
 * Lets the user write and save a short bio as a launch step, showing how many of the allowed
 * characters remain. When the view is created, it reads the step id and a congratulations flag
 * from the host activity's intent. It also loads the current bio from the server and keeps the
 * counter and the save button in step with every edit. Saving sends the bio, marks the step, then
 * fetches launch containers, each request chained on the previous one's success. All subscriptions
 * share one CompositeDisposable, which is disposed when the view is destroyed.
 */
package com.renlenor.mybuilder.features.launch_steps

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.data.remote.users.CheckResult
import com.renlenor.mybuilder.databinding.FragmentDefineWhyBinding
import com.renlenor.mybuilder.extensions.toast
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchContainer
import com.renlenor.mybuilder.features.launch_steps.data.launch_step.LaunchStep
import com.renlenor.mybuilder.utils.ErrorType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class DefineWhyFragment : BaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView; the binding getter below throws if read
     * outside that window.
     */
    private var _binding: FragmentDefineWhyBinding? = null
    private val binding get() = _binding!!

    /**
     * The limit label's original color, captured before any check so it can be restored once the
     * text fits again.
     */
    private var remainingTextColor: Int = 0
    /**
     * Stays empty unless the intent carries the launch step extra; it is the id sent to
     * markLaunchStep.
     */
    var launchStepId: String = ""
    /**
     * Created in onCreateView; every subscription here is added to it so one dispose in
     * onDestroyView cancels them all.
     */
    private var mDisposable: CompositeDisposable? = null
    private var mShowCongratulations = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDefineWhyBinding.inflate(inflater, container, false)
        val view = binding.root
        // Must be read before the first limit check below, which may swap in the error color.
        remainingTextColor = binding.whyEdittextLimitTitle.currentTextColor
        binding.whySave.setOnClickListener { onWhySaveClick(it) }
        mDisposable = CompositeDisposable()

        // Only the id of the LaunchStep parcelable is kept; the !! throws if the key is present
        // but the value is null.
        if (requireActivity().intent != null && requireActivity().intent.hasExtra("launch_step_extra")) {
            launchStepId = requireActivity().intent.getParcelableExtra<LaunchStep>(
                "launch_step_extra"
            )!!.id
        }

        // The extra defaults to true, so a missing extra still shows the congratulations screen;
        // only a null intent turns it off.
        mShowCongratulations = requireActivity().intent != null && requireActivity().intent
            .getBooleanExtra("extra_show_congratulations_activities", true)

        binding.whyHeart.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        binding.whyEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkEditTextNumberCharacterLimitation(s)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // The watcher fires only on later changes, so this call sets the counter and the button
        // state for the initial text.
        checkEditTextNumberCharacterLimitation(binding.whyEdittext.text)
        // The bio arrives asynchronously, and setText triggers the watcher, which then updates the
        // counter and the button.
        initBioText()

        return view
    }

    fun onWhySaveClick(v: View) {
        // The button is only clickable while the text is non-empty and within the limit
        if (binding.whySave.isClickable) {
            // Three requests run in order: editUser with the bio, then markLaunchStep, then
            // launchContainers. switchMap starts each one only when the previous result has
            // requestSuccess set.
            mDisposable!!.add(App.getApiManager().apiService
                .editUser(object : HashMap<String, String>() {
                    init {
                        put("display_bio", binding.whyEdittext.text.toString())
                    }
                })
                .subscribeOn(Schedulers.io())
                .switchMap { status ->
                    status.requestSuccess?.let {
                        App.getApiManager().apiService.markLaunchStep(launchStepId)
                    }
                }
                .switchMap { requestStatus ->
                    if (requestStatus.requestSuccess != null) {
                        App.getApiManager().apiService.launchContainers
                    } else {
                        null
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<LaunchContainer>() {
                    override fun onNext(launchContainer: LaunchContainer) {
                        // Containers are stored only when the list is non-empty; the result code
                        // and finish happen either way.
                        if (launchContainer.launchStepContainers != null && launchContainer.launchStepContainers.size > 0) {
                            App.getDataManager().addObject(launchContainer)
                        }
                        activity!!.setResult(2)
                        activity!!.finish()
                        // The congratulations screen gets the saved bio as its message and opens
                        // with a scene transition.
                        if (mShowCongratulations) {
                            val i = Intent(context, CongratulationsActivity::class.java)
                            i.putExtra("extra_message", binding.whyEdittext.text.toString())
                            startSupportActivity(i)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // Failures only produce a toast and the activity stays open; context?.
                        // skips the toast when the fragment is detached.
                        context?.toast(ErrorType.newInstance(e).toString())
                    }

                    override fun onComplete() {}
                })
            )
        }
    }

    private fun initBioText() {
        mDisposable!!.add(App.getApiManager().apiService.user
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<CheckResult>() {
                override fun onNext(userCheckResult: CheckResult) {
                    // Both success and its user must be present; otherwise the field keeps its
                    // current text.
                    if (userCheckResult.success != null && userCheckResult.success.user != null) {
                        val user = userCheckResult.success.user
                        binding.whyEdittext.setText(user.displayBio)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
        )
    }

    /**
     * With the limit of 400, a 410-character text gives -10, so the label shows -10 in the error
     * color and save turns gray and unclickable. An empty text gives 400 and also disables save,
     * while 1 to 400 characters enables save in the accent color.
     */
    private fun checkEditTextNumberCharacterLimitation(chars: CharSequence) {
        val remainingNumberOfCharacters: Int = MAX_NUMBER_OF_CHARACTERS - chars.length
        if (remainingNumberOfCharacters < 0) {
            binding.whyEdittextLimitTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.error))
        } else {
            binding.whyEdittextLimitTitle.setTextColor(remainingTextColor)
        }
        binding.whyEdittextLimitTitle.setText(remainingNumberOfCharacters.toString())
        if (chars.length > 0 && remainingNumberOfCharacters >= 0) {
            binding.whySave.isClickable = true
            binding.whySave.setBackgroundColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
        } else {
            binding.whySave.isClickable = false
            binding.whySave.setBackgroundColor(Color.GRAY)
        }
    }

    private fun startSupportActivity(intent: Intent) {
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()).toBundle()
        // Request code 0 with scene transition options built from the hosting activity.
        startActivityForResult(intent, 0, options)
    }

    override fun onDestroyView() {
        // Cancelling pending requests here keeps their callbacks from touching the binding after
        // it is cleared below.
        if (mDisposable != null) {
            if (!mDisposable!!.isDisposed) mDisposable!!.dispose()
        }
        super.onDestroyView()
        // Cleared after super returns so the view hierarchy can be released; the binding getter
        // throws from here on.
        _binding = null
    }

    companion object {
        private const val MAX_NUMBER_OF_CHARACTERS = 400
    }
}
