/*
 * Binder interface for the ad-block service, built in the pattern of AIDL-generated code.
 * IAdBlockServiceStub is the server side: the service extends it, and onTransact decodes each
 * incoming parcel by its call code and calls the implementation. IAdBlockServiceProxy is the
 * client side: each method writes the descriptor token and its arguments, sends them under the
 * matching code, and reads the reply. Both sides must agree on the codes 1 to 4, the descriptor
 * string and the order of values in each parcel.
 */
package com.velvotro.browser.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdBlockService extends IInterface {
    public boolean shouldBlock(String url, String domain) throws RemoteException;

    public String lookupRule(String url) throws RemoteException;

    public void updateRules(String ruleFileName) throws RemoteException;

    public void restart() throws RemoteException;

    public abstract static class IAdBlockServiceStub extends Binder implements IAdBlockService {
        public IAdBlockServiceStub() {
            // Registers this object as the local implementation under the descriptor, which is
            // what lets asInterface in the same process find it.
            this.attachInterface(this, "com.velvotro.browser.service.IAdBlockService");
        }

        /**
         * Callers in the same process get the stub itself and call it directly, with no parceling.
         * Callers holding a remote binder get a proxy, and a null binder gives null.
         */
        public static IAdBlockService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface("com.velvotro.browser.service.IAdBlockService");
            if (iInterface != null && iInterface instanceof IAdBlockService) {
                return (IAdBlockService) iInterface;
            }

            return new IAdBlockServiceProxy(binder);
        }

        @Override
        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int arg4) throws RemoteException {
            String url;
            String requestUrl;
            boolean shouldBlock;
            String ruleFileName;
            String errorMsg;
            switch (n) {
                default: {
                    return super.onTransact(n, parcel, parcel2, arg4);
                }
                case 1598968902: {
                    // Answers a query for the interface descriptor by writing the descriptor into
                    // the reply.
                    parcel2.writeString("com.velvotro.browser.service.IAdBlockService");
                    return true;
                }
                case 1: {
                    // Rejects a request whose leading token is not this descriptor, matching the
                    // token that each proxy method writes first.
                    parcel.enforceInterface("com.velvotro.browser.service.IAdBlockService");
                    url = parcel.readString();
                    requestUrl = parcel.readString();
                    // Arguments are read back in the order the proxy wrote them and passed on in
                    // that same order.
                    shouldBlock = this.shouldBlock(url, requestUrl);
                    // writeNoException must come before the result because the proxy calls
                    // readException before it reads the value.
                    parcel2.writeNoException();
                    // The boolean travels as the int 1 or 0, and the proxy treats any non-zero
                    // value as true.
                    parcel2.writeInt((shouldBlock ? 1 : 0));
                    return true;
                }
                case 2: {
                    parcel.enforceInterface("com.velvotro.browser.service.IAdBlockService");
                    url = parcel.readString();
                    errorMsg = this.lookupRule(url);
                    parcel2.writeNoException();
                    parcel2.writeString(errorMsg);
                    return true;
                }
                case 3: {
                    parcel.enforceInterface("com.velvotro.browser.service.IAdBlockService");
                    ruleFileName = parcel.readString();
                    this.updateRules(ruleFileName);
                    parcel2.writeNoException();
                    return true;
                }
                case 4: {
                    parcel.enforceInterface("com.velvotro.browser.service.IAdBlockService");
                    this.restart();
                    parcel2.writeNoException();
                    return true;
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private final static class IAdBlockServiceProxy implements IAdBlockService {
            /**
             * Remote binder that every call is sent through, and the value asBinder returns.
             */
            private IBinder remote;

            IAdBlockServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean shouldBlock(String url, String requestUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvotro.browser.service.IAdBlockService");
                    data.writeString(url);
                    data.writeString(requestUrl);
                    // Flag 0 makes this a two-way call that waits for the service's reply.
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the service reported, before the result
                    // is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Parcels come from a shared pool and are returned to it in finally, even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String lookupRule(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.velvotro.browser.service.IAdBlockService");
                    data.writeString(url);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateRules(String ruleFileName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.velvotro.browser.service.IAdBlockService");
                    data.writeString(ruleFileName);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void restart() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvotro.browser.service.IAdBlockService");
                    // Carries only the interface token, with no arguments.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
