/*
 * Lets the user take or pick a photo and shows it. A tap starts the camera when the
 * isCameraToGallery extra is true, and otherwise the system picker for images. When the result
 * comes back, type 1 turns the photo into a cartoon face before showing it. Any other type shows
 * the camera thumbnail, or else the picked image's URI.
 */
package com.alvilia.ivuw.nfes.hhosn.rmsfr

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import cartoon.local.CartoonFace
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.js.wifi.brushcloud.R
import common.core.ui.util.bindTitleBar

/**
 * Picks a photo, from the gallery or, when "isCameraToGallery" says so, the camera, and shows it;
 * for type 1 it shows the cartoon face made from it.
 */
class PhotoPickActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_photo_pick

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        bindTitleBar("选择照片")
        findViewById<TextView>(R.id.tv_pick).setOnClickListener {
            val pick = if (intent.getBooleanExtra("isCameraToGallery", false)) {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            } else {
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            }
            startActivityForResult(pick, PICK_PHOTO)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, a different request or a result without data leaves the view
        // unchanged.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) return
        val photo = findViewById<ImageView>(R.id.iv_photo)
        // The camera puts a small bitmap under data. A gallery pick normally returns only a URI,
        // so this is null in that case and the image is read from the URI.
        val thumbnail = data.extras?.get("data") as? Bitmap
        if (intent.getIntExtra("type", 0) == 1) {
            // 漫画脸：照片交给漫画脸服务，显示它返回的图
            val picked = thumbnail ?: contentResolver.openInputStream(data.data!!).use { BitmapFactory.decodeStream(it) }
            picked?.let { photo.setImageBitmap(CartoonFace.cartoonize(it)) }
        } else if (thumbnail != null) photo.setImageBitmap(thumbnail) else photo.setImageURI(data.data)
    }

    companion object {
        private const val PICK_PHOTO = 1
    }
}
