// Stand-in for the app's backend: the store's bills.
package stub.backend;

/**
 * Billing: the store's bills. The app numbers its bills itself from the last one the backend has.
 */
public final class BillingApi implements Area {

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/store/last-invoice/", BillingApi::lastInvoice);
    }

    /** The store's latest bill ("invoice": null when it has none). */
    private static Object lastInvoice(Request request) {
        BackendData.Store store = request.store();
        BackendData.Invoice last = null;
        for (BackendData.Invoice invoice : store.invoices) {
            if (last == null || invoice.id > last.id) {
                last = invoice;
            }
        }
        Json invoice = last == null ? null : Json.object().with("id", last.id)
                .with("local_invoice_id", last.localInvoiceId).with("total", last.total);
        return Json.ok(last == null ? "No invoice yet" : "Last invoice").with("invoice", invoice);
    }
}
