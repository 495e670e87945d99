package app.settings.threshold.request;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import imageloader.core.request.load.option.LoadOption;
import imageloader.core.request.load.transform.image.ImageTransformation;

public class SplashRepository {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * across threads.
     */
    public static volatile SplashRepository instance;
    public double threshold = 286.99;

    public static SplashRepository getInstance() {
        if (instance == null) {
            synchronized (SplashRepository.class) {
                if (instance == null) {
                    instance = new SplashRepository();
                }
            }
        }
        return instance;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public double getThreshold() {
        return threshold;
    }

    private Object model;
    private int placeholder;
    private int error;
    private boolean centerCrop;
    private boolean animate = true;
    private LoadOption option;
    private ImageTransformation transformation;

    public SplashRepository load(Object model) {
        this.model = model;
        return this;
    }

    public SplashRepository placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public SplashRepository error(int error) {
        this.error = error;
        return this;
    }

    public SplashRepository centerCrop() {
        centerCrop = true;
        return this;
    }

    public SplashRepository dontAnimate() {
        animate = false;
        return this;
    }

    public SplashRepository option(LoadOption option) {
        this.option = option;
        return this;
    }

    public SplashRepository transform(ImageTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Shows the placeholder, then the image; the error image when the image can't be loaded. */
    public void into(ImageView view) {
        if (placeholder != 0) view.setImageResource(placeholder);
        if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            if (model instanceof Drawable) {
                view.setImageDrawable((Drawable) model);
            } else if (model instanceof Integer) {
                view.setImageResource((Integer) model);
            }
        } catch (Resources.NotFoundException e) {
            if (error != 0) view.setImageResource(error);
        }
        if (transformation != null) transformation.apply(view);
        if (animate && option == LoadOption.getEnterAnimator) {
            view.setAlpha(0f);
            view.animate().alpha(1f).start();
        }
    }

}
