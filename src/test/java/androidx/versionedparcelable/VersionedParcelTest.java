/*
 * Writes id-tagged fields into a Parcel, rewinds it and reads them back with a second b_2 on the
 * same parcel, once flat and once with a child from createSubParcel nested in field 1.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelTest {
    @Test
    public void fieldsAreReadBackByIdInTheStringOrderOfIds() {
        Parcel parcel = Parcel.obtain();
        b_2 out = new b_2(parcel);
        out.setOutputField(1);
        out.writeString("one");
        out.setOutputField(10);
        // A null array must come back as null, kept apart from the empty array in field 2.
        out.writeByteArray(null);
        out.setOutputField(2);
        out.writeByteArray(new byte[0]);
        out.setOutputField(3);
        out.writeInt(33);
        out.closeField();
        // Reading starts at the parcel's current position, so the position must go back to 0
        // first.
        parcel.setDataPosition(0);

        b_2 in = new b_2(parcel);
        assertTrue(in.readField(1));
        assertEquals("one", in.readString());
        assertTrue(in.readField(10));
        assertNull(in.readByteArray());
        assertTrue(in.readField(2));
        assertArrayEquals(new byte[0], in.readByteArray());
        // 25 was never written, so it answers false, and field 3 is still found afterwards, since
        // the ids are asked in the string order 1, 10, 2, 25, 3.
        assertFalse(in.readField(25));
        assertTrue(in.readField(3));
        assertEquals(33, in.readInt());
        assertFalse(in.readField(4));
    }

    @Test
    public void subParcelEndsAtTheNextField() {
        Parcel parcel = Parcel.obtain();
        b_2 out = new b_2(parcel);
        out.setOutputField(1);
        a child = out.createSubParcel();
        child.setOutputField(1);
        child.writeInt(5);
        child.closeField();
        out.setOutputField(2);
        out.writeInt(7);
        out.closeField();
        parcel.setDataPosition(0);

        b_2 in = new b_2(parcel);
        assertTrue(in.readField(1));
        a readChild = in.createSubParcel();
        assertTrue(readChild.readField(1));
        assertEquals(5, readChild.readInt());
        // The child stops at the parent's next field, so it reports field 2 absent while the
        // parent still reads it.
        assertFalse(readChild.readField(2));
        assertTrue(in.readField(2));
        assertEquals(7, in.readInt());
    }
}
