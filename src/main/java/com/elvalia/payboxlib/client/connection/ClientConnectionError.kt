/*
 * Plain Exception subclass that carries only a message, with no cause.
 */
package com.elvalia.payboxlib.client.connection

class ClientConnectionError(message: String) : Exception(message)
