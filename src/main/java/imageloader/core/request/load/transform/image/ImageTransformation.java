package imageloader.core.request.load.transform.image;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Shows the images of a banner with a selection without colour: greyscale.
 */
public class ImageTransformation {
    public final int selectedPosition;

    public ImageTransformation(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void apply(ImageView view) {
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 maps every colour to its grey.
        grey.setSaturation(0);
        view.setColorFilter(new ColorMatrixColorFilter(grey));
    }
}
