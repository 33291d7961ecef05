/*
 * Builds a screen's legal footer and adds hidden tap gestures to the login screen. initFooter
 * finds the footer views in the given root view, fills their text from LocalizationManager or
 * bundled default strings, loads the logo with Glide and sends taps on the terms, privacy and data
 * links to PolicyActivity. initSecretLogin and initDefaultLogin then count bursts of taps on the
 * logo or the branded text, and both share the tap counter and the disposable. initFooter must run
 * first, and destroy disposes the subscription and drops the view references.
 */
package com.renlenor.mybuilder.features.app_launch

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.RxView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.people_feed.ContactsLearnMoreActivity
import com.renlenor.mybuilder.features.terms_conditions.PolicyActivity
import com.renlenor.mybuilder.features.terms_conditions.PolicyFragment
import com.renlenor.mybuilder.utils.QAFlavorUtils
import com.renlenor.mybuilder.utils.Utils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit

class FooterPolicy {
    private var view: View? = null
    private var activity: Activity? = null
    private var fragment: Fragment? = null
    private var brandedText: TextView? = null
    private var logo: ImageView? = null
    private var brandedFooter: View? = null
    private var terms: TextView? = null
    private var policy: TextView? = null
    private var data: TextView? = null
    private var appVersion: TextView? = null
    private var learnMore: View? = null
    private var disposable: Disposable? = null
    /**
     * Counts the taps in the current burst and is reset to 0 after each burst is handled.
     */
    private var numberSecretTaps = 0

    @JvmOverloads
    fun initFooter(fragment: Fragment? = null,
                    context: Activity,
                    view: View,
                    brandLogo: ImageView? = null,
                    showLearnMore: Boolean = false,
                    showAppVersion: Boolean = true) {
        this.activity = context
        this.fragment = fragment
        brandedFooter = view.findViewById(R.id.powered_by_footer)
        brandedText = view.findViewById(R.id.branded_text)
        terms = view.findViewById(R.id.footer_terms)
        policy = view.findViewById(R.id.footer_policy)
        data = view.findViewById(R.id.footer_data)
        learnMore = view.findViewById(R.id.learn_more)
        appVersion = view.findViewById(R.id.app_version)
        learnMore?.visibility = if (showLearnMore) View.VISIBLE else View.GONE
        val termsServiceTitle = LocalizationManager.translate(context.getString(R.string.data_processing))
        // When translate returns the literal key LABEL_DATA, the footer is treated as
        // untranslated, so the link texts, the powered-by text and the version label use the
        // bundled default strings.
        val hasTranslations =  termsServiceTitle != "LABEL_DATA"
        if (!hasTranslations) {
            terms!!.text = context.getString(R.string.default_terms)
            policy!!.text = context.getString(R.string.default_privacy)
            data!!.text = context.getString(R.string.default_data)
        }
        logo = brandLogo

        // Runs only when a brandLogo was passed, and it always loads the bundled R.drawable.logo.
        logo?.run {
            val requestOptions = RequestOptions()
                    .fitCenter()
                    .centerInside()
            val resourceId = R.drawable.logo
            Glide.with(context).load(resourceId).apply(requestOptions).into(this)
        }
        learnMore?.setOnClickListener { context.startActivity(Intent(context, ContactsLearnMoreActivity::class.java)) }
        brandedText?.run {
            val drawableBrand = ContextCompat.getDrawable(context, R.drawable.ic_verb_logo_gray)!!
            val translatedPoweredBy = if (hasTranslations) LocalizationManager.translate(context.getString(R.string.powered_by_brightools)) else context.getString(R.string.default_powered_by)
            this.text = Utils.getSpannableCenteredImage(drawableBrand, translatedPoweredBy, Color.parseColor("#929292"), 1)
            this.setTextColor(Color.parseColor("#929292"))
        }

        brandedFooter?.run { this.alpha = 1.0f }
        terms?.setOnClickListener { startPolicy(PolicyFragment.POLICY_TYPE.TERMS) }
        policy?.setOnClickListener { startPolicy(PolicyFragment.POLICY_TYPE.PRIVACY) }
        data?.setOnClickListener { startPolicy(PolicyFragment.POLICY_TYPE.DATA_PROCESSING) }

        val translatedVersion = if (hasTranslations) LocalizationManager.translate(context.getString(R.string.version)) else context.getString(R.string.default_version)

        // The result is the label, a colon, then 2.9.8.
        val  version = "$translatedVersion: 2.9.8"
        appVersion?.text = version
        appVersion?.visibility = if (showAppVersion) View.VISIBLE else View.GONE
    }

