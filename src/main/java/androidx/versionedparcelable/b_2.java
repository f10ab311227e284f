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
    private final SparseIntArray mPositionLookup = new SparseIntArray();
    private final int mEnd;
    private final Parcel mParcel;
    private final String mPrefix;
    private final int mOffset;
    private int mCurrentField = -1;
    private int mNextRead = 0;
    private int mFieldId = -1;

    b_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    /**
     * start and end bound the region this instance reads, and mNextRead begins at start as the
     * offset of the next field.
     */
    private b_2(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> firstMethodCache,
                                  ArrayMap<String, Method> secondMethodCache, ArrayMap<String, Class> classCache) {
        super(firstMethodCache, secondMethodCache, classCache);
        mParcel = parcel;
        mOffset = start;
        mEnd = end;
        mNextRead = this.mOffset;
        mPrefix = prefix;
    }

    @Override
    public void closeField() {
        // mCurrentField >= 0 means a field is open. Its size is patched in at the recorded offset,
        // e.g. offset 100 with position 124 writes 24.
        if (mCurrentField >= 0) {
            int offset = mPositionLookup.get(mCurrentField);
            int dataPosition = mParcel.dataPosition();
            mParcel.setDataPosition(offset);
            mParcel.writeInt(dataPosition - offset);
            mParcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    protected void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, mParcel, 0);
    }

    @Override
    public void writeString(String value) {
        mParcel.writeString(value);
    }

    @Override
    public void writeBoolean(boolean value) {
        mParcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        // A null array is written as length -1, and readByteArray() reads a negative length back as
        // null.
        if (bytes != null) {
            mParcel.writeInt(bytes.length);
            mParcel.writeByteArray(bytes);
            return;
        }
        mParcel.writeInt(-1);
    }

    @Override
    protected a createSubParcel() {
        // The child starts at the current position. It ends at the next field offset mNextRead once
        // a field has been read, or else at this parcel's end.
        return new b_2(mParcel, mParcel.dataPosition(), (mNextRead == mOffset) ? mEnd : mNextRead,
                mPrefix + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public void setOutputField(int fieldId) {
        closeField();
        this.mCurrentField = fieldId;
        // writeInt(0) reserves the size slot that closeField() patches when the next field starts.
        mPositionLookup.put(fieldId, mParcel.dataPosition());
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public void writeInt(int value) {
        mParcel.writeInt(value);
    }

    @Override
    public boolean readBoolean() {
        return mParcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int readInt = mParcel.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        mParcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    protected CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(mParcel);
    }

    @Override
    public int readInt() {
        return mParcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return mParcel.readParcelable(b_2.class.getClassLoader());
    }

    @Override
    public String readString() {
        return mParcel.readString();
    }

    @Override
    public boolean readField(int fieldId) {
        // Skip forward field by field until the requested id is found or passed
        while (mNextRead < mEnd) {
            if (mFieldId == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so "10" sorts before "9". The search stops once
            // the current id sorts after the one requested.
            if (String.valueOf(mFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Seek to the field start first, because reading earlier values moved the position.
            mParcel.setDataPosition(mNextRead);
            int readInt = mParcel.readInt();
            mFieldId = mParcel.readInt();
            mNextRead += readInt;
        }
        // The last header read may still match after the loop reaches the end.
        if (mFieldId == fieldId) {
            return true;
        }
        return false;
    }
}
