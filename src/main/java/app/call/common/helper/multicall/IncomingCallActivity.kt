/*
 * Shows a simulated call from its extras, as CallScheduler sets them: the name, the number and a
 * background colour picked by style. When asked, it also plays the default ringtone and a
 * repeating vibration. Both buttons only finish the activity, and onDestroy stops sound and
 * vibration, so these last as long as the screen does.
 */
package app.call.common.helper.multicall

import android.graphics.Color
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Bundle
import android.os.Vibrator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.js.wifi.brushcloud.R

/**
 * The simulated incoming call: the caller's name and number on the chosen style's background,
 * ringing and vibrating as chosen until answered or hung up.
 */
class IncomingCallActivity : AppCompatActivity() {
    private var ringtone: Ringtone? = null
    private var vibrator: Vibrator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_incoming_call)
        val styles = intArrayOf(Color.parseColor("#FF263238"), Color.parseColor("#FF1B5E20"), Color.parseColor("#FF4A148C"))
        // Style counts from 1 and wraps: 1 is the first colour, 3 the third, 4 the first again. A
        // missing style counts as 1, and 0 wraps to the last colour, since mod is never negative.
        window.decorView.setBackgroundColor(styles[(intent.getIntExtra("style", 1) - 1).mod(styles.size)])
        findViewById<TextView>(R.id.tv_call_name).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tv_call_number).text = intent.getStringExtra("number")
        if (intent.getBooleanExtra("ring", false)) {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            ringtone?.play()
        }
        if (intent.getBooleanExtra("vibrate", false)) {
            vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // The pattern is a 0 ms wait, 1000 ms on, 1000 ms off; repeat index 0 loops it until
            // cancel.
            vibrator?.vibrate(longArrayOf(0, 1000, 1000), 0)
        }
        findViewById<TextView>(R.id.tv_hang_up).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_answer).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        ringtone?.stop()
        vibrator?.cancel()
    }
}
