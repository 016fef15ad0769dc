/*
 * Fills a NativeAdView from a NativeAd in one of two forms, using a Dark or Light theme. Each
 * binder first registers the asset views found by fixed ids. It then sets the card background and
 * the texts inside one try block, and finishes with setNativeAd after the views are registered.
 * The app-install form also handles the icon and media, and hides absent price, store and rating
 * views. NativeAdBinder and bindAd only forward to the two top-level functions.
 */
package com.elvalia.adlib.formats.nativead

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.imageview.ShapeableImageView

import app.drawable.ResourceIds as AdlibIds
import com.elvalia.adlib.DrawableResources
import com.elvalia.adlib.R.dimen as AdlibDimens
import com.elvalia.adlib.R.style as AdlibStyles

/**
 * Dark is the default theme, so callers that pass no theme get the dark card and dark text styles.
 */
fun bindAppInstallAd(
    nativeAppInstallAd: NativeAd,
    adView: NativeAdView,
    adTheme: NativeAdTheme = NativeAdTheme.Dark
) {
    // The ad view blocks its children from taking focus.
    adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    // These assignments sit outside the try block, so they still take effect if styling fails
    // later. An id missing from the layout leaves that asset unset.
    adView.bodyView = adView.findViewById(AdlibIds.appinstall_body)
    adView.mediaView = adView.findViewById(AdlibIds.appinstall_media)
    adView.iconView = adView.findViewById(AdlibIds.appinstall_app_icon)
    adView.headlineView = adView.findViewById(AdlibIds.appinstall_headline)
    adView.callToActionView = adView.findViewById(AdlibIds.appinstall_call_to_action)
    // An exception at any step skips every later step in this block, including the text
    // assignments. The media, visibility and setNativeAd steps below still run.
    try {
        // native ad card view background based on theme
        adView.findViewById<ConstraintLayout>(AdlibIds.layout_inner_card).setBackgroundResource(
            when (adTheme) {
                NativeAdTheme.Dark -> {
                    DrawableResources.adlib_native_card_bg_dark
                }
                NativeAdTheme.Light -> {
                    DrawableResources.adlib_native_card_bg_light
                }
            }
        )

        // Set body text
        (adView.bodyView as? AppCompatTextView)?.let { bodyText ->
            bodyText.text = nativeAppInstallAd.body
            when (adTheme) {
                NativeAdTheme.Dark -> {
                    bodyText.setTextAppearance(AdlibStyles.AdlibNativeBodyTextStyleDark)
                }
                NativeAdTheme.Light -> {
                    bodyText.setTextAppearance(AdlibStyles.AdlibNativeBodyTextStyleLight)
                }
            }
        }

        // Set headline text
        (adView.headlineView as? AppCompatTextView)?.let { headlineText ->
            headlineText.text = nativeAppInstallAd.headline
            when (adTheme) {
                NativeAdTheme.Dark -> {
                    headlineText.setTextAppearance(AdlibStyles.AdlibNativeHeadlineTextStyleDark)
                }
                NativeAdTheme.Light -> {
                    headlineText.setTextAppearance(AdlibStyles.AdlibNativeHeadlineTextStyleLight)
                }
            }
        }

        // Set callToAction text
        (adView.callToActionView as? AppCompatTextView)?.let { buttonText ->
            buttonText.text = nativeAppInstallAd.callToAction
            when (adTheme) {
                NativeAdTheme.Dark -> {
                    buttonText.setTextAppearance(AdlibStyles.AdlibNativeBtnTextStyleDark)
                }
                NativeAdTheme.Light -> {
                    buttonText.setTextAppearance(AdlibStyles.AdlibNativeBtnTextStyleLight)
                }
            }
        }

        // Set icon image
        (adView.iconView as? ShapeableImageView)?.let { iconImg ->
            nativeAppInstallAd.icon?.let {
                // A null icon leaves the current image in place, but the corner radius below is
                // still applied.
                iconImg.setImageDrawable(it.drawable)
            }
            // Rebuilds the existing shape model with all four corners set to the dimension's pixel
            // size.
            iconImg.shapeAppearanceModel = iconImg
                .shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(iconImg.resources.getDimensionPixelSize(AdlibDimens.adlib_native_app_icon_corner_radius).toFloat())
                .build()
        }
    } catch (e: Exception) {
        // Errors while styling the card are ignored
    }

    // set media to ad view
    adView.mediaView?.setMediaContent(nativeAppInstallAd.mediaContent)

    // The three views below are not assigned in this function, so these checks only act on views
    // set on adView earlier. INVISIBLE keeps their layout space, and a non-null value does not
    // make a view visible again.
    if (nativeAppInstallAd.price == null) {
        adView.priceView?.visibility = View.INVISIBLE
    }

    if (nativeAppInstallAd.store == null) {
        adView.storeView?.visibility = View.INVISIBLE
    }

    if (nativeAppInstallAd.starRating == null) {
        adView.starRatingView?.visibility = View.INVISIBLE
    }

    // Registers the ad with the view last, once every asset view has been assigned.
    adView.setNativeAd(nativeAppInstallAd)
}

