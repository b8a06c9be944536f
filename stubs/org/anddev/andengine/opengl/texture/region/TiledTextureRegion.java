// Stand-in for AndEngine (GLES1), written for this project: columns x rows tiles with a current tile.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
    private final int mColumns, mRows;
    private int mCurrentTile;

    /** width x height is the whole sheet. */
    public TiledTextureRegion(Texture texture, int width, int height, int columns, int rows) {
        super(texture, width, height);
        mColumns = columns;
        mRows = rows;
    }

    /** One tile's width. */
    @Override
    public int getWidth() { return mWidth / mColumns; }

    /** One tile's height. */
    @Override
    public int getHeight() { return mHeight / mRows; }
    public int getTileCount() { return mColumns * mRows; }
    public int getCurrentTileIndex() { return mCurrentTile; }
    public void setCurrentTileIndex(int index) { mCurrentTile = index; }

    /** Steps to the next tile, after the last back to 0. */
    public void nextTile() { mCurrentTile = (mCurrentTile + 1) % getTileCount(); }

    @Override
    public TiledTextureRegion deepCopy() {
        TiledTextureRegion copy = new TiledTextureRegion(mTexture, mWidth, mHeight, mColumns, mRows);
        copy.mCurrentTile = mCurrentTile;
        return copy;
    }
}
