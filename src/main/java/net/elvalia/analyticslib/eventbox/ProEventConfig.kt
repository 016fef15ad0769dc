package net.elvalia.analyticslib.eventbox

/** Settings for the pro-event mapping; the builder gives none. */
interface ProEventConfig
