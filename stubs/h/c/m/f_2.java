// Stand-in for React Native's generated PackageList: the linked native packages this app's code uses.
package h.c.m;

import com.github.kevinejohn.keyevent.KeyEventPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f_2 {
    public f_2(t host) {
    }

    public List<u> a() {
        return new ArrayList<>(Arrays.<u>asList(new KeyEventPackage()));
    }
}
