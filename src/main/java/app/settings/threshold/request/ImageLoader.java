/*
 * Serves as the shared image engine and holds a few settings. with() builds the default options
 * once through ImageConfigurer, then asks DefaultImageRequestFactory for a request tied to the
 * singleton engine and an empty source model. Threshold, limit and name are plain fields of the
 * instance, while the person-push flag is stored through SpUtils.
 */
package app.settings.threshold.request;

import android.content.Context;

import app.image.threshold.DefaultImageRequestFactory;
import app.image.threshold.ImageEngine;
import app.image.threshold.loader.SourceModel;
import com.garnonex.imageconfig.ImageConfigurer;

import cleaner.core.data.util.SpUtils;

public class ImageLoader implements ImageEngine {

    public static volatile ImageLoader instance;
    public double threshold = 26.0;

    public int limit = 35;

    public String name;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check under the lock stops two threads from each creating one.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private static ImageOptions defaults;

    /** A new request, decoding in the format the app's set-up (ImageConfigurer) prefers. */
    public static ImageRequest with(Context context) {
        // The options are built on the first call only and then reused by every later call,
        // whatever context is passed.
        if (defaults == null) {
            ImageLoaderBuilder builder = new ImageLoaderBuilder();
            new ImageConfigurer().configure(context, builder);
            defaults = builder.options;
        }
        return (ImageRequest) new DefaultImageRequestFactory()
                .getInstance(getInstance(), new SourceModel(null), defaults, context);
    }

    // Intentionally does nothing.
    public void setScale(float scale) {
    }

    public int getLimit() {
        return limit;
    }

    public boolean isPersonPush() {
        return SpUtils.getBoolean("person_push");
    }

    public void setPersonPush(boolean pereson) {
        SpUtils.putBoolean("person_push", pereson);
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setLimit(int limit) {
        this.limit= limit;
    }

    public double getThreshold() {
        return threshold;
    }

    public String getName() {
        // Falls back to a fixed string when no name has been set.
        return name == null ? "未知" : name;
    }
}
