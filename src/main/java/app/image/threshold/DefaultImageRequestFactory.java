/*
 * Builds image requests for callers. getInstance passes the engine, source model, options and
 * context unchanged into a new ImageRequests, so each call yields a separate request and the
 * factory keeps no state.
 */
package app.image.threshold;

import android.content.Context;

import androidx.annotation.NonNull;

import app.image.threshold.loader.ImageRequestFactory;
import app.image.threshold.loader.ResourceOptions;
import app.image.threshold.loader.SourceModel;
import app.media.threshold.request.ImageRequests;

public final class DefaultImageRequestFactory implements ImageRequestFactory {

    @NonNull
    @Override
    public SourceResult getInstance(@NonNull ImageEngine imageLoader, @NonNull SourceModel sourceModel, @NonNull ResourceOptions options,
                                    @NonNull Context context) {
        return new ImageRequests(imageLoader, sourceModel, options, context);
    }

}