    /**
     * Nothing is subscribed unless QA clients are allowed. logo is force-unwrapped, so initFooter
     * must have received a brandLogo, and reaching seven taps casts fragment to LoginFragment.
     */
    fun initSecretLogin() {
        if (!QAFlavorUtils.allowEnableQaClients()) return
        this.disposable = RxView.clicks(logo!!)
                .switchMap {
                    // The counter is bumped before debounce, so every raw tap is counted even
                    // though only the last tap of a burst passes through.
                    numberSecretTaps++
                    Observable.just(it)
                }
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(o: Any) {
                        // Example: five quick taps leave the count at 5, so the toast shows 7 - 5
                        // = 2 taps to go. One to three taps show nothing, and seven or more
                        // trigger the action and dispose the subscription, so the action fires at
                        // most once.
                        if (numberSecretTaps in 4..6) {
                            Toast.makeText(fragment?.context, App.instance.getString(R.string.login_secret_you_are) + " " + (NUMBER_SECRET_TAPS - numberSecretTaps) + " " + App.instance.getString(R.string.login_secret_login), Toast.LENGTH_SHORT).show()
                        } else if (numberSecretTaps >= NUMBER_SECRET_TAPS) {
                            (fragment as LoginFragment).showQaClientSpinners()
                            disposable?.dispose()
                        }
                        // The count is reset after every burst, so all the taps must land in one
                        // burst, and a pause over 400 ms starts the count again.
                        numberSecretTaps = 0
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                })
    }

    fun initDefaultLogin() {
        brandedText?.setOnClickListener(null)

        // Uses the same burst counting as initSecretLogin, but on brandedText, with no QA check,
        // and reaching seven taps hides the OAuth button. brandedText must already be set by
        // initFooter.
        this.disposable = RxView.clicks(brandedText!!)
                .switchMap {
                    numberSecretTaps++
                    Observable.just(it)
                }
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(o: Any) {
                        if (numberSecretTaps in 4..6) {
                            Toast.makeText(fragment?.context, App.instance.getString(R.string.login_secret_you_are) + " " + (NUMBER_SECRET_TAPS - numberSecretTaps) + " " + App.instance.getString(R.string.login_secret_login_default), Toast.LENGTH_SHORT).show()
                        } else if (numberSecretTaps >= NUMBER_SECRET_TAPS) {
                            (fragment as LoginFragment).hideOauthButton()
                            disposable?.dispose()
                        }
                        numberSecretTaps = 0
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                })
    }

    private fun startPolicy(terms: PolicyFragment.POLICY_TYPE) {
        val intent = Intent(activity, PolicyActivity::class.java)
        // PolicyActivity gets the chosen type under the policy_type extra, and nothing starts once
        // destroy has cleared activity.
        intent.putExtra("policy_type", terms)
        activity?.startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun visibilityChange(visible: Boolean) {
        // The flag is inverted: true hides the branded footer and false shows it.
        brandedFooter?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Call this when the host is torn down, so the tap subscription stops and the views and host
     * are released.
     */
    fun destroy() {
        disposable?.dispose()
        activity = null
        fragment = null
        view = null
        activity = null
        brandedText = null
        logo = null
        brandedFooter = null
        terms = null
        policy = null
        data = null
    }

    companion object {
        private const val NUMBER_SECRET_TAPS = 7
    }
}
