// Stand-in for DialogV3 DialogSettings: the global dialog style; only the Material look exists here.
package com.kongzue.dialog.util;

public class DialogSettings {
    public static STYLE style = STYLE.STYLE_MATERIAL;

    public enum STYLE {
        STYLE_MATERIAL
    }
}
