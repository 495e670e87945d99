package app.settings.threshold.request;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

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

    public SplashRepository load(Object model) {
        this.model = model;
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Drawable) {
            view.setImageDrawable((Drawable) model);
        } else if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        }
    }

}
