/*
 * Holds int color identifiers; never instantiated.
 */
package simpletooltip.resources;

public final class ColorResources {
  public static final int colorAccent = 2131099729;
  public static final int simpletooltip_arrow;
  public static final int simpletooltip_background;
  public static final int simpletooltip_text;

  private ColorResources() {
  }

  static {
    // Assigned here, so unlike colorAccent these are not inlined into callers as compile-time
    // constants.
    simpletooltip_arrow = 2131100221;
    simpletooltip_background = 2131100222;
    simpletooltip_text = 2131100223;
  }
}
