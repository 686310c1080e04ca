/*
 * Holds one fixed public array of eight integer attribute resource ids.
 */
package app.theme;

public final class ThemeAttrs {

  /** Attribute resource ids */
  public static final int[] themeAttrs = new int[] {
    2130903042,
    2130903043,
    2130903044,
    2130903045,
    2130903046,
    2130903047,
    2130903048,
    2130903049,
  };

}
