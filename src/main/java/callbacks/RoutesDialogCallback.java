package callbacks;

/**
 * The routes screen's choice of screen for a stop: the primary action opens the delivery screen,
 * the secondary one the pickup screen.
 */
public interface RoutesDialogCallback {
    void onPrimaryAction();

    void onSecondaryAction();
}
