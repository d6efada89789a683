/*
 * Receives the result of the view report that PlayClickListener queues. Both outcomes only build a
 * message from the response body or the error; neither one touches the list, the adapter or the
 * player.
 */
package github.hellocsl.ucmainpager.video;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.velvotro.browser.vclibrary.bean.LGResultBean;

final class UploadCallback implements Callback<LGResultBean> {

    final VideoListAdapter adapter;

    UploadCallback(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(Call<LGResultBean> call, Response<LGResultBean> response) {
        new StringBuilder("uploadViewVideo onResponse = ").append(response.body());
    }

    @Override
    public final void onFailure(Call<LGResultBean> call, Throwable t) {
        new StringBuilder("uploadViewVideo fail:").append(t.toString());
    }
}
