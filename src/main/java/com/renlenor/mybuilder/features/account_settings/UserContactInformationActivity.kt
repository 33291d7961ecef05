/*
 * Activity that inflates the contact information layout and sets its root as the content view,
 * keeping no reference to the binding. It also holds the CREATE_ACCOUNT extra key as a constant.
 */
package com.renlenor.mybuilder.features.account_settings

import android.os.Bundle
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.databinding.ActivityContactInfoBinding

class UserContactInformationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityContactInfoBinding.inflate(layoutInflater).root)
    }

    companion object {
        const val CREATE_ACCOUNT = "extra_create_account"
    }
}
