package delivery;

/**
 * How a route container was marked at delivery. value is what routeCustContainers.scanDeliveryType
 * stores (0 = not delivered); label is the text shown for it.
 */
public enum DeliveryScanType {
    NOT_MARKED_AS_DELIVERED(0, "NOT MARKED AS DELIVERED"),
    SCANNED_AS_DELIVERED(1, "SCANNED AS DELIVERED"),
    MANUALLY_INSERTED_AS_DELIVERED(2, "MANUALLY INSERTED AS DELIVERED");

    public final int value;
    public final String label;

    DeliveryScanType(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
