package app.wearable;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.gms.wearable.AppTheme;
import com.google.android.gms.wearable.ConnectionConfiguration;
import com.google.android.gms.wearable.internal.DataItemAssetParcelable;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator reads and allocates.
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    // Each field header carries the field id in its low 16 bits; unknown ids are skipped.
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch(type) {
            case 0: {
                int end = y1_2.F(parcel);
                String name = null;
                ArrayList records = null;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            records = y1_2.m(parcel, header, Record.CREATOR);
                        }
                    } else {
                        name = y1_2.j(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new CapabilityInfo(name, records);
            }

            case 1: {
                int end = y1_2.F(parcel);
                int first = 0;
                TripleString channel = null;
                int third = 0;
                int second = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                if (field != 5) {
                                    y1_2.E(parcel, header);
                                } else {
                                    third = y1_2.z(parcel, header);
                                }
                            } else {
                                second = y1_2.z(parcel, header);
                            }
                        } else {
                            first = y1_2.z(parcel, header);
                        }
                    } else {
                        channel = (TripleString) y1_2.i(parcel, header, TripleString.CREATOR);
                    }
                }

                y1_2.n(parcel, end);
                return new ChannelInfo(channel, first, second, third);
            }

            case 2: {
                int end = y1_2.F(parcel);
                String first = null;
                String second = null;
                String third = null;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                y1_2.E(parcel, header);
                            } else {
                                third = y1_2.j(parcel, header);
                            }
                        } else {
                            second = y1_2.j(parcel, header);
                        }
                    } else {
                        first = y1_2.j(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new TripleString(first, second, third);
            }

            case 3: {
                int end = y1_2.F(parcel);
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        y1_2.E(parcel, header);
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntOnly(value);
            }

            case 4: {
                int end = y1_2.F(parcel);
                boolean flag = false;
                String text = null;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            y1_2.E(parcel, header);
                        } else {
                            flag = y1_2.w(parcel, header);
                        }
                    } else {
                        text = y1_2.j(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new FlaggedString(text, flag);
            }

            case 5: {
                int end = y1_2.F(parcel);
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        y1_2.E(parcel, header);
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntValue(value);
            }

            case 6: {
                int end = y1_2.F(parcel);
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        y1_2.E(parcel, header);
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntValueB(value);
            }

            case 7: {
                int end = y1_2.F(parcel);
                String text = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            y1_2.E(parcel, header);
                        } else {
                            text = y1_2.j(parcel, header);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntStringPair(value, text);
            }

            case 8: {
                int end = y1_2.F(parcel);
                ArrayList items = null;
                String text = null;
                Long longValue = null;
                int value = 0;
                boolean flag1 = false;
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag4 = false;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char) header) {
                        case '\u0001':
                            value = y1_2.z(parcel, header);
                            break;
                        case '\u0002':
                            flag1 = y1_2.w(parcel, header);
                            break;
                        case '\u0003':
                            flag2 = y1_2.w(parcel, header);
                            break;
                        case '\u0004':
                            flag3 = y1_2.w(parcel, header);
                            break;
                        case '\u0005':
                            flag4 = y1_2.w(parcel, header);
                            break;
                        case '\u0006':
                            items = y1_2.m(parcel, header, FlaggedString.CREATOR);
                            break;
                        case '\u0007':
                            text = y1_2.j(parcel, header);
                            break;
                        case '\b':
                            // A zero-sized field stands for a null Long.
                            int size = y1_2.B(parcel, header);
                            if (size == 0) {
                                longValue = null;
                            } else {
                                y1_2.G(parcel, size, 8);
                                longValue = parcel.readLong();
                            }
                            break;
                        default:
                            y1_2.E(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new FlagBundle(value, flag1, flag2, flag3, flag4, items, text, longValue);
            }

            case 9: {
                int end = y1_2.F(parcel);
                String first = null;
                String second = null;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            second = y1_2.j(parcel, header);
                        }
                    } else {
                        first = y1_2.j(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new DataItemAssetParcelable(first, second);
            }

            case 10: {
                int end = y1_2.F(parcel);
                Uri uri = null;
                Bundle bundle = null;
                byte[] data = null;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 4) {
                            if (field != 5) {
                                y1_2.E(parcel, header);
                            } else {
                                data = y1_2.d(parcel, header);
                            }
                        } else {
                            bundle = y1_2.c(parcel, header);
                        }
                    } else {
                        uri = (Uri) y1_2.i(parcel, header, Uri.CREATOR);
                    }
                }

                y1_2.n(parcel, end);
                return new UriBundle(uri, bundle, data);
            }

            case 11: {
                int end = y1_2.F(parcel);
                int first = 0;
                int second = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            second = y1_2.z(parcel, header);
                        }
                    } else {
                        first = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntPair(first, second);
            }

            case 12: {
                int end = y1_2.F(parcel);
                byte[] data = null;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        y1_2.E(parcel, header);
                    } else {
                        data = y1_2.d(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new ByteHolder(data);
            }

            case 13: {
                int end = y1_2.F(parcel);
                ArrayList items = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            items = y1_2.m(parcel, header, CapabilityInfo.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntList(value, items);
            }

            case 14: {
                int end = y1_2.F(parcel);
                AppTheme theme = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            theme = (AppTheme) y1_2.i(parcel, header, AppTheme.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new ThemeHolder(value, theme);
            }

            case 15: {
                int end = y1_2.F(parcel);
                int value = 0;
                boolean flag = false;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            y1_2.E(parcel, header);
                        } else {
                            flag = y1_2.w(parcel, header);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntFlag(value, flag);
            }

            case 16: {
                int end = y1_2.F(parcel);
                CapabilityInfo info = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            info = (CapabilityInfo) y1_2.i(parcel, header, CapabilityInfo.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntFileRef(value, info);
            }

            case 17: {
                int end = y1_2.F(parcel);
                ParcelFileDescriptor descriptor = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            descriptor = (ParcelFileDescriptor) y1_2.i(parcel, header, ParcelFileDescriptor.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new FileDescriptorInt(value, descriptor);
            }

            case 18: {
                int end = y1_2.F(parcel);
                ParcelFileDescriptor descriptor = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            descriptor = (ParcelFileDescriptor) y1_2.i(parcel, header, ParcelFileDescriptor.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new FileDescriptorIntB(value, descriptor);
            }

            case 19: {
                int end = y1_2.F(parcel);
                int value = 0;
                boolean flag = false;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            flag = y1_2.w(parcel, header);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntFlagB(value, flag);
            }

            case 20: {
                int end = y1_2.F(parcel);
                int value = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                y1_2.E(parcel, header);
                            } else {
                                secondFlag = y1_2.w(parcel, header);
                            }
                        } else {
                            firstFlag = y1_2.w(parcel, header);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntFlags(value, firstFlag, secondFlag);
            }

            case 21: {
                int end = y1_2.F(parcel);
                int value = 0;
                boolean flag = false;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            flag = y1_2.w(parcel, header);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntFlagC(value, flag);
            }

            case 22: {
                int end = y1_2.F(parcel);
                String text = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            text = y1_2.j(parcel, header);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntStringC(value, text);
            }

            case 23: {
                int end = y1_2.F(parcel);
                ConnectionConfiguration configuration = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            configuration = (ConnectionConfiguration) y1_2.i(parcel, header, ConnectionConfiguration.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new ConfigHolder(value, configuration);
            }

            case 24: {
                int end = y1_2.F(parcel);
                ConnectionConfiguration[] configurations = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            configurations = (ConnectionConfiguration[]) y1_2.l(parcel, header, ConnectionConfiguration.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new ConfigArrayHolder(value, configurations);
            }

            case 25: {
                int end = y1_2.F(parcel);
                ArrayList items = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            items = y1_2.m(parcel, header, Record.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntListB(value, items);
            }

            case 26: {
                int end = y1_2.F(parcel);
                UriBundle uriBundle = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            uriBundle = (UriBundle) y1_2.i(parcel, header, UriBundle.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntBundle(value, uriBundle);
            }

            case 27: {
                int end = y1_2.F(parcel);
                String text = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            y1_2.E(parcel, header);
                        } else {
                            text = y1_2.j(parcel, header);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new IntStringD(value, text);
            }

            case 28: {
                int end = y1_2.F(parcel);
                ByteHolder holder = null;
                int value = 0;

                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            y1_2.E(parcel, header);
                        } else {
                            holder = (ByteHolder) y1_2.i(parcel, header, ByteHolder.CREATOR);
                        }
                    } else {
                        value = y1_2.z(parcel, header);
                    }
                }

                y1_2.n(parcel, end);
                return new ByteIntHolder(value, holder);
            }
        }

        int end = y1_2.F(parcel);
        ArrayList items = null;
        int value = 0;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int field = (char) header;
            if (field != 1) {
                if (field != 2) {
                    y1_2.E(parcel, header);
                } else {
                    items = y1_2.m(parcel, header, ByteHolder.CREATOR);
                }
            } else {
                value = y1_2.z(parcel, header);
            }
        }

        y1_2.n(parcel, end);
        return new IntListC(value, items);
    }

    @Override
    public final Object[] newArray(int size) {
        switch(type) {
            case 0:
                return new CapabilityInfo[size];
            case 1:
                return new ChannelInfo[size];
            case 2:
                return new TripleString[size];
            case 3:
                return new IntOnly[size];
            case 4:
                return new FlaggedString[size];
            case 5:
                return new IntValue[size];
            case 6:
                return new IntValueB[size];
            case 7:
                return new IntStringPair[size];
            case 8:
                return new FlagBundle[size];
            case 9:
                return new DataItemAssetParcelable[size];
            case 10:
                return new UriBundle[size];
            case 11:
                return new IntPair[size];
            case 12:
                return new ByteHolder[size];
            case 13:
                return new IntList[size];
            case 14:
                return new ThemeHolder[size];
            case 15:
                return new IntFlag[size];
            case 16:
                return new IntFileRef[size];
            case 17:
                return new FileDescriptorInt[size];
            case 18:
                return new FileDescriptorIntB[size];
            case 19:
                return new IntFlagB[size];
            case 20:
                return new IntFlags[size];
            case 21:
                return new IntFlagC[size];
            case 22:
                return new IntStringC[size];
            case 23:
                return new ConfigHolder[size];
            case 24:
                return new ConfigArrayHolder[size];
            case 25:
                return new IntListB[size];
            case 26:
                return new IntBundle[size];
            case 27:
                return new IntStringD[size];
            case 28:
                return new ByteIntHolder[size];
        }

        return new IntListC[size];
    }
}
