/*
 * Holds the chosen decode format. setFormat only records a choice: getConfig keeps returning the
 * old config, ARGB_8888 at first, until prepare copies the chosen format's config.
 */
package app.settings.threshold.request;

import android.graphics.Bitmap;

import app.image.threshold.loader.ResourceOptions;

/** The image loader's options: the preferred decode format, taken when prepared. */
public class ImageOptions implements ResourceOptions {
    private ImageRequest format = ImageRequest.PREFER_ARGB_8888;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public void setFormat(ImageRequest format) {
        this.format = format;
    }

    public void prepare() {
        config = format.config;
    }

    @Override
    public Bitmap.Config getConfig() {
        return config;
    }
}
