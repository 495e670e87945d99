/*
 * Runs one speed test on the IO dispatcher and posts each figure to result on the main thread.
 * measure works through three steps in order: three pings, a streamed download sampled every 200
 * ms, then one upload timed end to end. start posts the end result after measure returns or throws
 * an IOException.
 */
package com.sprds.dmdnd.sdhfe.lodelm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cleaner.core.data.util.SpUtils
import com.garnonex.imageconfig.AppContextHolder
import com.js.wifi.brushcloud.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

/**
 * Measures the network against the speed-test server: the latency (type 3, ms), transfer samples
 * of the download (type 4) and the upload (type 5, bytes per second), then the end (type 6, 100).
 */
class SpeedTestViewModel : ViewModel() {
    class Result(val type: Int, val value: Int)

    val result = MutableLiveData<Result>()

    private val client = OkHttpClient()
    /**
     * Read again on every request; a saved URL wins over the resource. Paths are appended
     * directly, so the base must end where "ping" can follow.
     */
    private val server: String
        get() = SpUtils.getString("speed_test_url")
            ?: AppContextHolder.getContext().getString(R.string.speed_test_url)

    fun start() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { measure() }
            } catch (e: IOException) {
                // The server could not be reached: the figures so far stand.
            }
            result.value = Result(TYPE_END, 100)
        }
    }

    /**
     * LiveData.value may only be set on the main thread, so each post switches there and measuring
     * waits until the value is set.
     */
    private suspend fun post(type: Int, value: Int) = withContext(Dispatchers.Main) {
        result.value = Result(type, value)
    }

    private suspend fun measure() {
        val pings = (1..PINGS).map {
            val start = System.nanoTime()
            client.newCall(Request.Builder().url(server + "ping").build()).execute().close()
            (System.nanoTime() - start) / 1_000_000
        }
        // Pings of 30, 20 and 25 ms average to 25; coerceAtLeast turns an average under a
        // millisecond into 1.
        post(TYPE_LATENCY, pings.average().toInt().coerceAtLeast(1))

        val download = client.newCall(Request.Builder().url(server + "download?bytes=$TRANSFER_BYTES").build()).execute()
        // The body is read as a stream, so speed is reported while the bytes arrive.
        download.body()!!.byteStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            var sampleStart = System.nanoTime()
            var sampleBytes = 0L
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                sampleBytes += read
                val elapsed = System.nanoTime() - sampleStart
                // A sample closes once 200 ms have passed: 5,000,000 bytes in 250 ms gives
                // 20,000,000 bytes per second.
                if (elapsed >= SAMPLE_NANOS) {
                    post(TYPE_DOWNLOAD, (sampleBytes * 1_000_000_000 / elapsed).toInt())
                    sampleStart = System.nanoTime()
                    sampleBytes = 0
                }
            }
            // The last partial sample is reported too; its elapsed time is at least 1 ns, so the
            // division never divides by zero.
            if (sampleBytes > 0) post(TYPE_DOWNLOAD, (sampleBytes * 1_000_000_000 / (System.nanoTime() - sampleStart).coerceAtLeast(1)).toInt())
        }

        val upload = ByteArray(TRANSFER_BYTES)
        val start = System.nanoTime()
        client.newCall(Request.Builder().url(server + "upload")
            .post(RequestBody.create(MediaType.parse("application/octet-stream"), upload)).build()).execute().close()
        // 4,194,304 bytes in 2 s gives 2,097,152 bytes per second; the Long multiplier keeps the
        // product from overflowing Int.
        post(TYPE_SAMPLE, (upload.size * 1_000_000_000L / (System.nanoTime() - start).coerceAtLeast(1)).toInt())
    }

    companion object {
        const val TYPE_LATENCY = 3
        const val TYPE_DOWNLOAD = 4
        const val TYPE_SAMPLE = 5
        const val TYPE_END = 6
        private const val PINGS = 3
        private const val TRANSFER_BYTES = 4 * 1024 * 1024
        private const val SAMPLE_NANOS = 200_000_000L
    }
}
