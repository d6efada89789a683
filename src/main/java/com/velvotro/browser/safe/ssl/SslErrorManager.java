/*
 * Holds SSL errors that await a user decision, keyed by a generated id, and launches SSLDialog to
 * decide each one. showDialog stores the WebView handler and the error under a new id and passes
 * that id to the dialog, which finds the entry with find. PendingSslError.proceed or cancel
 * answers the handler and then removes the entry. One process-wide instance is shared through
 * getInstance.
 */
package com.velvotro.browser.safe.ssl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;

import com.velvotro.browser.JuziApp;

import java.util.HashMap;
import java.util.Map;

public class SslErrorManager {

    private long nextId = 0;
    @SuppressLint("UseSparseArrays")
    private Map<Long, PendingSslError> pendingErrors = new HashMap<Long, PendingSslError>();

    /**
     * The field is volatile so that the double-checked lazy creation in getInstance publishes a
     * fully built instance to other threads.
     */
    private static volatile SslErrorManager instance;

    public static SslErrorManager getInstance() {
        if (instance == null) {
            synchronized (SslErrorManager.class) {
                if (instance == null) {
                    instance = new SslErrorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an id that is unknown or already resolved.
     */
    public final PendingSslError find(long id) {

        if (!pendingErrors.containsKey(id)) {
            return null;
        }

        return pendingErrors.get(id);
    }

    public final void remove(long id) {

        if (!pendingErrors.containsKey(id)) {
            return;
        }

        pendingErrors.remove(id);
    }


    public final void showDialog(SslErrorHandler handler, SslError error) {

        try {

            // Ids start at 0 and rise by one per error, so each dialog gets its own entry.
            Long id = nextId++;
            PendingSslError e = new PendingSslError(handler, error, id);
            pendingErrors.put(id, e);


            Bundle extras = new Bundle();
            extras.putLong("SafeSslErrorContext", id);
            Intent i = new Intent(JuziApp.getInstance().getApplicationContext(), SSLDialog.class);
            i.putExtras(extras);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JuziApp.getInstance().getApplicationContext().startActivity(i);
        } catch (Throwable t) {
        }
    }

    public static final class PendingSslError {

        private long id;
        private SslErrorHandler handler;
        private SslError error;

        public PendingSslError(SslErrorHandler handler, SslError e, long id) {
            this.handler = handler;
            this.error = e;
            this.id = id;
        }

        public final SslError getError() {
            return error;
        }

        /**
         * Lets the page load despite the error, then drops the entry so that later find calls for
         * this id return null.
         */
        public final void proceed() {
            handler.proceed();
            SslErrorManager.getInstance().remove(id);
        }

        public final void cancel() {
            // Refuses the connection, then drops the entry in the same way as proceed.
            handler.cancel();
            SslErrorManager.getInstance().remove(id);
        }
    }


}
