package com.velnenix.escapeactionnew2.objects;

import com.velnenix.escapeactionnew2.utils.StagePosition;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A tiled room sprite placed in design coordinates, starting on the given tile.
 */
public class StageObject extends TiledSprite {

    public StageObject(float x, float y, float w, float h, TiledTextureRegion region, int tile, int zIndex) {
        super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(w),
                StagePosition.applyV(h), region);
        setCurrentTileIndex(tile);
        setZIndex(zIndex);
    }

    /**
     * The size is one tile's.
     */
    public StageObject(float x, float y, TiledTextureRegion region, int tile, int zIndex) {
        super(StagePosition.applyH(x), StagePosition.applyV(y), region);
        setCurrentTileIndex(tile);
        setZIndex(zIndex);
    }

    /**
     * Fades alpha from its current value to 0.
     */
    public void hide() {
        registerEntityModifier(new AlphaModifier(0.5f, getAlpha(), 0f));
    }
}
