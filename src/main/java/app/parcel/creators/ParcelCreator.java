/*
 * Rebuilds values of many record types from an Android Parcel and allocates typed arrays of them,
 * with the type picked by the kind number fixed at construction: kinds 0 through 28 each map to
 * their own type and every other value maps to Term. createFromParcel and newArray switch on the
 * same kind list and must stay in step. Kinds 0 to 4 let the type's constructor read the parcel,
 * and kinds 5 to 7 read bare ints in a fixed order. Every later kind loops over tagged fields up
 * to an end position. The static writers writeEntry and writeSnapshot emit the tagged layouts that
 * kinds 12 and 17 read back.
 */
package app.parcel.creators;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.gms.wearable.AppTheme;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.Term;

import java.util.ArrayList;

import state.FlagPair;
import state.IntArrayHolder;
import state.IntArrayListHolder;

import records.BundleHolder;
import records.BundleRecord;
import records.BundleWrapper;
import records.ExtendedRecord;
import records.IntegerList;
import records.LongIntString;
import records.LongTriple;
import records.MultiFieldRecord;
import records.ParcelableList;
import records.SnapshotRecord;
import records.TaggedEntry;

import results.ConfigPair;
import results.IntentPair;
import results.StringList;

import holders.ItemListHolder;
import holders.TripleListHolder;
import holders.UriBundleRecord;
import holders.UriIntHolder;

import actions.ActionHolder;
import extras.ActionExtras;

