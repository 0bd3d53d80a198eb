/*
 * Checks LiveDataCallAdapterFactory against a MockWebServer. A Retrofit interface that returns
 * LiveData makes no request until the LiveData is observed. It then delivers a single BaseResponse
 * when the call succeeds, and null on an HTTP error or when the server is down. await observes the
 * LiveData the way a screen does and idles the main looper until its value arrives.
 */
package com.company.ralrotec.net

import android.os.Looper
import androidx.lifecycle.LiveData
import com.ralrotec.base.network.response.BaseResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class LiveDataCallAdapterFactoryTest {

    interface Shop {
        @GET("shop")
        fun shop(): LiveData<BaseResponse<String>>
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server, and stop
     * shuts it down afterwards.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * Each call builds a fresh Retrofit that reads server.url, which is why the failure test
     * builds its api before shutting the server down.
     */
    private fun api() = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build().create(Shop::class.java)

    /** Observes the LiveData as a screen does and waits for its one value. */
    private fun <T> LiveData<T>.await(): T? {
        val values = mutableListOf<T?>()
        // The observer is never removed; the loop idles the main looper in 10 ms steps until a
        // value arrives or 5 s pass, and exactly one value must be present when it stops.
        observeForever { values.add(it) }
        val end = System.currentTimeMillis() + 5000
        while (values.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, values.size)
        return values[0]
    }

    @Test
    fun deliversTheServerAnswerOnceObserved() {
        server.enqueue(MockResponse().setBody("""{"code":"0000","data":"总店"}"""))
        val live = api().shop()
        // A request count of zero before await shows that the call starts only once the LiveData
        // gains an observer.
        assertEquals(0, server.requestCount)

        val answer = live.await()!!
        assertTrue(answer.success())
        assertEquals("总店", answer.data())
        assertEquals("/shop", server.takeRequest().path)
    }

    @Test
    fun deliversNullOnHttpErrorAndOnNetworkFailure() {
        server.enqueue(MockResponse().setResponseCode(500))
        assertNull(api().shop().await())

        val down = api()
        // Shutting the server after the api is built makes the call fail on the network rather
        // than with an HTTP status.
        server.shutdown()
        assertNull(down.shop().await())
    }
}
