// Stand-in for the ULS tracker SDK's tracking modes (see UlsMultiTracker).
package com.uls.multifacetrackerlib;

public enum UlsTrackerMode { TRACK_COMBINED }
