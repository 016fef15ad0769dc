/*
 * Holds one product's details, with value equality over all eleven fields. equals and hashCode use
 * the same fields in the same order. Two items that compare equal therefore hash alike and act as
 * one key in sets and maps. toString prints every field, including the raw data through its own
 * toString.
 */
package com.elvalia.payboxlib.client.product

class ProductDetailItem(
    val productId: String,
    val productType: ProductType,
    val productDescription: String,
    val productTitle: String,
    val productName: String,
    val priceAmountMicros: Long,
    val priceAmount: Double?,
    val priceCurrency: String,
    val productFormattedPrice: String,
    val freeTrialDays: Int,
    val productRawData: ProductRawData
) {
    override fun toString(): String =
        "ProductDetailItem(" +
                "productId=$productId, " +
                "productType=$productType, " +
                "productDescription=$productDescription, " +
                "productTitle=$productTitle, " +
                "productName=$productName, " +
                "priceAmountMicros=$priceAmountMicros, " +
                "priceAmount=$priceAmount, " +
                "priceCurrency=$priceCurrency, " +
                "productFormattedPrice=$productFormattedPrice, " +
                "freeTrialDays=$freeTrialDays, " +
                "productRawData=$productRawData" +
                ")"

    /**
     * Checks identity and type first, then compares fields one by one and returns false at the
     * first mismatch; productRawData equality is left to its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailItem) return false
        if (productId != other.productId) return false
        if (productType != other.productType) return false
        if (productDescription != other.productDescription) return false
        if (productTitle != other.productTitle) return false
        if (productName != other.productName) return false
        if (priceAmountMicros != other.priceAmountMicros) return false
        // Compared as boxed values with equals(), not IEEE 754 comparison
        if ((priceAmount as Any?) != other.priceAmount) return false
        if (priceCurrency != other.priceCurrency) return false
        if (productFormattedPrice != other.productFormattedPrice) return false
        if (freeTrialDays != other.freeTrialDays) return false
        if (productRawData != other.productRawData) return false
        return true
    }

    /**
     * Folds the field hashes with a multiplier of 31: starting from productId's hash, each next
     * field f gives result = 31 * result + hash(f), so a productId hash of 5 and a productType
     * hash of 2 give 157.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + productDescription.hashCode()
        result = 31 * result + productTitle.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + priceAmountMicros.hashCode()
        // A null priceAmount adds 0, and Double.hashCode agrees with the boxed comparison in
        // equals, so two NaN prices hash alike.
        result = 31 * result + (priceAmount?.hashCode() ?: 0)
        result = 31 * result + priceCurrency.hashCode()
        result = 31 * result + productFormattedPrice.hashCode()
        result = 31 * result + freeTrialDays.hashCode()
        result = 31 * result + productRawData.hashCode()
        return result
    }
}
