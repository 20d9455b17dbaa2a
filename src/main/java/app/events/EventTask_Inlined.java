/*
 * Bundles several callbacks in one class, with kind choosing the branch run by f and o. apply
 * loads a batch of stored events up to a limit, spreading the query over enum values, then reads
 * their metadata rows and rebuilds each event with its name/value pairs. b forwards a value to two
 * handlers, f either records a count per key or deletes events by id, and o either runs a
 * component under a trace section or builds a string pair from device and app information.
 */
package app.events;

import J0.j_2;

import M2.a_2;

import Q0.f_2;
import Q0.g_2;
import Q0.h;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;

import b0.W_2;

import com.google.firebase.FirebaseCommonRegistrar;
import app.parcel.creators.n_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import t1.p_2;

/**
 * Library parts cut out of EventTask (kept out of the build): datatransport SQLiteEventStore.loadBatch
 * (apply), firebase-components deferred handler (b), datatransport Uploader (f), firebase-common
 * component trace and LibraryVersionComponent extractors (o).
 */
final class EventTask_Inlined implements g2.d_2, R0.b_2, f_2, F2.a_2 {

    /**
     * Selects the branch in f and o; apply and b ignore it.
     */
    public final int kind;
    public final Object first, second;

    /**
     * The argument order is first, then kind, then second.
     */
    public EventTask_Inlined(Object f, int k, Object s) {
        kind = k;
        first = f;
        second = s;
    }

    @Override
    public Object apply(Object input) {
        // Queries with the given filters up to the limit r.b, then tries every other G0.c_2 value
        // for the remainder: with a limit of 100 and 60 rows found, the next query asks for 40.
        SQLiteDatabase db = (SQLiteDatabase) input;
        h db2 = (h) first;
        Q0.a_2 r = db2.r;
        j_2 filters = (j_2) second;

        ArrayList arrayList = db2.d(db, filters, r.b);
        int i = 0;
        while (i < G0.c_2.values().length) {
            G0.c_2 s = G0.c_2.values()[i];
            if (s != filters.c) {
                int size = arrayList.size();
                // When the limit is reached, i is set to the enum length so the loop ends after
                // the increment.
                if (r.b - size <= 0) {
                    i = G0.c_2.values().length;
                } else {
                    j_2 clone = filters.b(s);
                    arrayList.addAll(db2.d(db, clone, r.b - size));
                }
            }
            i++;
        }

        Map<Long, Set<g_2>> hashMap = new HashMap();
        // Joins the event ids into an IN clause; ids 5 and 7 give "event_id IN (5,7)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        int i2 = 0;
        while (i2 < arrayList.size()) {
            sb.append(((Q0.b_2) arrayList.get(i2)).a);
            if (i2 < arrayList.size() - 1) {
                sb.append(',');
            }
            i2++;
        }
        sb.append(')');
        Cursor rawQuery = db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (rawQuery.moveToNext()) {
                long eventId = rawQuery.getLong(0);
                // Groups metadata name/value pairs by event id, creating a set the first time an
                // id appears.
                Set<g_2> set = hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new g_2(rawQuery.getString(1), rawQuery.getString(2)));
            }
        } finally {
            rawQuery.close();
        }
        // Replaces events in place, keeping their order; events with no metadata rows are left as
        // they were.
        ListIterator<Q0.b_2> listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            Q0.b_2 persisted = listIterator.next();
            Set<g_2> set;
            if (hashMap.containsKey(persisted.a)) {
                // A builder is taken from the event's payload, every metadata pair is added to it,
                // and b() produces the payload stored in the new event.
                J0.h builder = persisted.c.c();
                long id = persisted.a;
                set = hashMap.get(id);
                Iterator<g_2> iterator;
                iterator = set.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    g_2 metadata = iterator.next();
                    builder.a(metadata.a, metadata.b);
                }
                J0.i updated = builder.b();
                listIterator.set(new Q0.b_2(id, persisted.b, updated));
            }
        }
        return arrayList;
    }

    /**
     * Forwards the value to first and then to second, in that order.
     */
    @Override
    public void b(F2.b_2 value) {
        ((F2.a_2) first).b(value);
        ((F2.a_2) second).b(value);
    }


    @Override
    public Object f() {
        // getClass acts only as a null check. The default branch records each key's count with
        // INVALID_PAYLOD through host.i; kind 1 deletes the events whose ids h.h renders from the
        // iterable.
        switch (kind) {
            default:
                P0.k_2 host = (P0.k_2) first;
                host.getClass();
                for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) second).entrySet()) {
                    M0.c_2 reason = M0.c_2.INVALID_PAYLOD;
                    long count = entry.getValue();
                    String key = entry.getKey();
                    h metricsStore = (h) host.i;
                    metricsStore.e(count, reason, key);
                }
                return null;
            case 1:
                h eventStore = (h) ((P0.k_2) first).c;
                eventStore.getClass();
                Iterable iterable = (Iterable) second;
                // An empty iterable skips the DELETE entirely.
                if (iterable.iterator().hasNext()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("DELETE FROM events WHERE _id in ");
                    sb.append(h.h(iterable));
                    eventStore.a().compileStatement(sb.toString()).execute();
                }
                return null;
        }
    }

    @Override
    public Object o(o3.b_2 container) {
        String packageName;
        switch (kind) {
            default:
                String sectionName = (String) first;
                g2.b_2 component = (g2.b_2) second;
                try {
                    // endSection sits in finally so the trace section is closed even if the
                    // component throws.
                    Trace.beginSection(sectionName);
                    return component.f.o(container);
                } finally {
                    Trace.endSection();
                }
            case 0:
                Context context = (Context) container.a(Context.class);
                // Code 14 gives the target SDK and 15 the minimum SDK as text, 16 the device type,
                // and any other code the installer package name passed through
                // FirebaseCommonRegistrar.a; missing information gives "".
                switch (((G2.g_2) second).e_2) {
                    case 14:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        packageName = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    case 15:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        packageName = applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
                        break;
                    case 16:
                        // Features are checked in order tv, watch, auto, embedded, and the first
                        // match wins.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            packageName = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            packageName = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            packageName = "auto";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            packageName = "embedded";
                        } else {
                            packageName = "";
                        }
                        break;
                    default:
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        packageName = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                }
                // Pairs the string in first with the computed value, so first must hold a String
                // in this branch.
                return new a_2((String) first, packageName);
        }
    }
}
