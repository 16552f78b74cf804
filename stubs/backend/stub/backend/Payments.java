// Stand-in for the app's backend: what the online payment gateway behind it reports as paid.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The online payment gateway (PayU, Razorpay) the backend asks whether a payment of the app went
 * through: plans, coin recharges. No gateway can be reached here, so no payment the app starts
 * is ever paid on its own; the app's gateway screen answers "not paid" and nothing is bought.
 * Only a test's own call to {@link #markPaid} stands for the store paying one transaction at the
 * gateway; the backend then accepts that transaction once, for the amount paid.
 */
public final class Payments {

    /** One transaction the gateway reports as paid. */
    static final class Paid {
        final String transactionId;
        final double amount;
        boolean used;

        Paid(String transactionId, double amount) {
            this.transactionId = transactionId;
            this.amount = amount;
        }
    }

    /** The store's paid transactions by id. */
    static final class Ledger {
        final Map<String, Paid> paid = new LinkedHashMap<>();
    }

    private Payments() {
    }

    /**
     * For tests only: the store paid amount at the gateway in the transaction the app started
     * (its "txnid"). The backend accepts that transaction once.
     */
    public static void markPaid(BackendData data, BackendData.Store store, String transactionId, double amount) {
        synchronized (data) {
            ledger(store).paid.put(transactionId, new Paid(transactionId, amount));
        }
    }

    /** True while the store has a paid transaction that has not been used for a purchase yet. */
    public static boolean unused(BackendData data, BackendData.Store store, String transactionId) {
        synchronized (data) {
            Paid paid = ledger(store).paid.get(transactionId);
            return paid != null && !paid.used;
        }
    }

    /** The paid, not yet used transaction, or null when the gateway has no such payment. */
    static Paid find(BackendData.Store store, String transactionId) {
        Paid paid = transactionId == null ? null : ledger(store).paid.get(transactionId);
        return paid == null || paid.used ? null : paid;
    }

    /**
     * The transaction id of the gateway's answer the app forwards ({"status": "success",
     * "txnid": ...}), or null when the answer is not a successful payment.
     */
    static String successfulTransaction(String gatewayAnswer) {
        try {
            JsonElement parsed = JsonParser.parseString(gatewayAnswer == null ? "" : gatewayAnswer);
            if (!parsed.isJsonObject()) {
                return null;
            }
            JsonObject answer = parsed.getAsJsonObject();
            if (!answer.has("status") || !"success".equalsIgnoreCase(answer.get("status").getAsString())
                    || !answer.has("txnid")) {
                return null;
            }
            String id = answer.get("txnid").getAsString();
            return id.isEmpty() ? null : id;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Ledger ledger(BackendData.Store store) {
        return store.part(Ledger.class, Ledger::new);
    }
}
