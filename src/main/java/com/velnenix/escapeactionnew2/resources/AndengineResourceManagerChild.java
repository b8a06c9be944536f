package com.velnenix.escapeactionnew2.resources;

/**
 * A manager built on a parent: a name is looked up among its own resources first, then in the
 * parent.
 */
public class AndengineResourceManagerChild extends AndengineResourceManager {

    private final IResourceManager parent;

    public AndengineResourceManagerChild(IResourceManager parent) {
        this.parent = parent;
    }

    public IResourceManager getParentResourceManager() {
        return parent;
    }

    @Override
    public Resource getResource(String name) {
        Resource resource = super.getResource(name);
        return resource != null ? resource : parent.getResource(name);
    }

    /**
     * Unloads this manager's own resources; the parent's stay as they are.
     */
    public synchronized void unloadAll() {
        for (Resource resource : resources) {
            if (resource.isLoaded()) {
                resource.unload();
            }
        }
    }
}
