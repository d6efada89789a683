package com.velvotro.browser.download;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.common.ui.LoadingDialog;
import com.velvotro.browser.database.DatabaseHelper;
import com.velvotro.browser.download.model.UncompressAdapter;
import com.velvotro.browser.download.model.UncompressInfo;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.AnalyticsInitializer;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.ToastManager;

import de.innosystec.unrar.Archive;
import de.innosystec.unrar.NativeStorage;
import de.innosystec.unrar.exception.RarException;
import de.innosystec.unrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.util.Zip4jUtil;

/**
 * 打开文件
 */
public class OpenFileActivity extends LemonBaseActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;

    private ImageView backButton;

    private ZoomImageView imageView;

    private TextView titleView;

    private TextView settingView;

    String filePath;

    String parentDir;

    private String fileName;

    String tempDir;

    String targetPath;

    private ListView listView;

    String actionType = "OPEN_MANUAL";

    LoadingDialog progressDialog;

    List<UncompressInfo> fileItems;

    UncompressAdapter adapter;

    Intent intent;

    Intent galleryIntent;

    private Intent lastIntent = null;

    String extension;

    private int sampleSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        intent = getIntent();
        if (intent == null) {
            return;
        }
        if (lastIntent == intent) {
            return;
        }
        lastIntent = intent;
        String type = intent.getStringExtra("type");
        if (type == null) {
            onBackPressed();
            return;
        }
        if (type.equalsIgnoreCase("Compress")) {
            setContentView(R.layout.activity_open_file);
            titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
            settingView = (TextView) titleBar.findViewById(R.id.common_tv_setting);
            settingView.setText(getResources().getString(R.string.extract));
            settingView.setVisibility(View.VISIBLE);
            titleView = (TextView) titleBar.findViewById(R.id.common_tv_title);
            titleView.setVisibility(View.VISIBLE);
            backButton = (ImageView) titleBar.findViewById(R.id.common_img_back);
            listView = (ListView) findViewById(R.id.lv_decompress);
            backButton.setOnClickListener(this);
            settingView.setOnClickListener(this);
            adapter = new UncompressAdapter(getApplicationContext(), null);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);

            // 解压的临时目录
            String saveDir = StoragePaths.getInstance().getStorageRoot();
            if (saveDir == null || saveDir.isEmpty()) {
                saveDir = FileUtils.getDefaultDir().toString();
            }
            if (!saveDir.endsWith("/")) {
                saveDir = saveDir + "/";
            }
            tempDir = saveDir + "temp/";
            listView.setOnItemClickListener(new FileItemClickListener2(OpenFileActivity.this));
            filePath = intent.getStringExtra("filePath");
            actionType = intent.getStringExtra("ACTION_OPEN_FILE");
            if (filePath == null) {
                showMessage(getString(R.string.openfile_no_exist), true);
                return;
            }
            if (actionType == null) {
                actionType = "OPEN_MANUAL";
            }
            AnalyticsInitializer.record(filePath);
            AnalyticsInitializer.flush();

            ConfigWrapper.getBoolean(filePath, false);
            // 获取后缀名
            int charIndex = filePath.lastIndexOf('.');
            if (charIndex > 0) {
                extension = filePath.substring(charIndex + 1);
            }
            parentDir = new File(filePath).getParentFile().getAbsolutePath();
            // 解压要删除后缀名，非解压不删除后缀名
            if (type.equalsIgnoreCase("Compress")) {
                if (filePath.length() - 4 > 0 && filePath.length() - 4 > parentDir.length()) {
                    // 文件名需要去除后缀
                    int start = parentDir.length() + 1;
                    fileName = filePath.substring(start, filePath.length() - 4);
                } else {
                    fileName = filePath;
                }
            } else {
                fileName = filePath;
            }
            titleView.setText(fileName);

            targetPath = parentDir + File.separator + fileName;
            ThreadManager.postIo(new AutoOpenRunnable(this));
        } else if (type.equalsIgnoreCase("image")) {
            // 大图显示
            if (titleBar == null && imageView == null) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            setContentView(R.layout.activity_open_file);
            imageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
            filePath = intent.getStringExtra("filePath");
            if (filePath == null) {
                showMessage(getString(R.string.openfile_no_exist), true);
                return;
            }
            imageView.setVisibility(View.VISIBLE);
            int reqWidth = AppEnv.pendingCountC;
            int reqHeight = AppEnv.pendingCountB;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                showMessage(getString(R.string.openfile_image_error), false);
                ConfigWrapper.putBoolean(filePath, true);
                ConfigWrapper.apply();
                openFileWithIntent();
                return;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                markFileBroken(filePath);
                openFileWithIntent();
                return;
            }
            imageView.setImageBitmap(bitmap);
        }
    }

    // 解压zip文件一部分到缓存目录
    final String extractTempFile(String tempSaveDir) {
        String tempFile = null;
        try {
            ZipFile zip = new ZipFile(filePath);
            zip.setFileNameCharset("GBK");
            net.lingala.zip4j.model.FileHeader fileHeader = zip.getFileHeader(tempSaveDir);
            String newFileName = getBaseName(tempSaveDir);
            File destDir = new File(tempDir);
            if (destDir.exists()) {
                // 删除之前解压的文件
                File temp = new File(tempDir, newFileName);
                if (temp.exists() && temp.isFile()) {
                    temp.delete();
                }
            }
            zip.extractFile(fileHeader, tempDir, null, newFileName);
            tempFile = new File(destDir, newFileName).getPath();
        } catch (ZipException e) {
            e.printStackTrace();
            ToastManager.getInstance().showTextRes(R.string.openfile_error);
        }
        return tempFile;
    }

    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;

        while (width / sampleSize > reqWidth || height / sampleSize > reqHeight) {
            sampleSize = sampleSize + 1;
        }
        return sampleSize;
    }

    private void showFileList(final List<UncompressInfo> items) {
        ThreadManager.postMain(new UpdateListRunnable(this, items));
    }

    boolean extractZip(String filePath, String saveDir) {
        if (filePath == null || saveDir == null) {
            return false;
        }
        try {
            boolean success = false;

            File targetDir = new File(saveDir);
            FileUtils.deleteDirectory(targetDir);
            ZipFile zipFile = new ZipFile(filePath);
            zipFile.setFileNameCharset("GBK");
            // 不合法的压缩文件，标记这个文件为损坏
            if (!zipFile.isValidZipFile()) {
                markFileBroken(this.filePath);
                openFileWithIntent();
                return false;
            }
            // 压缩文件是加密的压缩文件或不是加密的压缩文件
            if (zipFile.isEncrypted()) {
                // 加密的压缩文件，此时显示输入密码的界面
                showPasswordDialog(zipFile, saveDir);
            } else {
                zipFile.extractAll(saveDir);
                // 记录解压文件的信息到数据库
                DatabaseHelper.getInstance(getApplicationContext()).addExtractRecord(saveDir);
                success = true;
            }
            return success;
        } catch (ZipException e) {
            markFileBroken(this.filePath);
            openFileWithIntent();
        }
        return false;
    }

    private void showPasswordDialog(final ZipFile zipFile, final String destDir) {
        View dialogContent = LayoutInflater.from(OpenFileActivity.this).inflate(R.layout.item_dialog_password,
                null);
        final EditText editText = (EditText) dialogContent.findViewById(R.id.dialog_password);

        new AlertDialog.Builder(this).setView(dialogContent)
                .setPositiveButton(getResources().getString(R.string.ok), new PasswordConfirmListener(this,
                        editText, zipFile, destDir))
                .setNegativeButton(getResources().getString(R.string.cancel), new BackPressedDialogListener(this))
                .show();
    }

    private static String getBaseName(String file) {

        if (file == null) {
            return null;
        }

        try {
            if (file.lastIndexOf('/') != -1) {
                return file.substring(file.lastIndexOf('/'), file.length());
            }
        } catch (Exception e) {
            // ignore
            e.printStackTrace();
        }

        return file;
    }

    final boolean extractArchive(String filePath, String targetDir) {
        File file = null;
        try {
            file = new File(filePath);
            if (file.isFile() && file.exists()) {
                boolean result;
                if (targetDir == null || "".equals(targetDir)) {
                    targetDir = file.getParentFile().getPath();
                }
                char ch = targetDir.charAt(targetDir.length() - 1);
                if (ch == '/' || ch == '\\') {
                    result = extractRar(file, targetDir);
                } else {
                    result = extractRar(file, targetDir + File.separator);
                }

                return result;
            } else {
                return false;
            }
        } catch (Exception e) {
            markFileBroken(this.filePath);
            openFileWithIntent();
        }

        return false;
    }

    private boolean extractRar(File file, String targetDir) {
        FileOutputStream eos = null;
        Archive arch = null;
        FileHeader fh = null;
        String localFileName = null;
        boolean success = false;
        try {
            FileUtils.deleteDirectory(new File(targetDir));
            arch = new Archive(new NativeStorage(file));
            fh = arch.nextFileHeader();
            while (fh != null) {
                // 获取文件名
                if (fh.isUnicode()) {
                    localFileName = fh.getFileNameW().trim();
                } else {
                    localFileName = fh.getFileNameString().trim();
                }
                localFileName = localFileName.replaceAll("\\\\", "/");
                File targetFile = new File(targetDir + localFileName);
                if (!isInsideDir(new File(targetDir), targetFile)) {
                    fh = arch.nextFileHeader();
                    continue;
                }
                if (fh.isDirectory()) {
                    targetFile.mkdirs();
                } else {
                    File nextFile = targetFile.getParentFile();
                    if (nextFile != null && !nextFile.exists()) {
                        nextFile.mkdirs();
                    }
                    eos = new FileOutputStream(targetFile);
                    arch.extractFile(fh, eos);
                    eos.flush();
                    eos.close();
                }
                fh = arch.nextFileHeader();
            }
            // 记录文件信息到数据库
            DatabaseHelper.getInstance(getApplicationContext()).addExtractRecord(targetDir);
            success = true;
            arch.close();
        } catch (RarException e) {
            markFileBroken(filePath);
            openFileWithIntent();
        } catch (Exception e) {
            markFileBroken(filePath);
            openFileWithIntent();
        } catch (Error e) {
            markFileBroken(filePath);
            openFileWithIntent();
        } finally {
            try {
                if (eos != null) {
                    eos.close();
                }
            } catch (Exception e) {
                // ignore
            }
            try {
                if (arch != null) {
                    arch.close();
                }
            } catch (Exception e2) {
                // ignore
            }
        }
        return success;
    }

    static String extractRarEntry(String archPath, String entryName, String targetDir) {
        FileOutputStream eos = null;
        String localFileName = null;
        if (archPath == null || entryName == null || targetDir == null) {
            return null;
        }

        Archive arch = null;
        try {
            arch = new Archive(new NativeStorage(new File(archPath)));
            List<FileHeader> fileHeaders = arch.getFileHeaders();
            if (fileHeaders == null) {
                return null;
            }
            FileHeader targetFileHeader = null;
            for (FileHeader header : fileHeaders) {
                // 获取文件名
                if (header.isUnicode()) {
                    localFileName = header.getFileNameW().trim();
                } else {
                    localFileName = header.getFileNameString().trim();
                }
                localFileName = localFileName.replaceAll("\\\\", "/");
                if (entryName.equals(localFileName)) {
                    targetFileHeader = header;
                    break;
                }
            }
            if (targetFileHeader != null) {
                File targetFile = new File(targetDir + localFileName);
                if (!isInsideDir(new File(targetDir), targetFile)) {
                    return null;
                }
                if (!targetFileHeader.isDirectory()) {
                    File nextFile = targetFile.getParentFile();
                    if (nextFile != null && !nextFile.exists()) {
                        nextFile.mkdirs();
                    }
                    eos = new FileOutputStream(targetFile);
                    arch.extractFile(targetFileHeader, eos);
                    eos.flush();
                    eos.close();
                    return targetFile.getPath();
                }
            }
            return null;
        } catch (RarException e) {
            return null;
        } catch (Exception e) {
            return null;
        } catch (Error e) {
            return null;
        } finally {
            try {
                if (eos != null) {
                    eos.close();
                }
            } catch (Exception e) {
                // ignore
            }
            try {
                if (arch != null) {
                    arch.close();
                }
            } catch (Exception e2) {
                // ignore
            }
        }
    }

    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    static void markFileBroken(String filePath) {
        ConfigWrapper.putBoolean(filePath, true);
        ConfigWrapper.apply();
    }

    void showMessage(String message, boolean autoBack) {
        ThreadManager.postMain(new ShowToastRunnable(this, message));
        if (autoBack) {
            // 自动回退
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // 退出特技
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_img_back:
            onBackPressed();
            break;
        case R.id.common_tv_setting:
            startExtract();
            break;
        default:
            break;
        }
    }

    /**
     * 开始解压
     */
    final void startExtract() {
        ThreadManager.postMain(new RefreshOpenFileRunnable(this));
        ThreadManager.postIo(new ExtractArchiveRunnable(this));
    }

    final void openFileWithIntent() {
        String filePathTemp = filePath;
        File file = new File(filePathTemp);
        Intent intent = null;
        if (file.isFile()) {
            String fileAbsolutePath = file.toString();
            if (FileTypeUtils.endsWithAny(fileAbsolutePath, this.getResources().getStringArray(R.array.fileEndingImage))) {
                // Image
                intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "image/*");
            } else if (FileTypeUtils
                    .endsWithAny(fileAbsolutePath, this.getResources().getStringArray(R.array.fileEndingWebText))) {
                // WebText
                intent = FileTypeUtils.getHtmlIntent(file);
            } else if (FileTypeUtils.endsWithAny(fileAbsolutePath, this.getResources().getStringArray(
                    R.array.fileEndingPackage))) {
                // Android
                intent = FileTypeUtils.getApkIntent(file);
            } else if (FileTypeUtils
                    .endsWithAny(fileAbsolutePath, this.getResources().getStringArray(R.array.fileEndingAudio))) {
                // Music
                intent = FileTypeUtils.getAudioIntent(file);
            } else if (FileTypeUtils
                    .endsWithAny(fileAbsolutePath, this.getResources().getStringArray(R.array.fileEndingVideo))) {
                // Video
                intent = FileTypeUtils.getVideoIntent(file);
            } else if (FileTypeUtils
                    .endsWithAny(fileAbsolutePath, this.getResources().getStringArray(R.array.fileEndingText))) {
                intent = FileTypeUtils.getTextIntent(file);
            } else if (FileTypeUtils.endsWithAny(fileAbsolutePath, this.getResources().getStringArray(R.array.fileEndingPdf))) {
                // PDF
                intent = FileTypeUtils.getPdfIntent(file);
            } else if (FileTypeUtils.endsWithAny(fileAbsolutePath, this.getResources()
                    .getStringArray(R.array.fileEndingWord))) {
                // Word
                intent = FileTypeUtils.getWordIntent(file);
            } else if (FileTypeUtils.endsWithAny(fileAbsolutePath, this.getResources().getStringArray(
                    R.array.fileEndingExcel))) {
                // Excel
                intent = FileTypeUtils.getExcelIntent(file);
            } else if (FileTypeUtils
                    .endsWithAny(fileAbsolutePath, this.getResources().getStringArray(R.array.fileEndingPPT))) {
                // PPT
                intent = FileTypeUtils.getPptIntent(file);
            } else if (FileTypeUtils.endsWithAny(fileAbsolutePath, this.getResources().getStringArray(
                    R.array.fileEndingCompressed))) {
                // Compressed
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                String fileName = file.getName();
                if (fileName.toLowerCase().endsWith(".rar")) {
                    intent.setDataAndType(Uri.fromFile(file), "application/x-rar-compressed");
                } else if (fileName.toLowerCase().endsWith(".zip")) {
                    intent.setDataAndType(Uri.fromFile(file), "application/zip");
                }
            } else {
                // Other types.
                intent = FileTypeUtils.getDefaultIntent(file);
            }
        } else {
            // File not found
            intent = null;
        }
        FileTypeUtils.startIntent(intent, this, file);
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tempDir != null) {
            FileUtils.deleteDirectory(new File(tempDir));
        }
    }

    // 读取zip文件的条目列表
    void loadZipEntries(String archPath) {
        if (fileItems != null && fileItems.size() != 0) {
            fileItems.clear();
        }
        fileItems = new ArrayList<>();
        try {
            ZipFile zipFile = new ZipFile(archPath);
            zipFile.setFileNameCharset("GBK");
            if (!zipFile.isValidZipFile()) {
                markFileBroken(filePath);
                openFileWithIntent();
                return;
            }
            if (zipFile.isEncrypted()) {
                showPasswordDialog(zipFile, targetPath);
            } else {
                List fileHeaders = zipFile.getFileHeaders();
                for (int i = 0; i < fileHeaders.size(); i++) {
                    net.lingala.zip4j.model.FileHeader header = (net.lingala.zip4j.model.FileHeader) fileHeaders.get(i);
                    UncompressInfo info = new UncompressInfo();
                    if (header.isDirectory()) {
                        info.setType(2);
                    } else {
                        if (FileTypeUtils.endsWithAny(header.getFileName(),
                                getResources().getStringArray(R.array.fileEndingImage))) {
                            // 图片需要先解压到缓存目录
                            String baseName = getBaseName(header.getFileName());
                            info.setPath(new File(tempDir, baseName).getPath());
                            ThreadManager.postIo(new LoadFileListRunnable(this, header));
                        }
                        info.setType(1);
                        info.setName(header.getFileName());
                        info.setDate(Zip4jUtil.dosToJavaTme(header.getLastModFileTime()));
                        info.setSize(header.getUncompressedSize());
                        fileItems.add(info);
                    }
                }
            }
        } catch (ZipException e) {
            if (e.getCode() == 4 || e.getCode() == -1) {
                ToastManager.getInstance().showTextRes(R.string.openfile_no_exist);
            }
        }
        showFileList(fileItems);
    }

    // 读取rar文件的条目列表
    void loadRarEntries(String archPath) {
        File file = new File(archPath);
        if (!file.isFile() || !file.exists()) {
            return;
        }
        Archive arch = null;
        if (fileItems != null && fileItems.size() != 0) {
            fileItems.clear();
        }
        fileItems = new ArrayList<>();
        try {
            arch = new Archive(new NativeStorage(file));
            FileHeader fh = arch.nextFileHeader();
            while (fh != null) {
                try {
                    String localFileName = (fh.isUnicode() ? fh.getFileNameW().trim()
                            : fh.getFileNameString().trim()).replaceAll("\\\\", "/");
                    UncompressInfo info = new UncompressInfo();
                    if (fh.isDirectory()) {
                        info.setType(2);
                        fh = arch.nextFileHeader();
                        continue;
                    }
                    if (FileTypeUtils.endsWithAny(localFileName,
                            getResources().getStringArray(R.array.fileEndingImage))) {
                        // 图片需要先解压到缓存目录
                        File imageFile = new File(tempDir, localFileName);
                        ThreadManager.postIo(new OpenFileByNameRunnable(this, imageFile));
                        info.setPath(imageFile.getPath());
                    }
                    info.setType(1);
                    info.setName(localFileName);
                    info.setSize(fh.getUnpSize());
                    info.setDate((fh.getMTime() != null ? fh.getMTime() : new Date()).getTime());
                    fileItems.add(info);
                    fh = arch.nextFileHeader();
                } catch (Exception e) {
                    e.printStackTrace();
                    fh = arch.nextFileHeader();
                }
            }
            showFileList(fileItems);
            arch.close();
        } catch (RarException e) {
            markFileBroken(filePath);
            openFileWithIntent();
        } catch (Exception e) {
            markFileBroken(filePath);
            openFileWithIntent();
        } catch (Error e) {
            markFileBroken(filePath);
            openFileWithIntent();
        } finally {
            try {
                if (arch != null) {
                    arch.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    // 使用密码解压加密的zip文件
    void extractEncryptedZip(ZipFile zipFile, String destDir, String password) {
        try {
            zipFile.setPassword(password);
            zipFile.extractAll(destDir);
        } catch (ZipException e) {
            // zip4j 1.3 gives a wrong password no code of its own (code -1, for a standard archive a
            // CRC error), so the archive, which passed isValidZipFile, is not marked broken here.
            showMessage(getString(R.string.openfile_decompress_error), true);
        } catch (Exception e) {
            showMessage(getString(R.string.openfile_decompress_error), true);
            markFileBroken(filePath);
        }
    }

    void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show();
    }

    void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    void showExtractSuccess() {
        ToastManager.getInstance().showClickToast(this,
                getResources().getString(R.string.openfile_decompress_success),
                getResources().getString(R.string.extract_view_now), new OpenDecompressAndFinishListener(this));
    }
}
