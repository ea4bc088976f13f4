/*
 * Decodes an image file downsampled toward a target size, and creates a solid-coloured bitmap with
 * a transparent circle cut from its middle.
 */
package in.alljoin.checkyourself.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BitmapHelper {

    public static Bitmap decodeSampledBitmap(String src, int dstWidth, int dstHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap but fills in outWidth and outHeight.
        BitmapFactory.decodeFile(src, options);
        // Calculate inSampleSize
        final int srcWidth = options.outWidth;
        final int srcHeight = options.outHeight;
        final int widthRatio = srcWidth / dstWidth;
        final int heightRatio = srcHeight / dstHeight;
        // Takes the smaller ratio so that neither side falls below the target; e.g. 4000x3000
        // toward 1000x1000 gives ratios 4 and 3, so a sample size of 3.
        final int inSampleSize = Math.min(widthRatio, heightRatio);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(src, options);
    }

    public static Bitmap createCircleBitmap(int width, int height, int color) {
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes the drawn pixels fully transparent instead of painting them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A circle of diameter equal to the width, centred in the bitmap.
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        return target;
    }
}
