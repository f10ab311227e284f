/*
 * Supplies the app's single ReactNativeHost. It has developer support off, uses "index" as the
 * JavaScript entry module, and registers the PackageList packages followed by LivePlayerPackage.
 * onCreate initialises SoLoader before the host's instance manager is requested.
 */
package co.dorbevia.lipacw.pro;

import android.app.Application;
import android.content.Context;

import co.dorbevia.customplayer.LivePlayerPackage;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Created once for the Application instance and returned by every call to getReactNativeHost.
   */
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // With developer support off, the JavaScript bundle is loaded from the packaged app
          // instead of a development server.
          return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          // LivePlayerPackage is appended after the packages that PackageList returns.
          List<ReactPackage> packages = new PackageList(this).getPackages();

          packages.add(new LivePlayerPackage());
          return packages;

        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // React Native loads native libraries through SoLoader, so this must run before the instance
    // manager is created.
    SoLoader.init(this, false);
    // getReactNativeHost().getReactInstanceManager() is still evaluated, although initializeFlipper
    // does nothing.
    initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
  }

  // Does nothing in this build
  private static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }
}
