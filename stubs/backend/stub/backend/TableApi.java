// Stand-in for the app's backend: a restaurant's table locations and tables.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Table billing: the store's table locations (halls, floors) and its tables.
 */
public final class TableApi implements Area {

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/v1/api/table/location/", TableApi::locations);
        routes.get("/v1/api/table/", TableApi::tables);
    }

    private static Object locations(Request request) {
        List<Json> locations = new ArrayList<>();
        for (BackendData.TableLocation location : request.store().tableLocations) {
            locations.add(Json.object().with("id", location.id).with("name", location.name)
                    .with("display_order", location.displayOrder));
        }
        return Json.ok("Table locations").with("location", locations);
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
}
