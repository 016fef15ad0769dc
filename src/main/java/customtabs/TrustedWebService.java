/*
 * Binder service interface with seven request methods, plus the server-side dispatch for them. A
 * client writes the interface token and the arguments into a Parcel. ServiceStub.onTransact checks
 * the token, reads the arguments in a fixed order, calls the matching abstract method, and writes
 * a no-exception marker followed by the result. ParcelUtils encodes a nullable Parcelable as an
 * int presence flag followed by the object.
 */
package customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface TrustedWebService extends IInterface {

    static final String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');

    Bundle handleRequest(Bundle args) throws RemoteException;
    int getVersion() throws RemoteException;
    Bundle getInfo() throws RemoteException;
    void onCommand(Bundle bundle) throws RemoteException;
    Bundle processRequest(Bundle impl) throws RemoteException;
    Bundle getState() throws RemoteException;
    Bundle callWithCallback(String clientPackageName, Bundle args, IBinder cb) throws RemoteException;

    static abstract class ServiceStub extends Binder implements TrustedWebService{

        /**
         * attachInterface lets queryLocalInterface with DESCRIPTOR return this object to callers
         * in the same process.
         */
        public ServiceStub() {
            attachInterface(this, TrustedWebService.DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
            String DESCRIPTOR = TrustedWebService.DESCRIPTOR;
            // Codes 1 to 16777215 are the call range and must carry the interface token;
            // enforceInterface throws SecurityException if the token differs, while codes above
            // the range skip the check.
            if(code >= 1 && code <= 16777215) {
                in.enforceInterface(DESCRIPTOR);
            }

            // Codes 1 and 8 have no case, so like any other unknown code they fall through to
            // Binder's default handling.
            switch(code) {
                case 2:
                {
                    // The reads must mirror the client's writes: a presence int, then the Bundle
                    // only if that int was non-zero.
                    Bundle result = this.handleRequest(ParcelUtils.readNullable(in, Bundle.CREATOR));
                    // The no-exception marker must come before the result so the client reads its
                    // status before the payload.
                    out.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells the Bundle
                    // it is being written as a return value.
                    ParcelUtils.writeNullable(out, result, 1);
                    return true;
                }

                case 3:
                {
                    // This method returns nothing, so only the status marker goes into the reply.
                    this.onCommand(ParcelUtils.readNullable(in, Bundle.CREATOR));
                    out.writeNoException();
                    return true;
                }

                case 4:
                {
                    int version = this.getVersion();
                    out.writeNoException();
                    out.writeInt(version);
                    return true;
                }

                case 5:
                {
                    Bundle info = this.getInfo();
                    out.writeNoException();
                    ParcelUtils.writeNullable(out, info, 1);
                    return true;
                }

                case 6:
                {
                    Bundle processed = this.processRequest(ParcelUtils.readNullable(in, Bundle.CREATOR));
                    out.writeNoException();
                    ParcelUtils.writeNullable(out, processed, 1);
                    return true;
                }

                case 7:
                {
                    Bundle response = this.getState();
                    out.writeNoException();
                    ParcelUtils.writeNullable(out, response, 1);
                    return true;
                }

                case 9:
                {
                    // Arguments are read as a string, then a nullable Bundle, then a binder, and
                    // the client must write them in that order.
                    Bundle bundle = this.callWithCallback(in.readString(), ParcelUtils.readNullable(in, Bundle.CREATOR), in.readStrongBinder());
                    out.writeNoException();
                    ParcelUtils.writeNullable(out, bundle, 1);
                    return true;
                }

                case 1598968902:
                {
                    // This code lies above the checked range, so the descriptor is answered
                    // without enforceInterface.
                    out.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, in, out, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    public static class ParcelUtils {

        public static <T> T readNullable(Parcel in, Parcelable.Creator<T> creator) {
            // A zero flag means null and no object follows it.
            return (in.readInt() != 0) ? creator.createFromParcel(in) : null;
        }

        public static <T extends Parcelable> void writeNullable(Parcel out, T value, int flags){
            if (value != null){
                out.writeInt(1);
                value.writeToParcel(out, flags);
            } else {
                out.writeInt(0);
            }
        }

        public static Object readNullableObject(Parcel in, Parcelable.Creator creator) {
            return readNullable(in, creator);
        }

        public static void writeNullableParcelable(Parcel out, Parcelable value, int flags) {
            writeNullable(out, value, flags);
        }

    }
}
