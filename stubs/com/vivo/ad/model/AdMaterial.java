/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.model;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK (not available): the material (images and texts) of one ad.
 */
public class AdMaterial {

    private final List<String> imageUrls;
    private final String title;
    private final String description;
    private final String summary;

    AdMaterial(List<String> imageUrls, String title, String description, String summary) {
        this.imageUrls = imageUrls;
        this.title = title;
        this.description = description;
        this.summary = summary;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }
}
