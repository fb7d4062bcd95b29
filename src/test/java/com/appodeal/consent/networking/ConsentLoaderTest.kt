/*
 * Tests for ConsentLoader against a local ConsentServer that HttpClient is pointed at before each
 * test. Each load posts to the server's check path, and the test then asserts on the returned
 * status, the saved cache and the list of paths posted. A consent update follows only when the
 * server asks for one. The server's version 2 and its three app keys decide every answer.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.network.HttpClient
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentStatus.Obtained
import com.appodeal.consent.ConsentStatus.Required
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.PrivacyOptionsRequirementStatus
import com.appodeal.consent.PrivacyOptionsRequirementStatus.NotRequired
import com.appodeal.consent.Silent
import com.appodeal.consent.UmpConsentInformation
import com.appodeal.consent.cache.ConsentCache
import com.appodeal.consent.cache.ConsentFormCache
import consentserver.ConsentServer
import io.sentry.hints.j_2
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentLoaderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = ConsentServer(
        2, mapOf("none" to ("None" to "NotRequired"), "form" to ("None" to "Required"), "ump" to ("Ump" to "NotRequired"))
    )
    private val check = "consent_manager/check"
    private val update = "consent_manager/update"

    @Before fun point() { System.setProperty(HttpClient.BASE_URL_PROPERTY, server.url) }

    @After fun stop() = server.close()

    private fun params(key: String) = ConsentUpdateRequestParameters(context, key, "1.0")
    /**
     * A new cache loaded from storage each time, so the assertions read back what was actually
     * saved.
     */
    private fun cache() = ConsentCache().apply { load(context) }
    private fun load(key: String, cache: ConsentCache = cache()) =
        runBlocking { ConsentLoader().loadConsent(params(key), cache) }
    private fun paths() = server.posted.map { it.first }

    @Test fun checkWithoutConsentStringsIsRequiredAndNotUpdated() {
        // With no consent version the server treats it as 0, which is below 2, so force_update is
        // set, yet only check must be posted.
        assertEquals(Silent(Required, NotRequired), load("none").getOrThrow())
        assertEquals("none", server.posted.single().second.getJSONObject("app").getString("app_key"))
        assertEquals(listOf(check), paths())
    }

    @Test fun privacyOptionsFormIsPreloadedAndSentLater() {
        assertEquals(Silent(Required, PrivacyOptionsRequirementStatus.Required), load("form").getOrThrow())
        val file = File(ConsentFormCache.getFile(context))
        // The form is written in the background, so the test waits up to 100 × 50 ms = 5 s for the
        // file.
        repeat(100) { if (!file.isFile) Thread.sleep(50) }
        assertTrue(file.readText().contains("Privacy options of form"))
        load("form")
        // The second check must carry the cached form text in its "form" field.
        assertEquals(file.readText(), server.posted.last { it.first == check }.second.getString("form"))
    }

    @Test fun umpGivesConsentInformation() {
        val info = (load("ump").getOrThrow() as UmpConsentInformation).consentInformation
        assertEquals(context, info.context)
        assertTrue(info.request != null)
    }

    @Test fun silentUpdateSavesConsentOnlyWhenOutdated() {
        val cache = cache().apply { saveConsentString("tcf", "abc"); saveConsentString("version", "1") }
        assertEquals(Silent(Obtained, NotRequired), load("none", cache).getOrThrow())
        // Version "1" is below 2 and "abc" is not empty, so the server answers Obtained with
        // force_update. The update then returns "abc" + "#2" and version "2".
        assertEquals(mapOf("tcf" to "abc#2", "version" to "2"), cache().strings)
        load("none")
        // The cache now holds version 2, so the next load posts check only.
        assertEquals(listOf(check, update, check), paths())

        server.omitConsent = true
        cache.saveConsentString("version", "1")
        // An update answer without `consent` must still give Obtained.
        assertEquals(Silent(Obtained, NotRequired), load("none", cache).getOrThrow())
        val failed = runBlocking { j_2().d(context, params("none"), cache) }
        assertTrue(failed.exceptionOrNull() is ConsentManagerError.InternalError)
        // The failed update must leave the saved string untouched.
        assertEquals("abc#2", cache().strings["tcf"])
    }

    @Test fun failedCheckStopsTheLoad() {
        assertTrue(load("unknown").isFailure)
        // The port is bound and then released, so nothing listens on it and the connection fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(HttpClient.BASE_URL_PROPERTY, "http://localhost:$closedPort/")
        assertTrue(load("form").isFailure)
        // Only the first 404 check reached the server; a failed check posts nothing more.
        assertEquals(listOf(check), paths())
    }
}
