package scanning;

/**
 * One barcode read by the camera scanner (scanner.BarcodeProcessor), handed to the scan screen
 * through CameraXViewModel.cameraStatus.
 */
public final class ScanEvent {
    public final Result scanResult;

    public ScanEvent(String text) {
        this.scanResult = new Result(text);
    }

    public static final class Result {
        private final String text;

        Result(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
