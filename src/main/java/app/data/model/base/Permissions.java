/*
 * Immutable holder that pairs an enum constant with a title, an explanatory text and an int image
 * value. All four fields are final and set once by the constructor. Getters expose only the title,
 * text and image.
 */
package app.data.model.base;

public class Permissions {

    private final Enum<?> permission;

    private final String permissionTitle;

    private final String permissionText;

    private final int permissionImage;

    public Permissions(Enum<?> permission, String permissionTitle, String permissionText, int permissionImage) {
        this.permission = permission;
        this.permissionTitle = permissionTitle;
        this.permissionText = permissionText;
        this.permissionImage = permissionImage;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public String getPermissionText() {
        return permissionText;
    }

    public int getPermissionImage() {
        return permissionImage;
    }
}
