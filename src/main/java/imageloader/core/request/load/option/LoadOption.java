package imageloader.core.request.load.option;

/**
 * Options of an image load.
 */
public final class LoadOption {
    /** Fades the image in when it is set, unless the load says dontAnimate. */
    public static final LoadOption getEnterAnimator = new LoadOption();

    /**
     * Private, so getEnterAnimator is the only instance.
     */
    private LoadOption() {
    }
}
