/*
 * Shows sample credits, points and samples, driven by CreditsPresenter through
 * CreditsContract.View. onCreate attaches this view and asks for credits and samples. The
 * presenter answers through the show and requestLogin callbacks. Both lists are built by rows,
 * which clears a LinearLayout and inflates one two-line row per item. A tap on a row hands its
 * position back to a lambda that indexes the same list the rows were built from. onDestroy
 * detaches the view, undoing the attachView call from onCreate.
 */
package com.renlenor.mybuilder.features.samples

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.samples.contracts.CreditsContract
import com.renlenor.mybuilder.features.samples.data.Credits.AllowanceSummaryRealm
import com.renlenor.mybuilder.features.samples.data.Credits.ProductAllowance
import com.renlenor.mybuilder.features.samples.data.Sample
import com.renlenor.mybuilder.features.samples.presenters.CreditsDetailsPresenter
import com.renlenor.mybuilder.features.samples.presenters.CreditsPresenter

/**
 * The user's samples and sample credits (and points): an allowance opens its details, a sample
 * opens the send-sample flow for it.
 */
class CreditsActivity : BaseActivity(), CreditsContract.View {
    private lateinit var presenter: CreditsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credits)
        val toolbar = findViewById<Toolbar>(R.id.credits_toolbar)
        toolbar.title = LocalizationManager.translate(getString(R.string.credits_title))
        toolbar.setNavigationOnClickListener { finish() }
        presenter = CreditsPresenter(this)
        presenter.attachView(this)
        presenter.getCredits()
        presenter.getSamples()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showProgress(show: Boolean) {
        findViewById<View>(R.id.credits_progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSamples(samples: List<Sample>) {
        // The value is the price and currency joined by a space and trimmed, with a missing part
        // left blank. E.g. no price and currency "USD" gives "USD".
        rows(R.id.samples_list, samples.map { it.title to "${it.price ?: ""} ${it.currency ?: ""}".trim() }) { position ->
            // A person's screen opens this one with the person, whom the sample goes to.
            startActivity(Intent(this, SendSampleActivity::class.java).putExtra("sample_extra", samples[position].id)
                .putExtra("detail_contact_id", intent.getStringExtra("detail_contact_id")))
        }
    }

    override fun showCredits(credits: AllowanceSummaryRealm) {
        findViewById<TextView>(R.id.credits_total).text =
            LocalizationManager.translate(getString(R.string.credits_count)).replace("CREDIT_COUNT", credits.total.toString())
        // The any-product allowance is put first, so position 0 is always that allowance and opens
        // with the id "all" instead of a sample id.
        val allowances = listOf(credits.anyProduct) + credits.products
        val anyProduct = LocalizationManager.translate(getString(R.string.credits_any_product))
        // An allowance with no title shows the translated any-product label; the second line is
        // its credit count.
        rows(R.id.credits_allowances, allowances.map { (it.title ?: anyProduct) to it.credits.toString() }) { position ->
            openDetails(allowances[position], if (position == 0) "all" else allowances[position].sampleId)
        }
    }

    /**
     * Passes the allowance and the sample id (or "all") under CreditsDetailsPresenter's keys.
     * CreditsDetailsActivity gives its whole intent to its presenter's getCredits.
     */
    private fun openDetails(allowance: ProductAllowance, sampleId: String?) {
        startActivity(Intent(this, CreditsDetailsActivity::class.java)
            .putExtra(CreditsDetailsPresenter.PRODUCT_ALLOWANCE, allowance)
            .putExtra(CreditsDetailsPresenter.SAMPLE, sampleId))
    }

    /**
     * Makes the points line visible and fills both placeholders. E.g. 250 points at 50 per credit
     * puts 250 in POINT_COUNT and 50 in POINTS_PER_CREDIT.
     */
    override fun showPoints(points: Int, pointsPerCredit: Int) {
        findViewById<TextView>(R.id.credits_points).apply {
            visibility = View.VISIBLE
            text = LocalizationManager.translate(getString(R.string.credits_points))
                .replace("POINT_COUNT", points.toString()).replace("POINTS_PER_CREDIT", pointsPerCredit.toString())
        }
    }

    override fun showError(message: String) {
        // The message follows the translated error label and a space.
        Toast.makeText(this, LocalizationManager.translate(getString(R.string.error)) + " " + message, Toast.LENGTH_SHORT).show()
    }

    /** The summary asks for the company's sign-in before its credits can be read. */
    override fun requestLogin() {
        Toast.makeText(this, LocalizationManager.translate(getString(R.string.credits_login_needed)), Toast.LENGTH_LONG).show()
    }

    /** Fills the list with a two-line row per item; a tap hands on the row's position. */
    private fun rows(listId: Int, items: List<Pair<String?, String>>, onClick: (Int) -> Unit) {
        val list = findViewById<LinearLayout>(listId)
        // Clearing first makes a repeated call replace the rows instead of adding to them.
        list.removeAllViews()
        items.forEachIndexed { position, (title, value) ->
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_2, list, false)
            row.findViewById<TextView>(android.R.id.text1).text = title
            row.findViewById<TextView>(android.R.id.text2).text = value
            // Passes the index, not the item, and the caller looks it up in its own list.
            row.setOnClickListener { onClick(position) }
            list.addView(row)
        }
    }
}
