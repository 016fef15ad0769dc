// Stand-in for Firebase Messaging's thread priority (com.google.firebase.messaging.threads.ThreadPriority):
// the app's executor factory only takes it and hands it on, so no value is needed.
package com.google.firebase.messaging.threads;

public enum ThreadPriority {
}
