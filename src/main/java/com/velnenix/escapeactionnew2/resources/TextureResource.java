package com.velnenix.escapeactionnew2.resources;

import android.graphics.BitmapFactory;

import com.velnenix.escapeactionnew2.vo.Constants;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * A texture (plain or tiled) made from an image in the assets. The texture and its region are
 * made on the first load and kept, so the region is the same instance across unload and reload.
 */
public class TextureResource extends Resource {

    private final String assetPath;
    private int textureWidth;
    private int textureHeight;
    private final int columns;
    private final int rows;
    private Texture texture;
    private TextureRegion textureRegion;

    /**
     * A plain texture whose size is the smallest power of two that holds the image.
     */
    public TextureResource(String name, String assetPath) {
        this(name, assetPath, 0, 0);
    }

    public TextureResource(String name, String assetPath, int textureWidth, int textureHeight) {
        this(name, assetPath, textureWidth, textureHeight, 0, 0);
    }

    /**
     * A tiled texture cut into columns x rows tiles.
     */
    public TextureResource(String name, String assetPath, int textureWidth, int textureHeight,
                           int columns, int rows) {
        super(name);
        this.assetPath = assetPath;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * The region made on the first load (a TiledTextureRegion for a tiled texture).
     */
    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    @Override
    public synchronized void load() {
        if (texture == null) {
            if (textureWidth == 0) {
                readTextureSizeFromImage();
            }
            texture = new Texture(textureWidth, textureHeight);
            if (columns > 0) {
                textureRegion = TextureRegionFactory.createTiledFromAsset(texture,
                        Constants.defaultContext, assetPath, 0, 0, columns, rows);
            } else {
                textureRegion = TextureRegionFactory.createFromAsset(texture,
                        Constants.defaultContext, assetPath, 0, 0);
            }
        }
        getTextureManager().loadTexture(texture);
        loaded = true;
    }

    @Override
    public synchronized void unload() {
        if (loaded) {
            getTextureManager().unloadTexture(texture);
            loaded = false;
        }
    }

    private static TextureManager getTextureManager() {
        return Constants.defaultContext.getEngine().getTextureManager();
    }

    private void readTextureSizeFromImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream in = Constants.defaultContext.getAssets().open(assetPath);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read asset " + assetPath, e);
        }
        textureWidth = powerOfTwoAtLeast(options.outWidth);
        textureHeight = powerOfTwoAtLeast(options.outHeight);
    }

    private static int powerOfTwoAtLeast(int size) {
        int result = 1;
        while (result < size) {
            result *= 2;
        }
        return result;
    }
}
