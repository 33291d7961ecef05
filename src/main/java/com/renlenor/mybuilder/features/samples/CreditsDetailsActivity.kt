/*
 * Shows one allowance of sample credits, filled in by CreditsDetailsPresenter through
 * CreditsDetailsContract.View. onCreate hands the launching intent, with the extras
 * CreditsActivity set, to presenter.getCredits. Text views become visible only when text() fills
 * them, so a field the presenter never sets stays as the layout leaves it. showProgress shows the
 * progress indicator, and showAllowances and showEmpty hide it again.
 */
package com.renlenor.mybuilder.features.samples

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.samples.contracts.CreditsDetailsContract
import com.renlenor.mybuilder.features.samples.data.Credits.ProductAllowance
import com.renlenor.mybuilder.features.samples.presenters.CreditsDetailsPresenter

/** One allowance of sample credits: for which sample (or any product), how many are left and used. */
class CreditsDetailsActivity : BaseActivity(), CreditsDetailsContract.View {
    private lateinit var presenter: CreditsDetailsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credits_details)
        val toolbar = findViewById<Toolbar>(R.id.credits_details_toolbar)
        toolbar.title = LocalizationManager.translate(getString(R.string.credits_title))
        toolbar.setNavigationOnClickListener { finish() }
        presenter = CreditsDetailsPresenter(this)
        presenter.attachView(this)
        presenter.getCredits(intent)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Sets the text, makes the view visible, and returns the TextView through apply.
     */
    private fun text(id: Int, value: String) = findViewById<TextView>(id).apply { text = value; visibility = View.VISIBLE }

    override fun showProgress() {
        findViewById<View>(R.id.credits_details_progress).visibility = View.VISIBLE
    }

    override fun showAllowances(allowance: ProductAllowance) {
        findViewById<View>(R.id.credits_details_progress).visibility = View.GONE
        // E.g. 3 credits left puts 3 in CREDIT_COUNT; the used line fills the same placeholder
        // with the used count.
        text(R.id.credits_details_left, LocalizationManager.translate(getString(R.string.credits_count)).replace("CREDIT_COUNT", allowance.credits.toString()))
        text(R.id.credits_details_used, LocalizationManager.translate(getString(R.string.credits_used)).replace("CREDIT_COUNT", allowance.used.toString()))
    }

    override fun showEmpty() {
        findViewById<View>(R.id.credits_details_progress).visibility = View.GONE
        text(R.id.credits_details_left, LocalizationManager.translate(getString(R.string.credits_none)))
    }

    /**
     * This writes the same title view as showSampleTitle, so whichever of the two runs last
     * decides the title.
     */
    override fun showUniversal() {
        text(R.id.credits_details_title, LocalizationManager.translate(getString(R.string.credits_any_product)))
    }

    override fun showSampleImage(url: String) {
        Glide.with(this).load(url).into(findViewById<ImageView>(R.id.credits_details_image))
    }

    override fun showSampleTitle(title: String) {
        text(R.id.credits_details_title, title)
    }

    override fun showError(message: String) {
        // Unlike CreditsActivity, the message is shown without a translated error prefix.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
