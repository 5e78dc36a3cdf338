package com.erp.orders.misc.camerabarcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view laid over the camera preview of the container scan (layout routes_containers_scan):
 * it knows the size of the analysed camera image, so what is drawn on it lines up with the preview.
 */
public class GraphicOverlay extends View {
    public int imageWidth, imageHeight;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The analysed image's size, already turned to the screen's orientation. */
    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        postInvalidate();
    }
}
