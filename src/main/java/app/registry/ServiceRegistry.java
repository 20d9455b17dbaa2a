/*
 * Keeps a concurrent map from service name to a service object built from the shared dependencies.
 * It adds an entry only for "fiam" (an h) or "clx" (a W_2), and only when the name is not in
 * e2.a_2.c and has no non-null entry yet.
 */
package app.registry;

import A.h;

import R1.e;

import b0.W_2;

import b1.l_2;

import app.registry.a_2;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceRegistry implements a_2 {
    public final ConcurrentHashMap services;
    public final W_2 dependencies;
    public static volatile ServiceRegistry instance;

    public ServiceRegistry(W_2 dependencies) {
        l_2.g(dependencies);

        this.dependencies = dependencies;
        services = new ConcurrentHashMap();
    }

    /**
     * Returns new e(21) only right after storing a new service. A listed name, an existing
     * non-null entry, or any other name gives null; an empty name passes the map check but matches
     * neither name, so it also gives null.
     */
    public final e getOrCreateService(String serviceName, g3.a_2 listener) {
        if (!e2.a_2.c.contains(serviceName) &&
                (serviceName.isEmpty() ||
                        !services.containsKey(serviceName) || services.get(serviceName) == null)) {

            var service = "fiam".equals(serviceName) ?
                    new h(dependencies, listener) : "clx".equals(serviceName) ?
                    new W_2(dependencies, listener) : null;

            if (service != null) {
                services.put(serviceName, service);

                return new e(21);
            }
        }

        return null;
    }
}
