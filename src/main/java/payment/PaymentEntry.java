package payment;

/**
 * One "payment" element of the metritoisCode setting, as read by PaymentsParser: the payment code
 * and its type ("cash", "card", ...).
 */
public class PaymentEntry {
    public String code = "";
    public String type = "";
}
