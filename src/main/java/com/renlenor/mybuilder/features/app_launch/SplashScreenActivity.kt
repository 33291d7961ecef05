package com.renlenor.mybuilder.features.app_launch

import android.content.Intent
import android.os.Bundle
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivityNoAnimation
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.main.MainActivity

/** The launcher: the main screen for a stored user, the login screen otherwise. */
class SplashScreenActivity : BaseActivityNoAnimation() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserManager.isLoggedIn()) {
            startActivity(Intent(this, MainActivity::class.java).setData(intent.data))
            finish()
            return
        }
        setContentView(R.layout.activity_container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, LoginFragment()).commit()
        }
    }

    /** The company's sign-in came back here (LoginFragment's OAuth button): the login screen logs in with it. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (supportFragmentManager.findFragmentById(R.id.container) as? LoginFragment)?.onOauthResponse(intent)
    }
}
