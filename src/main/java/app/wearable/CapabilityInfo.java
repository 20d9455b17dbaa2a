/*
 * Holds a capability name with its list of capability entries and writes both into a parcel as
 * fields 2 and 3 inside one header section. getCapabilities builds a HashSet copy of the list
 * once, under a private lock, so concurrent callers share one set instance. Equality and hashing
 * use only the name and the list, never the cached set.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import parcel.ParcelableBase;
import util.Checks;
import wearable.Capability;

public final class CapabilityInfo extends ParcelableBase implements Capability {

    public static final Parcelable.Creator<CapabilityInfo> CREATOR = new ParcelCreator(0);
    public final ArrayList capabilities;
    public HashSet capabilitySet;
    /**
     * Guards only the one-time creation of capabilitySet.
     */
    public final Object lock = new Object();
    public final String name;

    public CapabilityInfo(String name, ArrayList capabilities) {
        this.name = name;
        this.capabilities = capabilities;
        this.capabilitySet = null;
        Checks.requireNonNull(name);
        Checks.requireNonNull(capabilities);
    }

    @Override
    public final Set getCapabilities() {
        HashSet hashSet;
        synchronized (this.lock) {
            // Built lazily on first access
            if (this.capabilitySet == null) {
                // The set is a copy, so list entries added after this point never appear in it.
                this.capabilitySet = new HashSet(this.capabilities);
            }
            hashSet = this.capabilitySet;
        }
        return hashSet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CapabilityInfo.class == obj.getClass()) {
            CapabilityInfo capabilityInfo = (CapabilityInfo) obj;
            String otherName = capabilityInfo.name;
            String ownName = this.name;
            // Names compare null-safely, and lists compare with ArrayList.equals, which checks
            // elements in order, so the same entries in a different order make the objects
            // unequal.
            if (ownName == null ? otherName == null : ownName.equals(otherName)) {
                ArrayList otherCapabilities = capabilityInfo.capabilities;
                ArrayList ownCapabilities = this.capabilities;
                if (ownCapabilities != null ? ownCapabilities.equals(otherCapabilities) : otherCapabilities == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final int hashCode() {
        String str = this.name;
        int hashCode = str != null ? str.hashCode() : 0;
        ArrayList arrayList = this.capabilities;
        // Example: a name hash of 5 and a list hash of 7 give (5 + 31) * 31 + 7 = 1123.
        return ((hashCode + 31) * 31) + (arrayList != null ? arrayList.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String capabilitiesText = String.valueOf(this.capabilities);
        return "CapabilityInfo{" + this.name + ", " + capabilitiesText + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned by F must be passed to H after both fields are written, so the two
        // calls stay paired around the field writes.
        int headerPosition = E1_2.F(parcel, 20293);
        E1_2.B(parcel, 2, this.name);
        E1_2.E(parcel, 3, this.capabilities);
        E1_2.H(parcel, headerPosition);
    }
}
