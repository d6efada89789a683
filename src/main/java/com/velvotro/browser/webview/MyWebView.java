/*
 * Injects page scripts once per load. On the first invalidate after the content has height, it
 * posts startScript and then finishScript to the main thread through JsEvaluateTask. The
 * package-visible pageLoaded flag then stays set, blocking further runs until it is reset.
 */
package com.velvotro.browser.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import com.velvotro.browser.manager.ThreadManager;

import java.util.ArrayList;

public class MyWebView extends WebView{

  boolean pageLoaded = false;
  Context context = null;
  String lastUrl = "";
  public String startScript = "";
  public String finishScript = "";
  public ArrayList<String> scriptList = new ArrayList<>();

  public MyWebView(Context context, AttributeSet attributeset) {
    super(context, attributeset);
    this.context = context;
  }


  @Override
  public void invalidate() {
      super.invalidate();

      if (getContentHeight() > 0 && !pageLoaded) {

        // Runs only when an earlier injection recorded lastUrl, stopping the previous page's
        // videoCountTm interval before the new scripts start.
        if (!lastUrl.equals("") && lastUrl != getUrl()) {
          runScript(this,"clearInterval(videoCountTm);");
        }

        Log.d("HiddenWebViewClient","invalidate \uff1a "+ getUrl());
        runScript(this,startScript);
        runScript(this,finishScript);
        lastUrl = this.getUrl();
        pageLoaded = true;
      }
  }


  /**
   * Empty scripts and a null view are skipped; otherwise the script is queued for the main thread.
   */
  private void runScript(WebView webview,String script){

    if (!TextUtils.isEmpty(script) && webview != null){
       ThreadManager.postMain(new JsEvaluateTask(this,webview,script));

    }

  }
}
