package scanner;

/**
 * Receives what the network barcode camera sends: each reply line while the connection is open,
 * then the task's result ("OK" or the error text) when it ends.
 */
public interface BarcodeInputListener {
    void onProgress(String line);

    void onFinished(String result);
}
