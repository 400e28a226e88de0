// Stand-in for DialogV3 InputInfo: the input type of an InputDialog's text field.
package com.kongzue.dialog.util;

public class InputInfo {
    private int inputType;

    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public int getInputType() {
        return inputType;
    }
}
