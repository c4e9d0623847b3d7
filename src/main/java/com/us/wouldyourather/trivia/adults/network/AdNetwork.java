/*
 * Holds the settings of one ad network. The constructor fills them once, and they are exposed only
 * through getters. The banner, wall and pushNotification flags are stored as ints. Their getters
 * return true only when the value is exactly 1, so 0, 2 and -1 all read as false. customBanner is
 * returned as the raw int.
 */
package com.us.wouldyourather.trivia.adults.network;

public class AdNetwork {

    private String name;
    private int banner;
    private int wall;
    private int pushNotification;
    private String link;
    private String img;
    private String img2;
    private int customBanner;
    /**
     * Конструктор непустой.
     * @param name AdNetwork name.
     * @param banner AdNetwork banner.
     * @param wall AdNetwork wall.
     * @param pushNotification AdNetwork pushNotification.
     * @param link AdNetwork link.
     * @param img AdNetwork img.
     */
    public AdNetwork(String name, int banner, int wall, int pushNotification, String link, String img, int customBanner, String img2) {
        // The constructor takes customBanner before img2, which differs from the field order, so
        // callers must pass the arguments in that order.
        this.name = name;
        this.banner = banner;
        this.wall = wall;
        this.pushNotification = pushNotification;
        this.link = link;
        this.img = img;
        this.customBanner = customBanner;
        this.img2 = img2;
    }

    public String getName() {
        return name;
    }

    /**
     * Example: a stored banner of 1 returns true, and a stored 2 returns false.
     */
    public boolean getBanner() {
        return banner == 1;
    }

    public boolean getWall() {
        return wall == 1;
    }

    public boolean getPush() {
        return pushNotification == 1;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() { return img2; }

    public int getCustomBanner() {
        return customBanner;
    }

    private static final String NL = System.getProperty ("line.separator"); // To display properly in any OS

    @Override
    public String toString() {
        // Prints the flags as raw ints, one per line, using the platform separator. img2 and
        // customBanner are left out.
        return "AdNetwork name = " + name + NL
                + "banner = " + banner + NL
                + "wall = " + wall + NL
                + "pushNotification = " + pushNotification + NL
                + "link = " + link + NL
                + "img = " + img + NL;

    }
}
