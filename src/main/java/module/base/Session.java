/*
 * Holds one process-wide object that carries state between activities. The grid stores the chosen
 * frame address for Decorate, and Decorate stores the composed bitmap for SaveActivity to read.
 * Every value stays until it is overwritten.
 */
package module.base;

import android.graphics.Bitmap;

/**
 * The one shared instance that carries the chosen frame from the grid to Decorate, and the
 * composed picture from Decorate to SaveActivity.
 */
public class Session {

    /**
     * Built eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this same object.
     */
    private static final Session instance = new Session();

    private String imageUrl;
    private String ext;
    private int count;
    private String shortUrl;
    private String longUrl;
    /**
     * Held by reference: whatever a caller does to this bitmap later is what SaveActivity sees.
     * Nothing here ever clears it.
     */
    private Bitmap secBitmap;

    private Session() {
    }

    public static Session getInstance() {
        return instance;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setext(String ext) {
        this.ext = ext;
    }

    public void setcount(int count) {
        this.count = count;
    }

    public void setshortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setlongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    public Bitmap getsecBitmap() {
        return secBitmap;
    }

    public void setsecBitmap(Bitmap secBitmap) {
        this.secBitmap = secBitmap;
    }
}
