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
        out.b(1);
        out.a("one");
        out.b(10);
        out.a((byte[]) null);
        out.b(2);
        out.a(new byte[0]);
        out.b(3);
        out.c(33);
        out.a();
        parcel.setDataPosition(0);

        b_2 in = new b_2(parcel);
        assertTrue(in.a(1));
        assertEquals("one", in.i());
        assertTrue(in.a(10));
        assertNull(in.e());
        assertTrue(in.a(2));
        assertArrayEquals(new byte[0], in.e());
        assertFalse(in.a(25));
        assertTrue(in.a(3));
        assertEquals(33, in.g());
        assertFalse(in.a(4));
    }

    @Test
    public void subParcelEndsAtTheNextField() {
        Parcel parcel = Parcel.obtain();
        b_2 out = new b_2(parcel);
        out.b(1);
        a child = out.b();
        child.b(1);
        child.c(5);
        child.a();
        out.b(2);
        out.c(7);
        out.a();
        parcel.setDataPosition(0);

        b_2 in = new b_2(parcel);
        assertTrue(in.a(1));
        a readChild = in.b();
        assertTrue(readChild.a(1));
        assertEquals(5, readChild.g());
        assertFalse(readChild.a(2));
        assertTrue(in.a(2));
        assertEquals(7, in.g());
    }
}
