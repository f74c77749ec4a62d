/*
 * Holds the player's skin settings as nullable strings and converts them to and from a nested JSON
 * object. Values reach a Skin through SkinBuilder, which is filled by chained setters, by a
 * TypedArray of view attributes, or by fromJson. build passes the builder to the constructor,
 * which copies each field through the builder's static getters. toJson groups the control bar,
 * time slider, menu and tooltip values under their own keys, and fromJson reads the same keys
 * back, so JSON written by toJson reads back to the same values.
 */
package player.config;

import android.content.res.TypedArray;

import player.utils.JsonConvertible;
import app.resources.PlayerAttributes;

import org.json.JSONException;
import org.json.JSONObject;

public class Skin implements JsonConvertible {
  /**
   * A null field means the value was not given; toJson leaves it out, and fromJson sets null for a
   * key that is absent.
   */
  public String name;
  public String url;
  public String controlBarText;
  public String controlBarIcons;
  public String controlBarIconsActive;
  public String controlBarBackground;
  public String timeSliderProgress;
  public String timeSliderRail;
  public String menuText;
  public String menuTextActive;
  public String menuBackground;
  public String tooltipText;
  public String tooltipBackground;

  /**
   * Copies each field out of the builder, so later changes to the builder do not reach this Skin.
   */
  public Skin(SkinBuilder builder) {
    name = builder.getName(builder);
    url = builder.getUrl(builder);
    controlBarText = builder.getControlBarText(builder);
    controlBarIcons = builder.getControlBarIcons(builder);
    controlBarIconsActive = builder.getControlBarIconsActive(builder);
    controlBarBackground = builder.getControlBarBackground(builder);
    timeSliderProgress = builder.getTimeSliderProgress(builder);
    timeSliderRail = builder.getTimeSliderRail(builder);
    menuText = builder.getMenuText(builder);
    menuTextActive = builder.getMenuTextActive(builder);
    menuBackground = builder.getMenuBackground(builder);
    tooltipText = builder.getTooltipText(builder);
    tooltipBackground = builder.getTooltipBackground(builder);
  }

  public String getUrl() {
    return url;
  }

  /**
   * Create a JSONObject representing this Skin
   *
   * @return JSONObject
   */
  @Override
  public JSONObject toJson() {
    JSONObject json = new JSONObject();

    // Each flag decides whether its group object is written. A group is skipped only when every
    // one of its fields is null, so no empty objects appear. For example, with only timeSliderRail
    // set, the output holds name and url if present, plus a timeslider object containing just
    // rail.
    boolean appearanceExists =
        controlBarText != null
            || controlBarIcons != null
            || controlBarIconsActive != null
            || controlBarBackground != null;
    boolean slidersExists = timeSliderProgress != null || timeSliderRail != null;
    boolean menuExists = menuText != null || menuTextActive != null || menuBackground != null;
    boolean tooltipExists = tooltipText != null || tooltipBackground != null;

    try {
      // putOpt adds nothing when the value is null, so an unset field leaves no key rather than a
      // JSON null.
      json.putOpt("name", name);
      json.putOpt("url", url);

      if (appearanceExists) {
        JSONObject appearance = new JSONObject();
        appearance.putOpt("text", controlBarText);
        appearance.putOpt("icons", controlBarIcons);
        appearance.putOpt("iconsActive", controlBarIconsActive);
        appearance.putOpt("background", controlBarBackground);
        // The group keys written here (controlbar, timeslider, menus, tooltips) are the ones
        // fromJson checks with has, so renaming one needs the same change there.
        json.put("controlbar", appearance);
      }

      if (slidersExists) {
        JSONObject sliders = new JSONObject();
        sliders.putOpt("progress", timeSliderProgress);
        sliders.putOpt("rail", timeSliderRail);
        json.put("timeslider", sliders);
      }
      if (menuExists) {
        JSONObject menus = new JSONObject();
        menus.putOpt("text", menuText);
        menus.putOpt("textActive", menuTextActive);
        menus.putOpt("background", menuBackground);
        json.put("menus", menus);
      }
      if (tooltipExists) {
        JSONObject tooltips = new JSONObject();
        tooltips.putOpt("text", tooltipText);
        tooltips.putOpt("background", tooltipBackground);
        json.put("tooltips", tooltips);
      }
    } catch (JSONException e) {
      // On a JSONException the partly built object is dropped and the caller receives null, so the
      // result has to be checked before use.
      e.printStackTrace();
      return null;
    }

    return json;
  }

