package com.velvotro.browser;

import android.content.Context;

import com.scwang.smartrefresh.layout.O000000o.O0000OOo;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

final class FooterCreator implements com.scwang.smartrefresh.layout.O000000o.O000000o_2 {
    final JuziApp app;

    FooterCreator(JuziApp app) {
        this.app = app;
    }

    @Override
    public final O0000OOo O000000o(Context context) {
        return new ClassicsFooter(context).O00000Oo();
    }
}
