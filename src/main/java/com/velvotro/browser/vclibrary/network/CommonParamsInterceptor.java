package com.velvotro.browser.vclibrary.network;

import O00000Oo.O000Oo0;
import O00000Oo.O00O00Oo;
import O00000Oo.O00O0Oo;
import O00000Oo.O00O0Oo0;

import android.content.Context;
import android.os.Build;

import com.velvotro.browser.library.util.DeviceIdUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

/**
 * Adds the same set of name/value pairs to every request that passes through, then lets the
 * rebuilt request continue down the chain.
 */
public final class CommonParamsInterceptor implements O00O0Oo {
    private Context context;

    public CommonParamsInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final O00O0Oo0 O000000o(O00O0Oo.O000000o_2 chain) throws IOException {
        O00O00Oo request = chain.O000000o();
        O000Oo0 modifiedUrl = request.O000000o().O0000o00()
                .O000000o("mp", "android")
                .O000000o("appName", "downloader")
                .O000000o("ver", DeviceIdUtils.getVersionName(context))
                .O000000o("verCode", String.valueOf(DeviceIdUtils.getVersionCode(context)))
                .O000000o("lan", Locale.getDefault().getLanguage())
                .O000000o("os", Build.VERSION.RELEASE)
                .O000000o("mcc", "")
                .O000000o("area", Locale.getDefault().getCountry())
                .O000000o("mmod", DeviceIdUtils.getDeviceModel())
                .O000000o("mid", "")
                .O000000o("cv", String.valueOf(new Random().nextInt(50000)))
                .O000000o("from", "googleplay")
                .O00000Oo();

        return chain.O000000o(request.O00000oO().O000000o(modifiedUrl).O000000o());
    }
}
