// Stand-in under the shrunk name of the ArrayMap that the versioned parcel keeps its caches in.
package d.c;

public class a<K, V> extends androidx.collection.ArrayMap<K, V> {
}
