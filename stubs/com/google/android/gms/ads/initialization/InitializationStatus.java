// Stand-in for AdMob's InitializationStatus: handed to the completion listener; see README.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
