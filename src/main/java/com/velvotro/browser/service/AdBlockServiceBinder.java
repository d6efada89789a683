/*
 * Serves IAdBlockService calls by forwarding them to the shared AdBlockEngine. It returns false or
 * an empty string for null input or when the engine throws, instead of letting the failure cross
 * the binder.
 */
package com.velvotro.browser.service;

import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.velvotro.browser.webview2.AdBlockEngine;

final class AdBlockServiceBinder extends IAdBlockService.IAdBlockServiceStub {
    final AdBlockService service;

    AdBlockServiceBinder(AdBlockService adBlockService) {
        service = adBlockService;
    }

    @Override
    public final boolean shouldBlock(String domain, String url) {
        if (url == null || domain == null) {
            return false;
        }

        boolean isAd = false;
        try {
            isAd = AdBlockEngine.getInstance().shouldBlock(domain, url);
        }catch (Throwable t){
            t.toString();
        }
        return isAd;
    }

    @Override
    public final String lookupRule(final String url) {
        if (url == null) {
            return "";
        }
        String result = "";
        try {
           result =  AdBlockEngine.getInstance().lookupRule(url);
        }catch (Throwable e){

        }
        return result;
    }

    @Override
    public final void updateRules(String ruleFileName) throws RemoteException {
        if (TextUtils.isEmpty(ruleFileName)) {
            return;
        }
        // Names are matched ignoring case, and each known file maps to a numeric id passed to
        // loadRuleFile. Any other name is ignored.
        if (ruleFileName.equalsIgnoreCase("rawAdblock.dat")) {
            AdBlockEngine.getInstance().loadRuleFile(1);
        } else if (ruleFileName.equalsIgnoreCase("winAdblock.dat")) {
            AdBlockEngine.getInstance().loadRuleFile(2);
        }
    }

    @Override
    public final void restart(){
        try {
            // Ends the whole process hosting the service, not only the service.
            Process.killProcess(Process.myPid());
            System.exit(1);
        }catch (Exception e){

        }

    }
}
