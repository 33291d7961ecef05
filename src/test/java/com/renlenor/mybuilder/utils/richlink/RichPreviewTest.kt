/*
 * Checks RichPreview against pages served by the test server. preview() runs getPreview with a
 * listener that records data or an error, then waits until either arrives. Open Graph title,
 * description and image must win over the plain title, the description meta and the img tags.
 * Entities must be decoded and image URLs resolved against the page. A missing page must give an
 * error that mentions 404.
 */
package com.renlenor.mybuilder.utils.richlink

import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.stub.media
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The website preview that a website tool's info page fills its title, description and thumbnail from. */
class RichPreviewTest : AppTest() {
    /**
     * Written from the listener's callbacks and read only once done is set.
     */
    private class Result(var data: MetaData? = null, var error: Exception? = null, var done: Boolean = false)

    private fun preview(url: String): Result {
        val result = Result()
        RichPreview(object : ResponseListener {
            override fun onData(metaData: MetaData?) { result.data = metaData; result.done = true }
            override fun onError(e: Exception?) { result.error = e; result.done = true }
        }).getPreview(url)
        waitFor { result.done }
        return result
    }

    @Test
    fun openGraphTagsLeadAndRelativeImagesResolve() {
        val path = server.media.addPage("shop/index.html", """
            <html><head><title>Plain title</title>
            <meta name="description" content="Plain description">
            <meta property="og:title" content="Spring &amp; Summer">
            <meta content="All the new colours" property="og:description">
            <meta property="og:image" content="/img/cover.png">
            </head><body><img src="other.png"></body></html>""")
        val data = preview(server.url + path)!!.data!!
        assertEquals("Spring & Summer", data.title)
        assertEquals("All the new colours", data.description)
        // The root-relative /img/cover.png resolves against the server root, and the body's img is
        // ignored.
        assertEquals(server.url + "img/cover.png", data.imageurl)
    }

    @Test
    fun withoutOpenGraphThePageTitleDescriptionAndFirstImageServe() {
        val path = server.media.addPage("team/about.html", """
            <html><head><TITLE>
              Our team
            </TITLE><meta name="description" content="Who we are"></head>
            <body><img class="logo" src="logo.png"><img src="second.png"></body></html>""")
        val data = preview(server.url + path).data!!
        // The whitespace around the title is trimmed, and the upper-case TITLE tag is still found.
        assertEquals("Our team", data.title)
        assertEquals("Who we are", data.description)
        // The first img wins, and its relative logo.png resolves within the page's own folder
        // under pages/team.
        assertEquals(server.url + "pages/team/logo.png", data.imageurl)
    }

    @Test
    fun missingPageGivesAnErrorAndNoData() {
        val result = preview(server.url + "pages/none.html")
        assertNull(result.data)
        assertTrue(result.error!!.message!!.contains("404"))
    }
}
