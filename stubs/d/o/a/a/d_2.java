// Stand-in for the step counter library's binder interface (not served by any registry), bound by
// MainDDActivity from TodayStepService: o() is the current step count, t(int) sets it, b.a(IBinder)
// gives the interface from the service's binder.
package d.o.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface d_2 extends IInterface {
    int o() throws RemoteException;

    void t(int step) throws RemoteException;

    abstract class b extends Binder implements d_2 {
        private static final String DESCRIPTOR = "d.o.a.a.d_2";

        public b() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A remote binder gives null here; AIDL stubs return a proxy.
         */
        public static d_2 a(IBinder binder) {
            return binder == null ? null : (d_2) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
