// Stand-in for React Native's ReactActivityDelegate: no JS engine runs here (it runs only
// on a device), so loading opens the host's bundle as React Native does and shows a plain root view.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReactActivityDelegate {

  private final Activity mActivity;
  private final String mMainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
  }

  public void onCreate(Bundle savedInstanceState) {
    String mainComponentName = getMainComponentName();
    if (mainComponentName != null) {
      loadApp(mainComponentName);
    }
  }

  protected void loadApp(String appKey) {
    String file = getReactNativeHost().getJSBundleFile();
    // Opened only: no JS engine runs it here.
    try (InputStream in = file != null
        ? new FileInputStream(file) : mActivity.getAssets().open("index.android.bundle")) {
    } catch (IOException e) {
      throw new RuntimeException("Unable to load script " + file + " for " + appKey, e);
    }
    mActivity.setContentView(new FrameLayout(mActivity));
  }

  /** No JS runs here to handle it. */
  public boolean onBackPressed() {
    return false;
  }
}
