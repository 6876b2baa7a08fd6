/*
 * Holds one wallpaper entry as plain fields with getters and setters, and lets it travel between
 * Android components as a Parcel. The Parcel constructor, reached through CREATOR, reads the
 * fields back in exactly the order writeToParcel writes them, so the two sequences must change
 * together. A field added to one but not the other shifts every later read. Every field is an int,
 * a String or a boolean, so no nested Parcelables are involved.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value object for one wallpaper entry; the fragments pass it to SlideImageActivity as
 * the "key_content" intent extra.
 */
public class Content implements Parcelable {

    /**
     * LatestFragment sets this to the entry's 1-based position in the downloaded list, not to any
     * id taken from the JSON.
     */
    private int Id;
    private int resIcon;
    private String path;
    private String pathThumb;
    private String name;
    private String category;
    private String contentImage;
    private String categoryImage;
    private boolean isDownloaded;
    private int page;

    /**
     * LatestFragment stores Constant.WP_TYPE_IMAGE, WP_TYPE_GIF or WP_TYPE_VIDEO here, chosen from
     * the path's extension, or 0 when no extension matched.
     */
    private int wpType;
    private int numberImage;
    private int numberGif;
    private int numberVideo;

    public Content() {
    }

    /**
     * Reads in writeToParcel's order: two ints, six Strings, one byte for isDownloaded, then five
     * ints.
     */
    protected Content(Parcel in) {
        Id = in.readInt();
        resIcon = in.readInt();
        path = in.readString();
        pathThumb = in.readString();
        name = in.readString();
        category = in.readString();
        contentImage = in.readString();
        categoryImage = in.readString();
        // Any non-zero byte counts as true; writeToParcel only ever writes 1 or 0.
        isDownloaded = in.readByte() != 0;
        page = in.readInt();
        wpType = in.readInt();
        numberImage = in.readInt();
        numberGif = in.readInt();
        numberVideo = in.readInt();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    /**
     * Android calls this to rebuild a Content when a parcel holding one is unpacked, such as the
     * intent extra, and to allocate typed arrays of Content.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public int getWpType() {
        return wpType;
    }

    public void setWpType(int wpType) {
        this.wpType = wpType;
    }

    public int getNumberImage() {
        return numberImage;
    }

    public void setNumberImage(int numberImage) {
        this.numberImage = numberImage;
    }

    public int getNumberGif() {
        return numberGif;
    }

    public void setNumberGif(int numberGif) {
        this.numberGif = numberGif;
    }

    public int getNumberVideo() {
        return numberVideo;
    }

    public void setNumberVideo(int numberVideo) {
        this.numberVideo = numberVideo;
    }

    public String getPathThumb() {
        return pathThumb;
    }

    public void setPathThumb(String pathThumb) {
        this.pathThumb = pathThumb;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Id);
        parcel.writeInt(resIcon);
        parcel.writeString(path);
        parcel.writeString(pathThumb);
        parcel.writeString(name);
        parcel.writeString(category);
        parcel.writeString(contentImage);
        parcel.writeString(categoryImage);
        parcel.writeByte((byte) (isDownloaded ? 1 : 0));
        parcel.writeInt(page);
        parcel.writeInt(wpType);
        parcel.writeInt(numberImage);
        parcel.writeInt(numberGif);
        parcel.writeInt(numberVideo);
    }
}
