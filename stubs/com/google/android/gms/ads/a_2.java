// Stand-in for the ad service's ad listener, which is not rebuilt here: a() is told when a load
// ends.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }
}
