package app.image.threshold;

/**
 * Adds no members; all behaviour comes from Intrinsics, typed to return this builder.
 */
public final class RequestBuilder<TranscodeType> extends Intrinsics<RequestBuilder<TranscodeType>, TranscodeType> {
}