  /**
   * Copies every field of rhs. Strings are immutable, so neither Skin can change the other
   * afterward.
   */
  public Skin(Skin rhs) {
    name = rhs.name;
    url = rhs.url;
    controlBarText = rhs.controlBarText;
    controlBarIcons = rhs.controlBarIcons;
    controlBarIconsActive = rhs.controlBarIconsActive;
    controlBarBackground = rhs.controlBarBackground;
    timeSliderProgress = rhs.timeSliderProgress;
    timeSliderRail = rhs.timeSliderRail;
    menuText = rhs.menuText;
    menuTextActive = rhs.menuTextActive;
    menuBackground = rhs.menuBackground;
    tooltipText = rhs.tooltipText;
    tooltipBackground = rhs.tooltipBackground;
  }

  /**
   * Mutable holder for the same thirteen values as Skin. Setters return the builder so calls can
   * be chained.
   */
  public static class SkinBuilder {
    public String name;
    public String url;
    public String controlBarText;
    public String controlBarIcons;
    public String controlBarIconsActive;
    public String controlBarBackground;
    public String timeSliderProgress;
    public String timeSliderRail;
    public String menuText;
    public String menuTextActive;
    public String menuBackground;
    public String tooltipText;
    public String tooltipBackground;

    public SkinBuilder() {}

    /**
     * Reads each value from the view's styled attributes. TypedArray.getString gives null for an
     * attribute that is not set, and toJson then leaves that value out.
     */
    public SkinBuilder(TypedArray a) {
      name = a.getString(PlayerAttributes.JWPlayerView_jw_skin_name);
      url = a.getString(PlayerAttributes.JWPlayerView_jw_skin_url);

      controlBarText = a.getString(PlayerAttributes.JWPlayerView_jw_skin_controlbar_text);
      controlBarIcons = a.getString(PlayerAttributes.JWPlayerView_jw_skin_controlbar_icons);
      controlBarIconsActive =
          a.getString(PlayerAttributes.JWPlayerView_jw_skin_controlbar_iconsActive);
      controlBarBackground =
          a.getString(PlayerAttributes.JWPlayerView_jw_skin_controlbar_background);

      timeSliderProgress = a.getString(PlayerAttributes.JWPlayerView_jw_skin_timeslider_progress);
      timeSliderRail = a.getString(PlayerAttributes.JWPlayerView_jw_skin_timeslider_rail);

      menuText = a.getString(PlayerAttributes.JWPlayerView_jw_skin_menus_text);
      menuTextActive = a.getString(PlayerAttributes.JWPlayerView_jw_skin_menus_textActive);
      menuBackground = a.getString(PlayerAttributes.JWPlayerView_jw_skin_menus_background);

      tooltipText = a.getString(PlayerAttributes.JWPlayerView_jw_skin_tooltips_text);
      tooltipBackground = a.getString(PlayerAttributes.JWPlayerView_jw_skin_tooltips_background);
    }

    public SkinBuilder setName(String name) {
      this.name = name;
      return this;
    }

    public SkinBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    public SkinBuilder setControlBarText(String controlBarText) {
      this.controlBarText = controlBarText;
      return this;
    }

    public SkinBuilder setControlBarIcons(String controlBarIcons) {
      this.controlBarIcons = controlBarIcons;
      return this;
    }

    public SkinBuilder setControlBarIconsActive(String controlBarIconsActive) {
      this.controlBarIconsActive = controlBarIconsActive;
      return this;
    }

    public SkinBuilder setControlBarBackground(String controlBarBackground) {
      this.controlBarBackground = controlBarBackground;
      return this;
    }

    public SkinBuilder setTimeSliderProgress(String timeSliderProgress) {
      this.timeSliderProgress = timeSliderProgress;
      return this;
    }

