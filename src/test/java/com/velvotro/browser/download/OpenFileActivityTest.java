/*
 * Opens archives in OpenFileActivity, passing the type Compress and a filePath, and checks the
 * listing, extraction and opening of an entry. Each zip is built on the fly with zip4j and holds
 * one deflated hello.txt containing the 9 bytes "hello zip", optionally with standard encryption.
 * The rar is written from a fixed Base64 string. Listing and extraction happen off the main
 * thread, so every check polls with ServerFixture.waitFor. The password prompt is answered from
 * the IO thread through ThreadManager.
 */
package com.velvotro.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.download.model.UncompressInfo;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.utils.ConfigWrapper;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Opening an archive from the file manager: list, extract (with a password for an encrypted zip)
 * and open one entry of a rar.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFileActivityTest {

    /** docs/readme.txt ("hello rar"), stored. */
    private static final String RAR = "UmFyIRoHAM+QcwAADQAAAAAAAADET3QAgC8ACQAAAAkAAAAAF8lRhAAAIVAUMA8AIAAAAGRvY3MvcmVhZG1lLnR4dGhlbGxvIHJhcsQ9ewBABwA=";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Deleting the loose entry after it is added leaves only the archive in the root and lets a
     * second call create hello.txt again, since TemporaryFolder.newFile fails on an existing name.
     */
    private File zip(String name, String password) throws Exception {
        File entry = tmp.newFile("hello.txt");
        Files.write(entry.toPath(), "hello zip".getBytes("UTF-8"));
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        if (password != null) {
            params.setEncryptFiles(true);
            params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            params.setPassword(password);
        }
        File archive = new File(tmp.getRoot(), name);
        new ZipFile(archive).addFile(entry, params);
        entry.delete();
        return archive;
    }

    /**
     * setup() takes the activity through create, start and resume, so its archive work has begun
     * by the time the activity is returned.
     */
    private static OpenFileActivity open(File archive) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenFileActivity.class)
                .putExtra("type", "Compress").putExtra("filePath", archive.getPath());
        return Robolectric.buildActivity(OpenFileActivity.class, intent).setup().get();
    }

    /**
     * Waits for the password dialog, then types the password and taps OK on the thread that showed
     * it (the IO thread), as input reaches it.
     */
    private static void enterPassword(String password) throws Exception {
        // The dialog is shown after the archive is found to be encrypted, on a background path, so
        // it is polled for instead of read at once.
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        }));
        ThreadManager.postIo(new EnterPassword(ShadowAlertDialog.getLatestAlertDialog(), password));
        // awaitLogicAndIo returns after the logic and IO queues have drained, so the password has
        // been submitted before the caller starts polling.
        ServerFixture.awaitLogicAndIo();
    }

    /**
     * Wraps the typing and the OK click in a Runnable so that they can be posted to the IO thread.
     */
    static final class EnterPassword implements Runnable {
        final AlertDialog dialog;
        final String password;

        EnterPassword(AlertDialog dialog, String password) {
            this.dialog = dialog;
            this.password = password;
        }

        public void run() {
            ((EditText) dialog.findViewById(R.id.dialog_password)).setText(password);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void listsAZipAndExtractsItBesideTheArchive() throws Exception {
        OpenFileActivity activity = open(zip("notes.zip", null));
        final ListView list = (ListView) activity.findViewById(R.id.lv_decompress);
        // The entries are listed asynchronously; the single entry is the hello.txt written by
        // zip().
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }));
        assertEquals("hello.txt", ((UncompressInfo) list.getAdapter().getItem(0)).getName());

        // The setting button starts extraction into a folder named after the archive without its
        // extension, next to it: notes.zip becomes notes/hello.txt.
        activity.findViewById(R.id.common_tv_setting).performClick();
        final File extracted = new File(tmp.getRoot(), "notes/hello.txt");
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting for the full 9 bytes of "hello zip" avoids reading a file that is still
                // being written.
                return extracted.length() == 9;
            }
        }));
        assertEquals("hello zip", read(extracted));
    }

    @Test
    public void anEncryptedZipAsksForThePasswordAndExtracts() throws Exception {
        // No listing is checked here because the encrypted zip asks for the password first.
        open(zip("locked.zip", "secret"));
        enterPassword("secret");
        final File extracted = new File(tmp.getRoot(), "locked/hello.txt");
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return extracted.length() == 9;
            }
        }));
        assertEquals("hello zip", read(extracted));
    }

    @Test
    public void aWrongPasswordOrAMissingTypeClosesTheScreenQuietly() throws Exception {
        File archive = zip("locked.zip", "secret");
        final OpenFileActivity activity = open(archive);
        enterPassword("wrong");
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // After the failed password, ConfigWrapper holds no true value under the archive's path.
        assertFalse(ConfigWrapper.getBoolean(archive.getPath(), false));

        // started with no type, the screen closes at once and is destroyed without error
        Robolectric.buildActivity(OpenFileActivity.class).setup().destroy();
    }

    @Test
    public void listsARarAndOpensAnEntryFromTheTempFolder() throws Exception {
        File archive = new File(tmp.getRoot(), "box.rar");
        FileOutputStream out = new FileOutputStream(archive);
        // The archive bytes come straight from the Base64 constant, so no rar tool is needed at
        // test time.
        out.write(Base64.decode(RAR, Base64.DEFAULT));
        out.close();
        final OpenFileActivity activity = open(archive);
        final ListView list = (ListView) activity.findViewById(R.id.lv_decompress);
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }));
        assertEquals("docs/readme.txt", ((UncompressInfo) list.getAdapter().getItem(0)).getName());

        // Clicking the entry extracts it into the activity's temp folder and then starts a viewer
        // intent, which is why the started activity is polled for.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(view.getData());
        File opened = new File(view.getData().getPath());
        // Canonical paths are compared so that relative segments or symbolic links in either path
        // cannot break the equality.
        assertEquals(new File(activity.tempDir, "docs/readme.txt").getCanonicalPath(), opened.getCanonicalPath());
        assertEquals("hello rar", read(opened));
    }
}
