// Stand-in for the app's backend: a store's staff users and their rights, and its salesmen.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Staff: the users of a store and which parts of the app each may use. The owner has every right;
 * staff have the ones the owner gave them. Staff are added, changed and taken off by the owner or
 * a user with the settings right, on a plan that has staff users; a member of staff logs in with
 * their own number like the owner. Salesmen (sales executives: a name and a phone) are no users:
 * the checkout picks one for a bill, which keeps its salesman_id.
 */
public final class StaffApi implements Area {

    /** What this area keeps per store: the email and employee code of its users, by user id, and its salesmen. */
    public static final class StaffState {
        final Map<Integer, String> emails = new LinkedHashMap<>();
        final Map<Integer, String> employeeCodes = new LinkedHashMap<>();
        /** Salesmen by id: name, phone, created date. */
        public final Map<Integer, String[]> salesmen = new LinkedHashMap<>();
    }

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/v1/api/staff/permission/", StaffApi::rights);
        routes.get("/v1/api/staff/staff-user/", StaffApi::users);
        routes.post("/v1/api/staff/staff-user/", request -> addUser(request, data));
        routes.put("/v1/api/staff/staff-user/", StaffApi::changeRights);
        routes.delete("/v1/api/staff/staff-user/", request -> removeUser(request, data));
        routes.get("/api/add-on/get-salesman", StaffApi::salesmen);
        routes.post("/api/add-on/create-salesman", request -> addSalesman(request, data));
    }

    public static StaffState state(BackendData.Store store) {
        return store.part(StaffState.class, StaffState::new);
    }

    /** The rights in their order; a right's permission id is its place in it, from 1. */
    private static List<String> rightKeys() {
        return new ArrayList<>(Seed.STAFF_RIGHTS.keySet());
    }

    private static BackendData.User user(BackendData.Store store, int userId) {
        for (BackendData.User candidate : store.users) {
            if (candidate.id == userId) {
                return candidate;
            }
        }
        return null;
    }

    /** The rights of user_id (a user of the caller's store; the caller when not given). */
    private static Object rights(Request request) {
        BackendData.User asked = user(request.store(), request.integer("user_id", request.user().id));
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

    /** {"permission_id", "status"} of each right of the user, as the staff screens send them back. */
    private static List<Json> permissionList(BackendData.User user) {
        List<Json> permissions = new ArrayList<>();
        List<String> keys = rightKeys();
        for (int i = 0; i < keys.size(); i++) {
            permissions.add(Json.object().with("permission_id", i + 1)
                    .with("status", user.owner || Boolean.TRUE.equals(user.rights.get(keys.get(i)))));
        }
        return permissions;
    }

    /** The store's users, its owner first, each with their rights. */
    private static Object users(Request request) {
        BackendData.Store store = request.store();
        StaffState state = state(store);
        List<Json> users = new ArrayList<>();
        for (BackendData.User user : store.users) {
            users.add(Json.object()
                    .with("user", Json.object().with("id", user.id).with("name", user.name)
                            .with("email", state.emails.getOrDefault(user.id, ""))
                            .with("phone_number", user.phone).with("is_owner", user.owner))
                    .with("permission", permissionList(user)));
        }
        return Json.ok("Staff users").with("user", users);
    }

    /** Null when the caller may manage the store's staff, else the refusal. */
    private static Json refusal(Request request) {
        BackendData.User caller = request.user();
        if (!caller.owner && !Boolean.TRUE.equals(caller.rights.get("SETTINGS_USERPERMISSION"))) {
            return Json.error(400, "Only the store admin can manage staff users");
        }
        if (!Seed.plan(request.store().plan).allows("staff_numberofstaff")) {
            return Json.error(400, "Staff users are not part of your plan");
        }
        return null;
    }

    /**
     * permission: [{"permission_id": n, "status": true|false}, ...] onto the user's rights;
     * null when the text is not such a list.
     */
    private static Map<String, Boolean> parseRights(String text) {
        Map<String, Boolean> rights = new LinkedHashMap<>();
        List<String> keys = rightKeys();
        try {
            Object[] permissions = new Gson().fromJson(text.isEmpty() ? "[]" : text, Object[].class);
            if (permissions == null) {
                return rights;
            }
            for (Object permission : permissions) {
                if (!(permission instanceof Map)) {
                    return null;
                }
                Object id = ((Map<?, ?>) permission).get("permission_id");
                Object status = ((Map<?, ?>) permission).get("status");
                if (!(id instanceof Number) || ((Number) id).intValue() < 1 || ((Number) id).intValue() > keys.size()) {
                    return null;
                }
                rights.put(keys.get(((Number) id).intValue() - 1), Boolean.TRUE.equals(status) || "true".equals(status));
            }
            return rights;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** A member of staff (name, phone_number, optional email, permission), who can log in at once. */
    private static Object addUser(Request request, BackendData data) {
        Json refusal = refusal(request);
        if (refusal != null) {
            return refusal;
        }
        String name = request.text("name");
        String phone = request.text("phone_number");
        String email = request.text("email");
        if (name.isEmpty()) {
            return Json.error(400, "Please enter the user's name");
        }
        if (!phone.matches("[6-9][0-9]{9}")) {
            return Json.error(400, "Please enter a valid 10 digit mobile number");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            return Json.error(400, "Please enter a valid email address");
        }
        if (data.userByPhone(phone) != null) {
            return Json.error(400, phone + " is already a user of a store");
        }
        Map<String, Boolean> rights = parseRights(request.text("permission"));
        if (rights == null) {
            return Json.error(400, "Invalid permissions");
        }
        BackendData.Store store = request.store();
        BackendData.User user = data.addUser(store, name, phone, false);
        user.rights.putAll(rights);
        state(store).emails.put(user.id, email);
        state(store).employeeCodes.put(user.id, request.text("emp_id"));
        return Json.ok("Staff user added").with("name", user.name).with("user_id", user.id);
    }

    /** New rights (permission) for user_id; the owner's rights are not changed. */
    private static Object changeRights(Request request) {
        Json refusal = refusal(request);
        if (refusal != null) {
            return refusal;
        }
        BackendData.User user = user(request.store(), request.integer("user_id", 0));
        if (user == null) {
            return Json.error(400, "No such user in this store");
        }
        if (user.owner) {
            return Json.error(400, "The store admin has every right");
        }
        Map<String, Boolean> rights = parseRights(request.text("permission"));
        if (rights == null) {
            return Json.error(400, "Invalid permissions");
        }
        user.rights.putAll(rights);
        return Json.ok("Permissions updated").with("name", user.name);
    }

    /** Takes user_id off the store; the owner stays (code 500, which the list screen shows). */
    private static Object removeUser(Request request, BackendData data) {
        Json refusal = refusal(request);
        if (refusal != null) {
            return refusal;
        }
        BackendData.Store store = request.store();
        BackendData.User user = user(store, request.integer("user_id", 0));
        if (user == null) {
            return Json.error(500, "No such user in this store");
        }
        if (user.owner) {
            return Json.error(500, "The store admin cannot be deleted");
        }
        data.removeUser(store, user);
        state(store).emails.remove(user.id);
        state(store).employeeCodes.remove(user.id);
        return Json.ok(user.name + " is deleted");
    }

    /** The store's salesmen, in the order they were added. */
    private static Object salesmen(Request request) {
        List<Json> salesmen = new ArrayList<>();
        state(request.store()).salesmen.forEach((id, salesman) -> salesmen.add(Json.object().with("salesman_id", id)
                .with("salesman_name", salesman[0]).with("salesman_phone_number", salesman[1])
                .with("is_active", true).with("created_date", salesman[2])));
        return Json.ok("Salesmen").with("salesman", salesmen);
    }

    /** A salesman (name, phone); the reply names the phone "salesman_phone_numbe", as the app reads it. */
    private static Object addSalesman(Request request, BackendData data) {
        String name = request.text("name");
        String phone = request.text("phone");
        if (name.isEmpty()) {
            return Json.error(400, "Please enter the salesman's name");
        }
        if (!phone.matches("[6-9][0-9]{9}")) {
            return Json.error(400, "Please enter a valid 10 digit mobile number");
        }
        int id = data.nextId("salesman");
        String created = Seed.now();
        state(request.store()).salesmen.put(id, new String[]{name, phone, created});
        return Json.ok("Salesman added").with("salesman", Json.object().with("salesman_id", id)
                .with("salesman_name", name).with("salesman_phone_numbe", phone)
                .with("is_active", true).with("created_date", created));
    }
}
