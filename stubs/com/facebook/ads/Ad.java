// Stand-in for the Facebook Audience Network SDK: common ad type.
package com.facebook.ads;

public interface Ad {
}
