package app.store;

/**
 * The app's record of the list the wearable last switched to (MobileShopperApp.listStore); the
 * snapshot sender hands it to DataLayerListenerService.listLoader.
 */
public final class ListStore {
    public String listName;
}
