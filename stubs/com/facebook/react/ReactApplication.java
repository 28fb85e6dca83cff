// Stand-in for React Native's ReactApplication (React Native runs only on a device).
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
