package app.image.threshold;

/** The image loader that requests are made for. */
public interface ImageEngine {
}
