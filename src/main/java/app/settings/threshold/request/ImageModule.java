package app.settings.threshold.request;

import android.content.Context;

/** The app's image loader set-up: it fills the loader's default options. */
public abstract class ImageModule {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    /**
     * Subclasses fill the loader's default options through the builder passed in.
     */
    public abstract void configure(Context context, ImageLoaderBuilder builder);
}
