// Stand-in for React Native's ReactApplication (a host whose JS engine can't run on the JVM).
package h.c.m;

public interface o {
    t a();
}
