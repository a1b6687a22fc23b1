/*
 * Carries one string, read and set through a plain getter and setter.
 */
package com.velmeria.model;

/**
 * One grid cell: the address of its small picture.
 */
public class Image {

    private String small;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
