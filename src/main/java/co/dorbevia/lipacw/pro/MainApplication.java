package co.dorbevia.lipacw.pro;

import android.app.Application;
import android.content.Context;

import co.dorbevia.customplayer.LivePlayerPackage;

import com.facebook.soloader.SoLoader;

import h.c.m.f_2;
import h.c.m.o;
import h.c.m.q;
import h.c.m.t;
import h.c.m.u;

import java.util.List;

public class MainApplication extends Application implements o {

  private final t mReactNativeHost =
      new t(this) {
        @Override
        public boolean k() {
          return false;
        }

        @Override
        protected List<u> g() {
          // LivePlayerPackage is appended after the packages that f_2 returns.
          List<u> packages = new f_2(this).a();

          packages.add(new LivePlayerPackage());
          return packages;

        }

        @Override
        protected String e() {
          return "index";
        }
      };

  @Override
  public t a() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    SoLoader.a(this, false);
    // a().h() is still evaluated, although initializeFlipper does nothing.
    initializeFlipper(this, a().h());
  }

  // Does nothing in this build
  private static void initializeFlipper(Context context, q reactInstanceManager) {
  }
}
