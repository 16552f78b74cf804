// Stand-in for the app's backend: the store's customers and their udhaar balances.
package stub.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Customers: the store's customers with their udhaar (credit) balance, a page at a time, or only
 * those changed since last_update.
 */
public final class CustomerApi implements Area {

    @Override
    public void register(Routes routes, BackendData data) {
        // "/api/customer" (the list, by page) and "/api/customer/" (changed since last_update) are one path.
        routes.get("/api/customer/", CustomerApi::customers);
    }

    static Json customer(BackendData.Customer customer) {
        Json details = Json.object()
                .with("customer_id", customer.id)
                .with("first_name", customer.firstName)
                .with("last_name", customer.lastName)
                .with("phone_number", customer.phone)
                .with("email", customer.email)
                .with("gender", customer.gender)
                .with("date_of_birth", customer.dateOfBirth)
                .with("date_of_anniversary", customer.dateOfAnniversary)
                .with("city", customer.city)
                .with("state", customer.state)
                .with("state_id", customer.stateId)
                .with("address", customer.address)
                .with("address_line_1", customer.addressLine1)
                .with("address_line_2", customer.addressLine2)
                .with("pin_code", customer.pinCode)
                .with("country", customer.country)
                .with("gst_number", customer.gstNumber)
                .with("tags", customer.tags);
        return Json.object().with("customer", details).with("allow_promotions", customer.allowPromotions)
                .with("balance", customer.balance);
    }

    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static Object customers(Request request) {
        BackendData.Store store = request.store();
        if (!request.text("store_id").isEmpty() && request.integer("store_id", -1) != store.id) {
            return Json.error(400, "Store not found");
        }
        long since = 0;
        if (!request.text("last_update").isEmpty()) {
            try {
                since = utcFormat().parse(request.text("last_update")).getTime() - 1000;
            } catch (ParseException e) {
                return Json.error(400, "last_update must look like 2024-01-31 18:30:00");
            }
        }
        String phone = request.text("phone_number");
        List<BackendData.Customer> matching = new ArrayList<>();
        for (BackendData.Customer customer : store.customers) {
            if (customer.updatedAt >= since && (phone.isEmpty() || customer.phone.equals(phone))) {
                matching.add(customer);
            }
        }
        List<Json> customers = new ArrayList<>();
        for (BackendData.Customer customer : Pages.of(matching, request.integer("page", 1), Pages.SIZE)) {
            customers.add(customer(customer));
        }
        return Json.ok("Customers").with("num_pages", Pages.count(matching.size(), Pages.SIZE))
                .with("last_update", utcFormat().format(new Date())).with("customer", customers);
    }
}
