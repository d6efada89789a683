package com.velvotro.browser;

import android.content.Context;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

final class HeaderCreator implements com.scwang.smartrefresh.layout.O000000o.O00000Oo_2 {
    final JuziApp app;

    HeaderCreator(JuziApp app) {
        this.app = app;
    }

    @NonNull
    @Override
    public final com.scwang.smartrefresh.layout.O000000o.O0000Oo0 O000000o(@NonNull Context context) {
        return (com.scwang.smartrefresh.layout.O000000o.O0000Oo0) new ClassicsHeader(context).O00000Oo();
    }
}
