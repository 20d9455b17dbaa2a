/*
 * Holds a fixed array of five int values exposed as ATTRS.
 */
package app.popup;

public abstract class PopupThemeAttrs {

  public static final int[] ATTRS = {2130968987, 2130969053, 2130969134, 2130969479, 2130969570};
}
