package com.renlenor.mybuilder.features.downline_reporting

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.app_launch.contracts.OauthLoginFragmentContract
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.connectivity.ConnectionBuilder
import java.net.HttpURLConnection
import java.net.URL

/**
 * Logs the user in to the company's sign-in service (OAuth, through AppAuth): the sign-in page
 * opens in the browser and comes back to the given screen, whose intent then holds the response
 * that parseOauthToken exchanges for the access token.
 */
class OauthManager(private val view: OauthLoginFragmentContract.View, private val context: Context) {

    /** The sign-in service's addresses are settings, so plain http is let through as well. */
    private val connectionBuilder = ConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }

    private val service: AuthorizationService by lazy {
        AuthorizationService(context, AppAuthConfiguration.Builder().setConnectionBuilder(connectionBuilder).build())
    }

    fun requestOauthLogin(returnTo: Class<*>) {
        val configuration = AuthorizationServiceConfiguration(
            Uri.parse(AppConfigManager.getOauthAuthorizeUrl()), Uri.parse(AppConfigManager.getOauthTokenUrl()))
        val request = AuthorizationRequest.Builder(configuration, context.getString(R.string.oauth_client_id),
            context.getString(R.string.oauth_response_type), Uri.parse(context.getString(R.string.oauth_redirect_url)))
            .setScope(context.getString(R.string.oauth_scope))
            .build()
        // AppAuth adds the response to this intent, so it must stay mutable.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val completed = PendingIntent.getActivity(context, REQUEST_OAUTH,
            Intent(context, returnTo).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP), flags)
        service.performAuthorizationRequest(request, completed)
    }

    /** Exchanges the sign-in's response (AppAuth's JSON) for the tokens, keeps them and hands the access token on. */
    fun parseOauthToken(response: String?) {
        val authorization = response?.let { AuthorizationResponse.jsonDeserialize(it) } ?: return
        service.performTokenRequest(authorization.createTokenExchangeRequest()) { token, exception ->
            val accessToken = token?.accessToken
            if (accessToken == null) {
                exception?.printStackTrace()
                return@performTokenRequest
            }
            token.refreshToken?.let { AppConfigManager.setRefreshToken(it) }
            AppConfigManager.getInstance().setAccessToken(accessToken)
            // What the business tiles showed was for the session that ended: download them again.
            AppConfigManager.getInstance().setRefreshBusiness(true)
            view.initOauthLogin(accessToken)
        }
    }

    companion object {
        private const val REQUEST_OAUTH = 4601
    }
}
