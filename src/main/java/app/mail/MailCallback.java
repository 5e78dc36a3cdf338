package app.mail;

/**
 * Told by MailSend how sending the e-mail ended: showInfoMessage on success, showErrorMessage on failure.
 */
public interface MailCallback {
    void showInfoMessage();

    void showErrorMessage();
}
