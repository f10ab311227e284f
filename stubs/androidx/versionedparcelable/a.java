// Stand-in for the base class of androidx.versionedparcelable's parcels, under the shrunk name that
// b_2 extends: the served VersionedParcel has other names and more abstract members than b_2 has.
package androidx.versionedparcelable;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public abstract class a {
    protected final ArrayMap<String, Method> a;
    protected final ArrayMap<String, Method> b;
    protected final ArrayMap<String, Class> c;

    public a(ArrayMap<String, Method> a, ArrayMap<String, Method> b, ArrayMap<String, Class> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public abstract void a();

    public abstract boolean a(int id);

    public abstract void a(Parcelable parcelable);

    protected abstract void a(CharSequence charSequence);

    public abstract void a(String value);

    public abstract void a(boolean value);

    public abstract void a(byte[] bytes);

    protected abstract a b();

    public abstract void b(int id);

    public abstract void c(int value);

    public abstract boolean d();

    public abstract byte[] e();

    protected abstract CharSequence f();

    public abstract int g();

    public abstract <T extends Parcelable> T h();

    public abstract String i();
}
