// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.ConfigUpdate): the keys a
// real-time update changed; no update arrives here.
package com.google.firebase.remoteconfig;

public class ConfigUpdate {
}
