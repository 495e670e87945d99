package app.image.threshold.loader;

/** What an image is loaded from: a drawable, a resource id or a file path. */
public final class SourceModel {
    /**
     * The type is Object so that one request type takes all three kinds of source; ImageRequests
     * hands it to load unchanged.
     */
    public final Object model;

    public SourceModel(Object model) {
        this.model = model;
    }
}
