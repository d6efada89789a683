package com.velvotro.browser.vclibrary.network;

import O00000Oo.O000o0;

import O00000o.O000000o.O000000o.O0000Oo;
import O00000o.O000Oo0;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.O00000Oo.O0000o0;
import com.velvotro.browser.library.network.BaseHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Builds the shared client with three factories, the common-params interceptor, an empty data
 * provider, three timeouts and a retry interceptor.
 */
public final class HttpClientConfig extends BaseHttpClient {
    private Context context;

    public HttpClientConfig(Context context) {
        this.context = context;
    }

    @Override
    protected final void addFactories(O000Oo0.O000000o_2 builder) {
        builder.O000000o(O00000o.O00000Oo.O00000Oo.O00000o0_2.O000000o())
                .O000000o(O00000o.O00000Oo.O000000o.O000000o_2.O000000o(new O0000o0()))
                .O000000o(O0000Oo.O000000o());
    }

    @NonNull
    @Override
    protected final void configClient(O000o0.O000000o_2 builder) {
        CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor(context);
        EmptyDataProvider emptyDataProvider = new EmptyDataProvider();

        // Each timeout is 20000 ms (20 s). A request retried twice makes three attempts, and each
        // attempt can wait that long.
        builder.O000000o(commonParamsInterceptor)
                .O000000o(emptyDataProvider)
                .O000000o(20000L, TimeUnit.MILLISECONDS)
                .O00000Oo(20000L, TimeUnit.MILLISECONDS)
                .O00000o0(20000L, TimeUnit.MILLISECONDS);

        builder.O000000o(new RetryInterceptor());
    }

    /**
     * Returns the field inherited from BaseHttpClient; this class never assigns it.
     */
    public final O000Oo0 getRetrofit() {
        return retrofit;
    }
}
