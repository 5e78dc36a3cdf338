/*
 * Parses the payments XML held in the metritois code setting into PaymentEntry objects and answers
 * queries about them. The constructor expects a root payments element, turns each payment child
 * into a PaymentEntry through parsePayment and skips any other child with all its content.
 * getCardList and getAllCodes join codes with commas, while getQueryFor, getSeriesFor and hasType
 * look at no more than the first three entries. Any parse error is swallowed, leaving the entries
 * read before it.
 */
package com.erp.orders.misc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.erp.orders.controller.SettingsManager;

import payment.PaymentEntry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PaymentsParser {
    public ArrayList payments;
    public         String   metritoisCode;

    public PaymentsParser() {
        metritoisCode = new SettingsManager().getMetritoisCode();

        payments = new ArrayList<>();
        InputStream in = null;
        try {
            in = new ByteArrayInputStream( metritoisCode.getBytes(StandardCharsets.UTF_8) );

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            myparser.setInput(in, null);
            myparser.nextTag();
            myparser.require(XmlPullParser.START_TAG, null, "payments");
            // Each child is consumed through its own end tag by parsePayment or skipElement, so
            // the first END_TAG this loop sees is the closing payments tag.
            while (myparser.next() != XmlPullParser.END_TAG) {
                int nodeType = myparser.getEventType();
                if(nodeType != XmlPullParser.START_TAG) continue;

                String name = myparser.getName();
                switch(name) {
                    case "payment":
                        payments.add( parsePayment(myparser) );
                        break;
                    default: skipElement(myparser);
                }
            }
        }
        catch (Exception e) {  }
        finally {  try { in.close(); } catch (Exception e) {  }  }
    }

    /**
     * Joins the codes of entries typed "card": (1,card), (2,cash), (5,card) gives "1,5", and no
     * card entries give "". The length check above 1 also turns a lone empty code, which leaves
     * just ",", into "".
     */
    public String getCardList() {
        if(payments.size() > 0) {
            StringBuilder b = new StringBuilder();
            for (PaymentEntry payment : (ArrayList<PaymentEntry>) payments) {
                if(payment.type.equals("card")) {
                    b.append(payment.code).append(",");
                }
            }
            if(b.length() > 1) {
                return b.substring(0, b.length() - 1);
            }
        }
        return "";
    }

    /**
     * Joins every code with commas; with no entries it returns the raw setting, or "0" when that
     * is empty. A failed parse therefore returns the unparsed setting text itself.
     */
    public String getAllCodes() {
        StringBuilder b = new StringBuilder();
        if (payments.size() > 0) {
            for (PaymentEntry payment : (ArrayList<PaymentEntry>) payments) {
                b.append(payment.code).append(",");
            }
        } else {
            return metritoisCode.equals("") ? "0" : metritoisCode;
        }
        return b.substring(0, b.length() - 1);
    }

    /**
     * Index 3 ends the loop, so only the first three entries are checked; returns the query of the
     * first match or "" when none matches.
     */
    public String getQueryFor(String type) {
		String result = "";
		for (int i = 0; i < payments.size(); i++) {
			if (i == 3) break;
			if (((ButtonConfig) payments.get(i)).type.equals(type)) {
				result = ((ButtonConfig) payments.get(i)).query;
				break;
			}
		}
		return result;
	}
    
    /**
     * Same three-entry scan as getQueryFor, returning 0 when no entry matches.
     */
    public int getSeriesFor(String type) {
		int result = 0;
		for (int i = 0; i < payments.size(); i++) {
			if (i == 3) break;
			if (((ButtonConfig) payments.get(i)).type.equals(type)) {
				result = ((ButtonConfig) payments.get(i)).series;
				break;
			}
		}
		return result;
	}

    /**
     * Same three-entry scan, reporting only whether any of those entries matches.
     */
    public boolean hasType(String type) {
        for (int i = 0; i < payments.size(); i++) {
            if (i == 3) break;
            if (((ButtonConfig) payments.get(i)).type.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be called on a START_TAG. Counts depth from 1, adding 1 per nested start and
     * subtracting 1 per end: for <a><b/></a> depth goes 1, 2, 1, 0, so it returns with the parser
     * on </a>.
     */
    public static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Reads the type, series and query children of a button element and skips any other child; a
     * series that is not an integer, such as "abc", becomes 0, and missing children leave their
     * fields unset.
     */
    public static ButtonConfig parseButton(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "button");
        ButtonConfig button = new ButtonConfig();

        while (parser.next() != XmlPullParser.END_TAG) {
            int nodeTytpe = parser.getEventType();
            if (nodeTytpe != XmlPullParser.START_TAG) { continue; }
            String name = parser.getName();
            switch (name) {
                case "type":
                    button.type = readText(parser, parser.getName());
                    break;
                case "series":
                    int series = 0;
                    try {
                        String seriesStr = readText(parser, parser.getName());
                        series = Integer.parseInt(seriesStr);
                    }
                    catch (Exception e) { }
                    button.series = series;
                    break;
                case "query":
                    button.query = readText(parser, parser.getName());
                    break;
                default:
                    skipTag(parser);
                    break;
            }
        }
        return button;
    }

    /**
     * Reads the code and type children of a payment element and skips the rest, returning with the
     * parser on the closing payment tag so the caller's loop can continue.
     */
    public static PaymentEntry parsePayment(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "payment");
        PaymentEntry payment = new PaymentEntry();

        while (parser.next() != XmlPullParser.END_TAG) {
            int nodeTytpe = parser.getEventType();
            if (nodeTytpe != XmlPullParser.START_TAG) { continue; }
            String name = parser.getName();
            switch (name) {
                case "code":
                    payment.code = readText(parser, parser.getName());
                    break;
                case "type":
                    payment.type = readText(parser, parser.getName());
                    break;
                default:
                    skipElement(parser);
                    break;
            }
        }
        return payment;
    }

    /**
     * Returns the element's text and leaves the parser on its end tag. An empty element such as
     * <code></code> gives "" because next() lands straight on the END_TAG, and a nested element
     * after the text makes the final require throw.
     */
    public static String readText(XmlPullParser parser, String name) throws XmlPullParserException, IOException {
        String result = "";
        parser.require(XmlPullParser.START_TAG, null, name);

        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }

        parser.require(XmlPullParser.END_TAG, null, name);
        return result;
    }

    /**
     * The same depth-counting skip as skipElement; parseButton uses this one.
     */
    public static void skipTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Reads no setting and parses nothing, so payments stays null and the query methods cannot be
     * used on this object.
     */
    public PaymentsParser(int unused) {}
}
