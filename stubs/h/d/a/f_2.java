// Stand-in for the logger that util.crypto.CryptoUtils calls: writes to the Android log.
package h.d.a;

import android.util.Log;

public class f_2 {
    public static void a(String message) {
        Log.d("P2P", message);
    }
}
