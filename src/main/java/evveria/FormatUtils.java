/*
 * Static formatting and input checks: currency text whose decimals depend on
 * WithdrawCache.userInfo, regex checks for email, digits, phone and account strings, today's date,
 * and dp-to-pixel conversion; each check catches exceptions, so null input yields false.
 */
package evveria;

import android.content.Context;

import com.prilelio.pack.games.utils.http.WithdrawCache;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class FormatUtils {
    public static String formatCurrency(double value) {
        try {
            // Grouping and decimal marks follow the default locale; in an English locale 1234.567
            // gives "1,234.57" with two decimals and "1,235" with none.
            NumberFormat formatter = NumberFormat.getInstance();

            // Indonesia: sem decimais
            if (isIndonesia()) {
                formatter.setMaximumFractionDigits(0);
                return formatter.format(value);
            }

            // Demais: no máximo 2 decimais
            formatter.setMaximumFractionDigits(2);
            return formatter.format(value);

        } catch (Throwable ex) {
            return String.valueOf(value);
        }
    }

    private static Boolean isIndonesia() {
        try {
            // True when getCt() is "ID" or getCr() is "IDR", case ignored; a null userInfo throws
            // inside the try and yields false.
            return "ID".equalsIgnoreCase(WithdrawCache.userInfo.getCt())
                    || "IDR".equalsIgnoreCase(WithdrawCache.userInfo.getCr());
        } catch (Throwable ex) {
            return false;
        }
    }

    public static Boolean isValidEmail(String email) {
        try {
            String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\."
                    + "[a-zA-Z0-9_+&*-]+)*@"
                    + "(?:[a-zA-Z0-9-]+\\.)+[a-z"
                    + "A-Z]{2,7}$";
            return email.matches(emailRegex);
        } catch (Exception ex) {
            return false;
        }
    }

    public static Boolean isNumeric(String strNum) {
        try {
            // Empty strings fail since + needs at least one digit; signs and spaces fail, while
            // leading zeros such as "007" pass.
            return strNum.matches("^[0-9]+$");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The DANA number format: 10 to 13 ASCII digits, such as "081234567890". The "08" start is
     * checked by the caller.
     */
    public static Boolean isValidPhone(String phone) {
        try {
            return phone.matches("^[0-9]{10,13}$");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * A PagBank account: 5 to 12 digits with an optional "-" and check digit, such as "12345678-9".
     */
    public static Boolean isValidAccount(String account) {
        try {
            return account.matches("^[0-9]{5,12}(-[0-9])?$");
        } catch (Exception ex) {
            return false;
        }
    }

    public static String getCurrentDate() {
        try {
            long millis = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return dateFormat.format(new Date(millis));
        } catch (Exception ex) {
            return "";
        }
    }


    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative results: 10dp at
        // density 2.75 is 27.5, giving 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
