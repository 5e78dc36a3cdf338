/*
 * Runs one of three deferred jobs behind a single Supplier, chosen by kind and fed by the owner
 * and argument objects given at construction. Kind 0 reads every smash rule from the orders
 * database into a caller's list. Kind 1 builds SoactionSeries objects from the soactionSeries
 * table for a type filter. Any other kind runs a Supplier with an OpenTelemetry Context made
 * current. The three fields are final, so a loader runs the same job each time get is called.
 */
package app.dbloader;

import app.sales.SaleRepository;

import database.OrdersDatabase;

import android.database.Cursor;

import com.erp.orders.entity.SoactionSeries;

import io.opentelemetry.context.Context;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class RuleSeriesLoader implements Supplier {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * owner and argument must match the kind: a SaleRepository and an ArrayList for 0, an
     * OrdersDatabase and a String for 1, and a Context and a Supplier otherwise; a mismatched type
     * fails with ClassCastException in get.
     */
    public RuleSeriesLoader(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object argument = this.argument;
        Object owner = this.owner;
        // 0: fills the given list with smash rules, 1: loads action series for a type, else runs the supplier in the context
        switch (i) {
            case 0:
                SaleRepository saleRepository = (SaleRepository) owner;
                ArrayList rules = (ArrayList) argument;
                // Throws NullPointerException when no repository was given; the repository is not
                // otherwise used, since readSmashRule is called statically.
                saleRepository.getClass();
                OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
                try {
                    // Rows come sorted by docType, then priority, then the ccccbsmashrule column,
                    // and are appended in that order after whatever the list already held.
                    Cursor ruleCursor = database.rawQuery("select * from ccccbsmashrule order by docType, priority, ccccbsmashrule");
                    if (ruleCursor != null) {
                        try {
                            ruleCursor.moveToFirst();
                            while (!ruleCursor.isAfterLast()) {
                                rules.add(SaleRepository.readSmashRule(ruleCursor));
                                ruleCursor.moveToNext();
                            }
                        } catch (Throwable e) {
                            try {
                                ruleCursor.close();
                            } catch (Throwable suppressed) {
                                e.addSuppressed(suppressed);
                            }
                            throw e;
                        }
                    }
                    if (ruleCursor != null) {
                        ruleCursor.close();
                    }
                } catch (Throwable e) {
                    if (database != null) {
                        try {
                            database.close();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                    }
                    throw e;
                }
                database.close();
                // Returns the same list object that was passed in, now filled.
                return rules;
            case 1:
                OrdersDatabase ordersDatabase = (OrdersDatabase) owner;
                String type = (String) argument;
                // Together with type.getClass below, this throws NullPointerException early if the
                // database or the type is missing.
                ordersDatabase.getClass();
                ArrayList seriesList = new ArrayList();
                type.getClass();
                // An empty type selects every series ordered by aa, and "-1" selects one row with
                // no ordering. Any other value filters by type: for example, "5" runs the
                // where-type query ordered by aa with "5" bound to the placeholder.
                String query = !type.equals("") ? !type.equals("-1") ? "select * from soactionSeries where type = ? order by aa" : "select * from soactionSeries limit 1" : "select * from soactionSeries order by aa";
                // The argument array is built under the same two tests as the query, so it is
                // non-null exactly when the query has its placeholder.
                String[] queryArgs = !type.equals("") && !type.equals("-1") ? new String[]{type} : null;
                Cursor cursor = ordersDatabase.db.rawQuery(query, queryArgs);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SoactionSeries soactionSeries = new SoactionSeries();
                    soactionSeries.setSeries(cursor.getInt(cursor.getColumnIndex("series")));
                    soactionSeries.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    soactionSeries.setName(cursor.getString(cursor.getColumnIndex("name")));
                    soactionSeries.setType(cursor.getString(cursor.getColumnIndex("type")));
                    // These text flags count as true only when the column holds exactly "true";
                    // any other text gives false, and a null value throws NullPointerException on
                    // equals.
                    soactionSeries.setDefaultAction(cursor.getString(cursor.getColumnIndex("defaultAction")).equals("true"));
                    soactionSeries.setForceGps(cursor.getInt(cursor.getColumnIndex("forceGps")));
                    soactionSeries.setHasComments(cursor.getString(cursor.getColumnIndex("hasComments")).equals("true"));
                    soactionSeries.setHasExitCoordinates(cursor.getString(cursor.getColumnIndex("hasExitCoordinates")).equals("true"));
                    soactionSeries.setHasSignature(cursor.getString(cursor.getColumnIndex("hasSignature")).equals("true"));
                    soactionSeries.setSignatureFilters(cursor.getString(cursor.getColumnIndex("signatureFilters")));
                    seriesList.add(soactionSeries);
                    cursor.moveToNext();
                }
                // Only the cursor is closed here; unlike kind 0, the database handle stays open.
                cursor.close();
                return seriesList;
            default:
                // wrapSupplier gives a supplier that makes this context current while it runs;
                // calling get at once runs the job now and returns its result.
                return ((Context) owner).wrapSupplier((Supplier) argument).get();
        }
    }
}
