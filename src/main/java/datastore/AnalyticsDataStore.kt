package datastore

/** A store the host app may hand the analytics sender; the builder gives none. */
class AnalyticsDataStore
