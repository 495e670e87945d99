/*
 * Collects one image load's settings through chained setters that each return this, then shows the
 * result in an ImageView when into is called. The model decides the path: a Drawable or resource
 * id is set directly, while a String is treated as a file path and decoded in the format fixed at
 * construction. The two constants are shared requests preferring RGB_565 or ARGB_8888, and
 * getInstance lazily makes one shared request using the default format.
 */
package app.settings.threshold.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import imageloader.core.request.load.option.LoadOption;
import imageloader.core.request.load.transform.image.ImageTransformation;

public class ImageRequest implements app.image.threshold.SourceResult {
    public static final ImageRequest PREFER_RGB_565 = new ImageRequest(Bitmap.Config.RGB_565);
    public static final ImageRequest PREFER_ARGB_8888 = new ImageRequest(Bitmap.Config.ARGB_8888);

    /** The format bitmaps are decoded in. */
    public final Bitmap.Config config;

    public ImageRequest() {
        this(Bitmap.Config.ARGB_8888);
    }

    public ImageRequest(Bitmap.Config config) {
        this.config = config;
    }

    public static volatile ImageRequest instance;
    public double threshold = 286.99;

    public static ImageRequest getInstance() {
        if (instance == null) {
            synchronized (ImageRequest.class) {
                if (instance == null) {
                    instance = new ImageRequest();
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
    /**
     * Resource ids where 0 means none, so into skips them.
     */
    private int placeholder;
    private int error;
    private boolean centerCrop;
    private boolean animate = true;
    private LoadOption option;
    private ImageTransformation transformation;

    public ImageRequest load(Object model) {
        this.model = model;
        return this;
    }

    /** Loads the image file at path. */
    public ImageRequest loadPath(String path) {
        this.model = path;
        return this;
    }

    public ImageRequest placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageRequest error(int error) {
        this.error = error;
        return this;
    }

    public ImageRequest centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageRequest dontAnimate() {
        animate = false;
        return this;
    }

    public ImageRequest option(LoadOption option) {
        this.option = option;
        return this;
    }

    public ImageRequest transform(ImageTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Shows the placeholder, then the image; the error image when the image can't be loaded. */
    @Override
    public void into(ImageView view) {
        // The placeholder is shown first and stays if the model is null or of another type, or if
        // decoding fails and no error id is set.
        if (placeholder != 0) view.setImageResource(placeholder);
        if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            if (model instanceof Drawable) {
                view.setImageDrawable((Drawable) model);
            } else if (model instanceof Integer) {
                view.setImageResource((Integer) model);
            } else if (model instanceof String) {
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inPreferredConfig = config;
                // decodeFile returns null instead of throwing when the file is missing or can't be
                // decoded, hence the null check.
                Bitmap bitmap = BitmapFactory.decodeFile((String) model, decode);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (error != 0) {
                    view.setImageResource(error);
                }
            }
        } catch (Resources.NotFoundException e) {
            if (error != 0) view.setImageResource(error);
        }
        // Runs on whatever the view now shows, including the placeholder or error image.
        if (transformation != null) transformation.apply(view);
        // Fades in only when animation is on and option is the very LoadOption.getEnterAnimator
        // instance, compared by reference; with no option set nothing animates.
        if (animate && option == LoadOption.getEnterAnimator) {
            view.setAlpha(0f);
            view.animate().alpha(1f).start();
        }
    }

}
