package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Each field is written as a size int, then an id int, then its data, and the size counts both
 * header ints.
 */
class b_2 extends a {
    private final SparseIntArray d = new SparseIntArray();
    private final int g;
    private final Parcel e;
    private final String h;
    private final int f;
    private int i = -1;
    private int j = 0;
    private int k = -1;

    b_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    /**
     * start and end bound the region this instance reads, and j begins at start as the offset of
     * the next field.
     */
    private b_2(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> firstMethodCache,
                                  ArrayMap<String, Method> secondMethodCache, ArrayMap<String, Class> classCache) {
        super(firstMethodCache, secondMethodCache, classCache);
        e = parcel;
        f = start;
        g = end;
        j = this.f;
        h = prefix;
    }

    @Override
    public void a() {
        // i >= 0 means a field is open. Its size is patched in at the recorded offset, e.g. offset
        // 100 with position 124 writes 24.
        if (i >= 0) {
            int offset = d.get(i);
            int dataPosition = e.dataPosition();
            e.setDataPosition(offset);
            e.writeInt(dataPosition - offset);
            e.setDataPosition(dataPosition);
        }
    }

    @Override
    public void a(Parcelable parcelable) {
        e.writeParcelable(parcelable, 0);
    }

    @Override
    protected void a(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, e, 0);
    }

    @Override
    public void a(String value) {
        e.writeString(value);
    }

    @Override
    public void a(boolean value) {
        e.writeInt(value ? 1 : 0);
    }

    @Override
    public void a(byte[] bytes) {
        // A null array is written as length -1, and e() reads a negative length back as null.
        if (bytes != null) {
            e.writeInt(bytes.length);
            e.writeByteArray(bytes);
            return;
        }
        e.writeInt(-1);
    }

    @Override
    protected a b() {
        // The child starts at the current position. It ends at the next field offset j once a
        // field has been read, or else at this parcel's end.
        return new b_2(e, e.dataPosition(), (j == f) ? g : j, h + "  ", a, b, c);
    }

    @Override
    public void b(int i) {
        a();
        this.i = i;
        // c(0) reserves the size slot that a() patches when the next field starts.
        d.put(i, e.dataPosition());
        c(0);
        c(i);
    }

    @Override
    public void c(int i) {
        e.writeInt(i);
    }

    @Override
    public boolean d() {
        return e.readInt() != 0;
    }

    @Override
    public byte[] e() {
        int readInt = e.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        e.readByteArray(bytes);
        return bytes;
    }

    @Override
    protected CharSequence f() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    public int g() {
        return e.readInt();
    }

    @Override
    public <T extends Parcelable> T h() {
        return e.readParcelable(b_2.class.getClassLoader());
    }

    @Override
    public String i() {
        return e.readString();
    }

    @Override
    public boolean a(int i) {
        // Skip forward field by field until the requested id is found or passed
        while (j < g) {
            if (k == i) {
                return true;
            }
            // Ids are compared as decimal strings, so "10" sorts before "9". The search stops once
            // the current id sorts after the one requested.
            if (String.valueOf(k).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            // Seek to the field start first, because reading earlier values moved the position.
            e.setDataPosition(j);
            int readInt = e.readInt();
            k = e.readInt();
            j += readInt;
        }
        // The last header read may still match after the loop reaches the end.
        if (k == i) {
            return true;
        }
        return false;
    }
}
