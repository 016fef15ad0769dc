package billingres;

import com.elvalia.makeup.beauty.camera.R;

/** The paywall's layout ids, as R holds them. */
public final class BillingLayouts {
    /**
     * Same values as the R.layout entries, for code that inflates the paywall.
     */
    public static final int fragment_purchase = R.layout.fragment_purchase;
    public static final int fragment_subscription = R.layout.fragment_subscription;
}
