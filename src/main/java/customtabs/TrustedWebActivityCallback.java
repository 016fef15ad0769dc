/*
 * Binder interface for a callback object, identified by DESCRIPTOR; CallbackStub.asInterface turns
 * an IBinder into this interface, either as the local object or as a proxy.
 */
package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface TrustedWebActivityCallback extends IInterface {

    /**
     * The '$' characters are replaced with '.' when the interface loads, which gives a dotted
     * descriptor name.
     */
    static final String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');

    public static abstract class CallbackStub extends Binder implements TrustedWebActivityCallback {

        public static TrustedWebActivityCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iinterface;
            // A binder in the same process that attached this descriptor returns its own object
            // here, so calls skip the proxy.
            if ((iinterface = binder.queryLocalInterface(TrustedWebActivityCallback.DESCRIPTOR)) != null && iinterface instanceof TrustedWebActivityCallback) {
                return (TrustedWebActivityCallback) iinterface;
            }
            return new CallbackProxy(binder);
        }

        public static class CallbackProxy implements TrustedWebActivityCallback {
            public IBinder remote;

            public CallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }

}
