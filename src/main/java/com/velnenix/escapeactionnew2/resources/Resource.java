package com.velnenix.escapeactionnew2.resources;

/**
 * A named game resource that can be loaded and unloaded.
 */
public abstract class Resource {

    private final String name;
    protected volatile boolean loaded;

    public Resource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public abstract void load();

    public abstract void unload();
}