/**
 * Same steps as bindAppInstallAd and the same view ids, but with no media, icon, or price, store
 * and rating handling.
 */
fun bindContentAd(
    nativeAppInstallAd: NativeAd,
    adView: NativeAdView,
    adTheme: NativeAdTheme = NativeAdTheme.Dark
) {
    adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    adView.bodyView = adView.findViewById(AdlibIds.appinstall_body)
    adView.headlineView = adView.findViewById(AdlibIds.appinstall_headline)
    adView.callToActionView = adView.findViewById(AdlibIds.appinstall_call_to_action)

    // As in the app-install form, a failure here stops the remaining text and style steps, but
    // setNativeAd still runs.
    try {
        adView.findViewById<ConstraintLayout>(AdlibIds.layout_inner_card)
            .setBackgroundResource(
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        DrawableResources.adlib_native_card_bg_dark
                    }
                    NativeAdTheme.Light -> {
                        DrawableResources.adlib_native_card_bg_light
                    }
                }
            )

        // Set body text
        (adView.bodyView as? AppCompatTextView)?.let { bodyText ->
            bodyText.text = nativeAppInstallAd.body
            when (adTheme) {
                NativeAdTheme.Dark -> {
                    bodyText.setTextAppearance(AdlibStyles.AdlibNativeBodyTextStyleDark)
                }
                NativeAdTheme.Light -> {
                    bodyText.setTextAppearance(AdlibStyles.AdlibNativeBodyTextStyleLight)
                }
            }
        }

        // Set headline text
        (adView.headlineView as? AppCompatTextView)?.let { headlineText ->
            headlineText.text = nativeAppInstallAd.headline
            when (adTheme) {
                NativeAdTheme.Dark -> {
                    headlineText.setTextAppearance(AdlibStyles.AdlibNativeHeadlineTextStyleDark)
                }
                NativeAdTheme.Light -> {
                    headlineText.setTextAppearance(AdlibStyles.AdlibNativeHeadlineTextStyleLight)
                }
            }
        }

        // Set callToAction text
        (adView.callToActionView as? AppCompatTextView)?.let { buttonText ->
            buttonText.text = nativeAppInstallAd.callToAction
            when (adTheme) {
                NativeAdTheme.Dark -> {
                    buttonText.setTextAppearance(AdlibStyles.AdlibNativeBtnTextStyleDark)
                }
                NativeAdTheme.Light -> {
                    buttonText.setTextAppearance(AdlibStyles.AdlibNativeBtnTextStyleLight)
                }
            }
        }

    } catch (e: Exception) {
        // Errors while styling the card are ignored
    }

    // Called after body, headline and call-to-action views are registered.
    adView.setNativeAd(nativeAppInstallAd)
}

/**
 * The binder under the names its callers use: the home header binds the app-install form, the
 * exit sheet the content form.
 */
object NativeAdBinder {
    /**
     * The fully qualified name is needed because inside the object an unqualified call would
     * resolve to this member and call itself.
     */
    fun bindAppInstallAd(nativeAd: NativeAd, nativeAdView: NativeAdView, nativeAdTheme: NativeAdTheme = NativeAdTheme.Dark) =
        com.elvalia.adlib.formats.nativead.bindAppInstallAd(nativeAd, nativeAdView, nativeAdTheme)

    /**
     * No theme parameter, so this always binds with the Dark default.
     */
    fun bind(nativeAd: NativeAd, nativeAdView: NativeAdView) = bindContentAd(nativeAd, nativeAdView)
}

/**
 * The share screen's name for the content form (its layout has no media).
 */
fun bindAd(nativeAd: NativeAd, nativeAdView: NativeAdView) = bindContentAd(nativeAd, nativeAdView)
