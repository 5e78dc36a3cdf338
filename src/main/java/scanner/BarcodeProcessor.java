package scanner;

import android.app.Application;
import android.media.Image;

import androidx.activity.ComponentActivity;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.misc.camerabarcodescanner.CameraXViewModel;
import com.erp.orders.misc.camerabarcodescanner.GraphicOverlay;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import scanning.ScanEvent;

/**
 * Reads barcodes from the camera frames of a scan screen with ML Kit and posts each one read to the
 * screen's CameraXViewModel.cameraStatus as a ScanEvent (the screen's observer takes it from there,
 * as it takes a typed code).
 */
public final class BarcodeProcessor {
    private final BarcodeScanner scanner = BarcodeScanning.getClient();
    private final CameraXViewModel viewModel;
    private boolean stopped;

    public BarcodeProcessor(ComponentActivity activity, Application application) {
        this.viewModel = new ViewModelProvider(activity).get(CameraXViewModel.class);
    }

    /** Analyses one frame; the frame is closed once ML Kit is done with it. */
    public void processImage(ImageProxy frame, GraphicOverlay overlay) throws MlKitException {
        Image image = frame.getImage();
        if (stopped || image == null) {
            frame.close();
            return;
        }
        scanner.process(InputImage.fromMediaImage(image, frame.getImageInfo().getRotationDegrees()))
                .addOnSuccessListener(barcodes -> {
                    for (Barcode barcode : barcodes)
                        if (barcode.getRawValue() != null) {
                            viewModel.cameraStatus.setValue(new ScanEvent(barcode.getRawValue()));
                            break;
                        }
                })
                .addOnCompleteListener(task -> frame.close());
    }

    public void stop() {
        stopped = true;
        scanner.close();
    }
}
