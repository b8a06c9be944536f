package com.velnenix.escapeactionnew2.vo;

import java.util.ArrayList;

/**
 * The stage classes of a game, in play order.
 */
public class GamePack {

    private final ArrayList<Class> stages;

    public GamePack(ArrayList<Class> stages) {
        this.stages = stages;
    }

    public ArrayList<Class> getStages() {
        return stages;
    }
}
