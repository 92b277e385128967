/*
 * Static helpers: isValidContact accepts a string that FormatUtils treats as an email or
 * CpfValidator treats as a CPF, and two package-level routines do integer list and digit
 * arithmetic.
 */
package evveria;

import java.util.List;

public abstract class ContactUtils {

    public static boolean isValidContact(final String contact) {
        // The email check runs first and short-circuits; a null contact makes isValidEmail return
        // false, so CpfValidator then decides the result.
        return FormatUtils.isValidEmail(contact) || CpfValidator.isValidCpf(contact);
    }

    /**
     * Sums list1[i]*list2[i] over list1's length; list2 must be at least as long and both must
     * hold Integers, otherwise get or the cast throws. Example: [1,2,3] and [4,5,6] give 4+10+18 =
     * 32.
     */
    static int dotProduct(List list1, List list2) {
        int r = 0;
        for (int i = 0; i < list1.size(); i++) {
            r += ((Integer) list1.get(i)).intValue() * ((Integer) list2.get(i)).intValue();
        }
        return r;
    }

    // valor numérico de um caractere '0'..'9'
    static int digitValue(int c) {
        // Example: '7' is 55, giving 7; characters outside '0'..'9' give values outside 0..9 with
        // no check.
        return c - 48;
    }
}
