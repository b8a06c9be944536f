// Stand-in for AndEngine (GLES1), written for this project: a sprite showing one tile.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Sprite {
    public TiledSprite(float x, float y, TiledTextureRegion region) { super(x, y, region); }

    public TiledSprite(float x, float y, float width, float height, TiledTextureRegion region) {
        super(x, y, width, height, region);
    }

    @Override
    public TiledTextureRegion getTextureRegion() { return (TiledTextureRegion) super.getTextureRegion(); }
    public int getCurrentTileIndex() { return getTextureRegion().getCurrentTileIndex(); }
    public void setCurrentTileIndex(int index) { getTextureRegion().setCurrentTileIndex(index); }
    public void nextTile() { getTextureRegion().nextTile(); }
}
