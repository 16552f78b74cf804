// Stand-in for the app's backend: one area of its REST API (accounts, store settings, catalogue, ...).
package stub.backend;

/**
 * One area of the backend. Each area is a class of its own in this package that implements this
 * interface and has a public constructor without arguments; {@link BackendServer} finds every such
 * class when it starts and lets it register its routes, so a new area is added by adding its file.
 */
public interface Area {

    /**
     * Registers the area's endpoints. The handlers work on {@code data}, the backend's kept state.
     */
    void register(Routes routes, BackendData data);
}
