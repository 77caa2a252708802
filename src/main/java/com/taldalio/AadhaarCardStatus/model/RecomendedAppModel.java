/*
 * Plain holder with getters and setters and no logic. RecomendedAppsAdapter shows name as text,
 * hands icon to Picasso and, on a tap, parses link with Uri.parse for an ACTION_VIEW intent, so a
 * null link throws at tap time rather than when the row binds.
 */
package com.taldalio.AadhaarCardStatus.model;

/**
 * One recommended app of the register response. Type "1" apps go to the entry grid, type "2" apps
 * to the exit dialog.
 */
public class RecomendedAppModel {

    private String name;
    private String icon;
    private String link;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
