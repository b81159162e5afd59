package com.dalridor.travel.navigation.gaode;

import android.widget.EditText;

import com.dalridor.travel.util.StringUtil;

/**
 * Input checks of the search screen.
 */
public class InputUtil {

    /** The trimmed text of the box, "" when it is empty. */
    public static String checkEditText(EditText editText) {
        // A null box and a box with null text both give "".
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    public static boolean IsEmptyOrNullString(String text) {
        return StringUtil.isBlank(text);
    }
}
