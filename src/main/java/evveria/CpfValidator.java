package evveria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CpfValidator {

    // pesos dos dois dígitos verificadores do CPF
    private static final List FIRST_WEIGHTS = Arrays.asList(10, 9, 8, 7, 6, 5, 4, 3, 2);
    private static final List SECOND_WEIGHTS = Arrays.asList(11, 10, 9, 8, 7, 6, 5, 4, 3, 2);

    /**
     * The CPF rule: exactly 11 ASCII digits whose last two are the check digits of the ones before
     * them, so "52998224725" passes and "52998224726" does not. Null gives false.
     */
    public static boolean isValidCpf(String cpf) {
        if (cpf == null || !cpf.matches("^[0-9]{11}$")) {
            return false;
        }
        List digits = new ArrayList();
        for (int i = 0; i < cpf.length(); i++) {
            digits.add(ContactUtils.digitValue(cpf.charAt(i)));
        }
        return checkDigit(FIRST_WEIGHTS, digits) == (Integer) digits.get(9)
                && checkDigit(SECOND_WEIGHTS, digits) == (Integer) digits.get(10);
    }

    // resto 10 vale 0
    private static int checkDigit(List weights, List digits) {
        return ContactUtils.dotProduct(weights, digits) * 10 % 11 % 10;
    }
}
