package billingresources;

import com.elvalia.makeup.beauty.camera.R;

/** The paywall's string ids, as R holds them. */
public final class BillingStringIds {
    /**
     * Same value as the R.string entry, for the paywall's yearly-as-monthly price text.
     */
    public static final int billinguilib_yearly_monthly_price = R.string.billinguilib_yearly_monthly_price;
}
