// Stand-in for MultiImagePicker's ImageEntry: one picked image, with the path of its file.
package net.yazeed44.imagepicker.model;

public class ImageEntry {

    public final String path;

    public ImageEntry(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "ImageEntry{path=" + path + "}";
    }
}
