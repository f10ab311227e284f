// Stand-in for the base class of androidx.versionedparcelable's parcels, under the shrunk name that
// b_2 extends: the served VersionedParcel has more abstract members than b_2 has.
package androidx.versionedparcelable;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * This stub has none of the library's concrete field-id helpers, such as writeInt(value, fieldId),
 * which there call setOutputField and then the one-argument write.
 */
public abstract class a {
    protected final ArrayMap<String, Method> mReadCache;
    protected final ArrayMap<String, Method> mWriteCache;
    protected final ArrayMap<String, Class> mParcelizerCache;

    public a(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
             ArrayMap<String, Class> parcelizerCache) {
        mReadCache = readCache;
        mWriteCache = writeCache;
        mParcelizerCache = parcelizerCache;
    }

    public abstract void closeField();

    public abstract boolean readField(int fieldId);

    public abstract void writeParcelable(Parcelable parcelable);

    protected abstract void writeCharSequence(CharSequence charSequence);

    public abstract void writeString(String value);

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] bytes);

    protected abstract a createSubParcel();

    public abstract void setOutputField(int fieldId);

    public abstract void writeInt(int value);

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    protected abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();
}
