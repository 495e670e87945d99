package app.media.threshold.request;

import android.content.Context;

import app.image.threshold.ImageEngine;
import app.image.threshold.SourceResult;
import app.image.threshold.loader.ResourceOptions;
import app.image.threshold.loader.SourceModel;
import app.settings.threshold.request.ImageRequest;

/** A request of the image loader, decoding in the format its options give. */
public class ImageRequests extends ImageRequest implements SourceResult {
    public ImageRequests(ImageEngine imageLoader, SourceModel sourceModel, ResourceOptions options, Context context) {
        // The base is built with the decode config before load runs.
        super(options.getConfig());
        // load gets the raw model, which is a drawable, a resource id or a path.
        load(sourceModel.model);
    }
}
