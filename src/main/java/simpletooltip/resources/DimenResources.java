/*
 * Holds int identifiers for tooltip padding, margins and arrow sizes in an uninstantiable class.
 */
package simpletooltip.resources;

public final class DimenResources {
  public static final int simpletooltip_animation_padding;
  public static final int simpletooltip_arrow_height;
  public static final int simpletooltip_arrow_width;
  public static final int simpletooltip_margin;
  public static final int simpletooltip_overlay_offset;
  public static final int simpletooltip_padding;

  private DimenResources() {
  }

  static {
    // Static-block assignment keeps these out of compile-time constant inlining, so callers read
    // them at run time.
    simpletooltip_animation_padding = 2131166604;
    simpletooltip_arrow_height = 2131166605;
    simpletooltip_arrow_width = 2131166606;
    simpletooltip_margin = 2131166607;
    simpletooltip_overlay_offset = 2131166608;
    simpletooltip_padding = 2131166609;
  }
}
