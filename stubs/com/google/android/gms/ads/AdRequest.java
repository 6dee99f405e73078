// Stand-in for the Google Mobile Ads SDK: public ad request type.
package com.google.android.gms.ads;

import c.f.b.a.a.e_2;

public class AdRequest extends e_2 {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
