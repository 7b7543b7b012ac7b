// Stand-in for Audience Network's Ad: what listeners are told about; see README.
package com.facebook.ads;

public interface Ad {
}
