package com.velnenix.escapeactionnew2.resources;

public interface IResourceManager {

    void addResource(Resource resource);

    int getResourcesCount();

    Resource getResourceFromIndex(int index);

    /**
     * The resource of that name, or null when there is none.
     */
    Resource getResource(String name);
}
