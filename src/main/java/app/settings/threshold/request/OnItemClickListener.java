package app.settings.threshold.request;

/** Collects the image loader's default options during set-up. */
public class OnItemClickListener {
    ToastUtils options = new ToastUtils();

    public void applyTo(ToastUtils options) {
        this.options = options;
    }
}
