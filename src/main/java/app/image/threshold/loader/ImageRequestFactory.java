package app.image.threshold.loader;

import android.content.Context;

import app.image.threshold.ImageEngine;
import app.image.threshold.SourceResult;

/** Makes the requests of the image loader. */
public interface ImageRequestFactory {
    /**
     * DefaultImageRequestFactory implements this and builds a new ImageRequests on each call.
     */
    SourceResult getInstance(ImageEngine imageLoader, SourceModel sourceModel, ResourceOptions options, Context context);
}