    public SkinBuilder setTimeSliderRail(String timeSliderRail) {
      this.timeSliderRail = timeSliderRail;
      return this;
    }

    public SkinBuilder setMenuText(String menuText) {
      this.menuText = menuText;
      return this;
    }

    public SkinBuilder setMenuTextActive(String menuTextActive) {
      this.menuTextActive = menuTextActive;
      return this;
    }

    public SkinBuilder setMenuBackground(String menuBackground) {
      this.menuBackground = menuBackground;
      return this;
    }

    public SkinBuilder setTooltipText(String tooltipText) {
      this.tooltipText = tooltipText;
      return this;
    }

    public SkinBuilder setTooltipBackground(String tooltipBackground) {
      this.tooltipBackground = tooltipBackground;
      return this;
    }

    /**
     * Each call creates a new Skin from the builder's current values, so one builder can produce
     * several skins with differing settings.
     */
    public Skin build() {
      return new Skin(this);
    }

    /**
     * Static getters used by the Skin constructor; each reads a public field of the given builder
     * directly.
     */
    public static String getName(SkinBuilder b) {
      return b.name;
    }

    public static String getUrl(SkinBuilder b) {
      return b.url;
    }

    public static String getControlBarText(SkinBuilder b) {
      return b.controlBarText;
    }

    public static String getControlBarIcons(SkinBuilder b) {
      return b.controlBarIcons;
    }

    public static String getControlBarIconsActive(SkinBuilder b) {
      return b.controlBarIconsActive;
    }

    public static String getControlBarBackground(SkinBuilder b) {
      return b.controlBarBackground;
    }

    public static String getTimeSliderProgress(SkinBuilder b) {
      return b.timeSliderProgress;
    }

    public static String getTimeSliderRail(SkinBuilder b) {
      return b.timeSliderRail;
    }

    public static String getMenuText(SkinBuilder b) {
      return b.menuText;
    }

    public static String getMenuTextActive(SkinBuilder b) {
      return b.menuTextActive;
    }

    public static String getMenuBackground(SkinBuilder b) {
      return b.menuBackground;
    }

    public static String getTooltipText(SkinBuilder b) {
      return b.tooltipText;
    }

    public static String getTooltipBackground(SkinBuilder b) {
      return b.tooltipBackground;
    }
  }

  /**
   * Rebuilds a Skin from JSON in the shape toJson writes. Missing keys give null through
   * optString's null fallback. If a group key holds something that is not an object, getJSONObject
   * throws JSONException, which this method passes on to the caller.
   */
  public static Skin fromJson(JSONObject json) throws JSONException {
    SkinBuilder builder = new SkinBuilder();
    // Name and url are read at the top level. The four group objects are optional, and each is
    // read only if its key is present.
    builder.setName(json.optString("name", null)).setUrl(json.optString("url", null));

    if (json.has("controlbar")) {
      JSONObject appearance = json.getJSONObject("controlbar");
      builder
          .setControlBarText(appearance.optString("text", null))
          .setControlBarIcons(appearance.optString("icons", null))
          .setControlBarIconsActive(appearance.optString("iconsActive", null))
          .setControlBarBackground(appearance.optString("background", null));
    }

    if (json.has("timeslider")) {
      JSONObject sliders = json.getJSONObject("timeslider");
      builder
          .setTimeSliderProgress(sliders.optString("progress", null))
          .setTimeSliderRail(sliders.optString("rail", null));
    }
    if (json.has("menus")) {
      JSONObject menus = json.getJSONObject("menus");
      builder
          .setMenuText(menus.optString("text", null))
          .setMenuTextActive(menus.optString("textActive", null))
          .setMenuBackground(menus.optString("background", null));
    }
    if (json.has("tooltips")) {
      JSONObject tooltips = json.getJSONObject("tooltips");
      builder
          .setTooltipText(tooltips.optString("text", null))
          .setTooltipBackground(tooltips.optString("background", null));
    }

    // Fields in groups that were absent stay null, because the no-argument builder starts with
    // every field unset.
    return builder.build();
  }
}
