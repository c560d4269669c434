/*
 * Rotates each bitmap by the angle given at construction, using Glide's TransformationUtils, and
 * ignores the requested output size.
 */
package app.imagerotate;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import o2.e_2;

public class RotateTransformation extends e_2 {
    private int rotationDegrees;

    public RotateTransformation(int rotateRotationAngle) {
        rotationDegrees = rotateRotationAngle;
    }

    @Override public void a(MessageDigest messageDigest) {
        // Example: an angle of 90 writes the bytes of "rotate90", so different angles give
        // different digest input.
        messageDigest.update(("rotate" + rotationDegrees).getBytes());
    }

    @Override protected Bitmap c(h2.e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.rotateImage(toTransform, rotationDegrees);
    }
}
