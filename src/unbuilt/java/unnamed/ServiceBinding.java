/*
 * Pairs a ServiceHandle with a DataHolder connection; both final fields are set only at
 * construction.
 */
package unnamed;

public final class ServiceBinding {
    public final DataHolder connection;

    public final ServiceHandle service;

    public ServiceBinding(final ServiceHandle service, final DataHolder connection) {
        this.service = service;
        this.connection = connection;
    }
}
