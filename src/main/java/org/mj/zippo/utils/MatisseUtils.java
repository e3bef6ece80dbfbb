/*
 * Starts the system content picker for images and turns the returned intent into a list of Uris.
 * maxCount only turns multiple selection on or off.
 */
package org.mj.zippo.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images with the system picker.
 */
public class MatisseUtils {

    public static void pickImage(Activity activity, int maxCount, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // For example, 1 asks for a single pick and 9 allows several.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Several picks come as clip data, a single one as the data Uri.
     */
    public static List<Uri> getImages(Intent data) {
        // The list stays empty when the intent has neither clip data nor a data Uri.
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
