// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the Fabric renderer
// is native code that runs only on a device, so it is off here.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {

  public static final boolean fabricEnabled = false;

  private DefaultNewArchitectureEntryPoint() {}
}
