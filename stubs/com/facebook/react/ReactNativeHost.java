// Stand-in for React Native's ReactNativeHost (React Native runs only on a device).
package com.facebook.react;

public abstract class ReactNativeHost {

  /** The JS bundle file to load; null loads the asset index.android.bundle. */
  protected String getJSBundleFile() {
    return null;
  }
}
