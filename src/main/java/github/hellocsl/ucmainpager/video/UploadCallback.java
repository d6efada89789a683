package github.hellocsl.ucmainpager.video;

import O00000o.O000OOo;

import com.velvotro.browser.vclibrary.bean.LGResultBean;

/**
 * Callback for the view-count upload. Neither a response nor a failure changes the adapter or the
 * UI.
 */
final class UploadCallback implements O00000o.O00000o_2<LGResultBean> {

    final VideoListAdapter adapter;

    UploadCallback(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void O000000o(O00000o.O00000Oo_2<LGResultBean> call, O000OOo<LGResultBean> response) {
        new StringBuilder("uploadViewVideo onResponse = ").append(response.O00000o());
    }

    @Override
    public final void O000000o(O00000o.O00000Oo_2<LGResultBean> call, Throwable t) {
        new StringBuilder("uploadViewVideo fail:").append(t.toString());
    }
}
