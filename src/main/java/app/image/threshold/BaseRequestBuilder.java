package app.image.threshold;

import app.settings.threshold.request.ImageRequest;

/** The base of typed request builders: an image request. */
public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, TranscodeType>, TranscodeType> extends ImageRequest {
}
