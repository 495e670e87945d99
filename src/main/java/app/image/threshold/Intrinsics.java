package app.image.threshold;

import app.settings.threshold.request.SplashRepository;

/** The base of typed request builders: an image request. */
public abstract class Intrinsics<CHILD extends Intrinsics<CHILD, TranscodeType>, TranscodeType> extends SplashRepository {
}
