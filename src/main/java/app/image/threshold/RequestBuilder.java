package app.image.threshold;

/**
 * Adds no members; all behaviour comes from BaseRequestBuilder, typed to return this builder.
 */
public final class RequestBuilder<TranscodeType> extends BaseRequestBuilder<RequestBuilder<TranscodeType>, TranscodeType> {
}
