// Stand-in for the app's backend: a restaurant's table locations, tables and table orders.
package stub.backend;

import static stub.backend.Json.number;
import static stub.backend.Json.round2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Table billing: the store's table locations (halls, floors) and its tables, added and edited
 * from the tables screen, and the orders running on them. A table is taken with a table order
 * (its guests), the order's items are set from the app's cart (each item with its kitchen-ticket
 * state, KOT), and the order ends when it is cancelled or, after its bill is saved, closed through
 * the same cancel call: the table is free again.
 */
public final class TableApi implements Area {

    /** An order running on a table. */
    public static final class TableOrder {
        public final int id;
        public final int tableId;
        public int members;
        public int serverId;
        public final long startedAt = System.currentTimeMillis();
        public long updatedAt = startedAt;
        public final List<Map<String, Object>> items = new ArrayList<>();

        TableOrder(int id, int tableId) {
            this.id = id;
            this.tableId = tableId;
        }
    }

    /** What this area keeps per store: the running orders by their id, and the item ids given. */
    public static final class Orders {
        public final Map<Integer, TableOrder> running = new LinkedHashMap<>();
        int nextItemId = 1;
    }

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/v1/api/table/location/", TableApi::locations);
        routes.post("/v1/api/table/location/", request -> addLocation(request, data));
        routes.get("/v1/api/table/", TableApi::tables);
        routes.post("/v1/api/table/", request -> saveTable(request, data));
        routes.put("/v1/api/table/", request -> saveTable(request, data));
        routes.delete("/v1/api/table/", TableApi::deleteTable);
        routes.get("/v1/api/table/list/", TableApi::tableList);
        routes.post("/v1/api/table/table-order/", request -> takeTable(request, data));
        routes.put("/v1/api/table/table-order/", TableApi::changeGuests);
        routes.get("/v1/api/table/table-product/", TableApi::orderItems);
        routes.post("/v1/api/table/order-item/", TableApi::setItems);
        routes.post("/v1/api/table/edit-cart/", TableApi::setItems);
        routes.get("/v1/api/table/kot/", TableApi::kotPrinted);
        routes.get("/v1/api/table/cancel-table-order/", TableApi::closeOrder);
    }

    public static Orders orders(BackendData.Store store) {
        return store.part(Orders.class, Orders::new);
    }

    // ------------------------------------------------------------------ locations and tables

    private static Object locations(Request request) {
        List<Json> locations = new ArrayList<>();
        for (BackendData.TableLocation location : request.store().tableLocations) {
            locations.add(location(location));
        }
        return Json.ok("Table locations").with("location", locations);
    }

    private static Json location(BackendData.TableLocation location) {
        return Json.object().with("id", location.id).with("name", location.name).with("display_order", location.displayOrder);
    }

    /** A new location (name); its name must be new to the store. */
    private static Object addLocation(Request request, BackendData data) {
        BackendData.Store store = request.store();
        String name = request.text("name");
        if (name.isEmpty()) {
            return Json.error(400, "Location name can't be empty");
        }
        for (BackendData.TableLocation location : store.tableLocations) {
            if (location.name.equalsIgnoreCase(name)) {
                return Json.error(400, "Location " + name + " already exists");
            }
        }
        BackendData.TableLocation location = data.addTableLocation(store, name);
        return Json.ok("Table location added").with("location", location(location));
    }

    static Json table(BackendData.DiningTable table) {
        return Json.object().with("id", table.id).with("name", table.name)
                .with("display_order", table.displayOrder).with("seat_capacity", table.seatCapacity)
                .with("location_id", table.locationId).with("is_published", table.published);
    }

    private static Object tables(Request request) {
        List<Json> tables = new ArrayList<>();
        for (BackendData.DiningTable table : request.store().tables) {
            tables.add(table(table));
        }
        return Json.ok("Tables").with("table", tables);
    }

    /**
     * Adds a table (POST: name, seat_capacity, location_id) or edits one (PUT, with table_id).
     * Names are unique in the store; seats more than 0; the location must be the store's.
     */
    private static Object saveTable(Request request, BackendData data) {
        BackendData.Store store = request.store();
        boolean edit = request.method().equals("PUT");
        String name = request.text("name");
        int seats = request.integer("seat_capacity", 0);
        int locationId = request.integer("location_id", 0);
        BackendData.DiningTable table = edit ? table(store, request.integer("table_id", -1)) : null;
        if (edit && table == null) {
            return Json.error(400, "Table not found");
        }
        if (name.isEmpty() || seats <= 0) {
            return Json.error(400, name.isEmpty() ? "Table name can't be empty" : "Seat capacity should be more than zero");
        }
        boolean knownLocation = false;
        for (BackendData.TableLocation location : store.tableLocations) {
            knownLocation |= location.id == locationId;
        }
        if (!knownLocation) {
            return Json.error(400, "Please select a table location");
        }
        for (BackendData.DiningTable other : store.tables) {
            if (other != table && other.name.equalsIgnoreCase(name)) {
                return Json.error(400, "Table " + name + " already exists");
            }
        }
        if (table == null) {
            table = data.addTable(store, name, locationId, seats);
        } else {
            table.name = name;
            table.locationId = locationId;
            table.seatCapacity = seats;
        }
        return Json.ok(edit ? "Table updated" : "Table added").with("table", table(table));
    }

    /** Takes a table off the store; not while an order runs on it. */
    private static Object deleteTable(Request request) {
        BackendData.Store store = request.store();
        BackendData.DiningTable table = table(store, request.integer("table_id", -1));
        if (table == null) {
            return Json.error(400, "Table not found");
        }
        if (orderOn(store, table.id) != null) {
            return Json.error(400, "The table has a running order");
        }
        store.tables.remove(table);
        return Json.ok("Table deleted");
    }

    /** filter "available": the free tables; "occupied": the tables with their running orders. */
    private static Object tableList(Request request) {
        BackendData.Store store = request.store();
        boolean occupied = request.text("filter").equals("occupied");
        List<Json> rows = new ArrayList<>();
        for (BackendData.DiningTable table : store.tables) {
            TableOrder order = orderOn(store, table.id);
            if (!table.published || (order != null) != occupied) {
                continue;
            }
            if (!occupied) {
                rows.add(table(table));
                continue;
            }
            double total = 0;
            for (Map<String, Object> item : order.items) {
                total += number(item.get("selling_price")) * number(item.get("quantity"));
            }
            rows.add(Json.object().with("table_order_id", order.id).with("table_id", table.id).with("name", table.name)
                    .with("seat_capacity", table.seatCapacity).with("location_id", table.locationId)
                    .with("display_order", table.displayOrder).with("members", order.members)
                    .with("total_amount", round2(total)).with("item_count", order.items.size())
                    .with("created_date", date(order.startedAt)).with("last_updated", date(order.updatedAt))
                    .with("is_bill_generated", false).with("server_id", order.serverId));
        }
        return Json.ok(occupied ? "Occupied tables" : "Available tables").with("table", rows);
    }

    // ------------------------------------------------------------------ orders

    /** Takes a free table for members guests (no more than its seats). */
    private static Object takeTable(Request request, BackendData data) {
        BackendData.Store store = request.store();
        BackendData.DiningTable table = table(store, request.integer("table_id", -1));
        int members = request.integer("members", 0);
        if (table == null) {
            return Json.error(400, "Table not found");
        }
        if (orderOn(store, table.id) != null) {
            return Json.error(400, "Table " + table.name + " is already occupied");
        }
        if (members <= 0 || members > table.seatCapacity) {
            return Json.error(400, "Table " + table.name + " seats 1 to " + table.seatCapacity + " guests");
        }
        TableOrder order = new TableOrder(data.nextId("table_order"), table.id);
        order.members = members;
        order.serverId = request.integer("server_id", 0);
        orders(store).running.put(order.id, order);
        return Json.ok("Table " + table.name + " occupied").with("table_order", Json.object().with("id", order.id)
                .with("table_id", table.id).with("members", members));
    }

    /** New number of guests on a running order. */
    private static Object changeGuests(Request request) {
        BackendData.Store store = request.store();
        TableOrder order = orders(store).running.get(request.integer("store_table_order_id", -1));
        if (order == null) {
            return Json.error(400, "No running order on this table");
        }
        BackendData.DiningTable table = table(store, order.tableId);
        int members = request.integer("members", 0);
        if (members <= 0 || (table != null && members > table.seatCapacity)) {
            return Json.error(400, "Guests must be 1 to " + (table == null ? 0 : table.seatCapacity));
        }
        order.members = members;
        order.updatedAt = System.currentTimeMillis();
        return Json.ok("Guests updated");
    }

    /** The items of a running order. */
    private static Object orderItems(Request request) {
        TableOrder order = orders(request.store()).running.get(request.integer("store_table_order_id", -1));
        if (order == null) {
            return Json.error(400, "No running order on this table");
        }
        return Json.ok("Table order").with("members", order.members).with("products", order.items);
    }

    /**
     * The order's items as the app's cart holds them now (products: a JSON list of product_id,
     * variant_id, product_name, prices, quantity, kot_status, notes): they replace the items kept.
     * Each product must be the store's.
     */
    private static Object setItems(Request request) {
        BackendData.Store store = request.store();
        Orders orders = orders(store);
        TableOrder order = orders.running.get(request.integer("store_table_order_id", -1));
        if (order == null) {
            return Json.error(400, "No running order on this table");
        }
        List<Map<String, Object>> products;
        try {
            products = new Gson().fromJson(request.text("products"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (RuntimeException e) {
            products = null;
        }
        if (products == null) {
            return Json.error(400, "products must be a JSON list");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> product : products) {
            int productId = (int) number(product.get("product_id"));
            if (store.product(productId) == null) {
                return Json.error(400, "Product " + product.get("product_name") + " is not in the store's catalogue");
            }
            double quantity = number(product.get("quantity"));
            if (quantity <= 0) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", orders.nextItemId++);
            item.put("store_product_mapping", productId);
            item.put("variant", (int) number(product.get("variant_id")));
            item.put("product_name", String.valueOf(product.get("product_name")));
            item.put("mrp", number(product.get("mrp")));
            item.put("cost_price", number(product.get("cost_price")));
            item.put("selling_price", number(product.get("selling_price")));
            item.put("quantity", quantity);
            item.put("kot_status", Boolean.parseBoolean(String.valueOf(product.get("kot_status"))));
            item.put("notes", product.get("notes") == null ? "" : String.valueOf(product.get("notes")));
            items.add(item);
        }
        order.items.clear();
        order.items.addAll(items);
        order.updatedAt = System.currentTimeMillis();
        return Json.ok("Table order updated").with("products", order.items);
    }

    /** The kitchen ticket of these items (order_item_id: ids, comma separated) was printed. */
    private static Object kotPrinted(Request request) {
        int marked = 0;
        for (String id : request.text("order_item_id").split(",")) {
            for (TableOrder order : orders(request.store()).running.values()) {
                for (Map<String, Object> item : order.items) {
                    if (String.valueOf(item.get("id")).equals(id.trim())) {
                        item.put("kot_status", true);
                        marked++;
                    }
                }
            }
        }
        return marked == 0 ? Json.error(400, "No such order item") : Json.ok("KOT printed");
    }

    /** Ends the order (cancelled, or billed): the table is free again. */
    private static Object closeOrder(Request request) {
        TableOrder order = orders(request.store()).running.remove(request.integer("store_table_order_id", -1));
        if (order == null) {
            return Json.error(400, "No running order on this table");
        }
        return Json.ok("Table order closed");
    }

    // ------------------------------------------------------------------ helpers

    private static BackendData.DiningTable table(BackendData.Store store, int tableId) {
        for (BackendData.DiningTable table : store.tables) {
            if (table.id == tableId) {
                return table;
            }
        }
        return null;
    }

    public static TableOrder orderOn(BackendData.Store store, int tableId) {
        for (TableOrder order : orders(store).running.values()) {
            if (order.tableId == tableId) {
                return order;
            }
        }
        return null;
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }
}
