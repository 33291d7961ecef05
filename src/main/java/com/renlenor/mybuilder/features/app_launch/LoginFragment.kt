package com.renlenor.mybuilder.features.app_launch

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.LoginManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.data.remote.LoginDetailsResponse
import com.renlenor.mybuilder.databinding.FragmentLoginBinding
import com.renlenor.mybuilder.features.app_launch.contracts.OauthLoginFragmentContract
import com.renlenor.mybuilder.features.downline_reporting.OauthManager
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.oauth.viewmodels.OauthViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import net.openid.appauth.AuthorizationResponse
import retrofit2.HttpException

/** Logs in with a username and password; QA builds may also choose where the app talks to. */
class LoginFragment : Fragment(), OauthLoginFragmentContract.View {
    private var _binding: FragmentLoginBinding? = null
    private val binding get() = _binding!!
    private val footerPolicy = FooterPolicy()
    private val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        footerPolicy.initFooter(this, requireActivity(), binding.root, binding.brandLogo)
        footerPolicy.initSecretLogin()
        footerPolicy.initDefaultLogin()

        binding.easterEggRdGroup.setOnCheckedChangeListener { _, checkedId ->
            AppConfigManager.setEnvironment(when (checkedId) {
                R.id.easter_egg_staging_rdb -> AppConfigManager.ENV_STAGING
                R.id.easter_egg_uat_rdb -> AppConfigManager.ENV_UAT
                R.id.easter_egg_beta_rdb -> AppConfigManager.ENV_BETA
                else -> AppConfigManager.ENV_PROD
            })
        }
        binding.showHidePwImage.setOnClickListener {
            val hidden = binding.passwordText.transformationMethod is PasswordTransformationMethod
            binding.passwordText.transformationMethod =
                if (hidden) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
        binding.onLoginButton.setOnClickListener { login() }
        binding.onOauthButton.setOnClickListener {
            binding.apiurl.text.toString().trim().takeIf { it.isNotEmpty() }?.let { AppConfigManager.setApiUrl(it) }
            OauthManager(this, requireContext()).requestOauthLogin(SplashScreenActivity::class.java)
        }
        return binding.root
    }

    /** Unlocked by tapping the logo: the environment choice and the API URL field. */
    fun showQaClientSpinners() {
        binding.easterEggLayout.visibility = View.VISIBLE
    }

    /** The sign-in service's answer came back to this screen (SplashScreenActivity): its code is exchanged for the token. */
    fun onOauthResponse(intent: Intent) =
        OauthManager(this, requireContext()).parseOauthToken(intent.getStringExtra(AuthorizationResponse.EXTRA_RESPONSE))

    /** Logs in with the new access token, then opens the main screen as the password login does. */
    override fun initOauthLogin(oauth: String?) {
        ViewModelProvider(this)[OauthViewModel::class.java].reLogin {
            startActivity(Intent(requireContext(), MainActivity::class.java))
            requireActivity().finish()
        }
    }

    fun hideOauthButton() {
        binding.onOauthButton.visibility = View.GONE
    }

    private fun login() {
        val username = binding.usernameText.text.toString().trim()
        val password = binding.passwordText.text.toString()
        if (username.isEmpty() || password.isEmpty()) {
            showError(LocalizationManager.translate(getString(R.string.login_error_empty)))
            return
        }
        val apiUrl = binding.apiurl.text.toString().trim()
        if (apiUrl.isNotEmpty()) AppConfigManager.setApiUrl(apiUrl)
        binding.error.visibility = View.GONE
        binding.onLoginButton.isEnabled = false
        disposable.add(App.apiManager.apiService.getLoginDetails(AppConfigManager.LANGUAGE_ID(), username, password, null, null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<LoginDetailsResponse>() {
                override fun onNext(response: LoginDetailsResponse) {
                    LoginManager.getInstance().saveLoginDetails(response)
                    UserManager.setPassword(password)
                    startActivity(Intent(requireContext(), MainActivity::class.java))
                    requireActivity().finish()
                }

                override fun onError(e: Throwable) {
                    binding.onLoginButton.isEnabled = true
                    showError(serverMessage(e) ?: LocalizationManager.translate(getString(R.string.login_error_connection)))
                }

                override fun onComplete() {}
            }))
    }

    /** The "error" text of a refused login's JSON body, if there is one. */
    private fun serverMessage(e: Throwable): String? = (e as? HttpException)?.response()?.errorBody()?.string()?.let {
        runCatching { JsonParser.parseString(it).asJsonObject.get("error")?.asString }.getOrNull()
    }

    private fun showError(message: String) {
        binding.error.text = message
        binding.error.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
        footerPolicy.destroy()
        _binding = null
    }
}