// One creator shared by several parcelable types; kind selects which type is read or allocated.
public final class ParcelCreator
        implements Parcelable.Creator
{

    /**
     * Set once in the constructor and never changed, so one instance always reads and allocates
     * the same type. Both switch methods key on it, and any value outside 0 to 28, negatives
     * included, lands in their default branches and yields Term.
     */
    public final int kind;

    /**
     * Accepts any int without a check. An out-of-range kind does not fail here; it quietly selects
     * the Term layout in both switch methods, so a wrong number shows up only as misread data.
     */
    public ParcelCreator(int kind)
    {
        this.kind = kind;
    }

    /**
     * Writes a TaggedEntry in the tagged layout that kind 12 reads back: tag 2 holds tag, 3
     * wrapper, 4 label and 5 value, the same order TaggedEntry's constructor receives them there.
     * flags is passed only to the write of the nested wrapper. Renumbering a field here needs the
     * same change in case 12, or the reader sends it to its default branch and the value stays at
     * its default.
     */
    public static void writeEntry(TaggedEntry entry, Parcel dest, int flags)
    {
        // The int returned here is kept and handed to E1_2.H after the last field, so every field
        // write of this entry has to sit between these two calls.
        int j = E1_2.F(dest, 20293);
        E1_2.B(dest, 2, entry.tag);
        E1_2.A(dest, 3, entry.wrapper, flags);
        E1_2.B(dest, 4, entry.label);
        // value is written as a header call followed by a raw writeLong. The 8 matches the byte
        // width of the long that follows, just as writeSnapshot passes 4 before writeInt and 8
        // before writeLong and writeDouble.
        E1_2.I(dest, 5, 8);
        dest.writeLong(entry.value);
        E1_2.H(dest, j);
    }

    /**
     * Writes a SnapshotRecord in the layout kind 17 reads: tag 1 version, 2 name, 3 timestamp, 4
     * longValue, 6 stringValue, 7 source, 8 doubleValue. Tag 5 is never written, so a record
     * written here reads back with its Float left null. Each header call is followed directly by
     * its raw write, and anything placed between them would shift every later field.
     */
    public static void writeSnapshot(SnapshotRecord snapshot, Parcel dest)
    {
        int header = E1_2.F(dest, 20293);
        E1_2.I(dest, 1, 4);
        dest.writeInt(snapshot.version);
        E1_2.B(dest, 2, snapshot.name);
        E1_2.I(dest, 3, 8);
        dest.writeLong(snapshot.timestamp);
        Long l1 = snapshot.longValue;
        // A null longValue writes nothing at all, not even a header. The reader's long1 then keeps
        // its initial null, so absent and null stay the same on both sides.
        if (l1 != null)
        {
            E1_2.I(dest, 4, 8);
            dest.writeLong(l1.longValue());
        }
        E1_2.B(dest, 6, snapshot.stringValue);
        E1_2.B(dest, 7, snapshot.source);
        Double double1 = snapshot.doubleValue;
        // Same rule as longValue: a null doubleValue leaves out tag 8 entirely and reads back as
        // null in kind 17.
        if (double1 != null)
        {
            E1_2.I(dest, 8, 8);
            dest.writeDouble(double1.doubleValue());
        }
        // Closes the record opened with header. It must come after the last field, including the
        // two optional ones written only when non-null.
        E1_2.H(dest, header);
    }

    /**
     * Reads one instance of the type chosen by kind, starting at the parcel's current position. In
     * the tagged kinds, a field that never appears keeps the initial value set at the top of its
     * case. A tag that appears twice keeps the last value read, and tags may arrive in any order.
     */
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Only kind is read from this object and nothing is stored on it, so one call has no
        // effect on the next.
        switch (this.kind)
        {
            // Kinds 0 to 4 read nothing here. Each type's constructor consumes the parcel itself
            // and decides where the position ends up.
            case 0 : // '\0'
                return new KindZeroValue(parcel);
            case 1 : // '\001'
                return new KindOneValue(parcel);
            case 2 : // '\002'
                return new KindTwoValue(parcel);
            case 3 : // '\003'
                return new KindThreeValue(parcel);
            case 4 : // '\004'
                return new KindFourValue(parcel);
            case 5: { // '\005'
                // No length or tag is read: exactly three ints are consumed in this order, so the
                // writer must emit first, second and flag the same way. Any flag value other than
                // 1, including 2 or -1, reads as false.
                FlagPair flagPair = new FlagPair();
                flagPair.first = parcel.readInt();
                flagPair.second = parcel.readInt();
                flagPair.flag = parcel.readInt() == 1;
                return flagPair;
            }

            case 6: { // '\006'
                IntArrayHolder int2 = new IntArrayHolder();

                int2.first = parcel.readInt();
                int2.second = parcel.readInt();
                int2.flag = parcel.readInt() == 1;
                // The count only decides whether to allocate. Parcel.readIntArray then reads its
                // own length from the stream and throws if that differs from values.length, so the
                // writer must put the count and then a full int array. A count of zero or less
                // reads nothing more and leaves values unassigned by this method.
                int i = parcel.readInt();
                if (i > 0)
                {
                    int2.values = new int[i];
                    parcel.readIntArray(int2.values);
                }
                return int2;
            }
            case 7: { // '\007'
                IntArrayListHolder int3 = new IntArrayListHolder();
                int3.first = parcel.readInt();
                int3.second = parcel.readInt();
                // Unlike case 6, each count is stored in firstCount or secondCount before the
                // check, so a zero or negative count is kept even though no array follows it.
                int i = parcel.readInt();
                int3.firstCount = i;
                if (i > 0)
                {
                    int3.firstValues = new int[i];
                    parcel.readIntArray(int3.firstValues);
                }
                // The second count follows the first array directly. If the first count disagrees
                // with what was written, this read and every read after it land on the wrong
                // bytes.
                i = parcel.readInt();
                int3.secondCount = i;
                if (i > 0)
                {
                    int3.secondValues = new int[i];
                    parcel.readIntArray(int3.secondValues);
                }
                // Three flags and then a list follow the arrays. As in case 5, only an int equal
                // to exactly 1 gives true.
                int3.firstFlag = parcel.readInt() == 1;
                int3.secondFlag = parcel.readInt() == 1;
                int3.thirdFlag = parcel.readInt() == 1;
                // IntArrayHolder's class loader is the one handed to readArrayList for resolving
                // the element classes stored in the list.
                int3.items = parcel.readArrayList(IntArrayHolder.class.getClassLoader());
                return int3;
            }
            case 8: { // '\b'
                // j is the position where this record's fields stop. The loop below reads one
                // header int k per field until dataPosition reaches j, and every later kind
                // repeats this shape with its own cases.
                int j = y1_2.F(parcel);
                int i = 0;
                long l2 = 0L;
                long l3 = 0L;
                do
                {
                    // A position at or past j ends the loop. A record with no fields ends it
                    // before any header is read, and every value keeps its default.
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    // The cast to char keeps only the low 16 bits of the header, so cases compare
                    // against those bits alone. The whole header k is still what gets passed to
                    // the y1_2 calls, and a number without a case goes to y1_2.E.
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 2:
                            i = y1_2.z(parcel, k);
                            break;
                        case 1:
                            l3 = y1_2.A(parcel, k);
                            break;
                        case 3:
                            l2 = y1_2.A(parcel, k);
                            break;
                    }
                } while (true);
                // Called with the same end position j once the loop has stopped. Each tagged kind
                // makes this call after its loop, so any change to how a loop exits must keep it.
                y1_2.n(parcel, j);
                // Arguments are taken as (tag 2, tag 1, tag 3), not in tag order. For fields 1=5L,
                // 2=7 and 3=9L, the result is new LongTriple(7, 5L, 9L).
                return new LongTriple(i, l3, l2);
            }
            case 9: { // '\t'
               // Tags 2 to 12 map in order onto the eleven constructor arguments, and tag 1 has no
               // case. Tags 4, 8, 10 and 12 hold nested records read through their own CREATOR
               // objects, each of which reads its own layout before this loop continues.
               int j = y1_2.F(parcel);
                String string = null;
                String string2 = null;

                SnapshotRecord snapshotRecord = null;
                long l2 = 0L;

                boolean flag = false;
                String string3 = null;

                TaggedEntry taggedEntry = null;
                long l3 = 0L;

                TaggedEntry taggedEntry2 = null;
                long l4 = 0L;

                TaggedEntry taggedEntry3 = null;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 2:
                            string = y1_2.j(parcel, k);
                            break;
                        case 3:
                            string2 = y1_2.j(parcel, k);
                            break;
                        case 4:
                            snapshotRecord = (SnapshotRecord) y1_2.i(parcel, k, SnapshotRecord.CREATOR);
                            break;
                        case 5:
                            l2 = y1_2.A(parcel, k);
                            break;
                        case 6:
                            // The boolean at tag 6 is read with y1_2.w, as in every other tagged
                            // case here. Only cases 5 to 7 compare a raw int against 1, and case
                            // 18's tag 21 tests an int against 0.
                            flag = y1_2.w(parcel, k);
                            break;
                        case 7:
                            string3 = y1_2.j(parcel, k);
                            break;
                        case 8:
                            // Three separate TaggedEntry values sit at tags 8, 10 and 12, with a
                            // long at tags 9 and 11 between them. Renumbering one tag changes
                            // which argument slot its value fills in the call below.
                            taggedEntry = (TaggedEntry) y1_2.i(parcel, k, TaggedEntry.CREATOR);
                            break;
                        case 9:
                            l3 = y1_2.A(parcel, k);
                            break;
                        case 10:
                            taggedEntry2 = (TaggedEntry) y1_2.i(parcel, k, TaggedEntry.CREATOR);
                            break;
                        case 11:
                            l4 = y1_2.A(parcel, k);
                            break;
                        case 12:
                            taggedEntry3 = (TaggedEntry) y1_2.i(parcel, k, TaggedEntry.CREATOR);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                // Arguments follow tag order 2 through 12. A field absent from the parcel passes
                // null, 0L or false.
                return new MultiFieldRecord(
                        string,
                        string2,
                        snapshotRecord,
                        l2,
                        flag,
                        string3,
                        taggedEntry,
                        l3,
                        taggedEntry2,
                        l4,
                        taggedEntry3
                );
            }

            // Kinds 10 and 11 differ only in which tag carries the Bundle: 1 here for
            // BundleHolder, 2 in kind 11 for BundleWrapper. A Bundle under the other number has no
            // case, so the result holds null.
            case 10: { // '\n'
                int j = y1_2.F(parcel);

                Bundle bundle = null;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            bundle = y1_2.c(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new BundleHolder(bundle);
            }

            case 11: { // '\013'
                int j = y1_2.F(parcel);

                Bundle bundle = null;

                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 2:
                            bundle = y1_2.c(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new BundleWrapper(bundle);
            }

            // Reads the layout writeEntry produces: tag 2 tag, 3 wrapper, 4 label, 5 value, passed
            // on in that order. Tag 1 has no case, and a missing tag 5 leaves the value at 0L.
            case 12: { // '\f'
                int j = y1_2.F(parcel);

                long l2 = 0L;
                String string = null;
                BundleWrapper bundleWrapper = null;
                String string2 = null;

                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 2:
                            string = y1_2.j(parcel, k);
                            break;
                        case 3:
                            // The wrapper is read back through BundleWrapper.CREATOR. In
                            // writeEntry it is written with the caller's flags.
                            bundleWrapper = (BundleWrapper) y1_2.i(parcel, k, BundleWrapper.CREATOR);
                            break;
                        case 4:
                            string2 = y1_2.j(parcel, k);
                            break;
                        case 5:
                            l2 = y1_2.A(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);
                return new TaggedEntry(string, bundleWrapper, string2, l2);

            }

            // Arguments are taken as (tag 2, tag 3, tag 1). For fields 1="a", 2=10L and 3=4, the
            // result is new LongIntString(10L, 4, "a").
            case 13: { // '\r'
                int j = y1_2.F(parcel);

                int i = 0;
                long l2 = 0L;
                String string = null;

                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            string = y1_2.j(parcel, k);
                            break;
                        case 3:
                            i = y1_2.z(parcel, k);
                            break;
                        case 2:
                            l2 = y1_2.A(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new LongIntString(l2, i, string);
            }

            // Seven fields at tags 1 to 7, with the cases listed out of order. The constructor
            // still takes them back in tag order, so the byte array from tag 2 is the second
            // argument. Both longs default to 0L and the int to 0 when their tags are absent.
            case 14: {


                int j = y1_2.F(parcel);
                byte[] bytes = null;
                String string = null;
                Bundle bundle = null;
                String string2 = null;
                long l2 = 0L;
                long l3 = 0L;
                int i = 0;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            l2 = y1_2.A(parcel, k);
                            break;
                        case 4:
                            bundle = y1_2.c(parcel, k);
                            break;
                        case 7:
                            string2 = y1_2.j(parcel, k);
                            break;
                        case 2:
                            bytes = y1_2.d(parcel, k);
                            break;
                        case 5:
                            i = y1_2.z(parcel, k);
                            break;
                        case 6:
                            l3 = y1_2.A(parcel, k);
                            break;
                        case 3:
                            string = y1_2.j(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new BundleRecord(l2, bytes, string, bundle, i, l3, string2);
            }

            case 15: { // '\017'

                // This case reads its one field by hand rather than through a single y1_2 call.
                // The end position is named o here because j serves as the inner loop counter.
                int o = y1_2.F(parcel);
                ArrayList arrayList = null;
                do
                {
                    if (parcel.dataPosition() >= o)
                    {
                        break;
                    }
                    int n = parcel.readInt();
                    switch ((char) n)
                    {
                        default:
                            y1_2.E(parcel, n);
                            break;
                        case 1:
                            // An empty field yields a null list.
                            int p = y1_2.B(parcel, n);
                            int m = parcel.dataPosition();
                            if (p != 0)
                            {
                                arrayList = new ArrayList();
                                // The payload starts with an element count followed by that many
                                // ints, each boxed into the list. A count of 0 gives an empty
                                // list, which differs from p == 0, the case that gives null.
                                int n2 = parcel.readInt();
                                for (int j = 0; j < n2; j++)
                                {
                                    arrayList.add(parcel.readInt());
                                }

                                // The jump to p + m, rather than stopping wherever the reads above
                                // ended, puts the position on the next field header even if the
                                // payload held more bytes than the count covered. With m = 200 and
                                // p = 16, a count of 3 reads ints up to 216 and the jump also
                                // lands on 216. A count of 1 stops the reads at 208, and the jump
                                // still moves to 216.
                                parcel.setDataPosition(p + m);
                            } else
                            {
                                arrayList = null;
                            }
                            break;
                    }
                } while (true);
                y1_2.n(parcel, o);
                return new IntegerList(arrayList);

            }

            // Tag 1 holds a list whose elements are read one by one with BundleRecord.CREATOR, the
            // type kind 14 builds. If the tag is absent, the list stays null.
            case 16: { // '\020'
                int j = y1_2.F(parcel);

                ArrayList arrayList = null;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            arrayList = y1_2.m(parcel, k, BundleRecord.CREATOR);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);
                return new ParcelableList(arrayList);
            }

            // Counterpart of writeSnapshot. The three boxed fields, the Long at tag 4, the Float
            // at 5 and the Double at 8, are read by hand so that a field whose y1_2.B result is 0
            // becomes null instead of 0. An absent tag also leaves null.
            case 17: { // '\021'

                int j = y1_2.F(parcel);
                String string = null;
                String string2 = null;
                Float float1 = null;
                String string3 = null;
                Long long1 = null;
                Double double1 = null;
                long l2 = 0L;
                int i = 0;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            i = y1_2.z(parcel, k);
                            break;
                        case 6:
                            string3 = y1_2.j(parcel, k);
                            break;
                        case 2:
                            string = y1_2.j(parcel, k);
                            break;
                        case 5:
                            // The width passed to y1_2.G is 4 here and 8 for the Long and Double
                            // below, matching the byte size of each value read next.
                            int p = y1_2.B(parcel, k);
                            if (p == 0)
                            {
                                float1 = null;
                            } else
                            {
                                y1_2.G(parcel, p, 4);
                                float1 = parcel.readFloat();
                            }
                            break;
                        case 7:
                            string2 = y1_2.j(parcel, k);
                            break;
                        case 4:
                            int m = y1_2.B(parcel, k);
                            if (m == 0)
                            {
                                long1 = null;
                            } else
                            {
                                y1_2.G(parcel, m, 8);
                                long1 = parcel.readLong();
                            }
                            break;
                        case 8:
                            int o = y1_2.B(parcel, k);
                            if (o == 0)
                            {
                                double1 = null;
                            } else
                            {
                                y1_2.G(parcel, o, 8);
                                double1 = parcel.readDouble();
                            }
                            break;
                        case 3:
                            l2 = y1_2.A(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);
                // Arguments follow tag order 1 through 8. The string at tag 6 is string3 and the
                // one at tag 7 is string2, so the variable numbers do not match their argument
                // positions.
                return new SnapshotRecord(i, string, l2, long1, float1, string3, string2, double1);

            }

            // Reads up to 33 values. Unlike the other tagged cases it uses a plain while loop, and
            // several defaults are not zero: flag and flag3 start true, l4 starts at -2147483648L
            // (Integer.MIN_VALUE widened to long), i2 at 100, and string9, string10, string12 and
            // string14 as empty strings rather than null. These defaults are exactly what a parcel
            // lacking those tags reads as.
            case 18: { // '\022'
                int j = y1_2.F(parcel);
                String string = null;
                String string2 = null;
                String string3 = null;
                String string4 = null;
                long l2 = 0;
                long l3 = 0;
                String string5 = null;
                boolean flag = true;
                boolean flag2 = false;
                long l4 = -2147483648L;
                String string6 = null;
                long l5 = 0;
                int i = 0;
                boolean flag3 = true;
                boolean flag4 = false;
                String string7 = null;
                Boolean bool = null;
                long l6 = 0;
                ArrayList arrayList = null;
                String string8 = null;
                String string9 = "";
                String string10 = "";
                String string11 = null;
                boolean flag5 = false;
                long l7 = 0;
                int i2 = 100;
                String string12 = "";
                int i3 = 0;
                long l8 = 0;
                String string13 = null;
                String string14 = "";
                long l9 = 0;
                int i4 = 0;
                while (parcel.dataPosition() < j)
                {
                    int k = parcel.readInt();
                    // The outer switch covers tags 2 to 16 except 13. Anything else falls into
                    // default, where an inner switch on the same char handles 18, 19, 21 to 32 and
                    // 34 to 38. Tags 1, 13, 20 and 33, tag 17 explicitly, and anything above 38
                    // all reach y1_2.E.
                    switch ((char) k)
                    {
                        case 2: // '\002'
                            string = y1_2.j(parcel, k);
                            break;

                        case 3: // '\003'
                            string2 = y1_2.j(parcel, k);
                            break;

                        case 4: // '\004'
                            string3 = y1_2.j(parcel, k);
                            break;

                        case 5: // '\005'
                            string4 = y1_2.j(parcel, k);
                            break;

                        case 6: // '\006'
                            l2 = y1_2.A(parcel, k);
                            break;

                        case 7: // '\007'
                            l3 = y1_2.A(parcel, k);
                            break;

                        case 8: // '\b'
                            string5 = y1_2.j(parcel, k);
                            break;

                        case 9: // '\t'
                            flag = y1_2.w(parcel, k);
                            break;

                        case 10: // '\n'
                            flag2 = y1_2.w(parcel, k);
                            break;

                        case 11: // '\013'
                            l4 = y1_2.A(parcel, k);
                            break;

                        case 12: // '\f'
                            string6 = y1_2.j(parcel, k);
                            break;

                        case 14: // '\016'
                            l5 = y1_2.A(parcel, k);
                            break;

                        case 15: // '\017'
                            i = y1_2.z(parcel, k);
                            break;

                        case 16: // '\020'
                            flag3 = y1_2.w(parcel, k);
                            break;

                        default:
                            switch ((char) k)
                            {
                                case 18: // '\022'
                                    flag4 = y1_2.w(parcel, k);
                                    break;

                                case 19: // '\023'
                                    string7 = y1_2.j(parcel, k);
                                    break;

                                case 21: // '\025'
                                    // Tag 21 is a nullable Boolean stored as an int. A size of 0
                                    // gives null; otherwise any nonzero int gives true and 0 gives
                                    // false, so 2 or -1 also read as true, unlike the exact-1 rule
                                    // of cases 5 to 7.
                                    int size = y1_2.B(parcel, k);
                                    if (size == 0)
                                    {
                                        bool = null;
                                    } else
                                    {
                                        y1_2.G(parcel, size, 4);
                                        if (parcel.readInt() != 0)
                                        {
                                            bool = true;
                                        } else
                                        {
                                            bool = false;
                                        }
                                    }
                                    break;

                                case 22: // '\026'
                                    l6 = y1_2.A(parcel, k);
                                    break;

                                case 23: // '\027'
                                    arrayList = y1_2.k(parcel, k);
                                    break;

                                case 24: // '\030'
                                    string8 = y1_2.j(parcel, k);
                                    break;

                                case 25: // '\031'
                                    string9 = y1_2.j(parcel, k);
                                    break;

                                case 26: // '\032'
                                    string10 = y1_2.j(parcel, k);
                                    break;

                                case 27: // '\033'
                                    string11 = y1_2.j(parcel, k);
                                    break;

                                case 28: // '\034'
                                    flag5 = y1_2.w(parcel, k);
                                    break;

                                case 29: // '\035'
                                    l7 = y1_2.A(parcel, k);
                                    break;

                                case 30: // '\036'
                                    i2 = y1_2.z(parcel, k);
                                    break;

                                case 31: // '\037'
                                    string12 = y1_2.j(parcel, k);
                                    break;

                                case 32: // ' '
                                    i3 = y1_2.z(parcel, k);
                                    break;

                                case 34: // '"'
                                    l8 = y1_2.A(parcel, k);
                                    break;

                                case 35: // '#'
                                    string13 = y1_2.j(parcel, k);
                                    break;

                                case 36: // '$'
                                    string14 = y1_2.j(parcel, k);
                                    break;

                                case 37: // '%'
                                    l9 = y1_2.A(parcel, k);
                                    break;

                                case 38: // '&'
                                    i4 = y1_2.z(parcel, k);
                                    break;

                                case 17: // '\021'
                                default:
                                    y1_2.E(parcel, k);
                                    break;
                            }
                            // This break leaves the outer switch. The breaks inside the inner
                            // switch only leave the inner one.
                            break;
                    }
                }
                y1_2.n(parcel, j);
                // The 33 arguments are passed in tag order, skipping the tags that have no case.
                // Adding a field means changing its variable, its case and this call together.
                return new ExtendedRecord(
                        string,
                        string2,
                        string3,
                        string4,
                        l2,
                        l3,
                        string5,
                        flag,
                        flag2,
                        l4,
                        string6,
                        l5,
                        i,
                        flag3,
                        flag4,
                        string7,
                        bool,
                        l6,
                        arrayList,
                        string8,
                        string9,
                        string10,
                        string11,
                        flag5,
                        l7,
                        i2,
                        string12,
                        i3,
                        l8,
                        string13,
                        string14,
                        l9,
                        i4
                );

            }

            // Tags 1 and 2 are ints defaulting to 0, and tag 3 is an Intent read through
            // Intent.CREATOR that stays null when absent.
            case 19: { // '\023'
                int j = y1_2.F(parcel);

                Intent intent = null;
                int i = 0;
                int i2 = 0;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            i = y1_2.z(parcel, k);
                            break;
                        case 2:
                            i2 = y1_2.z(parcel, k);
                            break;
                        case 3:
                            intent = (Intent) y1_2.i(parcel, k, Intent.CREATOR);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new IntentPair(i, i2, intent);
            }

            // Tag 1 holds the list and tag 2 the string, yet the constructor takes the string
            // first.
            case 20: { // '\024'
                int j = y1_2.F(parcel);

                String string = null;
                ArrayList arrayList = null;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 2:
                            string = y1_2.j(parcel, k);
                            break;
                        case 1:
                            arrayList = y1_2.k(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new StringList(string, arrayList);
            }

            // Tags 2 and 3 hold nested records read through their own CREATOR objects. Each one is
            // null when its tag is absent, while the int at tag 1 defaults to 0.
            case 21: { // '\025'
                int j = y1_2.F(parcel);

                int i = 0;
                ActionHolder actionHolder = null;
                ActionExtras actionExtras = null;


                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            i = y1_2.z(parcel, k);
                            break;
                        case 2:
                            actionHolder = (ActionHolder) y1_2.i(parcel, k, ActionHolder.CREATOR);
                            break;
                        case 3:
                            actionExtras = (ActionExtras) y1_2.i(parcel, k, ActionExtras.CREATOR);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new ConfigPair(i, actionHolder, actionExtras);
            }

            // The header goes into i1 because k is already one of the four values. Constructor
            // order (i, l, k, m) matches tags 1 to 4, so l holds tag 2 and k holds tag 3.
            case 22: { // '\026'
                int j = y1_2.F(parcel);

                int i = 0;
                int l = 0;
                int k = 0;
                int m = 0;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int i1 = parcel.readInt();
                    switch ((char) i1)
                    {
                        default:
                            y1_2.E(parcel, i1);
                            break;
                        case 1:
                            i = y1_2.z(parcel, i1);
                            break;
                        case 2:
                            l = y1_2.z(parcel, i1);
                            break;
                        case 3:
                            k = y1_2.z(parcel, i1);
                            break;
                        case 4:
                            m = y1_2.z(parcel, i1);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new AppTheme(i, l, k, m);
            }

            // Tags 2 to 5 supply the bytes, string, file descriptor and Uri, passed in that order.
            // Tag 1 has no case, and each of the four stays null when absent.
            case 23: { // '\027'
                int j = y1_2.F(parcel);

                Uri uri = null;
                ParcelFileDescriptor parcelFileDescriptor = null;
                String string = null;
                byte[] bytes = null;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 2:
                            bytes = y1_2.d(parcel, k);
                            break;
                        case 3:
                            string = y1_2.j(parcel, k);
                            break;
                        case 4:
                            parcelFileDescriptor = (ParcelFileDescriptor) y1_2.i(parcel, k, ParcelFileDescriptor.CREATOR);
                            break;
                        case 5:
                            uri = (Uri) y1_2.i(parcel, k, Uri.CREATOR);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new Asset(bytes, string, parcelFileDescriptor, uri);

            }

            // Eighteen fields at tags 2 to 19, passed in tag order. Two booleans default to true,
            // areForegroundServiceExemptionsNotRequired at tag 15 and flag at tag 17, so a parcel
            // lacking them gives true, while every other boolean here defaults to false.
            case 24: { // '\030'

                int j = y1_2.F(parcel);

                String hostName = null;
                String nodeId = null;
                int connectionRetryStrategy = 0;
                int conRetryCount = 0;
                boolean waitOnHealthyNode = false;
                boolean isEmulator = false;
                String pathPrefix = null;
                boolean isPiiLoggingEnabled = false;
                String resolvedHostName = null;
                String peerNodeId = null;
                int ipAddressType = 0;
                ArrayList uriAuthorities = null;
                boolean isForegroundServiceExemptionAllowed = false;
                boolean areForegroundServiceExemptionsNotRequired = true;
                TripleListHolder product = null;
                boolean flag = true;
                ItemListHolder item = null;
                int i3 = 0;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 2:
                            hostName = y1_2.j(parcel, k);
                            break;
                        case 3:
                            nodeId = y1_2.j(parcel, k);
                            break;
                        case 4:
                            connectionRetryStrategy = y1_2.z(parcel, k);
                            break;
                        case 5:
                            conRetryCount = y1_2.z(parcel, k);
                            break;
                        case 6:
                            waitOnHealthyNode = y1_2.w(parcel, k);
                            break;
                        case 7:
                            isEmulator = y1_2.w(parcel, k);
                            break;
                        case 8:
                            pathPrefix = y1_2.j(parcel, k);
                            break;
                        case 9:
                            isPiiLoggingEnabled = y1_2.w(parcel, k);
                            break;
                        case 10:
                            resolvedHostName = y1_2.j(parcel, k);
                            break;
                        case 11:
                            peerNodeId = y1_2.j(parcel, k);
                            break;
                        case 12:
                            ipAddressType = y1_2.z(parcel, k);
                            break;
                        case 13:
                            uriAuthorities = y1_2.k(parcel, k);
                            break;
                        case 14:
                            isForegroundServiceExemptionAllowed = y1_2.w(parcel, k);
                            break;
                        case 15:
                            areForegroundServiceExemptionsNotRequired = y1_2.w(parcel, k);
                            break;
                        case 16:
                            // Tags 16 and 18 are nested holders read through
                            // TripleListHolder.CREATOR and ItemListHolder.CREATOR, the types that
                            // kinds 26 and 25 of this class build.
                            product = (TripleListHolder) y1_2.i(parcel, k, TripleListHolder.CREATOR);
                            break;
                        case 17:
                            flag = y1_2.w(parcel, k);
                            break;
                        case 18:
                            item = (ItemListHolder) y1_2.i(parcel, k, ItemListHolder.CREATOR);
                            break;
                        case 19:
                            i3 = y1_2.z(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new ConnectionConfiguration(hostName, nodeId, connectionRetryStrategy, conRetryCount,
                        waitOnHealthyNode, isEmulator, pathPrefix, isPiiLoggingEnabled, resolvedHostName, peerNodeId,
                        ipAddressType, uriAuthorities, isForegroundServiceExemptionAllowed,
                        areForegroundServiceExemptionsNotRequired, product, flag, item, i3);
            }

            // Tag 1 is a list whose elements are read with UriIntHolder.CREATOR, the type kind 27
            // builds. If the tag is absent, the holder gets null.
            case 25: { // '\031'
                int j = y1_2.F(parcel);

                ArrayList productList = null;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            productList = y1_2.m(parcel, k, UriIntHolder.CREATOR);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);
                return new ItemListHolder(productList);

            }

            // Tag 1 is read element by element with UriIntHolder.CREATOR. Tags 2 and 3 go through
            // y1_2.k, the same call kinds 18, 20 and 24 use for their lists.
            case 26: { // '\032'
                int j = y1_2.F(parcel);

                ArrayList al1 = null;
                ArrayList al2 = null;
                ArrayList al3 = null;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            al1 = y1_2.m(parcel, k, UriIntHolder.CREATOR);
                            break;
                        case 2:
                            al2 = y1_2.k(parcel, k);
                            break;
                        case 3:
                            al3 = y1_2.k(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new TripleListHolder(al1, al2, al3);
            }

            // The Uri at tag 1 is read through Uri.CREATOR and the int at tag 2 defaults to 0. The
            // same type is the element type of the lists in kinds 25 and 26.
            case 27: { // '\033'
                int j = y1_2.F(parcel);

                Uri uri = null;
                int i = 0;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 1:
                            uri = (Uri) y1_2.i(parcel, k, Uri.CREATOR);
                            break;
                        case 2:
                            i = y1_2.z(parcel, k);
                            break;
                    }
                } while (true);
                y1_2.n(parcel, j);

                return new UriIntHolder(uri, i);
            }

            // Uses tags 2, 4, 5 and 6, passed in tag order as Uri, Bundle, bytes and long. Tags 1
            // and 3 have no case.
            case 28: { // '\034'
                int j = y1_2.F(parcel);

                byte[] bytes = null;
                Bundle bundle = null;
                long l2 = 0L;
                Uri uri = null;
                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }
                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;
                        case 2:
                            uri = (Uri) y1_2.i(parcel, k, Uri.CREATOR);
                            break;
                        case 4:
                            bundle = y1_2.c(parcel, k);
                            break;
                        case 6:
                            l2 = y1_2.A(parcel, k);
                            break;
                        case 5:
                            bytes = y1_2.d(parcel, k);
                            break;
                    }

                } while (true);
                y1_2.n(parcel, j);

                return new UriBundleRecord(uri, bundle, bytes, l2);

            }

            // Reached by kind 29 and above and by any negative kind, so it is the catch-all
            // branch. It reads Term from tags 1 to 6 and passes them in tag order.
            default: {

                int j = y1_2.F(parcel);

                String job = null;
                String corporateName = null;
                String employeeId = null;
                int monthOfStart = 0;
                boolean flag = false;
                int yearOfLeaving = 0;

                do
                {
                    if (parcel.dataPosition() >= j)
                    {
                        break;
                    }

                    int k = parcel.readInt();
                    switch ((char) k)
                    {
                        default:
                            y1_2.E(parcel, k);
                            break;

                        case 1:
                            monthOfStart = y1_2.z(parcel, k);
                            break;

                        case 2:
                            job = y1_2.j(parcel, k);
                            break;

                        case 3:
                            flag = y1_2.w(parcel, k);
                            break;

                        case 4:
                            corporateName = y1_2.j(parcel, k);
                            break;

                        case 5:
                            employeeId = y1_2.j(parcel, k);
                            break;

                        case 6:
                            yearOfLeaving = y1_2.z(parcel, k);
                            break;
                    }
                } while (true);

                y1_2.n(parcel, j);

                return new Term(monthOfStart, job, flag, corporateName, employeeId, yearOfLeaving);
            }
        }
    }

    /**
     * Allocates an array of the type createFromParcel builds for this kind, with every slot null.
     * Both switches must list the kinds identically, or callers get arrays whose element type
     * differs from the objects read. A negative size makes the array creation throw
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i)
    {
        switch (this.kind)
        {
            case 0 : // '\0'
                return new KindZeroValue[i];
            case 1 : // '\001'
                return new KindOneValue[i];
            case 2 : // '\002'
                return new KindTwoValue[i];
            case 3 : // '\003'
                return new KindThreeValue[i];
            case 4 : // '\004'
                return new KindFourValue[i];
            case 5: // '\005'
                return new FlagPair[i];

            case 6: // '\006'
                return new IntArrayHolder[i];

            case 7: // '\007'
                return new IntArrayListHolder[i];

            case 8: // '\b'
                return new LongTriple[i];

            case 9: // '\t'
                return new MultiFieldRecord[i];

            case 10: // '\n'
                return new BundleHolder[i];

            case 11: // '\013'
                return new BundleWrapper[i];

            case 12: // '\f'
                return new TaggedEntry[i];

            case 13: // '\r'
                return new LongIntString[i];

            case 14:
                return new BundleRecord[i];

            case 15: // '\017'
                return new IntegerList[i];

            case 16: // '\020'
                return new ParcelableList[i];

            case 17: // '\021'
                return new SnapshotRecord[i];

            case 18: // '\022'
                return new ExtendedRecord[i];

            case 19: // '\023'
                return new IntentPair[i];

            case 20: // '\024'
                return new StringList[i];

            case 21: // '\025'
                return new ConfigPair[i];

            case 22: // '\026'
                return new AppTheme[i];

            case 23: // '\027'
                return new Asset[i];

            case 24: // '\030'
                return new ConnectionConfiguration[i];

            case 25: // '\031'
                return new ItemListHolder[i];

            case 26: // '\032'
                return new TripleListHolder[i];

            case 27:
                return new UriIntHolder[i];

            case 28: // '\034'
                return new UriBundleRecord[i];

            // Same catch-all as in createFromParcel: any kind outside 0 to 28 allocates a Term
            // array.
            default:
                return new Term[i];
        }
    }
}
