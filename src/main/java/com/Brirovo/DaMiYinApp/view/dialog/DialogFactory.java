/*
 * Builds CommonDialog builders preset by a DialogType code, giving callers a starting builder that
 * they can keep configuring.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

import android.support.v4.app.FragmentManager;

import com.Brirovo.DaMiYinApp.R;

import org.jetbrains.annotations.NotNull;

public class DialogFactory {

    public static CommonDialog.Builder getDialogBuilder(int type, @NotNull FragmentManager manager) {

        // Only INFO gets a preset notice title and a close button. WARNING, ERROR and any other
        // int fall through to a bare builder.
        switch (type) {
            case DialogType.INFO:
                return new CommonDialog.Builder(manager)
                        .setTitle(R.string.dialog_tile_notice)
                        .setPositiveButton(R.string.common_dialog_close, null);
            default:
                return new CommonDialog.Builder(manager);
        }
    }

}
