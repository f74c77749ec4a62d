/*
 * Holds one int style identifier in an uninstantiable class.
 */
package simpletooltip.resources;

public final class StyleResources {
  public static final int simpletooltip_default;

  private StyleResources() {
  }

  static {
    simpletooltip_default = 2131952595;
  }
}
