/*
 * Keeps a flat list of named resources and hands out texture regions, loading each texture the
 * first time it is asked for. The list methods are synchronized on this manager. getTextureRegion
 * is not synchronized itself, but it goes through the synchronized lookup and TextureResource's
 * synchronized load.
 */
package com.velnenix.escapeactionnew2.resources;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The root resource manager. Its methods are synchronized because resources are declared and
 * loaded from background tasks too.
 */
public class AndengineResourceManager implements IAndengineResourceManager {

    protected final ArrayList<Resource> resources = new ArrayList<Resource>();

    @Override
    public synchronized void addResource(Resource resource) {
        resources.add(resource);
    }

    @Override
    public synchronized int getResourcesCount() {
        return resources.size();
    }

    @Override
    public synchronized Resource getResourceFromIndex(int index) {
        return resources.get(index);
    }

    @Override
    public synchronized Resource getResource(String name) {
        // Linear search in insertion order, so when two resources share a name the first one added
        // wins.
        for (Resource resource : resources) {
            if (resource.getName().equals(name)) {
                return resource;
            }
        }
        return null;
    }

    @Override
    public TextureRegion getTextureRegion(String name) {
        // getResource is virtual, so a child manager also finds its parent's textures here. The
        // cast throws ClassCastException if the named resource is not a TextureResource.
        TextureResource resource = (TextureResource) getResource(name);
        if (resource == null) {
            throw new IllegalArgumentException("No texture resource named " + name);
        }
        // The first request for a texture may read its asset and upload it to the texture manager
        // on the calling thread.
        if (!resource.isLoaded()) {
            resource.load();
        }
        return resource.getTextureRegion();
    }
}
