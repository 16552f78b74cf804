// Stand-in for the app's backend: the paging of long lists.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists are sent a page at a time: the client asks for "page" (from 1) and reads "num_pages".
 * An empty list still has one (empty) page.
 */
public final class Pages {

    public static final int SIZE = 20;

    private Pages() {
    }

    public static int count(int total, int size) {
        return Math.max(1, (total + size - 1) / size);
    }

    /** The items of page (1-based); none past the last page. */
    public static <T> List<T> of(List<T> items, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }
}
