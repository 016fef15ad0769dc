/*
 * Gives package bd the shared decimal format under a top-level name.
 */
package bd

val twoDecimalFormatter = format.NumberFormats.DECIMAL_FORMAT
