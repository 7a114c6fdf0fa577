/*
 * Drives the voucher upload screen the way the old purchase-order list opened it, for order 8002
 * of the logged-in supplier. The order row in the stub server's state gets status 2 for shipping,
 * certificate and shipment, is parsed into the DTO the screen reads, and is passed with the
 * screen's other extras. The test presses submit three times: the first press reports the empty
 * delivery-note group, the second the empty sample group, and the third uploads. pickImage feeds
 * one picked file to a grid through the album's result, so it can only run once the screen is
 * showing its grids.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Modify an order's rejected delivery-note and sample vouchers, started as the old purchase-order
 * list's "修改凭证" button starts it (that list is no longer hosted; its place is the main order tab).
 */
public class LegacyVoucherUploadTest extends LegacyTestBase {

    /** Picks one image in the grid's album, as the Album screen answers. */
    private static void pickImage(Activity a, int gridId, String name) throws Exception {
        // The add button is looked for in the grid's last cell, at position count - 1, so the
        // lookup still works after earlier picks.
        GridView grid = a.findViewById(gridId);
        click(rowOnScreen(grid, grid.getAdapter().getCount() - 1).findViewById(R.id.ivItemAdd));
        // The album is started for a result, and the intent taken here is the one the answer below
        // must match so the screen gets it under its request code.
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        // A few bytes are written into the app's cache directory so the returned Uri points to a
        // real, non-empty file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // Answers RESULT_OK with the file's Uri as data, as the album would.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void modifyRejectedVouchers() throws Exception {
        loginThroughScreen(SUPPLIER, PASSWORD);
        // This is the entry held in the server state, so the asserts after the upload read what
        // the upload wrote into it.
        JsonObject order = server.state().find("orders", "orderid", "8002");
        order.addProperty("shippingstatus", "2");
        order.addProperty("ordercertificatestatus", "2");
        order.addProperty("ordershipmentstatus", "2");
        // The DTO is parsed from the same JSON after the edits, so the screen's "result" extra
        // carries the changed statuses.
        OrderDetailedDTO.DataBean row = new Gson().fromJson(order, OrderDetailedDTO.DataBean.class);
        Activity up = launch(UploadDocumentsActivity.class, intent(UploadDocumentsActivity.class)
                .putExtra("result", row).putExtra("orderid", "8002").putExtra("saty", "2").putExtra("redentials", "修改凭证"));

        // The delivery-note grid (gvImage) is checked before the sample grid (gvImage1), so each
        // press stops at the first empty group.
        click(up, R.id.submit_credentials);
        assertEquals("请选择送货单图片", lastToast());
        pickImage(up, R.id.gvImage, "note.jpg");
        click(up, R.id.submit_credentials);
        assertEquals("请选择样品图图片", lastToast());
        pickImage(up, R.id.gvImage1, "sample.jpg");
        click(up, R.id.submit_credentials);

        // The upload finishes asynchronously, so the state is read only after the success toast.
        waitUntil(() -> "上传成功".equals(lastToast()));
        // One image per group gives exactly one entry in each of the two arrays.
        assertEquals(1, order.getAsJsonArray("ordercertificate").size());
        assertEquals(1, order.getAsJsonArray("ordershipment").size());
        assertEquals("0", State.s(order, "ordercertificatestatus"));
        // On success the screen opens the order details and finishes itself.
        Intent detail = shadowOf(up).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(up.isFinishing());
    }
}
