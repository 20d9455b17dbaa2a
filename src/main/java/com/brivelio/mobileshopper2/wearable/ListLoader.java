package com.brivelio.mobileshopper2.wearable;

import app.db.DatabaseAccess;
import app.store.ListStore;

/**
 * Opens the list the wearable asked for ("sync_request/<list name>") on the shared database and
 * makes it the current list. A name without a list file leaves the open list as it is.
 */
public final class ListLoader
{
    public final DataLayerListenerService service;

    public ListLoader(DataLayerListenerService service)
    {
        this.service = service;
    }

    public final void load(ListStore store, String listName)
    {
        String fileName = "shopping_" + listName + ".db";
        DatabaseAccess database = service.database;
        if(database.exists(fileName))
        {
            database.close();
            database.open(fileName);
            service.preferenceStore.setDatabaseFileName(fileName);
            store.listName = listName;
        }
    }
}
