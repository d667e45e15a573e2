// Stand-in for the ad service's listener, which is not served here and is not rebuilt.
package com.google.android.gms.ads;

/**
 * a closed, a(int) failed to load with a code, c left the application, d opened, e loaded.
 */
public abstract class AdListener {
    public void a() { }
    public void a(int errorCode) { }
    public void c() { }
    public void d() { }
    public void e() { }
}
