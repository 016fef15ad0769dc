// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings):
// fetch settings; the app gives none.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
}
