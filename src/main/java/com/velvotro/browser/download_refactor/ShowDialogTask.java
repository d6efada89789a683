/*
 * Runnable that calls removeIfFileMissing on its DownloadTask2 and returns if checkNetwork fails;
 * otherwise it broadcasts the action "broad.download.show.dialog" through the controller's context
 * before calling startDownload.
 */
package com.velvotro.browser.download_refactor;

import android.content.Intent;

final class ShowDialogTask implements Runnable{

    final DownloadTask2 controller;



    ShowDialogTask(DownloadTask2 controller){
        this.controller = controller;
    }

    public final void run(){
        DownloadTask2.removeIfFileMissing(controller);

        if(!controller.checkNetwork()){
            return;
        }

        Intent intent = new Intent("broad.download.show.dialog");
        controller.context.sendBroadcast(intent);

        controller.startDownload();
    }

}
