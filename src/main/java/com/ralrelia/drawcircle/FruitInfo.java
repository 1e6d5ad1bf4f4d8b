/*
 * Pairs a fruit's display name with its drawable resource id; both are fixed when the object is
 * built.
 */
package com.ralrelia.drawcircle;

public class FruitInfo {
    private String name;
    private int imageRes;

    public FruitInfo(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }
}
