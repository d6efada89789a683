/*
 * Produces the logo bitmap for a LogoItem as an RxJava source. On subscribe it decodes the stored
 * logo file keyed by URL host plus sanitized title. When nothing decodes, it draws a text bitmap
 * from the title and stores it. Either way it emits that single bitmap.
 */
package com.velvotro.browser.homepage.customlogo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velvotro.browser.library.util.CipherUtils;
import com.velvotro.browser.bitmap.LogoFileHelper;
import com.velvotro.browser.bitmap.TextBitmapMaker;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.TitleSanitizer;
import com.velvotro.browser.utils.UrlUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class LogoItemBitmapLoader implements ObservableOnSubscribe<Bitmap> {
    final LogoItem item;
    final String title;
    final String url;

    LogoItemBitmapLoader(LogoItem logoItem, String str, String str2) {
        this.item = logoItem;
        this.title = str;
        this.url = str2;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        String sanitizedTitle = TitleSanitizer.sanitize(this.title);
        String host = UrlUtils.getHost(this.url);
        // The key is the host followed by the sanitized title, or the md5 of the url followed by
        // the sanitized title when the url yields an empty host.
        Bitmap decodeBitmap = FileUtils.decodeBitmap(LogoFileHelper.getLogoPath(TextUtils.isEmpty(host) ? CipherUtils.md5(this.url) + sanitizedTitle : host + sanitizedTitle));
        // no stored logo: draw one from the title and save it
        if (decodeBitmap == null) {
            decodeBitmap = TextBitmapMaker.createTextBitmap(TitleSanitizer.sanitize(this.title));
            // The drawn bitmap is stored under "logo_dir" with the url and sanitized title, and is
            // still emitted below.
            LogoFileHelper.saveLogo("logo_dir", this.url, sanitizedTitle, decodeBitmap);
        }
        // Only onNext is called and onComplete never is, so subscribers get one bitmap and no
        // completion signal.
        emitter.onNext(decodeBitmap);
    }
}
