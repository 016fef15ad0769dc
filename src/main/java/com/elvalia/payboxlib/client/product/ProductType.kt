/*
 * The two product kinds; each purchase fetch asks for one of them.
 */
package com.elvalia.payboxlib.client.product

enum class ProductType { IN_APP, SUBSCRIPTION }
