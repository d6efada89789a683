/*
 * Account screen for a signed-in user. It shows the avatar and nickname, toggles sync options kept
 * in ConfigWrapper, opens the nickname editor and signs out. Replacing the avatar runs through a
 * chain of activity results: AvatarPickerListener starts request 1 (gallery) or 2 (camera),
 * startImageClip starts request 3 (ImageClipActivity), and its result is decoded into
 * pendingBitmap and pickedAvatarPath. The next onResume then swaps the settings scroll view for
 * the save button. Saving uploads the file, and AvatarSaveListener and ShowFeedbackDialogTask
 * coordinate through the package-private fields avatarPending, feedbackDialog and
 * feedbackDialogVisible. Sign-out reaches onLogOutEvent through the EventBus registration made in
 * onCreate.
 */
package com.velvotro.browser.loginassistant.login;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.common.ui.LoadingDialog;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.sync.HomeSiteSyncManager;
import com.velvotro.browser.sync.LogOutEvent;
import com.velvotro.browser.sync.SyncManager;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.HttpUtils;
import com.velvotro.browser.utils.ImageLoader;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.bean.login.UserAccountData;
import com.velvotro.browser.vclibrary.network.api.ApiClient;
import com.velvotro.browser.view.AvatarPickerDialog;
import com.velvotro.browser.view.clipview.view.CircleImageView;
import com.velvotro.browser.view.switchbutton.SwitchButton;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogoutActivity extends LemonBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "LogoutActivity";
    /**
     * Both directory constants end with a slash so file names can be appended directly.
     * TEMP_AVATAR_DIR lies inside AVATAR_DIR, so deleting it leaves avatars saved directly in
     * AVATAR_DIR in place.
     */
    public static final String AVATAR_DIR = StoragePaths.getInstance().getSnifferImageDir() + "avatar/";
    public static final String TEMP_AVATAR_DIR = AVATAR_DIR + "temp/";

    private CircleImageView avatarView;
    private Button saveAvatarButton;
    private TextView usernameView;
    private RelativeLayout bookmarkItem;
    private RelativeLayout homepageIconItem;
    private RelativeLayout browserSetItem;
    private RelativeLayout tagItem;
    private RelativeLayout syncInWifiItem;
    private ImageView logSetIcon;
    private SwitchButton bookmarkSwitch;
    private SwitchButton homepageIconSwitch;
    private SwitchButton browserSettingSwitch;
    private SwitchButton tagSwitch;
    private SwitchButton syncInWifiSwitch;
    private ScrollView scrollView;
    private UserAccountData userAccount;

    /**
     * Path of the clipped image from request 3 and the preferred upload source. Tapping the avatar
     * again does not clear it.
     */
    private String pickedAvatarPath;
    /**
     * Decoded clipped image waiting to be saved. It is recycled and cleared when the avatar is
     * tapped again and in onDestroy.
     */
    private Bitmap pendingBitmap;
    /**
     * Written by AvatarPickerListener before the camera starts and by the save branch. Request 2
     * reads it to find the captured photo.
     */
    String tempAvatarName;
    /**
     * Set true when clipping starts and false when the avatar is tapped or a save succeeds. The
     * save button needs both this flag and a non-null pendingBitmap.
     */
    boolean avatarPending;

    LoadingDialog feedbackDialog;
    /**
     * Starts true. AvatarSaveListener sets it false on either outcome, and ShowFeedbackDialogTask
     * shows the dialog only while it is still true.
     */
    boolean feedbackDialogVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        final CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarBackground(R.color.common_title_bar_blue);
        titleBar.setTitleColor(R.drawable.common_tv_title_white_selector);
        titleBar.setBackImg(R.drawable.common_title_white_left);
        this.avatarView = (CircleImageView) findViewById(R.id.iv_login_user_avatar);
        this.scrollView = (ScrollView) findViewById(R.id.setting_scrollview);
        this.saveAvatarButton = (Button) findViewById(R.id.btn_save_avatar);
        this.usernameView = (TextView) findViewById(R.id.tv_login_username);
        this.bookmarkItem = (RelativeLayout) findViewById(R.id.log_bookmark);
        this.homepageIconItem = (RelativeLayout) findViewById(R.id.homepage_icon);
        this.browserSetItem = (RelativeLayout) findViewById(R.id.browser_set);
        this.tagItem = (RelativeLayout) findViewById(R.id.tag);
        this.syncInWifiItem = (RelativeLayout) findViewById(R.id.sync_in_wifi);
        this.logSetIcon = (ImageView) findViewById(R.id.iv_log_set);
        this.bookmarkSwitch = (SwitchButton) findViewById(R.id.sb_bookmark);
        this.homepageIconSwitch = (SwitchButton) findViewById(R.id.sb_homepage_icon);
        this.browserSettingSwitch = (SwitchButton) findViewById(R.id.sb_browser_setting);
        this.tagSwitch = (SwitchButton) findViewById(R.id.sb_tag);
        this.syncInWifiSwitch = (SwitchButton) findViewById(R.id.sb_sync_in_wifi);
        this.avatarView.setOnClickListener(this);
        this.saveAvatarButton.setOnClickListener(this);
        this.bookmarkItem.setOnClickListener(this);
        this.homepageIconItem.setOnClickListener(this);
        this.browserSetItem.setOnClickListener(this);
        this.tagItem.setOnClickListener(this);
        this.syncInWifiItem.setOnClickListener(this);
        this.logSetIcon.setOnClickListener(this);
        this.usernameView.setOnClickListener(this);
        this.bookmarkSwitch.setOnCheckedChangeListener(this);
        this.homepageIconSwitch.setOnCheckedChangeListener(this);
        this.browserSettingSwitch.setOnCheckedChangeListener(this);
        this.tagSwitch.setOnCheckedChangeListener(this);
        this.syncInWifiSwitch.setOnCheckedChangeListener(this);

        boolean isPcBookmark = AppConfig.getInstance().isPcBookmark();
        boolean isPcHomePage = AppConfig.getInstance().isPcHomepage();
        boolean isPcBrowserSetting = AppConfig.getInstance().isPcBrowserSetting();
        boolean isPcSyncInWifi = AppConfig.getInstance().isPcSyncInWifi();

        bookmarkSwitch.setChecked(isPcBookmark);
        homepageIconSwitch.setChecked(isPcHomePage);
        browserSettingSwitch.setChecked(isPcBrowserSetting);
        syncInWifiSwitch.setChecked(isPcSyncInWifi);
        // The tag switch has no AppConfig getter and defaults to on when the "pc_tag" key is
        // absent.
        tagSwitch.setChecked(ConfigWrapper.getBoolean("pc_tag", true));

        // The account may be null, and the avatar is handled only when the account has an avatar
        // value.
        userAccount = JuziApp.getUserAccount();
        if (userAccount != null) {
            String localUserAvatarPath = AppConfig.getInstance().getUserAvatarPath();
            new StringBuilder(" userAvatar = ").append(userAccount.getAvatar())
                    .append(" getAvatarLastModified = ").append(userAccount.getAvatarLastModified())
                    .append(" localUserAvatarPath = ").append(localUserAvatarPath);
            if (userAccount.getAvatar() != null) {
                // The avatar value, its last-modified stamp and a drawable made from the locally
                // recorded avatar path all go to ImageLoader together.
                ImageLoader.showImage(this, userAccount.getAvatar(),
                        userAccount.getAvatarLastModified(), this.avatarView, Drawable.createFromPath(localUserAvatarPath));
                // The avatar is fetched again when no local path is recorded or AppConfig reports
                // the local copy as stale. It is saved to AVATAR_DIR, and AvatarPathCallback
                // records that path only if the download succeeds.
                if (localUserAvatarPath == null || !AppConfig.getInstance().isAvatarUpToDate()) {
                    String filePath = AVATAR_DIR + AppConfig.getInstance().buildAvatarFileName(false);
                    ImageLoader.loadImageWithCallback(getApplicationContext(), userAccount.getAvatar(),
                            userAccount.getAvatarLastModified(), filePath, new AvatarPathCallback(this, filePath));
                }
            }
            if (!TextUtils.isEmpty(userAccount.getUsername())) {
                usernameView.setText(userAccount.getUsername());
            }
        }
        // Paired with the unregister call in onDestroy. Without the registration, onLogOutEvent
        // would never receive the event posted by LoginHelper.logOut.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume. So after request 3 sets
        // pendingBitmap, this call is what shows the save button.
        updateAvatarVisibility();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    final void updateAvatarVisibility() {
        // Both conditions are needed: avatarPending becomes true when clipping starts, but
        // pendingBitmap is set only once the clip result decodes.
        if (avatarPending && pendingBitmap != null) {
            saveAvatarButton.setVisibility(View.VISIBLE);
            if (scrollView != null) {
                scrollView.setVisibility(View.GONE);
            }
        } else {
            saveAvatarButton.setVisibility(View.GONE);
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_user_avatar:
                // Tapping the avatar drops any unsaved image. The recycled bitmap is also nulled
                // so later code cannot draw or upload it.
                avatarPending = false;
                if (pendingBitmap != null) {
                    pendingBitmap.recycle();
                    pendingBitmap = null;
                }
                AvatarPickerDialog avatarPickerDialog = new AvatarPickerDialog(LogoutActivity.this);
                avatarPickerDialog.setPickerListener(new AvatarPickerListener(this, avatarPickerDialog));
                avatarPickerDialog.show();
                break;
            case R.id.log_bookmark:
                bookmarkSwitch.setCheckedState(!bookmarkSwitch.isChecked());
                break;
            case R.id.btn_save_avatar:
                // Offline, the same failure toast as a failed upload is shown and the pending
                // image is kept for another try.
                if (!HttpUtils.isNetworkAvailable(this)) {
                    ToastManager.getInstance().showTextRes(R.string.account_save_avatar_fail);
                    return;
                }
                if (pendingBitmap == null) {
                    return;
                }
                // The picked path is used when present. Otherwise the bitmap is written to a new
                // file under TEMP_AVATAR_DIR, and that file's path is uploaded.
                String pathToUpload = pickedAvatarPath;
                if (pathToUpload == null) {
                    tempAvatarName = AppConfig.getInstance().buildAvatarFileName(true);
                    Bitmap bitmap = pendingBitmap;
                    String avatarName = tempAvatarName;
                    if (avatarName != null) {
                        File avatarDir = new File(TEMP_AVATAR_DIR);
                        // The whole temp directory is removed first, including any camera photo
                        // saved earlier under a previous tempAvatarName, so only the new file
                        // remains there.
                        if (avatarDir.exists()) {
                            FileUtils.deleteFile(avatarDir);
                        }
                        FileUtils.saveBitmap(bitmap, TEMP_AVATAR_DIR, avatarName);
                        pathToUpload = TEMP_AVATAR_DIR + avatarName;
                    } else {
                        pathToUpload = null;
                    }
                }

                File file = new File(pathToUpload);
                // If the file is missing, nothing happens: no toast appears and the pending state
                // is unchanged.
                if (file.exists()) {
                    // The 500 ms delay means an upload that finishes sooner clears
                    // feedbackDialogVisible first, so the dialog never appears.
                    avatarView.postDelayed(new ShowFeedbackDialogTask(this), 500);
                    String token = AppConfig.getInstance().getToken();
                    LoginHelper loginHelper = LoginHelper.getInstance();
                    AvatarSaveListener saveListener = new AvatarSaveListener(this, file);
                    // The whole file is sent as the multipart request body, and
                    // AvatarUploadCallback forwards the outcome to AvatarSaveListener.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    ApiClient.getInstance().uploadUserImage("polar", token, requestFile)
                            .enqueue(new AvatarUploadCallback(loginHelper, saveListener, file));
                }
                break;
            case R.id.homepage_icon:
                homepageIconSwitch.setCheckedState(!homepageIconSwitch.isChecked());
                break;
            case R.id.browser_set:
                browserSettingSwitch.setCheckedState(!browserSettingSwitch.isChecked());
                break;
            case R.id.tag:
                tagSwitch.setCheckedState(!tagSwitch.isChecked());
                break;
            case R.id.sync_in_wifi:
                syncInWifiSwitch.setCheckedState(!syncInWifiSwitch.isChecked());
                break;
            case R.id.tv_login_username:
                // Request 4 passes the currently displayed name under "nickName", and case 4 reads
                // the edited name back under the same key.
                startActivityForResult(new Intent(this, UserEditNicknameActivity.class)
                        .putExtra("nickName", usernameView.getText().toString()), 4);
                break;
            case R.id.iv_log_set:
                // logOut posts LogOutEvent, which closes this screen through onLogOutEvent.
                LoginHelper.logOut();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    startImageClip(data.getData());
                }
                break;
            case 2:
                // The camera wrote its photo to the EXTRA_OUTPUT file, so the path is rebuilt from
                // tempAvatarName instead of read from data.
                if (resultCode == RESULT_OK && tempAvatarName != null) {
                    startImageClip(Uri.fromFile(new File(TEMP_AVATAR_DIR + tempAvatarName)));
                }
                break;
            case 3:
                // Request 3 is the ImageClipActivity result. A null Intent ends handling here.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri != null) {
                    Context applicationContext = getApplicationContext();
                    // 将Uri解析为文件路径
                    String imagePath;
                    // A missing scheme or "file" is read as a plain path. "content" is resolved
                    // through the "_data" column, and any other scheme gives no path, so the image
                    // is dropped.
                    String scheme = uri.getScheme();
                    if (scheme == null) {
                        imagePath = uri.getPath();
                    } else if ("file".equals(scheme)) {
                        imagePath = uri.getPath();
                    } else if ("content".equals(scheme)) {
                        imagePath = null;
                        Cursor cursor = applicationContext.getContentResolver()
                                .query(uri, new String[]{"_data"}, null, null, null);
                        if (cursor != null) {
                            // An empty cursor or a missing column leaves imagePath null. A
                            // non-null cursor is closed in either case.
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex("_data");
                                if (columnIndex >= 0) {
                                    imagePath = cursor.getString(columnIndex);
                                }
                            }
                            cursor.close();
                        }
                    } else {
                        imagePath = null;
                    }
                    if (imagePath != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        // decodeFile returns null for a file it cannot read, and then no pending
                        // state is stored.
                        if (bitmap != null) {
                            pendingBitmap = bitmap;
                            pickedAvatarPath = imagePath;
                            // The current time serves as the stamp passed to ImageLoader with a
                            // circular drawable built from the same file.
                            long lastModified = System.currentTimeMillis();
                            RoundedBitmapDrawable roundedAvatar = RoundedBitmapDrawableFactory.create(
                                    getApplicationContext().getResources(), imagePath);
                            roundedAvatar.setCircular(true);
                            ImageLoader.showImage(LogoutActivity.this, imagePath,
                                    lastModified, avatarView, roundedAvatar);
                        }
                    }
                }
                break;
            case 4:
                // The nickname result is applied whenever data is present, whatever the result
                // code.
                if (data == null) return;
                String nickname = data.getStringExtra("nickName");
                usernameView.setText(nickname);
                LoginHelper.saveNickname(nickname);
                break;
            default:
                break;
        }
    }

    private void startImageClip(Uri uri) {
        // The flag is raised before the clip starts. If clipping returns nothing, pendingBitmap
        // stays null, so the save button remains hidden.
        avatarPending = true;
        Intent intent = new Intent(this, ImageClipActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending bitmap is freed, and a showing dialog is dismissed before its activity goes
        // away.
        if (pendingBitmap != null) {
            pendingBitmap.recycle();
            pendingBitmap = null;
        }
        if (feedbackDialog != null) {
            if (feedbackDialog.isShowing()) {
                feedbackDialog.dismiss();
            }
            feedbackDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogOutEvent(LogOutEvent event) {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its own ConfigWrapper key and applies it at once.
        switch (buttonView.getId()) {
            case R.id.sb_bookmark:
                ConfigWrapper.putBoolean("pc_bookmark", isChecked);
                ConfigWrapper.apply();
                break;
            case R.id.sb_browser_setting:
                // Turning browser-setting sync off clears sync data for the stored userID before
                // the flag is saved.
                if (!isChecked) {
                    SyncManager.getInstance().clearSyncData(ConfigWrapper.getString("userID", ""), "");
                }
                ConfigWrapper.putBoolean("pc_browser_setting", isChecked);
                ConfigWrapper.apply();
                break;
            case R.id.sb_homepage_icon:
                // Turning homepage-icon sync off calls saveLocalSyncTime for the stored userID
                // before the flag is saved.
                if (!isChecked) {
                    HomeSiteSyncManager.getInstance().saveLocalSyncTime(ConfigWrapper.getString("userID", ""), "");
                }
                ConfigWrapper.putBoolean("pc_homepage", isChecked);
                ConfigWrapper.apply();
                break;
            case R.id.sb_sync_in_wifi:
                ConfigWrapper.putBoolean("pc_sync_in_wifi", isChecked);
                ConfigWrapper.apply();
                break;
            case R.id.sb_tag:
                ConfigWrapper.putBoolean("pc_tag", isChecked);
                ConfigWrapper.apply();
                break;
            default:
                break;
        }
    }
}
