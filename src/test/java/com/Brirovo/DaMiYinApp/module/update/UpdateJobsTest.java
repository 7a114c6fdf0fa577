/*
 * Checks the update prompt that follows a login. Before each test, the server's app setting is
 * made to offer version 9.0 with an APK path and a change note. AppParams.isCheckedUpdate is also
 * reset, because as a static flag it keeps its value between tests in one run, so each login
 * checks again. The tests wait for the update dialog and choose a button by its index in the
 * dialog's button row. The accepted case runs the download service by hand and checks the saved
 * file and the install intent. The forced case catches the process exit through a temporary
 * SecurityManager.
 */
package com.Brirovo.DaMiYinApp.module.update;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.AccountTestBase;
import com.Brirovo.DaMiYinApp.util.FileUtils;
import com.Brirovo.DaMiYinApp.view.update.UpdateVersionService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The update check after login: the dialog, the download through UpdateVersionService, install, a declined forced update. */
public class UpdateJobsTest extends AccountTestBase {

    @Before
    public void offerANewVersion() {
        AppParams.isCheckedUpdate = false;
        // The setting object is edited in place, so these values are what the app reads at login.
        JsonObject app = server.state().setting("app").getAsJsonObject();
        app.addProperty("version", "9.0");
        app.addProperty("url", "/files/damiyin_update.apk");
        app.addProperty("content", "新版本：修复已知问题");
        app.addProperty("isshow", "1");
    }

    /** Waits until the latest dialog is the update dialog (a loading dialog may show before it). */
    private void waitForUpdateDialog() {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts as the update dialog only when it is showing and has the
            // alert_view_message view; other dialogs lack it.
            return d != null && d.isShowing() && d.findViewById(R.id.alert_view_message) != null;
        });
    }

    /** The update dialog's button at the position (0 cancel/exit, 1 ok). */
    private static TextView updateButton(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Each button lookup also checks that the dialog shows the change note set in
        // offerANewVersion.
        assertEquals("新版本：修复已知问题", ((TextView) d.findViewById(R.id.alert_view_message)).getText().toString());
        return (TextView) ((LinearLayout) d.findViewById(R.id.alert_view_buttons)).getChildAt(position);
    }

    @Test
    public void acceptedUpdateIsDownloadedAndOffersInstall() throws Exception {
        // The download writes to external storage and the flow ends in an install intent, so both
        // permissions are granted before login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        waitForUpdateDialog();
        tap(updateButton(1));

        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), download.getComponent().getClassName());
        // The service gets the server's base URL plus the configured path, and isupdate "0"
        // because this offer is not forced.
        assertEquals(server.url() + "/files/damiyin_update.apk", download.getStringExtra("downloadUrl"));
        assertEquals("0", download.getStringExtra("isupdate"));
        // Robolectric only records started services, so the service is built and started here with
        // the same intent.
        Robolectric.buildService(UpdateVersionService.class, download).create().startCommand(0, 1);

        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        File apk = new File(FileUtils.getUpdateApkPath());
        // The file at the app's update path must hold exactly the body the server returns for the
        // APK path.
        assertEquals("installation package of the next version (stand-in bytes)",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Install is offered through ACTION_VIEW with the APK MIME type, and a dialog reports that
        // the download succeeded.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("下载成功！", ((TextView) commonDialog((FragmentActivity) main).findViewById(R.id.common_dialog_content)).getText().toString());
    }

    @Test
    public void declinedForcedUpdateEndsTheApp() {
        // isupdate "1" makes the update forced, so button 0 reads as exit instead of cancel.
        server.state().setting("app").getAsJsonObject().addProperty("isupdate", "1");
        MainActivity main = (MainActivity) loginThroughScreen(SUPPLIER, PASSWORD);
        waitForUpdateDialog();
        TextView exit = updateButton(0);
        assertEquals(main.getString(R.string.update_dialog_exit), exit.getText().toString());

        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission check but throws on exit, so an exit call becomes a
        // catchable exception instead of ending the test JVM. The previous manager is restored in
        // finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tap(exit);
            // Reached only if tapping exit returned normally.
            fail("the app went on");
        } catch (SecurityException ended) {
            assertEquals("exit 0", ended.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        // Besides the exit with status 0, the activity is finishing and the process kill is
        // recorded by ShadowProcess.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
