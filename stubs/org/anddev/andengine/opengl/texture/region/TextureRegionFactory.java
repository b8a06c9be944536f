// Stand-in for AndEngine (GLES1), written for this project: regions sized from asset images.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
    public static TextureRegion createFromAsset(Texture texture, Context context, String path,
            int x, int y) {
        int[] size = readSize(texture, context, path, x, y);
        return new TextureRegion(texture, size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(Texture texture, Context context, String path,
            int x, int y, int columns, int rows) {
        int[] size = readSize(texture, context, path, x, y);
        return new TiledTextureRegion(texture, size[0], size[1], columns, rows);
    }

    /** The image's width and height; fails when the asset is missing or does not fit the texture at (x, y). */
    private static int[] readSize(Texture texture, Context context, String path, int x, int y) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream in = context.getAssets().open(path);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (x + options.outWidth > texture.getWidth() || y + options.outHeight > texture.getHeight()) {
            throw new IllegalArgumentException(path + " does not fit its texture");
        }
        return new int[] {options.outWidth, options.outHeight};
    }
}
