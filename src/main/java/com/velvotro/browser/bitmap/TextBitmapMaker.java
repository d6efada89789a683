/*
 * Draws a 300x300 placeholder icon. A random one of seven bundled backgrounds is scaled to the
 * full width, and the title's first character is painted over it in bold white. The text position
 * depends on whether that character is an ASCII letter or digit.
 */
package com.velvotro.browser.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.env.AppEnv;

import java.util.Random;

public final class TextBitmapMaker {
 public static Bitmap createTextBitmap(String str) {
  // The square holds one character: the title's first, upper-cased ("google" gives "G").
  if (str.length() > 0) {
   // Cutting at the first code point rather than at index 1 keeps a surrogate pair whole. An empty
   // title skips this, so only the background gets drawn.
   str = str.substring(0, str.offsetByCodePoints(0, 1)).toUpperCase();
  }
  // A lone "I" gets a leading space that pushes it to the right. The padded string fails the
  // alphanumeric test below, so it is drawn at the other offset.
  if (TextUtils.equals("I", str)) {
   str = " " + str;
  }
  Resources resources = JuziApp.getInstance().getResources();
  // nextInt(7) yields 0 to 6, one index for each entry in the seven-element array, so adding a
  // background means changing both.
  int nextInt = new Random().nextInt(7);
  Bitmap decodeResource = BitmapFactory.decodeResource(resources, (new int[]{R.drawable.default_bg_01, R.drawable.default_bg_02, R.drawable.default_bg_03, R.drawable.default_bg_04, R.drawable.default_bg_05, R.drawable.default_bg_06, R.drawable.default_bg_07})[nextInt]);
  Matrix matrix = new Matrix();
  Bitmap createBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_4444);
  Canvas canvas = new Canvas(createBitmap);
  Paint paint = new Paint();
  // Flags 3 are anti-alias (1) plus bitmap filtering (2), applied to every draw on this canvas.
  canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
  // Colour 0 clears the canvas to transparent before the background is drawn.
  canvas.drawColor(0);
  // The scale works out to 1440/(4.8*w) = 300/w, so AppEnv.pendingCountC cancels out and the
  // background spans the 300-pixel width. For example, a 150-pixel image is scaled by 2 on both
  // axes.
  float width = (float) AppEnv.pendingCountC / decodeResource.getWidth();
  matrix.postScale((float) (width / (4.8d * AppEnv.pendingCountC / 1440.0d)), (float) (width / (4.8d * AppEnv.pendingCountC / 1440.0d)));
  canvas.drawBitmap(decodeResource, matrix, paint);
  paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
  paint.setColor(-1);
  paint.setTextSize(160.0f);
  paint.setAntiAlias(true);
  // Letters and digits put the baseline at (90, 206). Anything else, including CJK, the padded "
  // I" and the empty string, goes to (70, 210).
  if (str.matches("[a-zA-Z0-9]+")) {
   canvas.drawText(str, (createBitmap.getWidth() / 2) - 60, (createBitmap.getHeight() / 2) + 56, paint);
  } else {
   canvas.drawText(str, (createBitmap.getWidth() / 2) - 80, (createBitmap.getHeight() / 2) + 60, paint);
  }
  canvas.save();
  canvas.restore();
  return createBitmap;
 }
}
