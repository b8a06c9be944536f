package com.velnenix.escapeactionnew2.objects;

import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.utils.StagePosition;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The item panel along the bottom of the room (y 561 to 800). Items are the room's own sprites:
 * they move into the panel's cells, shrunk to fit, and stay the room's touch areas.
 */
public class Inventory {

    private static final float PANEL_Y = 561;
    private static final float PANEL_W = 480;
    private static final float PANEL_H = 239;
    private static final int CELLS = 5;
    private static final float CELL_W = PANEL_W / CELLS;
    private static final float ITEM_BOX = 80;

    private static final int PANEL_Z = 50000;
    private static final int ITEM_Z = 50001;
    private static final int SELECTION_Z = 50002;

    private final GameScene scene;
    private final ArrayList<StageSprite> items = new ArrayList<StageSprite>();
    /** Each item's zIndex in the room, given back when it leaves the inventory. */
    private final HashMap<StageSprite, Integer> roomZIndexes = new HashMap<StageSprite, Integer>();
    private StageSprite selectedItem;
    private StageSprite selection;

    /**
     * Does not touch the scene: its room layer does not exist yet.
     */
    public Inventory(GameScene scene) {
        this.scene = scene;
    }

    /**
     * Empties the inventory and attaches a new panel and a hidden selection frame to the room.
     */
    public void refineInventory() {
        items.clear();
        roomZIndexes.clear();
        selectedItem = null;

        StageSprite panel = new StageSprite(0, PANEL_Y, PANEL_W, PANEL_H,
                scene.getResourceManager().getTextureRegion("InventoryPanel"), PANEL_Z);
        scene.attachChild(panel);

        selection = new StageSprite(0, PANEL_Y, CELL_W, CELL_W,
                scene.getResourceManager().getTextureRegion("InventorySelection"), SELECTION_Z);
        selection.setVisible(false);
        scene.attachChild(selection);
    }

    /**
     * Puts the room's sprite into the next free cell, scaled to fit, visible and above the panel.
     */
    public void addItem(StageSprite item) {
        roomZIndexes.put(item, item.getZIndex());
        items.add(item);
        item.setVisible(true);
        item.setAlpha(1f);
        item.setZIndex(ITEM_Z);
        arrange();
        scene.sortChildren();
    }

    /**
     * Selects the item, or deselects it when it is already selected.
     */
    public void selectItem(StageSprite item) {
        selectedItem = item == selectedItem ? null : item;
        arrange();
    }

    public StageSprite getSelectedItem() {
        return selectedItem;
    }

    public boolean isSelectedItem(StageSprite item) {
        return item != null && item == selectedItem;
    }

    public boolean isInventoryItem(StageSprite item) {
        return items.contains(item);
    }

    /**
     * Takes the selected item out and makes it invisible at scale 1, with its room zIndex back;
     * the room then places it.
     */
    public void hideSelectedItem() {
        StageSprite item = takeOutSelected();
        item.setVisible(false);
        item.setScale(1f);
        scene.sortChildren();
    }

    /**
     * Takes the selected item out of the inventory and out of the room.
     */
    public void removeSelectedItem() {
        StageSprite item = takeOutSelected();
        item.setVisible(false);
        scene.detachChild(item);
        scene.unregisterTouchArea(item);
    }

    private StageSprite takeOutSelected() {
        StageSprite item = selectedItem;
        selectedItem = null;
        items.remove(item);
        item.setZIndex(roomZIndexes.remove(item));
        arrange();
        return item;
    }

    /**
     * Lays the items out left to right, one per cell, and puts the frame over the selected one.
     * Cells narrow when there are more items than the panel's five cells.
     */
    private void arrange() {
        float cellW = PANEL_W / Math.max(CELLS, items.size());
        float box = Math.min(ITEM_BOX, cellW - (CELL_W - ITEM_BOX));
        float centerY = StagePosition.applyV(PANEL_Y + PANEL_H / 2);
        for (int i = 0; i < items.size(); i++) {
            StageSprite item = items.get(i);
            // The scale is about the sprite's centre, so the centre is put on the cell's centre.
            item.setScale(Math.min(StagePosition.applyH(box) / item.getWidth(),
                    StagePosition.applyV(box) / item.getHeight()));
            item.setPosition(StagePosition.applyH(cellW * i + cellW / 2) - item.getWidth() / 2,
                    centerY - item.getHeight() / 2);
        }
        if (selectedItem == null) {
            selection.setVisible(false);
        } else {
            int cell = items.indexOf(selectedItem);
            selection.setScale(cellW / CELL_W);
            selection.setPosition(StagePosition.applyH(cellW * cell + cellW / 2) - selection.getWidth() / 2,
                    centerY - selection.getHeight() / 2);
            selection.setVisible(true);
        }
    }
}
