// Stand-in for React Native's generated PackageList: the linked native packages this app's code uses.
package com.facebook.react;

import com.github.kevinejohn.keyevent.KeyEventPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackageList {
    public PackageList(ReactNativeHost host) {
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(new KeyEventPackage()));
    }
}
