/*
 * Base for extras that hold one object: either a non-null Component passed in, or a new
 * LinkedHashMap that subclasses fill. release() reads the Component's worker, checks that it is
 * initialized and makes sure it is active.
 */
package app.extras;

import android.content.Context;

import checks.Checks;

import clock.ComponentClock;

import component.Component;
import component.ComponentConfig;
import component.ComponentLog;
import component.ComponentProvider;
import component.ComponentWorker;

import java.util.LinkedHashMap;

public abstract class Extras implements ComponentProvider {
    public final Object map;

    public Extras(Component delegate) {
        Checks.checkNotNull(delegate);
        this.map = delegate;
    }

    /**
     * Subclasses that use this form, as EmptyExtras and MutableExtras do, each get their own map.
     */
    public Extras() {
        this.map = new LinkedHashMap();
    }

    public void release() {
        Component map = (Component) this.map;
        ComponentWorker owner = map.worker;
        Component.checkInitialized(owner);
        owner.ensureActive();
    }

    @Override
    public ComponentConfig getConfig() {
        throw null;
    }

    @Override
    public ComponentClock getClock() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public ComponentLog getLog() {
        throw null;
    }

    @Override
    public ComponentWorker getWorker() {
        throw null;
    }
}
