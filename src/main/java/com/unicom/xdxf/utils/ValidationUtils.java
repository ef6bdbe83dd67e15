/*
 * Validates phone numbers and passwords with precompiled regular expressions. It chains them into
 * the registration form check, which stops at the first failing field and shows that field's
 * message as a toast.
 */
package com.unicom.xdxf.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 输入校验: phone numbers, passwords and the registration form.
 */
public class ValidationUtils {

    /** 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** 6-20 characters without spaces, with a lower case letter, an upper case letter and a digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)\\S{6,20}$");

    public static boolean isMobile(String mobile) {
        // matches() must cover the whole string: "12345678901" passes, while a 7-digit or 12-digit
        // number fails.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPassword(String password) {
        // Each lookahead requires its character class somewhere in the string: "Abc123" passes,
        // and "abc123" fails for lacking an upper case letter.
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Checks the registration form in screen order (phone, code, password, repeat) and shows the
     * first problem as a toast.
     *
     * @return true when every field is valid
     */
    public static boolean check_sys_register(Context context, EditText pwd1, EditText pwd2, EditText code, EditText phone) {
        String message = null;
        if (!isMobile(phone.getText().toString().trim())) {
            message = "请输入正确的手机号";
        } else if (code.getText().toString().trim().length() < 1) {
            message = "请输入验证码";
        } else if (!isPassword(pwd1.getText().toString().trim())) {
            message = "密码长度为6-20位，同时包含大小写字母和数字";
        } else if (!pwd1.getText().toString().equals(pwd2.getText().toString())) {
            message = "两次密码不一致";
        }
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
