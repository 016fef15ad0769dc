/*
 * Formats a subscription's yearly price, and the same price spread over twelve months, into one
 * styled text, and keeps the first non-blank result in a process-wide cache. getPriceText returns
 * the cached text if there is one; otherwise it calls buildPriceText, which fills the cache, and
 * then reads the cache back. A null product leaves the cache empty and yields empty text.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import billingresources.BillingStringIds
import com.elvalia.payboxlib.client.product.ProductDetailItem
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object YearlyPriceFormatter {

    private var cachedPriceText: Spanned? = null

    /**
     * Returns the yearly product formatted price text.
     * Given [productDetailItem] function yields the monthly price of the yearly price.
     */
    fun getPriceText(context: Context, productDetailItem: ProductDetailItem?): Spanned {
        // Once a non-blank text is cached, it is returned for every later call, whatever product
        // is passed.
        val isCachedPriceAvailable = cachedPriceText.isNullOrBlank().not()
        if (isCachedPriceAvailable) return cachedPriceText!!

        buildPriceText(context, productDetailItem)

        // The cache is still null here only when productDetailItem was null.
        return cachedPriceText ?: Html.fromHtml("")
    }

    private fun buildPriceText(context: Context, productDetailItem: ProductDetailItem?) = productDetailItem?.let {
        // Micros are millionths of the currency unit, so for example 29990000 micros gives 29.99,
        // and the monthly share is 29.99 / 12, about 2.50 after formatting.
        val yearlyPriceAmount = productDetailItem.priceAmountMicros / 1000000f

        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = Currency.getInstance(productDetailItem.priceCurrency)
        val currencySymbol = format.format(0.0).replace("0.00", "")

        val monthlyPrice = format.format(yearlyPriceAmount / 12).replace(currencySymbol, currencySymbol)
        val yearlyPrice = format.format(yearlyPriceAmount).replace(currencySymbol, currencySymbol)

        val priceText = context.getString(BillingStringIds.billinguilib_yearly_monthly_price, yearlyPrice, monthlyPrice)

        // The localized string must contain "(" to separate the yearly part from the monthly part,
        // or index 1 below throws; any text after a second "(" is dropped.
        val priceTextItems = priceText.split("(")

        // The yearly part is shown in bold at one and a half times the normal size.
        val yearlyPriceText = SpannableString(priceTextItems[0]).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(RelativeSizeSpan(1.5f), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val monthlyPriceInfo = SpannableString(priceTextItems[1]).apply {
            setSpan(RelativeSizeSpan(1f), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        cachedPriceText = SpannableStringBuilder().apply {
            append(yearlyPriceText)
            // split removed the "(" separator, so it is added back between the two parts.
            append("(")
            append(monthlyPriceInfo)
        }
    }
}
