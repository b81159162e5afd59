/*
 * A dialog click listener that turns the chosen item into a camera or gallery request, started
 * from ProfileActivity, which gets the request code back with the result.
 */
package com.dalridor.travel.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes the head photo from the camera (item 0, request 2, written to the file "profile" in
 * external storage) or from the gallery (item 1, request 1).
 */
class PhotoChoiceListener implements DialogInterface.OnClickListener {

    final ProfileActivity profileActivity;

    PhotoChoiceListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT has the camera app write the picture to this file, named by
                // profileActivity.photoFileName, in the external storage root.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                        new File(Environment.getExternalStorageDirectory(), profileActivity.photoFileName)));
                profileActivity.startActivityForResult(camera, 2);
                break;
            case 1:
                // ACTION_PICK with the images content URI and an image type lists the gallery's
                // pictures to choose from.
                Intent gallery = new Intent(Intent.ACTION_PICK, null);
                gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                profileActivity.startActivityForResult(gallery, 1);
                break;
            // Any other item index does nothing.
            default:
                break;
        }
    }
}
