package net.elvalia.analyticslib.eventbox

/** A condition on user properties that a reporter's setup must meet. */
interface PropertyFilter

/** A condition an event must meet before a reporter takes it. */
interface EventFilter
