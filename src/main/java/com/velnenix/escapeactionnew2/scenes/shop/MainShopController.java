/*
 * Shop dialog with one panel button per hint pack, all at the same spot, plus Next and Close.
 * setPanel makes only the chosen panel visible. Tapping it calls buy, which credits the pack's
 * hints to the game model only when the billing call returns true.
 */
package com.velnenix.escapeactionnew2.scenes.shop;

import billing.Billing;

import com.velnenix.escapeactionnew2.GameModel;
import com.velnenix.escapeactionnew2.objects.AbstractController;
import com.velnenix.escapeactionnew2.scenes.GameScene;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Hint shop: one panel per hint pack, shown one at a time. Tapping the shown panel buys its pack.
 */
public class MainShopController extends AbstractController {

    /**
     * Index i of these three arrays describes one pack, so they must keep the same length. The
     * panels array is sized from this one.
     */
    private static final String[] PANEL_REGIONS = {"ShopHints1", "ShopHints5"};
    private static final String[] PRODUCT_IDS = {"hints_1", "hints_5"};
    private static final int[] HINTS = {1, 5};

    private final GameModel gameModel;
    private final Sprite[] panels = new Sprite[PANEL_REGIONS.length];
    private int currentPanel;

    public MainShopController(GameModel gameModel, GameScene scene) {
        super(scene);
        this.gameModel = gameModel;
        for (int i = 0; i < panels.length; i++) {
            // Copied to a final local so each Runnable keeps its own pack index.
            final int pack = i;
            panels[i] = addButton(PANEL_REGIONS[i], 90, 250, 300, 200, new Runnable() {
                @Override
                public void run() {
                    buy(pack);
                }
            });
        }
        addButton("NextButton", 85, 490, 150, 70, new Runnable() {
            @Override
            public void run() {
                // Cycles through the panels; with two panels, index 1 goes to (1 + 1) % 2 = 0.
                setPanel((currentPanel + 1) % panels.length);
            }
        });
        addButton("CloseButton", 245, 490, 150, 70, new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    private void buy(int pack) {
        if (Billing.buy(PRODUCT_IDS[pack])) {
            // Example: with 1 hint owned, buying pack 1 gives 1 + 5 = 6.
            gameModel.setHintsCount(gameModel.getHintsCount() + HINTS[pack]);
        }
    }

    private void setPanel(int panel) {
        currentPanel = panel;
        for (int i = 0; i < panels.length; i++) {
            panels[i].setVisible(i == panel);
        }
    }

    public void showShopView() {
        showShopViewAtPanel(0);
    }

    public void showShopViewAtPanel(int panel) {
        setPanel(panel);
        show();
    }
}
