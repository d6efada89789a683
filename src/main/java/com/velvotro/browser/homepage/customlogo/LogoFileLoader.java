package com.velvotro.browser.homepage.customlogo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velvotro.browser.library.util.CipherUtils;
import com.velvotro.browser.bitmap.LogoFileHelper;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.TitleSanitizer;
import com.velvotro.browser.utils.UrlUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.FileNotFoundException;

/**
 * Reads the stored logo for a shortcut. Unlike LogoItemBitmapLoader, it never draws or saves a
 * replacement when no file exists.
 */
final class LogoFileLoader implements ObservableOnSubscribe<Bitmap> {
    final EditLogoAdapter adapter;
    final String title;
    final String url;

    LogoFileLoader(EditLogoAdapter editLogoAdapter, String str, String str2) {
        this.adapter = editLogoAdapter;
        this.title = str;
        this.url = str2;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        String sanitizedTitle = TitleSanitizer.sanitize(this.title);
        // The key always ends with the sanitized title. For example, host "h" and title "t" give
        // the file key "ht". The item loaders build the same key, so the two must stay in step.
        String logoName = UrlUtils.getHost(this.url);
        // the logo file is named after the host, or after the encrypted url when there is no host
        if (TextUtils.isEmpty(logoName)) {
            logoName = CipherUtils.md5(this.url) + sanitizedTitle;
        } else {
            logoName = logoName + sanitizedTitle;
        }
        Bitmap logo = FileUtils.decodeBitmap(LogoFileHelper.getLogoPath(logoName));
        if (logo == null) {
            // RxJava 2 takes no null item: a missing logo comes as an error, which EditLogoAdapter
            // hands to ShortcutImageConsumer as null.
            emitter.onError(new FileNotFoundException(logoName));
            return;
        }
        emitter.onNext(logo);
    }
}
