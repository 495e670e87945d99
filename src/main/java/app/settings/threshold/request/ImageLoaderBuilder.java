package app.settings.threshold.request;

/** Collects the image loader's default options during set-up. */
public class ImageLoaderBuilder {
    ImageOptions options = new ImageOptions();

    /**
     * Replaces the options object it holds with the one passed in; no values are copied.
     */
    public void applyTo(ImageOptions options) {
        this.options = options;
    }
}
