// Stand-in for the cartoon-face service, outside code that can't be had here: it turns the picked
// photo into a cartoon-like picture computed from it, each colour channel posterized to four levels.
package cartoon.local

import android.graphics.Bitmap

object CartoonFace {
    private const val STEP = 255 / 3

    fun cartoonize(photo: Bitmap): Bitmap {
        val pixels = IntArray(photo.width * photo.height)
        photo.getPixels(pixels, 0, photo.width, 0, 0, photo.width, photo.height)
        for (i in pixels.indices) {
            var cartoon = pixels[i] and 0xFF000000.toInt()
            for (shift in intArrayOf(16, 8, 0)) {
                val level = ((pixels[i] shr shift and 0xFF) + STEP / 2) / STEP
                cartoon = cartoon or (level * STEP shl shift)
            }
            pixels[i] = cartoon
        }
        return Bitmap.createBitmap(pixels, photo.width, photo.height, Bitmap.Config.ARGB_8888)
    }
}
