// Stand-in for the app's backend: the rights of a store's users.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Staff rights: which parts of the app a user of the store may use. The owner has every right;
 * staff have the ones the owner gave them.
 */
public final class StaffApi implements Area {

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/v1/api/staff/permission/", StaffApi::rights);
    }

    /** The rights of user_id (a user of the caller's store; the caller when not given). */
    private static Object rights(Request request) {
        BackendData.User user = request.user();
        int userId = request.integer("user_id", user.id);
        BackendData.User asked = null;
        for (BackendData.User candidate : request.store().users) {
            if (candidate.id == userId) {
                asked = candidate;
            }
        }
        if (asked == null) {
            return Json.error(400, "No such user in this store");
        }
        List<Json> rights = new ArrayList<>();
        int id = 1;
        for (Map.Entry<String, String[]> right : Seed.STAFF_RIGHTS.entrySet()) {
            rights.add(Json.object().with("id", id++)
                    .with("name", right.getValue()[0])
                    .with("description", right.getValue()[1])
                    .with("status", asked.owner || Boolean.TRUE.equals(asked.rights.get(right.getKey())))
                    .with("button", right.getKey()));
        }
        return Json.ok("User permissions").with("permission", rights);
    }
}
